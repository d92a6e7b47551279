/*
 * Holds the integer resource ids of this module's back, close and clear icons as named constants.
 */
package com.dortanor.base;

public final class R$mipmap {
    public static final int ic_back = 2131623972;
    public static final int ic_back_dark = 2131623973;
    public static final int ic_close = 2131623976;
    public static final int ic_edit_clean = 2131623978;

    private R$mipmap() {
    }
}
