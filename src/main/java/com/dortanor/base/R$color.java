/*
 * Holds the integer resource ids of this module's colors as named constants, so code can refer to
 * a color by name instead of by number.
 */
package com.dortanor.base;

public final class R$color {
    public static final int app_main_color = 2131099677;
    public static final int app_main_color_10 = 2131099678;
    public static final int app_main_color_5 = 2131099679;
    public static final int app_main_color_50 = 2131099680;
    public static final int black = 2131099685;
    public static final int color_111234 = 2131099715;
    public static final int color_262626 = 2131099719;
    public static final int color_55fd92 = 2131099725;
    public static final int color_999999 = 2131099729;
    public static final int color_cccccc = 2131099731;
    public static final int color_dddddd = 2131099734;
    public static final int color_dividing = 2131099736;
    public static final int color_eaeaea = 2131099739;
    public static final int color_f8f8f8 = 2131099742;
    public static final int color_f9f9f9 = 2131099744;
    public static final int color_title_one = 2131099750;
    public static final int color_title_three = 2131099751;
    public static final int color_title_two = 2131099752;
    public static final int transparent = 2131100408;
    public static final int white = 2131100434;

    /**
     * The private constructor keeps instances from being made; only the static constants are used.
     */
    private R$color() {
    }
}
