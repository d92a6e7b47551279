/*
 * Helpers shared by Robolectric screen tests: parts turns key/value pairs into a map of text
 * RequestBody parts, which login sends to register and sign in a phone with a fixed password
 * before storing the returned token in UserCache. clickAfterGuard waits out the click guard and
 * runs the main looper. toastText reads the newest toast's text.
 */
package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.network.ApiClient;
import app.util.AppUtils;
import cache.UserCache;
import okhttp3.RequestBody;

/** What the screen tests share: request parts, a logged-in account, guarded clicks, toast text. */
public final class Screens {

    private Screens() {
    }

    /**
     * keyValues alternates key, value. For example, parts("phone", "138", "password", "x") gives
     * two entries. An odd count throws when reading keyValues[i + 1], and a repeated key keeps its
     * last value.
     */
    public static HashMap<String, RequestBody> parts(String... keyValues) {
        HashMap<String, RequestBody> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], RequestBody.create(keyValues[i + 1], AppUtils.getTextMediaType()));
        }
        return map;
    }

    /** Registers the phone on the server, logs it in and keeps the session as the app does. */
    public static String login(String phone) {
        // The register reply is discarded. blockingFirst waits for it, so the account exists
        // before login posts the same password.
        ApiClient.getApiService().register(parts("phone", phone, "password", "pass1234")).blockingFirst();
        UserCache.setSsoToken(ApiClient.getApiService().login(parts("phone", phone, "password", "pass1234"))
                .blockingFirst().getData().getApp_sso_token());
        UserCache.setLogin(true);
        return phone;
    }

    /** ClickGuard drops a click within 500 ms of the previous one. */
    public static void clickAfterGuard(View view) throws InterruptedException {
        // 550 ms is 50 ms past the 500 ms guard window, so this click is never dropped as too
        // soon.
        Thread.sleep(550);
        view.performClick();
        // Runs the tasks the click posted on the main looper, so toasts and view changes exist
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast's text; ToastUtils puts it into the toast's own message view. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Uses the shadow's recorded text when it has one or when there is no toast or view, and
        // otherwise reads the message TextView.
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
