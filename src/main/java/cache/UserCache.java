/*
 * Keeps the signed-in account, per-user profile data and app feature switches in MMKV key-value
 * stores, each opened by ID on every call. The store "aidraw" holds the user id, username, login
 * flag and token. The store "aidraw" plus the user id holds phone, serialized member info, member
 * type and member flag. "mmkv_data" holds the agreement flag and the switches, and "mmkv_data"
 * plus the user id holds the avatar. Per-user methods read getUserId first, so setUserId must run
 * before per-user writes. With no id stored the suffix is "", and per-user keys land in the
 * "aidraw" store itself.
 */
package cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.dortanor.base.bean.MemberInfo;

public class UserCache {

    /**
     * 设置用户id
     */
    public static void setUserId(String user_id) {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        if (kv != null) {
            kv.encode("user_id", user_id);
        }
    }

    /**
     * 设置用户账号
     */
    public static void setUsername(String username) {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        if (kv != null) {
            kv.encode("username", username);
        }
    }

    /**
     * 设置手机号
     */
    public static void setPhone(String phone) {
        // The store ID comes from the current user id, so calling this before setUserId writes the
        // phone into the "aidraw" account store, which clearAccount wipes.
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        if (kv != null) {
            kv.encode("phone", phone);
        }
    }

    /**
     * 清除账号信息
     */
    public static void clearAccount() {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        if (kv != null) {
            kv.clear();
        }
    }

    /**
     * 清除所有信息
     */
    public static void clearAll() {
        // The per-user store must be cleared before clearAccount, because clearAccount erases
        // user_id; reversed, this ID would become "aidraw" + "" and the user's own store would
        // stay untouched.
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        if (kv != null) {
            kv.clear();
        }
        clearAccount();
    }

    /**
     * 支付宝是否开启
     */
    public static Boolean getAlipaySwitch() {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        // The default "1" counts an unset switch as on, while a null store gives "" and so false;
        // for example, a stored "0" returns false and nothing stored returns true.
        String alipaySwitch = kv != null ? kv.decodeString("alipay_switch", "1") : "";
        return TextUtils.equals("1", alipaySwitch);
    }

    /**
     * 是否同意协议
     */
    public static Boolean getAgree() {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        return kv != null ? kv.decodeBool("is_agree", false) : false;
    }

    /**
     * 获取支付开关
     */
    public static Boolean getPaySwitch() {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        String paySwitch = kv != null ? kv.decodeString("pay_switch", "1") : "";
        return TextUtils.equals("1", paySwitch);
    }

    /**
     * 用户信息
     */
    public static MemberInfo getUserInfo() {
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        // decodeString without a default can yield null, which TextUtils.isEmpty treats as empty,
        // so a missing entry returns a fresh MemberInfo instead of null.
        String userInfoStr = kv != null ? kv.decodeString("userinfo_key") : "";
        if (!TextUtils.isEmpty(userInfoStr)) {
            return new Gson().fromJson(userInfoStr, MemberInfo.class);
        }
        return new MemberInfo();
    }

    /**
     * 会员类型
     */
    public static String getMemberType() {
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        return kv != null ? kv.decodeString("member_type", "") : "";
    }

    /**
     * userToken
     */
    public static String getSsoToken() {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        return kv != null ? kv.decodeString("sso_token", "") : "";
    }

    /**
     * 是否开启更新
     */
    public static Boolean getUpdateSwitch() {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        String updateSwitch = kv != null ? kv.decodeString("update_switch", "1") : "";
        return TextUtils.equals("1", updateSwitch);
    }

    /**
     * 用户头像
     */
    public static String getUserAvatar() {
        // The avatar sits in "mmkv_data" plus the user id rather than the "aidraw" per-user store,
        // so clearAll does not remove it.
        MMKV kv = MMKV.mmkvWithID("mmkv_data" + getUserId());
        return kv != null ? kv.decodeString("app_user_avatar", "") : "";
    }

    /**
     * 用户id
     */
    public static String getUserId() {
        // Always read from the fixed "aidraw" store; every per-user store ID is built from this
        // value, and "" is returned when no id was set or the store cannot be opened.
        MMKV kv = MMKV.mmkvWithID("aidraw");
        return kv != null ? kv.decodeString("user_id", "") : "";
    }

    /**
     * 获取手机号
     */
    public static String getPhone() {
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        return kv != null ? kv.decodeString("phone", "") : "";
    }

    /**
     * 微信支付是否开启
     */
    public static Boolean getWxpaySwitch() {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        String wxpaySwitch = kv != null ? kv.decodeString("wxpay_switch", "1") : "";
        return TextUtils.equals("1", wxpaySwitch);
    }

    /**
     * 是否已经登录
     */
    public static boolean isLogin() {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        // Returns false both when the flag was never written and when the store cannot be opened.
        return kv != null && kv.decodeBool("login", false);
    }

    /**
     * 是否是会员
     */
    public static boolean isMember() {
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        return kv != null && kv.decodeBool("is_member", false);
    }

    /**
     * 设置是否同意协议
     */
    public static void setAgree(boolean agree) {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        if (kv != null) {
            kv.encode("is_agree", agree);
        }
    }

    /**
     * 设置支付宝开关
     */
    public static void setAlipaySwitch(String status) {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        if (kv != null) {
            kv.encode("alipay_switch", status);
        }
    }

    /**
     * 设置是否已经登录
     */
    public static void setLogin(boolean islogin) {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        if (kv != null) {
            // The login flag lives in the account store, so clearAccount and clearAll reset it to
            // its default of false.
            kv.encode("login", islogin);
        }
    }

    /**
     * 设置是否是会员
     */
    public static void setMember(boolean isMember) {
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        if (kv != null) {
            kv.encode("is_member", isMember);
        }
    }

    /**
     * 设置支付开关
     */
    public static void setPaySwitch(String status) {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        if (kv != null) {
            kv.encode("pay_switch", status);
        }
    }

    /**
     * 设置微信支付开关
     */
    public static void setWxpaySwitch(String status) {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        if (kv != null) {
            kv.encode("wxpay_switch", status);
        }
    }

    /**
     * 设置用户信息
     */
    public static void setUserInfo(MemberInfo info) {
        // The JSON is built before the store is opened; getUserInfo parses this same string back
        // with Gson under "userinfo_key".
        String userInfoStr = new Gson().toJson(info);
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        if (kv != null) {
            kv.encode("userinfo_key", userInfoStr);
        }
    }

    /**
     * 设置会员类型
     */
    public static void setMemberType(String memberType) {
        MMKV kv = MMKV.mmkvWithID("aidraw" + getUserId());
        if (kv != null) {
            kv.encode("member_type", memberType);
        }
    }

    /**
     * 设置userToken
     */
    public static void setSsoToken(String token) {
        MMKV kv = MMKV.mmkvWithID("aidraw");
        if (kv != null) {
            kv.encode("sso_token", token);
        }
    }

    /**
     * 设置是否更新
     */
    public static void setUpdateSwitch(String updateStatus) {
        MMKV kv = MMKV.mmkvWithID("mmkv_data");
        if (kv != null) {
            kv.encode("update_switch", updateStatus);
        }
    }

    /**
     * 设置用户头像
     */
    public static void setUserAvatar(String userAvatar) {
        MMKV kv = MMKV.mmkvWithID("mmkv_data" + getUserId());
        if (kv != null) {
            kv.encode("app_user_avatar", userAvatar);
        }
    }

}
