// Stand-in for the carrier one-click login SDK: the events rich.RichAuthManager reports.
package com.rich.oauth.callback;

import android.content.Context;

import app.api.LoginResult;

import org.json.JSONObject;

public interface ModelCallback {

    void onSuccessResult(String result, int requestCode);

    void onFailureResult(String result, int requestCode);

    void onGetAccessCodeSuccessResult(String result, int requestCode);

    void onGetAccessCodeFailureResult(String result, int requestCode);

    void onPreLoginSuccessResult(String result, int requestCode);

    void onPreLoginFailuresResult(String result, int requestCode);

    void onAuthLoginListener(Context context, LoginResult loginResult);

    void onCheckBoxChecked(Context context, JSONObject param);

    void onCheckedChangeListener(boolean isChecked);

    void onLoginClickStart(Context context, JSONObject param);

    void onLoginClickComplete(Context context, JSONObject param);

    void onPressBackListener(Context context);
}
