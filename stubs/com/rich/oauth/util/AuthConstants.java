// Stand-in for the carrier one-click login SDK: what the auth page does on a login tap with the box unchecked.
package com.rich.oauth.util;

public class AuthConstants {

    public static final String AUTHUNCHECKWAY_TOAST = "toast";
    public static final String AUTHUNCHECKWAY_SHAKE = "shake";
    public static final String AUTHUNCHECKWAY_SECONDAUTHDIALOG = "secondAuthDialog";
}
