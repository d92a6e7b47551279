/*
 * Callbacks a presenter uses to deliver app control info or a failure.
 */
package app.control.view;

import com.dortanor.base.bean.AppControlInfo;

import mvp.BaseView;

public interface AppControlView extends BaseView {

    void showAppControl(AppControlInfo appControlInfo);

    void showError();
}
