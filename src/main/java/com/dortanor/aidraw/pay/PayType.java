/*
 * Lists the two payment channels: Alipay and WeChat Pay.
 */
package com.dortanor.aidraw.pay;

public enum PayType {
    /**
     * 支付宝支付
     */
    ALIPAY,
    /**
     * 微信支付
     */
    WXPAY
}
