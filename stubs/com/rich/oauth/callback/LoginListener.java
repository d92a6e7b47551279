// Stand-in for the carrier one-click login SDK: the events rich.LoginCallbackAdapter hands on (RichAuth takes them).
package com.rich.oauth.callback;

import android.content.Context;

import app.api.LoginResult;

import org.json.JSONObject;

public interface LoginListener {

    void onLoginSuccessListener(String result, int requestCode);

    void onLoginFailureListener(String result, int requestCode);

    void onAccesscodeSuccessListener(String result, int requestCode);

    void onAccesscodeFailureListener(String result, int requestCode);

    void onPreLoginSuccessListener(String result, int requestCode);

    void onPreLoginFailureListener(String result, int requestCode);

    void onAuthLoginListener(Context context, LoginResult loginResult);

    void onCheckboxChecked(Context context, JSONObject param);

    void onCheckboxCheckedChange(boolean isChecked);

    void onLoginClickStart(Context context, JSONObject param);

    void onLoginClickComplete(Context context, JSONObject param);

    void onPressBackListener(Context context);
}
