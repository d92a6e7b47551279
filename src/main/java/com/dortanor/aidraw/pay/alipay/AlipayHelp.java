/*
 * Runs an Alipay payment off the calling thread and reports the outcome through a PayCallback. pay
 * stores the activity and callback, then payInBackground calls PayTask.payV2 on a new thread. The
 * result map is posted as message 0x11 to handler, which turns resultStatus into onSuccess or
 * onFail using ResultCodeEnum. pay must come first, because payInBackground relies on the activity
 * and callback stored by an earlier pay call.
 */
package com.dortanor.aidraw.pay.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import callback.PayCallback;
import payresult.PayResult;

import java.util.Map;

public class AlipayHelp {

    private Activity activity;
    private PayCallback callback;

    /**
     * 在子线程中发起支付宝支付
     *
     * @param activity 发起支付的页面
     * @param payInfo  订单信息
     * @param callback 支付结果回调
     */
    public void pay(Activity activity, String payInfo, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        payInBackground(payInfo);
    }

    public void payInBackground(String payInfo) {
        // Each call starts a new thread for the SDK call, and its result comes back only through
        // handler.
        Runnable payRunnable = () -> payAndPostResult(payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void payAndPostResult(String payInfo) {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(payInfo, true);
        Message msg = new Message();
        msg.what = 0x11;
        msg.obj = result;
        // handler was created on the thread that built this object, so handleMessage and the
        // callbacks run there and not on the payment thread.
        handler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x11:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, ResultCodeEnum.getValue(ResultCodeEnum.SUCCESS))) {
                        if (callback != null) {
                            callback.onSuccess(ResultCodeEnum.getMsg(ResultCodeEnum.SUCCESS));
                        }
                    } else {
                        // 按状态码查找对应的提示信息
                        String _msg = "支付失败";
                        for (int i = 0; i < ResultCodeEnum.values().length; i++) {
                            if (TextUtils.equals(resultStatus, ResultCodeEnum.getValue(ResultCodeEnum.values()[i]))) {
                                _msg = ResultCodeEnum.getMsg(ResultCodeEnum.values()[i]);
                                break;
                            }
                        }
                        if (callback != null) {
                            // onFail receives the raw status string together with the looked-up
                            // message.
                            callback.onFail(resultStatus, _msg);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝状态码及关联信息
     */
    enum ResultCodeEnum {
        SUCCESS("9000", "支付成功"),
        HANDLING("8000", "正在处理中"),
        FAIL("4000", "支付失败"),
        REPEAT("5000", "重复请求"),
        CANCEL("6001", "取消支付"),
        NETWORK("6002", "网络连接出错"),
        UNKNOWN("6004", "支付结果未知");

        /**
         * Each constant pairs an Alipay resultStatus string with the message shown for it, and the
         * static getValue and getMsg read the two fields.
         */
        ResultCodeEnum(String value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        private final String value;
        private final String msg;

        static String getValue(ResultCodeEnum resultCodeEnum) {
            return resultCodeEnum.value;
        }

        static String getMsg(ResultCodeEnum resultCodeEnum) {
            return resultCodeEnum.msg;
        }
    }

}
