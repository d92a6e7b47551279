/*
 * Holds the integer resource ids of this module's strings as named constants, each resolved to
 * text through a Context.
 */
package com.dortanor.base;

public final class R$string {
    public static final int app_name = 2131820577;
    public static final int draw_cancel = 2131820658;
    public static final int draw_waiting_tips = 2131820659;
    public static final int found_new_version = 2131820672;
    public static final int login_exit = 2131820695;
    public static final int login_invalid;//2131820696;
    public static final int logout = 2131820697;
    public static final int text_cancel = 2131820924;
    public static final int text_ok = 2131820938;
    public static final int tips = 2131820948;
    public static final int tips_login_exit = 2131820950;
    public static final int tips_login_out = 2131820951;
    public static final int tips_text = 2131820952;
    public static final int update_now = 2131821021;

    static {
        // login_invalid is the only field set in this block, so unlike its neighbours it is not a
        // compile-time constant and cannot be a case label.
        login_invalid = 2131820696;
    }

    private R$string() {
    }
}
