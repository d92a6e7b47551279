/*
 * Holds the integer resource ids of this module's views, such as dialog buttons, text fields and
 * loading states, as named constants.
 */
package com.dortanor.base;

public final class R$id {
    public static final int dialog_cancel;//2131296472
    public static final int dialog_content;//2131296473
    public static final int dialog_ok;//2131296474
    public static final int dialog_title;//2131296475
    public static final int et_edit = 2131296515;
    public static final int iv_clean = 2131296608;
    public static final int iv_close;//2131296609
    public static final int load_end = 2131296647;
    public static final int load_fail = 2131296648;
    public static final int load_ing = 2131296649;
    public static final int tv_cancel;//2131297023
    public static final int tv_progress_msg;//2131297054
    public static final int tv_update_content;//2131297070
    public static final int tv_version;//2131297073


    static {
        // Each blank final field must be assigned exactly once in this block. Because they are set
        // here, these ids are not constant expressions and cannot be used as case labels.
        dialog_cancel = 2131296472;
        dialog_content = 2131296473;
        dialog_ok = 2131296474;
        dialog_title = 2131296475;
        iv_close = 2131296609;
        tv_cancel = 2131297023;
        tv_progress_msg = 2131297054;
        tv_update_content = 2131297070;
        tv_version = 2131297073;
    }

    private R$id() {
    }
}
