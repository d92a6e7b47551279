package app.callback;

import callback.BaseCallback;

/**
 * 动作回调
 */
public interface ActionListener extends BaseCallback {

    void onDone();

}
