/*
 * Drives the login screens under Robolectric against the shared stub backend. Each test starts
 * real activities, types into fields and clicks past the click guard, then polls shared state
 * until the flow completes: UserCache, the stub server's sessions and accounts, and toasts. setUp
 * registers this instance on the default EventBus so onLogin records every LoginEvent posted
 * during the test. tearDown unregisters it and destroys every activity built through start. The
 * api, click and waitFor helpers wrap, in turn, the blocking network calls, the guard delay and
 * the polling loop.
 */
package com.dortanor.aidraw.login;

import static testutil.Screens.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.activity.WebActivity;
import com.dortanor.aidraw.wxapi.WXEntryActivity;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import app.login.LoginEvent;
import app.login.OneClickLoginHelper;
import app.network.ApiClient;
import app.util.AppUtils;
import cache.UserCache;
import config.AgreementUrls;
import dialogs.AgreementPage;
import okhttp3.RequestBody;
import stubserver.StubServer;
import testutil.Backend;

/** J6-J11: password login, register, reset password, WeChat login, one-click login and web pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Shared stub backend from Backend.get; assertions read sessions and accounts from it.
     */
    private StubServer server;
    /**
     * Every controller built by start is kept here so tearDown can destroy it and no activity
     * outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Filled by onLogin in posting order; tests read index 0, so they assume no other login event
     * was posted earlier in the same test.
     */
    private final List<LoginEvent> loginEvents = new ArrayList<>();

    @Before
    public void setUp() {
        server = Backend.get();
        // Registration happens before any activity starts, so a LoginEvent posted during a flow is
        // always caught.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this the default bus keeps a finished test instance and keeps delivering later
        // tests' events to it.
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : controllers) c.destroy();
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        // The default thread mode delivers on the posting thread, so the list fills as soon as the
        // app posts.
        loginEvents.add(event);
    }

    @Test
    public void passwordLoginStoresTokenAndPostsLoginEvent() throws Exception {
        // Creates the account straight through the API so this test exercises only the login
        // screen.
        api("/register", "13900006001", "pass1234");
        LoginActivity activity = start(LoginActivity.class, null);
        // With empty fields the click must stop at the phone check and show a toast before
        // anything is sent.
        click(activity, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_phone, "13900006001");
        type(activity, R.id.et_password, "pass1234");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        // Phone, password and the checked agreement box together let the request reach the server.
        click(activity, R.id.tv_login);
        waitFor(UserCache::isLogin);
        // The token stored in UserCache must map to the typed phone on the stub server, which
        // proves the session came from this login.
        assertEquals("13900006001", server.sessionPhone(UserCache.getSsoToken()));
        assertTrue(loginEvents.get(0).isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registerChecksConfirmThenServerHoldsAccount() throws Exception {
        RegisterActivity activity = start(RegisterActivity.class, null);
        type(activity, R.id.et_phone, "13900006002");
        type(activity, R.id.et_password, "pass1234");
        // The confirmation differs from the password, so the mismatch check rejects it before any
        // request.
        type(activity, R.id.et_confirm, "pass12345");
        click(activity, R.id.btn_register);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_confirm, "pass1234");
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        click(activity, R.id.btn_register);
        // The reply arrives asynchronously; the activity finishes once registration succeeds.
        waitFor(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.account("13900006002"));
    }

    @Test
    public void resetPasswordFillsCodeAndNewPasswordLogsIn() throws Exception {
        api("/register", "13900006003", "old12345");
        ForgetPasswordActivity activity = start(ForgetPasswordActivity.class, null);
        type(activity, R.id.et_phone, "13900006003");
        // After a code request the code field fills itself, so the test waits for its six
        // characters instead of typing them.
        click(activity, R.id.tv_get_code);
        EditText code = activity.findViewById(R.id.et_code);
        waitFor(() -> code.getText().length() == 6);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The first countdown tick comes from an io thread, so it may land after the code.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_get_code)).getText().toString().endsWith("秒后重新获取"));

        type(activity, R.id.et_password, "new12345");
        click(activity, R.id.tv_login);
        // Polled through toastText because the toast follows an asynchronous reply.
        waitFor(() -> "修改成功".equals(toastText()));
        assertTrue(activity.isFinishing());
        // The stub answers "200" for the new password and "500" for the old one, proving the reset
        // replaced it.
        assertEquals("200", api("/login", "13900006003", "new12345"));
        assertEquals("500", api("/login", "13900006003", "old12345"));
    }

    @Test
    public void wechatReplyToEntryActivityLogsIn() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The WeChat app is absent in the test runtime, so the button only toasts; the login
        // screen stays open and must finish later.
        click(login, R.id.iv_wechat);
        assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());

        // Builds the reply the SDK would deliver and packs it into a bundle with toBundle.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode-j9";
        resp.state = "wechat_sdk_example_aidraw";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The extras carry the token, SDK version, sender package and checksum that the open SDK
        // reads from an incoming intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm"));
        // The entry activity finishes at once; the login itself completes asynchronously.
        WXEntryActivity entry = start(WXEntryActivity.class, intent);
        assertTrue(entry.isFinishing());
        waitFor(UserCache::isLogin);
        // As this assertion shows, the stub server keys WeChat sessions as "wx:" followed by the
        // code.
        assertEquals("wx:wxcode-j9", server.sessionPhone(UserCache.getSsoToken()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneClickLoginThroughAuthPageAndSecondConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean[] init = new boolean[1];
        // RichAuth must be initialised before the helper can open its page; the one-element array
        // lets the callback set a flag that the lambda can read.
        RichAuth.getInstance().init(app, "YOUR_RICHAUTH_APP_ID", new InitCallback() {
            @Override public void onInitSuccess() { init[0] = true; }
            @Override public void onInitFailure(String msg) { }
        });
        waitFor(() -> init[0]);
        Activity host = start(Activity.class, null);
        OneClickLoginHelper.getInstance().startOneClickLogin(host);
        // The helper starts the auth page asynchronously; Robolectric only records that start, so
        // the recorded intent is started by hand.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity page = start(rich.AuthActivity.class, shadowOf(app).getNextStartedActivity());

        // The other-way link must lead to the password login screen.
        page.findViewById(com.rich.oauth.R.id.cmcc_ouath_other_way).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The one-click button is found by its text.
        find(page.getWindow().getDecorView(), "本机号码一键登录").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        String text = ((TextView) consent.findViewById(R.id.dialog_agreement_text)).getText().toString();
        assertEquals("我已阅读并同意《中国移动认证服务条款》和《用户协议》和《隐私政策》并授权AI绘画获得本机号码", text);
        // Waits past the click guard's window before the consent button is clicked.
        Thread.sleep(550);
        consent.findViewById(R.id.tvC).performClick();
        waitFor(UserCache::isLogin);
        assertEquals("13800138000", server.sessionPhone(UserCache.getSsoToken()));
        assertTrue(loginEvents.get(0).isLoggedIn());
    }

    @Test
    public void secondConsentForAnOperatorWithoutTermsLinksTheAppsTwo() {
        // The property selects the operator; it is cleared in finally so later tests see the
        // default.
        System.setProperty("aidraw.operator", "0");
        try {
            new AgreementPage(start(Activity.class, null)).showDialog();
        } finally {
            System.clearProperty("aidraw.operator");
        }
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_agreement_text);
        assertEquals("我已阅读并同意《用户协议》和《隐私政策》并授权AI绘画获得本机号码", text.getText().toString());
        // One clickable span per link, two in all.
        assertEquals(2, ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length);
    }

    @Test
    public void agreementLinksOpenWebActivityWithTheirUrls() throws Exception {
        LoginActivity activity = start(LoginActivity.class, null);
        click(activity, R.id.tv_user_agreement);
        // The link's click only records the start; the recorded intent is replayed into a real
        // WebActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The agreement URL is built on the stub server's base URL.
        assertEquals(server.url() + "/agreement/user.html", AgreementUrls.USER_AGREEMENT_URL);
        WebActivity web = start(WebActivity.class, intent);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        // The shadow WebView records the last URL loaded.
        assertEquals(AgreementUrls.USER_AGREEMENT_URL, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // The same login activity is reused for the second link.
        click(activity, R.id.tv_privacy_policy);
        web = start(WebActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(server.url() + "/agreement/privacy.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume before the activity is handed back.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ClickGuard drops a click within 500 ms of the previous one. */
    private static void click(Activity activity, int id) throws InterruptedException {
        // 550 ms clears the 500 ms guard window even when the previous click was just before.
        Thread.sleep(550);
        activity.findViewById(id).performClick();
        // Runs the main-thread work the click posted, so toasts and started activities are visible
        // to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first Button whose text matches exactly, or null.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        // The loop test checks for ViewGroup on every pass, so a plain view skips the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Registers or logs in straight through the API; answers the result code. */
    private static String api(String path, String phone, String password) {
        HashMap<String, RequestBody> map = new HashMap<>();
        // Each field goes as a text part of a multipart map.
        map.put("phone", RequestBody.create(phone, AppUtils.getTextMediaType()));
        map.put("password", RequestBody.create(password, AppUtils.getTextMediaType()));
        // blockingFirst waits on the test thread; only "/login" logs in, and any other path
        // registers.
        return (path.equals("/login") ? ApiClient.getApiService().login(map) : ApiClient.getApiService().register(map))
                .blockingFirst().getCode();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds of idling plus 20 ms sleep, about 5 s; a condition that already holds
        // skips the loop.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Rechecked after the loop so a timeout fails the test.
        assertTrue(condition.call());
    }
}
