/*
 * Holds the integer resource ids of this module's drawables as named constants.
 */
package com.dortanor.base;

public final class R$drawable {
    public static final int bg_conner16_white = 2131230822;
    public static final int bg_conner20_gradient_111234 = 2131230825;
    public static final int bg_conner20_stroke_a7a7ed = 2131230828;
    public static final int bg_conner20_stroke_gradient_main = 2131230830;
    public static final int bg_conner20_update_cancel = 2131230831;
    public static final int bg_conner22_update_ok = 2131230836;
    public static final int bg_conner25_main_color = 2131230838;
    public static final int bg_conner5_main_color = 2131230842;
    public static final int bg_conner5_progress = 2131230843;
    public static final int bg_conner5_stroke_main_color = 2131230844;
    public static final int bg_conner6_update_version = 2131230848;
    public static final int bg_conner8_stroke_eeeeee = 2131230850;
    public static final int bg_loading_progress = 2131230858;
    /**
     * This field has no initializer and gets its value in the static block below, so it is not a
     * compile-time constant: other classes read it at run time rather than inlining it, and it
     * cannot be a switch case label.
     */
    public static final int bg_update_progressbar;
    public static final int cursor_color = 2131230897;


    static {
        bg_update_progressbar = 2131230859;
    }

    /**
     * The private constructor keeps instances from being made.
     */
    private R$drawable() {
    }
}
