// Stand-in for the carrier one-click login SDK: reply of the token exchange (rich.TokenRequester).
package com.rich.oauth.callback;

public interface TokenResultCallback {

    void getTokenSuccess(String token);

    void getTokenFailure(String msg);
}
