package app.login2;

import com.dortanor.base.bean.VerCodeData;

import mvp.BaseView;

/**
 * Receives loaded verification-code data; failures arrive without any error details.
 */
public interface VerCodeCallback extends BaseView {
    void onRequestFailed();
    void onVerCodeLoaded(VerCodeData verCodeData);
}
