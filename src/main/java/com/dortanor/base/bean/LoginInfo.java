/*
 * Login result; the token field is named app_sso_token so it matches its JSON key without an
 * annotation.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 登录结果
 */
@Keep
public class LoginInfo {

    // 用户名
    private String userName;
    // 登录令牌
    private String app_sso_token;

    public String getUserName() {
        return userName;
    }

    public String getApp_sso_token() {
        return app_sso_token;
    }
}
