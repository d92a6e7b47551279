// Plain stand-in for the carrier gateway (CMCC quick login): pre-login, the auth page and the carrier token of this device.
package rich;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.api.AuthPageListener;
import app.api.AuthParams;
import app.api.CodeJsonCallback;

import com.rich.oauth.util.MD5Utils;

import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本机的 SIM 卡：运营商取系统属性 aidraw.operator（"1" 移动，"2" 联通，"3" 电信，默认 "1"），
 * 号码取 aidraw.phone（默认 13800138000）。运营商 token 为“号码.运营商.时间.签名”，签名以
 * init 下发的 appSecret 计算，换号服务据此核对。
 */
public class AuthClient {

    private static AuthClient instance;
    /** 网关超时（毫秒，RichAuth.setOverTime）；本替身即时答复，不会超时 */
    public static int overTime = 8000;

    public Context appContext;
    public AuthPageListener authPageListener;
    public AuthPageConfig config;
    /** 授权页打开期间的登录请求 */
    private AuthParams pending;
    private boolean issued;

    public static synchronized AuthClient from(Context context) {
        if (instance == null) {
            instance = new AuthClient();
        }
        instance.appContext = context.getApplicationContext();
        SdkUtils.appContext = instance.appContext;
        return instance;
    }

    public static String operatorType() {
        return System.getProperty("aidraw.operator", "1");
    }

    static String maskedPhone() {
        String phone = System.getProperty("aidraw.phone", "13800138000");
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public AuthParams createParams(CodeJsonCallback callback) {
        AuthParams params = new AuthParams();
        params.callback = callback;
        params.put("traceId", UUID.randomUUID().toString());
        return params;
    }

    public boolean checkRequest(AuthParams params, String appId, String appSecret, String method, int authType, CodeJsonCallback callback) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
            callback.onCodeJson(102203, SdkUtils.buildResultJson("102203", "appId或appSecret为空"));
            return false;
        }
        if (!operatorType().matches("[123]")) {
            callback.onCodeJson(200010, SdkUtils.buildResultJson("200010", "无法识别sim卡或没有sim卡"));
            return false;
        }
        params.put("appid", appId);
        params.put("appkey", appSecret);
        params.put("method", method);
        params.put("authType", String.valueOf(authType));
        params.put("operatortype", operatorType());
        return true;
    }

    public void startRequest(AuthParams params) {
        String method = params.getString("method", "");
        if (method.equals("preGetMobile")) {
            SdkUtils.saveConfigString("phonescrip", UUID.randomUUID().toString());
            JSONObject json = SdkUtils.putOperatorType("103000", params, SdkUtils.buildSuccessJson());
            try {
                json.put("securityphone", maskedPhone());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            params.callback.onCodeJson(103000, json);
        } else if (!method.equals("loginAuth")) {
            params.callback.onCodeJson(103000, tokenResult(params));
        } else if (!SdkUtils.getConfigString("phonescrip", "").equals(params.getString("phonescrip", null))) {
            params.callback.onCodeJson(200023, SdkUtils.buildResultJson("200023", "请先预取号"));
        } else {
            pending = params;
            issued = false;
            Intent intent = new Intent(appContext, AuthActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            new Handler(Looper.getMainLooper()).post(() -> appContext.startActivity(intent));
        }
    }

    public AuthPageConfig getUiConfig() {
        return config;
    }

    /** 授权页上点击登录：发出运营商 token，返回结果 */
    JSONObject login() {
        if (pending == null) {
            return null;
        }
        issued = true;
        JSONObject result = tokenResult(pending);
        pending.callback.onCodeJson(103000, result);
        return result;
    }

    /** 授权页关闭：未登录时报用户取消 */
    void cancel() {
        AuthParams params = pending;
        pending = null;
        if (params != null && !issued) {
            params.callback.onCodeJson(200020, SdkUtils.buildResultJson("200020", "用户取消登录"));
        }
    }

    private static JSONObject tokenResult(AuthParams params) {
        String payload = System.getProperty("aidraw.phone", "13800138000") + "." + operatorType() + "." + System.currentTimeMillis();
        TreeMap<String, String> nodes = new TreeMap<>();
        nodes.put("appId", params.getString("appid", ""));
        nodes.put("payload", payload);
        JSONObject token = new JSONObject();
        try {
            token.put("token", payload + "." + MD5Utils.getDigest(nodes, params.getString("appkey", ""), "utf-8"));
            token.put("tokenExpiresIn", "120");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return SdkUtils.buildAuthResult("103000", "", params, token);
    }
}
