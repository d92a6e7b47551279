/*
 * Runs a carrier one-click login through RichAuth and falls back to LoginActivity whenever that
 * path fails. startOneClickLogin calls preLogin, which shows a waiting dialog and, on success,
 * builds the custom authorization page in showAuthPage and starts RichAuth login. A received token
 * goes to TokenLoginManager with this helper as the callback, and loginSuc then stores the user
 * and posts events. A single shared instance holds the agreement dialog that appears when the
 * terms box was not checked.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.rich.oauth.R;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;
import com.rich.oauth.util.RichLogUtil;
import com.umeng.analytics.MobclickAgent;
import com.dortanor.aidraw.login.LoginActivity;
import com.dortanor.base.bean.LoginInfo;

import config.AgreementUrls;

import dialogs.AgreementPage;

import org.json.JSONObject;

import app.ui.ClickGuard;
import app.ui.DialogManager;
import app.login2.LoginCallback;
import cache.UserCache;

import event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class OneClickLoginHelper implements LoginCallback {

    /**
     * Created lazily by getInstance and then reused.
     */
    private static OneClickLoginHelper instance = null;
    /**
     * At most one agreement dialog is held: showDialog replaces it, and its dismiss listener
     * clears the field.
     */
    public AgreementPage dialog;

    /**
     * 为自定义View创建方法
     */
    private View createAuthView(final Context context, int resource) {
        // Used only as the inflation parent with attachToRoot false, so the layout's params
        // resolve while the returned view stays unattached.
        RelativeLayout authLayout = new RelativeLayout(context);
        authLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        View authView = LayoutInflater.from(context).inflate(resource, authLayout, false);
        // The back button closes the authorization page.
        ImageView backButton = authView.findViewById(R.id.cmcc_ouath_navi_return);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLogUtil.e("退出页面");
                RichAuth.getInstance().closeOauthPage();
            }
        });
        // 设置认证提示文案
        TextView authStateText = authView.findViewById(R.id.cmcc_ouath_state_text);
        String operator = RichAuth.getInstance().getOperatorType(context);
        // Operator codes 1 to 3 each set a provider notice; any other code leaves the layout's
        // text unchanged.
        switch (operator) {
            case "1":
                authStateText.setText("手机认证服务由中国移动提供");
                break;
            case "2":
                authStateText.setText("手机认证服务由中国联通提供");
                break;
            case "3":
                authStateText.setText("手机认证服务由中国电信提供");
            default:
                break;
        }
        // 设置自定义登录逻辑
        authView.findViewById(R.id.cmcc_ouath_other_way).setOnClickListener(v -> {
            openLoginActivity(context, v);
        });
        return authView;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads that both saw null from creating two helpers.
     */
    public static OneClickLoginHelper getInstance() {
        if (null == instance) {
            synchronized (OneClickLoginHelper.class) {
                if (null == instance) {
                    instance = new OneClickLoginHelper();
                }
            }
        }
        return instance;
    }

    //go to loginActivity
    private static void openLoginActivity(Context context, View v) {
        LoginActivity.start(context);
    }

    /**
     * 同意隐私协议后关闭对话框
     */
    private void onPrivacyAgreed() {
        // 设置防重复点击
        if (ClickGuard.getInstance().isFastClick()) return;
        // The dialog is dismissed before the SDK is told the second agreement was accepted; a fast
        // repeat tap returns before either step.
        dialog.dismissDialog();
        //通知授权页二次隐私协议已确认
        RichAuth.getInstance().setSecondPrivacyCallback(true);
    }

    private void clearDialog() {
        // Only drops the reference; it runs from the dialog's dismiss listener, so the dialog is
        // already closing.
        if (dialog != null) {
            dialog = null;
        }
    }

    public void showAuthPage(Activity activity) {
        // With no activity, nothing is built or shown.
        if (activity == null) return;
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        // The inflated custom view carries the back button, provider notice and alternative-login
        // link set up in createAuthView.
        View authView = createAuthView(activity, R.layout.activity_custom_layout);
        builder.setAuthContentView(authView);
        builder.setStatusBar(Color.TRANSPARENT, true);
        builder.setFitsSystemWindows(false);

        // 号码样式设置
        builder.setNumberColor(Color.WHITE);
        builder.setNumberSize(24, true);
        // 设置号码位置相对授权页面左边偏移
        builder.setNumberOffsetX(0);
        // 号码栏相对于状态栏偏移量
        builder.setNumFieldOffsetY(240);

        // 设置登录按钮样式
        builder.setLoginBtnBg(R.drawable.login_btn_bg);
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLoginBtnTextSize(16);
        builder.setLoginBtnTextBold(true);
        //设置登录按钮尺寸
        builder.setLoginBtnWidth(295);
        builder.setLoginBtnHight(48);
        builder.setLoginBtnTextColor(Color.WHITE);
        // 设置按钮相对于状态栏偏移量
        builder.setLogBtnOffsetY(340);
        // 设置按钮左边偏移相对于授权页面左边
        builder.setLogBtnMarginLeft(40);
        builder.setLogBtnMarginRight(40);

        //设置授权页是否默认勾选协议
        builder.setProtocolSelected(false);
        // 自动点击一键登录时如果没有勾选协议二次弹框提示
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG);
        // 设置Toast 提示文案
        builder.setCheckTipText("请勾选并同意服务条款");
        // 第一隐私协议 文案、url
        builder.setProtocol("用户协议", AgreementUrls.USER_AGREEMENT_URL);
        //第二隐私协议 文案 url
        builder.setSecondProtocol("隐私政策", AgreementUrls.PRIVACY_POLICY_URL);
        builder.setPrivacyContentText("我已阅读并同意$$运营商条款$$用户协议、隐私政策");
        // 协议是否需要加书名号
        builder.setPrivacyBookSymbol(true);
        //  协议颜色 基色 点击事件色彩
        builder.setPrivacyColor(ContextCompat.getColor(activity, com.rich.oauth.R.color.cmcc_ouath_agreen_color), ContextCompat.getColor(activity, com.rich.oauth.R.color.cmcc_ouath_agreen_other_color));
        // 运营商协议相对于状态偏移量
        builder.setPrivacyOffsetY(30);
        builder.setPrivacyOffsetY_B(55);
        //协议栏相对于授权页面左边偏移
        builder.setPrivacyMarginLeft(20);
        builder.setPrivacyMarginRight(30);
        //协议栏文字大小
        builder.setPrivacyTextSize(14);
        //运营商协议基色  协议颜色
        builder.setClauseBaseColor(ContextCompat.getColor(activity, com.rich.oauth.R.color.cmcc_ouath_agreen_other_color));
        builder.setClauseColor(ContextCompat.getColor(activity, com.rich.oauth.R.color.cmcc_ouath_agreen_color));
        //true所有内容居中显示；false，授权页面默认居中显示，运营商协议显示在栏左
        builder.setIsGravityCenter(false);
        //协议前置勾选框相对于第一行文字居中
        builder.setCheckBoxLocation(0);
        //设置勾选框的宽高
        builder.setCheckBoxImageWidth(16);
        builder.setCheckBoxImageheight(16);
        //协议页面标题栏背景
        builder.setPrivacyNavBgColor(Color.WHITE);
        //协议页面运营商协议栏导航标题颜色
        builder.setPrivacyNavTextColor(ContextCompat.getColor(activity, com.rich.oauth.R.color.cmcc_ouath_login_color));
        //协议页面运营商协议栏导航标题文字大小
        builder.setPrivacyNavTextSize(15);
        //设置自定义的协议页布局文件
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.activity_html_layout);
        //设置授权页进入动画
        builder.setAuthPageActIn("in_activity", "out_activity");
        //设置授权页退出动画
        builder.setAuthPageActOut("in_activity", "out_activity");
        //登录后自动关闭授权页
        builder.setAutoClosAuthPage(true);
        //设置app显示的语言类型
        builder.setAppLanguageType(0);
        // The config is built only after every option above is set, then passed to login together
        // with the callback that drives the rest of the flow.
        UIConfigBuild uiConfig = builder.build();
        RichAuth.getInstance().login(activity, new TokenCallback() {
            @Override
            public void onAuthLoginListener(Context context) {
                // A null context gets a short toast asking the user to accept the terms instead of
                // the dialog, since AgreementPage needs a context.
                if (context == null) {
                    Toast.makeText(activity, "请勾选同意服务条款", Toast.LENGTH_SHORT).show();
                } else {
                    showDialog(context);
                }
            }

            @Override
            public void onTokenSuccessResult(String token, String operatorType) {
                RichLogUtil.e("token获取成功 token:" + token);
                // Passing this helper as the LoginCallback means a successful server exchange ends
                // in loginSuc.
                TokenLoginManager.getInstance().loginWithToken(activity, token, operatorType, OneClickLoginHelper.this);
            }

            @Override
            public void onTokenFailureResult(String msg) {
                RichLogUtil.e("onTokenFailureResult" + msg);
                // Token failure closes the waiting dialog opened at login click and falls back to
                // the full login screen.
                DialogManager.dismissWaiting();
                LoginActivity.start(activity);
            }

            @Override
            public void onLoginClickStart(Context context, JSONObject param) {
                RichLogUtil.e("onLoginClickStart");
                // This waiting dialog is closed by TokenLoginManager on completion or on a coded
                // error, or by onTokenFailureResult.
                DialogManager.showWaiting(activity);
            }

            @Override
            public void onLoginClickComplete(Context context, JSONObject param) {
                RichLogUtil.e("onLoginClickComplete");
            }

            @Override
            public void onCheckboxCheckedChange(boolean isChecked) {
                RichLogUtil.e("授权页勾选框实时监听事件");
            }

            @Override
            public void onCheckboxChecked(Context context, JSONObject param) {}

            @Override
            public void onPressBackListener(Context context) {
                Log.e("Tag", "onPressBackListener");
            }
        }, uiConfig);
    }

    public void preLogin(Activity activity) {
        // The waiting dialog covers pre-login; both outcomes dismiss it before moving on.
        DialogManager.showWaiting(activity);
        // 设置调试模式
        RichAuth.getInstance().setDebugMode(false);

        // 设置超时时间
        RichAuth.getInstance().setOverTime(8000);

        // Success opens the custom authorization page; failure opens LoginActivity instead.
        RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
            @Override
            public void onPreLoginSuccess() {
                DialogManager.dismissWaiting();
                RichLogUtil.e("预登录成功");
                showAuthPage(activity);
            }

            @Override
            public void onPreLoginFailure(String msg) {
                DialogManager.dismissWaiting();
                RichLogUtil.e("预登录失败:" + msg);
                LoginActivity.start(activity);
            }
        });
    }

    public void showDialog(Context context) {
        // Any earlier dialog is dismissed and dropped first, so only the new one is held.
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
        dialog = new AgreementPage(context);
        // Agreeing runs onPrivacyAgreed. Dismissing clears the field so a stale dialog is not
        // kept.
        dialog.setListener(this::onPrivacyAgreed)
                .setOnBottomDialogDismissListener(this::clearDialog);
        dialog.showDialog();
    }

    public void startOneClickLogin(Activity context) {
        // A null activity makes this a no-op.
        if (context == null) return;
        preLogin(context);
    }

    @Override
    public void loginSuc(LoginInfo bean) {
        // User data is written to UserCache before the events are posted, so subscribers that read
        // the cache see the new login; the authorization page closes last.
        ToastUtils.showShort("登录成功");
        //友盟登录统计
        MobclickAgent.onProfileSignIn(bean.getUserName());
        //保存app_sso_token
        UserCache.setSsoToken(bean.getApp_sso_token());
        UserCache.setUsername(bean.getUserName());
        UserCache.setLogin(true);
        EventBus.getDefault().post(new LoginEvent(true));
        EventBus.getDefault().post(new RefreshEvent());
        RichAuth.getInstance().closeOauthPage();
    }
}
