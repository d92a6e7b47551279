// Stand-in for the carrier one-click login SDK: its log (debug lines only in debug mode).
package com.rich.oauth.util;

import android.util.Log;

public class RichLogUtil {

    public static boolean debug;

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        Log.e("RichAuth", msg);
    }
}
