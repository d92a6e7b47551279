/*
 * Reports one payment result: onSuccess with a message, or onFail with an error code and message.
 */
package callback;

/**
 * 支付结果回调
 */
public interface PayCallback {

    void onSuccess(String msg);

    void onFail(String code, String msg);
}
