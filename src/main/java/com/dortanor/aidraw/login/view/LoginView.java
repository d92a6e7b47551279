/*
 * View contract the login presenter calls back into for toasts, a loading dialog and the LoginInfo
 * on success.
 */
package com.dortanor.aidraw.login.view;

import androidx.annotation.Keep;

import com.dortanor.base.bean.LoginInfo;

import mvp.BaseView;

@Keep
public interface LoginView extends BaseView {

    void showToast(int resId);

    void showToast(String content);

    void showLoadingDialog();

    void cancelLoadingDialog();

    void loginSuc(LoginInfo loginInfo);

}
