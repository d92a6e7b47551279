// Stand-in for the carrier one-click login SDK: reply of the init request.
package com.rich.oauth.callback;

import rich.InitBean;

public interface InitResultCallback {

    void initResultSuccess(InitBean initBean);

    void initFailure(String msg);
}
