/*
 * Member profile filled from JSON and stored and read by UserCache, with no setters after parsing.
 * memberFlag is a string, and "1" marks a member. The two counts are primitive longs, so a missing
 * key reads as 0 rather than null.
 */
package com.dortanor.base.bean;

import androidx.annotation.Keep;

/**
 * 会员信息，UserCache 以 Gson 存取
 */
@Keep
public class MemberInfo {

    // 会员 id
    private String appMemberId;
    // 用户名
    private String userName;
    // 会员标志，"1" 为会员
    private String memberFlag;
    // 会员类型
    private String memberType;
    // 手机号
    private String phonenumber;
    // 会员到期时间
    private String vipExpirationTime;
    // 可用次数
    private long vipUsageCount;
    // 锁定前次数
    private long beforeLockCount;

    public String getAppMemberId() {
        return appMemberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMemberFlag() {
        return memberFlag;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getVipExpirationTime() {
        return vipExpirationTime;
    }

    /**
     * 0 when the server omits the field, because the field is a primitive.
     */
    public long getVipUsageCount() {
        return vipUsageCount;
    }

    public long getBeforeLockCount() {
        return beforeLockCount;
    }
}
