/*
 * Callback contract for a view that is told only when an action has finished.
 */
package app.callback;

import mvp.BaseView;

/**
 * 动作回调
 */
public interface ActionListener extends BaseView {

    void onDone();

}
