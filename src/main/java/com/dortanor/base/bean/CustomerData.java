/*
 * Customer service contact, filled from JSON.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 客服信息
 */
@Keep
public class CustomerData {

    // 客服微信二维码图片地址
    private String wxQr;

    public String getWxQr() {
        return wxQr;
    }
}
