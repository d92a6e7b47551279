/*
 * Sends a WeChat Pay request built from server-provided prepay data and reports the result to a
 * PayCallback. pay stores the callback and bean, then creates and registers the IWXAPI with the
 * bean's appid. It publishes this object in the static instance field and the api in the static
 * api field. Before sending, it fails early if WeChat is missing or reports a supported API level
 * below a fixed minimum. The answer arrives separately and must be passed to handleResponse on
 * instance.
 */
package com.dortanor.aidraw.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dortanor.base.bean.WxPayBean;

import callback.PayCallback;

public class WxPayHelp {

    public static WxPayHelp instance;
    private Activity activity;
    private PayCallback callback;
    public static IWXAPI api;
    private WxPayBean payBean;

    /**
     * 使用服务端返回的预支付信息发起微信支付
     *
     * @param activity 发起支付的页面
     * @param payBean  预支付信息
     * @param callback 支付结果回调
     */
    public void pay(Activity activity, WxPayBean payBean, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.payBean = payBean;
        api = WXAPIFactory.createWXAPI(activity, payBean.getAppid());
        api.registerApp(payBean.getAppid());
        // Each pay call overwrites instance, so only the latest payment's callback gets the
        // response.
        instance = this;
        sendPayRequest(api);
    }

    private void sendPayRequest(IWXAPI api) {
        // Each failure branch ends the flow there, and no request is sent.
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail(ResultCodeEnum.getValue(ResultCodeEnum.NO_INSTALLED), ResultCodeEnum.getMsg(ResultCodeEnum.NO_INSTALLED));
            }
        } else if (api.getWXAppSupportAPI() < 570425345) {
            if (callback != null) {
                callback.onFail(ResultCodeEnum.getValue(ResultCodeEnum.UN_SUPPORT), ResultCodeEnum.getMsg(ResultCodeEnum.UN_SUPPORT));
            }
        } else {
            PayReq req = new PayReq();
            // Every request field is copied unchanged from the server's prepay bean.
            req.appId = payBean.getAppid();
            req.partnerId = payBean.getPartnerid();
            req.prepayId = payBean.getPrepayid();
            req.packageValue = payBean.getPackageX();
            req.nonceStr = payBean.getNoncestr();
            req.timeStamp = payBean.getTimestamp();
            req.sign = payBean.getSign();
            // sendReq only hands the request to WeChat, and the outcome reaches handleResponse
            // later.
            api.sendReq(req);
        }
    }

    public void handleResponse(BaseResp resp) {
        // Without a callback the response is dropped.
        if (callback == null) {
            return;
        }
        // errCode 0 means success and -2 means cancel. Any other code, such as -1, passes the raw
        // number and WeChat's errStr to onFail.
        if (resp.errCode == 0) {
            callback.onSuccess(ResultCodeEnum.getMsg(ResultCodeEnum.SUCCESS));
        } else if (resp.errCode == -2) {
            callback.onFail(ResultCodeEnum.getValue(ResultCodeEnum.CANCEL), ResultCodeEnum.getMsg(ResultCodeEnum.CANCEL));
        } else {
            callback.onFail(String.valueOf(resp.errCode), resp.errStr);
        }
    }

    /**
     * 微信支付状态码及关联信息
     */
    enum ResultCodeEnum {
        SUCCESS("0", "支付成功"),
        FAIL("-1", "支付失败"),
        CANCEL("-2", "取消支付"),
        NO_INSTALLED("-5", "未安装微信"),
        /**
         * NO_INSTALLED and UN_SUPPORT both carry code "-5", so a receiver can tell them apart only
         * by the message.
         */
        UN_SUPPORT("-5", "不支持微信支付");

        private final String value;
        private final String msg;

        ResultCodeEnum(String value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        static String getValue(ResultCodeEnum resultCodeEnum) {
            return resultCodeEnum.value;
        }

        static String getMsg(ResultCodeEnum resultCodeEnum) {
            return resultCodeEnum.msg;
        }
    }


}
