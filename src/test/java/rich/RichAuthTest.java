/*
 * Exercises the one-click login SDK end to end in Robolectric; setup initialises RichAuth and must
 * see pre-login succeed before any test opens the authorization page. openAuthPage hands a UI
 * config to login, catches the AuthActivity intent the SDK starts and builds that activity itself.
 * The tests then click its checkbox and login button, found by walking the view tree. Every
 * callback event lands in one ordered events list, which tests read by position and by prefix.
 * Failures are forced by redirecting the token-exchange URL through a system property, and
 * Backend.get in a finally block restores it.
 */
package rich;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortanor.base.api.result.ApiResult;
import com.dortanor.base.bean.LoginInfo;
import com.rich.oauth.R;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;
import com.rich.oauth.util.AuthConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import app.network.ApiClient;
import app.util.AppUtils;
import okhttp3.RequestBody;
import stubserver.StubServer;
import testutil.Backend;

/** The one-click login SDK layer as OneClickLoginHelper drives it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RichAuthTest {

    private StubServer server;
    private Activity activity;
    /**
     * JUnit creates a new test instance per test, so this list starts empty each time; setup
     * callbacks and the Recorder append to it in arrival order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void initAndPreLogin() {
        server = Backend.get();
        boolean[] init = new boolean[1];
        RichAuth.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_RICHAUTH_APP_ID", new InitCallback() {
            @Override public void onInitSuccess() { init[0] = true; }
            @Override public void onInitFailure(String msg) { events.add("init failure " + msg); }
        });
        // init reports through an anonymous callback, so its flag lives in a one-element array the
        // callback can set, and setup does not go on until it is true.
        await(() -> init[0]);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichAuth.getInstance().preLogin(activity, new PreLoginCallback() {
            @Override public void onPreLoginSuccess() { events.add("preLogin"); }
            @Override public void onPreLoginFailure(String msg) { events.add("preLogin failure " + msg); }
        });
        // Waits for the pre-login event and removes it, so each test starts with an empty list and
        // index 0 holds the page's first event.
        await(() -> !events.isEmpty());
        assertEquals("preLogin", events.remove(0));
    }

    @Test
    public void loginWithBoxCheckedGivesATokenTheServerAcceptsForOneClickLogin() throws Exception {
        AuthActivity page = openAuthPage();
        // The page must show the masked number of the stub's line. Ticking the box then records
        // "check true" before the login click records "clickStart".
        assertNotNull(find(page, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("138****8000")));
        find(page, v -> v instanceof CheckBox).performClick();
        loginButton(page).performClick();
        await(() -> events.stream().anyMatch(e -> e.startsWith("token")));

        assertEquals("check true", events.get(0));
        assertEquals("clickStart", events.get(1));
        // The token event has the form "token <token> <operatorType>", so splitting on spaces
        // assumes the token contains none; operator type "1" is what the stub is expected to
        // report.
        String[] token = events.get(events.size() - 1).split(" ");
        assertEquals("token", token[0]);
        assertEquals("1", token[2]);
        // The token is redeemed as the app would, through oneClickLogin with text parts, and the
        // server must map the returned SSO token to the expected phone number.
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("authToken", RequestBody.create(token[1], AppUtils.getTextMediaType()));
        map.put("carrier", RequestBody.create(token[2], AppUtils.getTextMediaType()));
        map.put("deviceUniqueCode", RequestBody.create("device-1", AppUtils.getTextMediaType()));
        ApiResult<LoginInfo> result = ApiClient.getApiService().oneClickLogin(map).blockingFirst();
        assertEquals("200", result.getCode());
        assertEquals("13800138000", server.sessionPhone(result.getData().getApp_sso_token()));
    }

    @Test
    public void secondConsentThenFailedTokenExchangeReachesOnTokenFailureResult() throws Exception {
        AuthActivity page = openAuthPage();
        // With the box unchecked and the second-auth dialog chosen as the uncheck way, the click
        // records only authLogin and no clickStart.
        loginButton(page).performClick();
        await(() -> events.contains("authLogin"));
        assertTrue(!events.contains("clickStart"));

        // The exchange URL is aimed at a local address before consent is granted, so the request
        // that consent triggers must fail; the finally block resets the properties even if the
        // wait times out.
        System.setProperty("aidraw.auth.url", "http://127.0.0.1:1");
        try {
            // Granting second consent ticks the checkbox and resumes the login, which now records
            // clickStart and then a failure whose JSON code is 81010.
            RichAuth.getInstance().setSecondPrivacyCallback(true);
            await(() -> events.stream().anyMatch(e -> e.startsWith("failure")));
        } finally {
            Backend.get();
        }
        assertTrue(((CheckBox) find(page, v -> v instanceof CheckBox)).isChecked());
        assertTrue(events.contains("clickStart"));
        // substring(8) drops the "failure " prefix, eight characters including the space, leaving
        // the JSON message.
        assertEquals(81010, new JSONObject(events.get(events.size() - 1).substring(8)).getInt("code"));
    }

    @Test
    public void tokenExchangeAnsweredWithAnErrorPageReachesOnTokenFailureResult() throws Exception {
        AuthActivity page = openAuthPage();
        find(page, v -> v instanceof CheckBox).performClick();
        // Here the exchange reaches the stub server but a path that answers with an error page, so
        // the failure JSON carries status 404 and its message.
        System.setProperty("aidraw.auth.url", server.url() + "/gateway-down");
        try {
            loginButton(page).performClick();
            await(() -> events.stream().anyMatch(e -> e.startsWith("failure")));
        } finally {
            Backend.get();
        }
        JSONObject failure = new JSONObject(events.get(events.size() - 1).substring(8));
        assertEquals(404, failure.getInt("code"));
        assertEquals("not found", failure.getString("msg"));
    }

    private AuthActivity openAuthPage() {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        builder.setAuthContentView(LayoutInflater.from(activity).inflate(R.layout.activity_custom_layout, null));
        builder.setNumFieldOffsetY(240);
        builder.setLoginBtnBg(R.drawable.login_btn_bg);
        builder.setLoginBtnText("本机号码一键登录");
        builder.setLogBtnOffsetY(340);
        // Leaving the protocol unselected and using the second-auth dialog as the uncheck way is
        // what lets a login click with the box clear end at authLogin.
        builder.setProtocolSelected(false);
        builder.setUnCheckWay(AuthConstants.AUTHUNCHECKWAY_SECONDAUTHDIALOG);
        builder.setProtocol("用户协议", "https://example.com/user");
        builder.setPrivacyContentText("我已阅读并同意$$运营商条款$$用户协议");
        builder.setPrivacyBookSymbol(true);
        builder.setPrivacyOffsetY_B(55);
        RichAuth.getInstance().login(activity, new Recorder(), builder.build());
        // login starts AuthActivity through the application, and Robolectric does not launch
        // started activities, so the test takes the intent and builds the page itself.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthActivity page = Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
        // In the privacy text the $$-marked placeholder becomes the carrier's terms title, and
        // with book symbols on, both titles are wrapped in 《》; this check proves the config
        // reached the page.
        assertNotNull(find(page, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("我已阅读并同意《中国移动认证服务条款》《用户协议》")));
        return page;
    }

    private static View loginButton(Activity page) {
        // Matches the exact Button class because CheckBox is also a Button subclass, and the text
        // tells the login button apart from any other plain Button.
        return find(page, v -> v.getClass() == Button.class && ((Button) v).getText().toString().equals("本机号码一键登录"));
    }

    private static View find(Activity page, Predicate<View> p) {
        return find(page.getWindow().getDecorView(), p);
    }

    /**
     * Depth-first pre-order search from v, returning the first view the predicate accepts, or null
     * when none does.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), p);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Each round runs all main-looper tasks due now and sleeps 10 ms so background threads can
     * post results. It fails with "timed out" after 10 seconds of wall-clock time.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records the TokenCallback events in order, as OneClickLoginHelper receives them. */
    private class Recorder implements TokenCallback {
        @Override public void onAuthLoginListener(Context context) { events.add("authLogin"); }
        @Override public void onTokenSuccessResult(String token, String operatorType) { events.add("token " + token + " " + operatorType); }
        @Override public void onTokenFailureResult(String msg) { events.add("failure " + msg); }
        @Override public void onLoginClickStart(Context context, JSONObject param) { events.add("clickStart"); }
        /**
         * Click-complete, checkbox-checked and back events are not recorded, so only the listed
         * events occupy the positions the tests read.
         */
        @Override public void onLoginClickComplete(Context context, JSONObject param) { }
        @Override public void onCheckboxCheckedChange(boolean isChecked) { events.add("check " + isChecked); }
        @Override public void onCheckboxChecked(Context context, JSONObject param) { }
        @Override public void onPressBackListener(Context context) { }
    }
}
