/*
 * One member benefit, shown by its content text.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 会员权益
 */
@Keep
public class MemberRightsData {

    // 权益内容
    private String content;

    public String getContent() {
        return content;
    }
}
