/*
 * Verification code response: the code and a tip text, both strings that may be null.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 验证码结果
 */
@Keep
public class VerCodeData {

    // 验证码
    private String captcha;
    // 提示语
    private String tips;

    public String getCaptcha() {
        return captcha;
    }

    public String getTips() {
        return tips;
    }
}
