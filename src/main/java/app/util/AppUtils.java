/*
 * Small app-wide helpers: a VIP check read from UserCache, the UMENG_CHANNEL value read from the
 * app's manifest meta-data, and the plain-text OkHttp media type.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dortanor.aidraw.App;

import cache.UserCache;
import okhttp3.MediaType;

public class AppUtils {

    public static boolean isVip(){
        // A user counts as VIP only when they are a member and their member type is not "04".
        return UserCache.isMember() && !"04".equals(UserCache.getMemberType());
    }

    public static String getUmengChannel() {
        try {
            PackageManager pm = App.getInstance()
                    .getPackageManager();
            if (pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(App.getInstance()
                        .getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // String.valueOf turns a missing key, whose Bundle value is null, into the
                    // text "null" rather than an empty string.
                    return String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when the package manager or meta-data is absent or any exception occurs.
        return "";
    }

    public static MediaType getTextMediaType () {
        return MediaType.parse("text/plain");
    }

}
