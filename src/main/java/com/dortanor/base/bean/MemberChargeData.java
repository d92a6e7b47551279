/*
 * One row of the member purchase ticker: user name, avatar, plan name and a time text already
 * formatted by the server. All fields are read-only strings.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 会员开通轮播的一条记录
 */
@Keep
public class MemberChargeData {

    // 用户名
    private String userName;
    // 开通时间描述
    private String createTimeName;
    // 会员档次名
    private String planName;
    // 用户头像
    private String userAvatar;

    public String getUserName() {
        return userName;
    }

    public String getCreateTimeName() {
        return createTimeName;
    }

    public String getPlanName() {
        return planName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
