/*
 * Server switches are kept as strings rather than booleans. Only "1" means on, so any other value,
 * including null when the key is missing, counts as off.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * App 控制开关，"1" 为开
 */
@Keep
public class AppControlInfo {

    // 支付开关
    private String paySwitch;
    // 支付宝开关
    private String aliSwitch;
    // 微信支付开关
    private String wxSwitch;
    // 更新开关
    private String updateSwitch;

    public String getPaySwitch() {
        return paySwitch;
    }

    public String getAliSwitch() {
        return aliSwitch;
    }

    public String getWxSwitch() {
        return wxSwitch;
    }

    public String getUpdateSwitch() {
        return updateSwitch;
    }
}
