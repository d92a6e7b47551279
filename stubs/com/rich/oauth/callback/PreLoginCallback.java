// Stand-in for the carrier one-click login SDK: result of RichAuth.preLogin (on the main thread).
package com.rich.oauth.callback;

public interface PreLoginCallback {

    void onPreLoginSuccess();

    void onPreLoginFailure(String msg);
}
