/*
 * Holds the integer resource ids of this module's dialog and loading layouts as named constants.
 */
package com.dortanor.base;

public final class R$layout {
    public static final int dialog_custom;//2131492935
    public static final int dialog_input = 2131492936;
    public static final int dialog_load_progress;//2131492937
    public static final int dialog_sigle_tips;//2131492941
    public static final int dialog_update;//2131492942
    public static final int layout_loading;//2131492967
    public static final int layout_record_load_more = 2131492972;


    static {
        // Blank finals set here are read at run time and are not usable as switch case labels.
        dialog_custom = 2131492935;
        dialog_load_progress = 2131492937;
        dialog_sigle_tips = 2131492941;
        dialog_update = 2131492942;
        layout_loading = 2131492967;
    }

    private R$layout() {
    }
}
