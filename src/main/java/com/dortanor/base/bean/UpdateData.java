/*
 * Latest app version from the server. A missing appVersionCode reads as 0 because it is a
 * primitive int.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * App 版本信息
 */
@Keep
public class UpdateData {

    // 最新版本号，与本地 versionCode 比较
    private int appVersionCode;
    // 安装包下载地址
    private String appDownloadUrl;

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }
}
