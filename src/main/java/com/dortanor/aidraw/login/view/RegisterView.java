/*
 * View contract a register presenter reports through: toasts, loading dialog, and registerSuc on
 * success.
 */
package com.dortanor.aidraw.login.view;

import androidx.annotation.Keep;

import mvp.BaseView;

@Keep
public interface RegisterView extends BaseView {
    void showToast(int resId);

    void showToast(String content);

    void showLoadingDialog();

    void cancelLoadingDialog();

    void registerSuc();
}
