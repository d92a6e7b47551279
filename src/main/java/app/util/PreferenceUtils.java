/*
 * Reads and writes booleans in one SharedPreferences file named "config". The file is opened
 * lazily from the application context and cached in a static field shared by every call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    /**
     * Set by the first initPreferences call and never replaced afterwards.
     */
    private static SharedPreferences preferences;

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (context.getApplicationContext() != null) {
            initPreferences(context.getApplicationContext());
        } else {
            initPreferences(context);
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context.getApplicationContext() != null) {
            initPreferences(context.getApplicationContext());
        } else {
            initPreferences(context);
        }
        // commit writes to disk synchronously and blocks the calling thread until done.
        preferences.edit().putBoolean(key, value).commit();
    }

    public static void initPreferences(Context context) {
        if (preferences == null) {
            preferences = context
                    .getApplicationContext()
                    .getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

}
