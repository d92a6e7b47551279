// Stand-in for the carrier one-click login SDK: events of the auth page and the token of RichAuth.login (main thread).
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {

    /** 未勾选协议时点击登录（二次授权方式）：确认后调用 RichAuth.setSecondPrivacyCallback(true) */
    void onAuthLoginListener(Context context);

    void onTokenSuccessResult(String token, String operatorType);

    void onTokenFailureResult(String msg);

    void onLoginClickStart(Context context, JSONObject param);

    void onLoginClickComplete(Context context, JSONObject param);

    void onCheckboxCheckedChange(boolean isChecked);

    void onCheckboxChecked(Context context, JSONObject param);

    void onPressBackListener(Context context);
}
