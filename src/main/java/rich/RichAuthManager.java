/*
 * Runs three phone-number authentication flows from one lazily created shared instance: pre-login,
 * opening a configurable authorization page, and fetching an access code. Each flow builds a
 * CodeJsonCallback that turns the result JSON's resultCode into calls on the caller's
 * ModelCallback. It then asks an AuthClient for AuthParams tied to that callback, tags them with
 * an SDKRequestCode, and hands a task to TaskRunner. openAuthPage first copies every UIConfigBuild
 * setting into an AuthPageConfig builder and stores the built config on the client, so the page
 * task reads it. preLogin and openAuthPage replace the shared authClient field; getAccessCode uses
 * a local client.
 */
package rich;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.CheckBoxClickListener;
import app.api.CheckedChangeListener;
import app.api.CodeJsonCallback;
import app.api.AuthPageListener;
import app.api.AuthParams;
import app.api.PrivacyClickListener;
import app.api.ProtocolClickListener;
import app.api.SecondAuthDialogListener;

import com.rich.oauth.callback.ModelCallback;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.RichLogUtil;

import java.lang.ref.SoftReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 获取号码认证
 */

public class RichAuthManager {

    /**
     * Volatile so that a thread reading a non-null value in the unlocked check of getInstance sees
     * a fully constructed object.
     */
    public static volatile RichAuthManager instance;

    /**
     * Double-checked locking: only the first call, or concurrent first calls, take the class lock;
     * each later call returns the cached instance without synchronizing.
     */
    public static RichAuthManager getInstance() {

        if (instance == null) {
            synchronized (RichAuthManager.class) {
                if (instance == null) {
                    instance = new RichAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reassigned by preLogin and openAuthPage on every call, so it refers to the client from
     * whichever of them ran last.
     */
    public AuthClient authClient;

    /**
     * Set by openAuthPage to the same builder it fills, which lets it call setCheckTipText on that
     * builder through this field.
     */
    public AuthPageConfig.AuthPageConfigBuilder pageConfig = null;

    public void preLogin(Context context, final ModelCallback callback, InitBean.AppInfo appInfo) {

        // With no callback there is nowhere to report a result, so the flow is skipped and no task
        // is started.
        if (callback == null) {
            return;
        }
        // Unlike the other two flows, this passes the caller's context as given rather than its
        // application context.
        this.authClient = AuthClient.from(context);


        String appId = appInfo.appId;
        String appSecret = appInfo.appSecret;
        // Runs when the pre-login task finishes; every branch reports through the callback with
        // type 2, success only for 103000.
        CodeJsonCallback codeJsonCallback = new CodeJsonCallback() {
            @Override
            public void onCodeJson(int code, JSONObject ret) {
                if (ret != null) {
                    int resultCode = ret.optInt("resultCode");
                    // Codes 200005 and 200022 get fixed descriptions; any other code forwards the
                    // response's own desc field, or an empty string if it is missing.
                    if (resultCode == 103000) {
                        callback.onPreLoginSuccessResult(ret.toString(), 2);
                    } else if (resultCode == 200005) {

                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, "用户未授权（READ_PHONE_STATE）"), 2);
                    } else if (resultCode == 200022) {
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, "无网络"), 2);
                    } else {
                        String resultDesc = ret.optString("desc");
                        callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, resultDesc), 2);
                    }
                } else {
                    // A null response is reported as failure with the local code 55552 instead of
                    // being dropped.
                    int resultCode = 55552;
                    callback.onPreLoginFailuresResult(JsonBuildUtil.getJsonString(resultCode, "移动预登陆接口json为空"), 2);
                }
            }
        };


        // 运营商授权码申请任务
        AuthParams params = authClient.createParams(codeJsonCallback);
        // 8000 marks these params as a pre-login request; the other two flows pass -1.
        params.put("SDKRequestCode", 8000);
        TaskRunner.run(new PreLoginTask(authClient, authClient.appContext, params, params, appId, appSecret, codeJsonCallback));

    }


    /**
     * 登录授权唤起授权页面
     */
    public void openAuthPage(Context context, final ModelCallback callback, InitBean.AppInfo appInfo, UIConfigBuild uiConfig) {

        if (callback == null) {
            return;
        }

        // With no UI config, a default one from an empty builder is used, so every getter below
        // still has a value to return.
        if (uiConfig == null) {
            uiConfig = new UIConfigBuild.Builder().build();
        }

        final UIConfigBuild captured = uiConfig;

        // The listener below only logs whether the page was entered; it never reaches the caller's
        // callback.
        authClient = AuthClient.from(context.getApplicationContext());
        AuthPageListener pageListener = new AuthPageListener() {
            @Override
            public void onPageEvent(String code, JSONObject msg) {
                if (code.equals("200087")) {
                    RichLogUtil.d("initSDK", "page in---------------");
                } else {
                    RichLogUtil.d("initSDK", "移动未进入授权页面");
                }
            }
        };

        authClient.authPageListener = pageListener;


        View contentView = uiConfig.getContentView();
        // get() is called at once, so the builder keeps an ordinary strong reference to the view
        // and the soft reference adds no lifetime effect here.
        SoftReference<View> softReferenceView = new SoftReference<>(contentView);

        AuthPageConfig.AuthPageConfigBuilder builder = new AuthPageConfig.AuthPageConfigBuilder();
        builder.contentView = softReferenceView.get();

        builder.titleBarHeight = -1;

        int statusBarBgColor = uiConfig.getStatusBarBgColor();
        boolean statusBarTextColor = uiConfig.getStatusBarTextColor();

        builder.statusBarColor = statusBarBgColor;
        builder.statusBarTextColor = statusBarTextColor;
        int numberSize = uiConfig.getNumberSize();
        boolean numberBold = uiConfig.getNumberBold();

        //设置号码文字大小
        if (numberSize > 8) {
            builder.numberSize = numberSize;
            builder.numberBold = numberBold;
        }

        int numberColor = uiConfig.getNumberColor();
        builder.numberColor = numberColor;

        int numberOffsetX = uiConfig.getNumberOffsetX();


        builder.numberOffsetX = numberOffsetX;
        boolean fitsSystemWindows = uiConfig.getFitsSystemWindows();

        //设置布局是否适配系统窗口
        builder.fitsSystemWindows = fitsSystemWindows;
        // Must run before the unchecked-way branch below, which calls setCheckTipText through this
        // field.
        this.pageConfig = builder;


        // -1 means unset. Top and bottom offsets exclude each other: setting one zeroes the other,
        // and since the bottom check runs second, bottom wins when both are set.
        if (uiConfig.getNumFieldOffsetY() != -1) {
            builder.numFieldOffsetY = uiConfig.getNumFieldOffsetY();
            builder.numFieldOffsetYBottom = 0;
        }

        //设置手机号码栏底部偏移，同时清零顶部偏移
        if (uiConfig.getNumFieldOffsetY_B() != -1) {
            builder.numFieldOffsetYBottom = uiConfig.getNumFieldOffsetY_B();
            builder.numFieldOffsetY = 0;
        }

        int loginBtnBg = uiConfig.getLoginBtnBg();
        // Resources.getResourceEntryName throws if loginBtnBg is not a valid resource ID, so the
        // UI config must supply a real drawable ID.
        String loginBtnBgName = context.getResources().getResourceEntryName(loginBtnBg);

        int privacyNavTextColor = uiConfig.getPrivacyNavTextColor();
        int privacyNavBgColor = uiConfig.getPrivacyNavBgColor();
        int privacyNavTextSize = uiConfig.getPrivacyNavTextSize();
        int privacyNavClauseLayoutResID = uiConfig.getPrivacyNavClauseLayoutResID();


        String returnId = "returnId";
        //设置公共协议页面导航栏信息
        builder.privacyNavTextColor = privacyNavTextColor;
        builder.privacyNavBgColor = privacyNavBgColor;
        builder.privacyNavTextSize = privacyNavTextSize;
        builder.privacyNavLayoutResId = privacyNavClauseLayoutResID;
        builder.privacyNavReturnId = returnId;


        //登录按钮文字
        String loginBtnText = uiConfig.getLoginBtnText();
        if (!TextUtils.isEmpty(loginBtnText)) {
            // The pattern matches text made only of whitespace, so "   " keeps the default label
            // while " Go " is used and clears defaultLoginBtnText.
            Pattern patternLoginBtnText = Pattern.compile("^\\s*\\n*$");
            Matcher match = patternLoginBtnText.matcher(loginBtnText);
            if (!match.matches()) {
                builder.loginBtnText = loginBtnText;
                builder.defaultLoginBtnText = false;
            }
        }

        int loginBtnTextColor = uiConfig.getLoginBtnTextColor();
        builder.loginBtnTextColor = loginBtnTextColor;
        builder.loginBtnBgName = loginBtnBgName;


        // Same blank-text rule applied again, this time together with the button's text size and
        // bold flag.
        String LogBtnText = uiConfig.getLoginBtnText();
        int logBtnTextColor = uiConfig.getLoginBtnTextColor();
        int logBtnTextSize = uiConfig.getLoginBtnTextSize();
        boolean loginbtnTextBold = uiConfig.isLoginbtnTextBold();
        if (!TextUtils.isEmpty(LogBtnText)) {
            Pattern patternLoginBtnText = Pattern.compile("^\\s*\\n*$");
            Matcher match = patternLoginBtnText.matcher(LogBtnText);
            if (!match.matches()) {
                builder.loginBtnText = LogBtnText;
                builder.defaultLoginBtnText = false;
            }
        }

        builder.loginBtnTextColor = logBtnTextColor;
        builder.loginBtnTextSize = logBtnTextSize;
        builder.loginBtnTextBold = loginbtnTextBold;

        //设置登录按钮底部偏移
        if (uiConfig.getLogBtnOffsetY_B() != -1) {
            builder.logBtnOffsetYBottom = uiConfig.getLogBtnOffsetY_B();
            builder.logBtnOffsetY = 0;
        }

        //设置登录按钮顶部偏移
        if (uiConfig.getLogBtnOffsetY() != -1) {
            builder.logBtnOffsetY = uiConfig.getLogBtnOffsetY();
            builder.logBtnOffsetYBottom = 0;
        }


        builder.customEnabled = true;

        builder.checkedChangeListener = new CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                captured.getCheckedChangeListener();
            }
        };

        //设置登录按钮的宽高
        int loginButtonWidth = uiConfig.getLoginButtonWidth();
        int loginButtonHight = uiConfig.getLoginButtonHight();
        builder.loginButtonWidth = loginButtonWidth;
        builder.loginButtonHeight = loginButtonHight;


        //设置登录按钮左右边距
        int logBtnMarginLeft = uiConfig.getLogBtnMarginLeft();
        int logBtnMarginRight = uiConfig.getLogBtnMarginRight();
        builder.loginBtnMarginLeft = logBtnMarginLeft;
        builder.loginBtnMarginRight = logBtnMarginRight;

        PrivacyClickListener privacyClickListener = new PrivacyClickListener() {
            @Override
            public void onPrivacyClick(Context context, String content, String url) {

            }
        };
        ProtocolClickListener protocolClickListener = new ProtocolClickListener() {
            @Override
            public void onProtocolClick(Context context, String content, String url) {

            }
        };

        //设置协议框点击事件回调监听
        builder.privacyClickListener = privacyClickListener;
        builder.protocolClickListener = protocolClickListener;


        int checkBoxImageWidth = uiConfig.getCheckBoxImageWidth();
        int checkBoxImageHeight = uiConfig.getCheckBoxImageHeight();
        //设置勾选框图标及大小
        String checkBoxImage = "umcsdk_check_image";
        String checkBoxUncheckImage = "umcsdk_uncheck_image";
        builder.checkedImageName = checkBoxImage;
        builder.uncheckedImageName = checkBoxUncheckImage;
        builder.checkBoxImageWidth = checkBoxImageWidth;
        builder.checkBoxImageHeight = checkBoxImageHeight;

        //设置checkBox是否选中
        boolean protocolSeleted = uiConfig.isProtocolSeleted();
        builder.privacyState = protocolSeleted;

        //设置勾选框位置
        int checkBoxLocation = uiConfig.getCheckBoxLocation();
        builder.checkBoxLocation = checkBoxLocation;

        //监听勾选框状态
        builder.checkedChangeListener = new CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                callback.onCheckedChangeListener(isChecked);
            }
        };

        // getUnCheckedWay must not return null here; a value that matches none of the three
        // constants, compared case-insensitively, installs no extra handling for an unchecked box.
        if (uiConfig.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_TOAST)) {
            // pageConfig is the same builder object, so the tip text becomes part of the config
            // built below.
            pageConfig.setCheckTipText(uiConfig.getCheckTipText());
        } else if (uiConfig.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SHAKE)) {
            //设置监听事件 选择框震动
            String shakeAnimName = "umcsdk_anim_shake";
            builder.shakeAnimName = shakeAnimName;
            CheckBoxClickListener checkBoxClickListener = new CheckBoxClickListener() {
                @Override
                public void onCheckBoxClick(Context context, JSONObject msg) {
                    callback.onCheckBoxChecked(context, msg);
                }
            };
            builder.checkBoxClickListener = checkBoxClickListener;
        } else if (uiConfig.getUnCheckedWay().equalsIgnoreCase(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG)) {

            SecondAuthDialogListener secondAuthDialogListener = new SecondAuthDialogListener() {
                @Override
                public void onDialogEvent(String eventName, String eventCode, String eventMsg) {
                }
            };
            builder.secondAuthDialogListener = secondAuthDialogListener;
            // In dialog mode, login events from the dialog are sent straight to the caller's
            // onAuthLoginListener.
            builder.authLoginListener = callback::onAuthLoginListener;
            CheckBoxClickListener checkBoxClickListener = new CheckBoxClickListener() {
                @Override
                public void onCheckBoxClick(Context context, JSONObject msg) {
                    callback.onCheckBoxChecked(context, msg);
                }
            };
            builder.checkBoxClickListener = checkBoxClickListener;
        }

        // 授权页面隐私协议提示文本
        String privacyContentText = uiConfig.getPrivacyContentText();

        String firstProtocolName = uiConfig.getProtocolName();
        String firstProtocolUrl = uiConfig.getProtocolUrl();

        //第二个协议的名称和地址
        String protocolName = uiConfig.getSecondProtocolName();
        String protocolUrl = uiConfig.getSecondProtocolUrl();

        //不设置的协议传 null
        String textName = null;
        String textUrl = null;
        String protocolThirdName = uiConfig.getThirdProtocolName();
        String protocolThirdUrl = uiConfig.getThirdProtocolUrl();


        // The privacy, color, margin and book-symbol settings that follow are written to the
        // builder returned here.
        AuthPageConfig.AuthPageConfigBuilder authPageConfigBuilder = builder.privacy(privacyContentText,
                firstProtocolName,
                firstProtocolUrl,
                protocolName,
                protocolUrl,
                textName,
                textUrl,
                protocolThirdName,
                protocolThirdUrl);


        int privacyTextSize = uiConfig.getPrivacyTextSize();

        int clauseBaseColor = uiConfig.getClauseBaseColor();
        int clauseColor = uiConfig.getClauseColor();

        boolean gravityCenter = uiConfig.isGravityCenter();


        //隐私栏文字大小
        authPageConfigBuilder.privacyTextSize = privacyTextSize;

        boolean clauseLinkEnabled = false;
        //隐私栏非协议框文字颜色和协议框文字颜色
        authPageConfigBuilder.privacyBaseColor = clauseBaseColor;
        authPageConfigBuilder.privacyClauseColor = clauseColor;
        authPageConfigBuilder.clauseLinkEnabled = clauseLinkEnabled;

        //隐私栏居中
        authPageConfigBuilder.privacyGravityCenter = gravityCenter;

        int privacyOtherTextColor = uiConfig.getPrivacyOtherTextColor();
        int privacyColor = uiConfig.getPrivacyColor();
        //隐私栏非协议框文字颜色和协议框文字颜色
        authPageConfigBuilder.privacyBaseColor = privacyOtherTextColor;
        authPageConfigBuilder.privacyClauseColor = privacyColor;

        //设置隐私协议框左右边距
        int privacyMarginLeft = uiConfig.getPrivacyMarginLeft();
        int privacyMarginRight = uiConfig.getPrivacyMarginRight();
        authPageConfigBuilder.privacyMarginLeft = privacyMarginLeft;
        authPageConfigBuilder.privacyMarginRight = privacyMarginRight;

        boolean PrivacyBookSymbol = uiConfig.getPrivacyBookSymbol();
        authPageConfigBuilder.privacyBookSymbol = PrivacyBookSymbol;


        //设置协议栏顶部偏移
        if (uiConfig.getPrivacyOffsetY() != -1) {
            builder.privacyOffsetY = uiConfig.getPrivacyOffsetY();
            builder.privacyOffsetYBottom = 0;
        }

        //设置协议栏底部偏移
        if (uiConfig.getPrivacyOffsetY_B() != -1) {
            builder.privacyOffsetYBottom = uiConfig.getPrivacyOffsetY_B();
            builder.privacyOffsetY = 0;
        }

        //设置授权页面进入动画
        if (!TextUtils.isEmpty(uiConfig.getAuthPageActIn_authPagein()) && !TextUtils.isEmpty(uiConfig.getAuthPageActIn_lastPageOut())) {
            String authPageActIn_authPagein = uiConfig.getAuthPageActIn_authPagein();
            String authPageActIn_lastPageOut = uiConfig.getAuthPageActIn_lastPageOut();
            builder.authPageInAnim = authPageActIn_authPagein;
            builder.lastPageOutAnim = authPageActIn_lastPageOut;
        }

        //设置授权页面退出动画
        if (!TextUtils.isEmpty(uiConfig.getAuthPageActOut_authPageOut()) && !TextUtils.isEmpty(uiConfig.getAuthPageActOut_nextPagein())) {
            String AuthPageActOut_nextPagein = uiConfig.getAuthPageActOut_nextPagein();
            builder.authPageOutAnim = uiConfig.getAuthPageActOut_authPageOut();
            builder.nextPageInAnim = AuthPageActOut_nextPagein;
        }


        // Width and height stay 0 unless window mode is on; the theme ID is copied in both cases.
        builder.windowWidth = 0;
        builder.windowHeight = 0;
        builder.windowThemeId = uiConfig.getAuthPageWindowThemeId();
        //弹窗模式下设置弹窗的大小和偏移量
        if (uiConfig.getAuthPageWindowMode()) {
            int AuthPageWindowWith = uiConfig.getAuthPageWindowWith();
            int AuthPageWindowHight = uiConfig.getAuthPageWindowHight();
            builder.windowWidth = AuthPageWindowWith;
            builder.windowHeight = AuthPageWindowHight;
            builder.windowOffsetX = uiConfig.getAuthPageWindowOffsetX();
            builder.windowOffsetY = uiConfig.getAuthPageWindowOffsetY();

            //设置弹窗模式下的theme样式

            builder.windowThemeId = uiConfig.getAuthPageWindowThemeId();
            builder.windowBottom = uiConfig.getAuthPageWindowBottom();

            builder.backButton = uiConfig.getBackButton();
        }

        //设置授权页面语言
        builder.appLanguageType = uiConfig.getAppLanguageType();


        builder.customEnabled = true;

        // 登录按钮点击与返回键事件交给回调
        builder.loginClickStart = callback::onLoginClickStart;
        builder.loginClickComplete = callback::onLoginClickComplete;
        builder.backListener = callback::onPressBackListener;

        AuthPageConfig config = builder.build();

        SoftReference<AuthPageConfig> configSoftReference = new SoftReference<AuthPageConfig>(config);

        // The config must be on the client before the task below starts, since that task is what
        // opens the page.
        authClient.config = configSoftReference.get();

        // 授权必备参数
        String appId = appInfo.appId;
        String appSecret = appInfo.appSecret;


        // ret is dereferenced without a null check, so this callback assumes a non-null response.
        CodeJsonCallback codeJsonCallback = new CodeJsonCallback() {
            @Override
            public void onCodeJson(int code, JSONObject ret) {
                // 响应中含有 token，只记录结果码
                RichLogUtil.e("resultCode: " + ret.optInt("resultCode"));
                // 103000 reports success with the whole response; 200020 triggers no callback at
                // all; any other code reports failure with the response's desc.
                int resultCode = ret.optInt("resultCode");
                if (resultCode == 103000) {
                    // 获取Token成功
                    callback.onSuccessResult(ret.toString(), 2);
                } else if (resultCode == 200020) {
                    // 200020 不回调
                } else {
                    String resultDesc = ret.optString("desc");
                    callback.onFailureResult(JsonBuildUtil.getJsonString(resultCode, resultDesc), 2);
                }
            }
        };


        // 授权码申请任务
        AuthParams params = authClient.createParams(codeJsonCallback);
        // -1 sets these params apart from the pre-login value 8000.
        params.put("SDKRequestCode", -1);
        // 唤起授权页
        TaskRunner.run(new LoginAuthTask(authClient, authClient.appContext, params, params, appId, appSecret, codeJsonCallback));


    }


    /**
     * 一键登录获取access_code
     */
    public void getAccessCode(Context context, final ModelCallback callback, InitBean.AppInfo appInfo) {


        // Local client: the shared authClient field and its page config are not touched by this
        // flow.
        AuthClient authClient = AuthClient.from(context.getApplicationContext());

        // 授权必备参数
        String appId = appInfo.appId;
        String appSecret = appInfo.appSecret;

        CodeJsonCallback codeJsonCallback = new CodeJsonCallback() {
            @Override
            public void onCodeJson(int code, JSONObject ret) {
                // The token is read before the code is checked, but it is passed on only when the
                // code is 103000; every other code goes to the failure callback with desc.
                int resultCode = ret.optInt("resultCode");
                String token = ret.optString("token");
                if (resultCode == 103000) {

                    callback.onGetAccessCodeSuccessResult(token, 2);
                } else {
                    String resultDesc = ret.optString("desc");
                    callback.onGetAccessCodeFailureResult(JsonBuildUtil.getJsonString(resultCode, resultDesc), 2);
                }
            }
        };

        // 运营商授权码申请任务
        AuthParams params = authClient.createParams(codeJsonCallback);
        params.put("SDKRequestCode", -1);
        // The task is given the same params object twice, as the other two flows also do.
        TaskRunner.run(new MobileAuthTask(authClient, authClient.appContext, params, params, appId, appSecret, codeJsonCallback));

    }


}
