package app.login2;

import com.dortanor.base.bean.VerCodeData;

import mvp.BaseView;

/**
 * Receives loaded verification-code data and the password-reset success.
 */
public interface VerCodeCallback extends BaseView {
    void onResetSuccess();
    void onVerCodeLoaded(VerCodeData verCodeData);
}
