// Plain stand-in for the carrier one-click login SDK (a sign-in service): the entry point the app calls.
package com.rich.oauth.core;

import android.content.Context;

import com.rich.oauth.callback.InitCallback;

public class RichAuth {

    private static final RichAuth INSTANCE = new RichAuth();

    private Context context;
    private String appId;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitCallback callback) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        if (callback != null) {
            callback.onInitSuccess();
        }
    }
}
