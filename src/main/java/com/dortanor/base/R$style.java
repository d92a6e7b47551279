/*
 * Holds the integer resource ids of this module's dialog and theme styles as named constants.
 */
package com.dortanor.base;

public final class R$style {
    public static final int Dialog_BottomDialog;//2131886362
    public static final int Style_customDialog;//2131886541
    public static final int Theme_base = 2131886777;
    public static final int load_dialog;//2131887229
    public static final int one_key_login = 2131887231;
    public static final int progressDialog;//2131887232


    static {
        // Fields assigned here are not compile-time constants.
        Dialog_BottomDialog = 2131886362;
        Style_customDialog = 2131886541;
        load_dialog = 2131887229;
        progressDialog = 2131887232;
    }

    private R$style() {
    }
}
