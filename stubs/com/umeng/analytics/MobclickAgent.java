// Plain stand-in for Umeng analytics (the real one reports to outside servers): keeps what it is given.
package com.umeng.analytics;

public class MobclickAgent {

    public enum PageMode { AUTO }

    private static PageMode pageMode;
    private static String profile;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * Only stores the id, and nothing is reported, unlike Umeng.
     */
    public static void onProfileSignIn(String id) {
        profile = id;
    }
}
