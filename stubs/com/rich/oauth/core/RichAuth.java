// Plain stand-in for the carrier one-click login SDK (a sign-in service): the entry point the app calls.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.api.LoginResult;
import app.api.RequestQueue;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.RichLogUtil;
import com.rich.oauth.util.TimeUtil;

import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import rich.AuthActivity;
import rich.AuthClient;
import rich.InitBean;
import rich.InitErrorListener;
import rich.InitResponseListener;
import rich.InitResultHandler;
import rich.JsonRequest;
import rich.LoginCallbackAdapter;
import rich.SdkUtils;
import rich.TokenRequester;

/**
 * init 向换号服务取各运营商的 appId/appSecret；preLogin 经运营商网关预取号；login 打开授权页，
 * 网关给出运营商 token 后向换号服务换取登录 token。回调都在主线程。
 */
public class RichAuth implements LoginListener {

    private static final RichAuth INSTANCE = new RichAuth();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private List<InitBean.AppInfo> appInfos;
    private RequestQueue requestQueue;
    private PreLoginCallback preLoginCallback;
    private TokenCallback tokenCallback;
    private UIConfigBuild uiConfig;
    private LoginResult secondPrivacy;

    public static RichAuth getInstance() {
        return INSTANCE;
    }

    /** 换号服务地址（系统属性 aidraw.auth.url） */
    public static String authUrl() {
        return System.getProperty("aidraw.auth.url", "https://nvs.im.tencent.cn");
    }

    public void init(Context context, String appId, InitCallback callback) {
        this.context = context.getApplicationContext();
        String timeStamp = TimeUtil.getTime();
        TreeMap<String, String> nodes = new TreeMap<>();
        nodes.put("appId", appId);
        nodes.put("systemType", "2");
        nodes.put("timeStamp", timeStamp);
        JSONObject body = new JSONObject();
        try {
            body.put("appId", appId);
            body.put("systemType", 2);
            body.put("timeStamp", timeStamp);
            body.put("sign", MD5Utils.getDigest(nodes, appId, "utf-8"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InitResultHandler handler = new InitResultHandler(this.context);
        InitResultCallback result = new InitResultCallback() {
            @Override
            public void initResultSuccess(InitBean initBean) {
                appInfos = initBean.info;
                if (callback != null) callback.onInitSuccess();
            }

            @Override
            public void initFailure(String msg) {
                if (callback != null) callback.onInitFailure(msg);
            }
        };
        a().add(new JsonRequest(authUrl() + "/v5/rapidauth/initialize?sdkappid=" + appId + "&random=" + UUID.randomUUID(),
                body, new InitResponseListener(handler, result), new InitErrorListener(handler, result)));
    }

    /** 换号请求队列 */
    public RequestQueue a() {
        synchronized (this) {
            if (requestQueue == null) {
                requestQueue = SdkUtils.newRequestQueue(context);
            }
            return requestQueue;
        }
    }

    public void setDebugMode(boolean debug) {
        RichLogUtil.debug = debug;
    }

    public void setOverTime(int overTime) {
        AuthClient.overTime = overTime;
    }

    /** "1" 移动，"2" 联通，"3" 电信 */
    public String getOperatorType(Context context) {
        return AuthClient.operatorType();
    }

    /** 本机运营商在 init 结果中的 appId/appSecret；未初始化时为 null */
    private InitBean.AppInfo appInfo() {
        if (appInfos != null) {
            for (InitBean.AppInfo info : appInfos) {
                if (String.valueOf(info.serviceType).equals(AuthClient.operatorType())) return info;
            }
        }
        return null;
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        preLoginCallback = callback;
        InitBean.AppInfo info = appInfo();
        if (info == null) {
            onPreLoginFailureListener(JsonBuildUtil.getJsonString(50015, "未初始化或初始化失败"), 2);
            return;
        }
        new LoginCallbackAdapter(this).callbackBridge.startVerify(activity, info);
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild config) {
        tokenCallback = callback;
        uiConfig = config;
        InitBean.AppInfo info = appInfo();
        if (info == null) {
            onLoginFailureListener(JsonBuildUtil.getJsonString(50015, "未初始化或初始化失败"), 2);
            return;
        }
        new LoginCallbackAdapter(this).callbackBridge.startLoginWithConfig(activity, info, config);
    }

    public void closeOauthPage() {
        AuthActivity.close();
    }

    /** 二次授权弹框的结果：true 时授权页勾选协议并继续登录 */
    public void setSecondPrivacyCallback(boolean agreed) {
        LoginResult pending = secondPrivacy;
        secondPrivacy = null;
        if (pending != null) pending.onAuthLoginCallBack(agreed);
    }

    private void post(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else main.post(r);
    }

    @Override
    public void onPreLoginSuccessListener(String result, int requestCode) {
        post(() -> preLoginCallback.onPreLoginSuccess());
    }

    @Override
    public void onPreLoginFailureListener(String result, int requestCode) {
        post(() -> preLoginCallback.onPreLoginFailure(result));
    }

    /** 网关给出运营商 token：向换号服务换取登录 token */
    @Override
    public void onLoginSuccessListener(String result, int requestCode) {
        InitBean.AppInfo info = appInfo();
        String operatorType = AuthClient.operatorType();
        JSONObject param = new JSONObject();
        try {
            param.put("token", new JSONObject(result).optString("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new TokenRequester().requestToken(info.appId, param.toString(), UUID.randomUUID().toString(), operatorType, new TokenResultCallback() {
            @Override
            public void getTokenSuccess(String token) {
                if (uiConfig != null && uiConfig.isAutoClosAuthPage()) closeOauthPage();
                tokenCallback.onTokenSuccessResult(token, operatorType);
            }

            @Override
            public void getTokenFailure(String msg) {
                tokenCallback.onTokenFailureResult(msg);
            }
        });
    }

    @Override
    public void onLoginFailureListener(String result, int requestCode) {
        post(() -> tokenCallback.onTokenFailureResult(result));
    }

    @Override
    public void onAccesscodeSuccessListener(String result, int requestCode) {
        RichLogUtil.d("RichAuth", "access code: " + result);
    }

    @Override
    public void onAccesscodeFailureListener(String result, int requestCode) {
        RichLogUtil.d("RichAuth", "access code failure: " + result);
    }

    @Override
    public void onAuthLoginListener(Context context, LoginResult loginResult) {
        secondPrivacy = loginResult;
        post(() -> tokenCallback.onAuthLoginListener(context));
    }

    @Override
    public void onCheckboxChecked(Context context, JSONObject param) {
        post(() -> tokenCallback.onCheckboxChecked(context, param));
    }

    @Override
    public void onCheckboxCheckedChange(boolean isChecked) {
        post(() -> tokenCallback.onCheckboxCheckedChange(isChecked));
    }

    @Override
    public void onLoginClickStart(Context context, JSONObject param) {
        post(() -> tokenCallback.onLoginClickStart(context, param));
    }

    @Override
    public void onLoginClickComplete(Context context, JSONObject param) {
        post(() -> tokenCallback.onLoginClickComplete(context, param));
    }

    @Override
    public void onPressBackListener(Context context) {
        post(() -> tokenCallback.onPressBackListener(context));
    }
}
