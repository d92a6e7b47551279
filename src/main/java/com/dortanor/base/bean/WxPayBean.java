/*
 * WeChat pay order parameters, one field for each PayReq field. The JSON key "package" is a Java
 * keyword, so it is mapped to packageX through SerializedName.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果，字段交给 PayReq
 */
@Keep
public class WxPayBean {

    /**
     * App id that the payment request is signed for.
     */
    private String appid;
    // 商户号
    private String partnerid;
    // 预支付交易会话 id
    private String prepayid;
    // 扩展字段，JSON 键为 package
    @SerializedName("package")
    private String packageX;
    // 随机串
    private String noncestr;
    // 时间戳
    private String timestamp;
    // 签名
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        // Kept as a string, the same form in which it is passed on.
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
