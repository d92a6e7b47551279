/*
 * Drives four profile-area screens end to end under Robolectric against the shared stub server
 * from Backend, and checks both what the screens show and what the server recorded. Each test logs
 * in where a session is needed, builds the activity and clicks its views. It then uses waitFor to
 * let the main looper and background requests settle before reading UI or server state. The
 * membership test proves that neither payment channel ever marks the user or an order as paid. The
 * settings test proves that logout ends only the session, while deletion also removes the account.
 */
package com.dortanor.aidraw.mine;

import static testutil.Screens.clickAfterGuard;
import static testutil.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.mine.activity.CustomerServiceActivity;
import com.dortanor.aidraw.mine.activity.FeedbackActivity;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.aidraw.mine.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import cache.UserCache;
import dialogs.RightsDialog;
import stubserver.StubServer;
import testutil.Backend;

/** J22-J25: member purchase, feedback, customer service and settings, driven through the screens. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    @Test
    public void memberScreenShowsServerPlansAndRightsAndPaysNeverSucceed() throws Exception {
        // Backend.get runs before the activity is built, so the screen's first requests already go
        // to this sandbox's stub server.
        StubServer server = Backend.get();
        login("13800007001");
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class).setup().get();
        RecyclerView plans = activity.findViewById(R.id.plan_recycler);
        RecyclerView rights = activity.findViewById(R.id.rights_recycler);
        // Plan and rights rows arrive from the server asynchronously, so the test waits until both
        // lists have laid out all three plans and four rights before reading any row.
        waitFor(() -> plans.getChildCount() == 3 && rights.getChildCount() == 4);
        assertEquals("季度会员", text(plans.getChildAt(1), R.id.planName));
        assertEquals("¥68", text(plans.getChildAt(1), R.id.actualPrice));
        assertEquals("无限次AI绘画", ((TextView) rights.getChildAt(0)).getText().toString());

        TextView hint = activity.findViewById(R.id.plan_hint);
        String first = hint.getText().toString();
        // Selecting the plan at index 1 must swap the hint to plan_note formatted with
        // plan_note_1, and the text must differ from the hint shown before the click.
        plans.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.plan_note, activity.getString(R.string.plan_note_1)), hint.getText().toString());
        assertFalse(first.equals(hint.getText().toString()));

        activity.findViewById(R.id.btn_alipay).performClick();
        // Alipay is chosen and confirmed through tv_sure_pay; the flow is expected to end in the
        // cancel-payment toast, and the request the server received carries planId 2, the id of
        // the plan selected at index 1.
        clickAfterGuard(activity.findViewById(R.id.tv_sure_pay));
        waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.lastParts("/pay/aliPay/appPay").get("planId"));

        // The WeChat path is expected to stop at the not-installed toast, yet the order request
        // still reaches the server with the same planId.
        activity.findViewById(R.id.btn_wxpay).performClick();
        clickAfterGuard(activity.findViewById(R.id.tv_sure_pay));
        waitFor(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.lastParts("/pay/wxPay/appPay").get("planId"));

        // After both attempts nothing may report success: the screen stays open, the cached user
        // and the server account are not members, and every stored order remains unpaid.
        assertFalse(activity.isFinishing());
        assertFalse(UserCache.isMember());
        assertFalse(server.account("13800007001").member);
        for (Map<String, Object> order : server.orders()) assertEquals(false, order.get("paid"));

        // Back press raises a dialog whose rights list fills asynchronously to four rows, and
        // closing that dialog is what leaves the activity finishing.
        activity.onBackPressed();
        Dialog keep = ShadowDialog.getLatestDialog();
        waitFor(() -> ((RecyclerView) keep.findViewById(R.id.dialog_member_rights_list)).getChildCount() == 4);
        keep.findViewById(R.id.dialog_member_close).performClick();
        assertTrue(activity.isFinishing());
        new RightsDialog(activity, new ArrayList<>()).dismiss();
    }

    @Test
    public void feedbackNeedsContentThenIsStored() throws Exception {
        StubServer server = Backend.get();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.contact_input)).setText("me@example.com");
        clickAfterGuard(activity.findViewById(R.id.submit_button));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.content_input)).setText("生成的图片能再清晰些");
        clickAfterGuard(activity.findViewById(R.id.submit_button));
        // A successful submit finishes the activity, and the server's feedback list is read from
        // its end, so the newest entry is the one checked.
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.feedbacks();
        Map<String, String> last = stored.get(stored.size() - 1);
        assertEquals("生成的图片能再清晰些", last.get("problemDescription"));
        assertEquals("me@example.com", last.get("contactEmail"));
    }

    @Test
    public void customerServiceShowsServerQrAndSavesIt() throws Exception {
        Backend.get();
        CustomerServiceActivity activity = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        ImageView qr = activity.findViewById(R.id.qr_image);
        // The QR image is fetched from the server, so saving is tried only once the ImageView
        // holds a drawable.
        waitFor(() -> qr.getDrawable() != null);

        clickAfterGuard(activity.findViewById(R.id.btn_save));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved image is looked for under DCIM/Camera inside the public Pictures directory,
        // and the test requires at least one non-empty file there.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DCIM/Camera");
        File[] saved = camera.listFiles();
        assertNotNull(saved);
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }

    @Test
    public void settingsLogoutAndDeletionClearTheSessionAfterConfirm() throws Exception {
        StubServer server = Backend.get();
        login("13800007004");
        // The token is captured before logging out so the server can afterwards be asked whether
        // that session still exists.
        String token = UserCache.getSsoToken();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        clickAfterGuard(activity.findViewById(R.id.tv_login_exit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text is called on the content view with its own id, which works because
        // View.findViewById returns the view itself when its id matches.
        assertEquals(activity.getString(R.string.tips_login_exit), text(dialog.findViewById(R.id.dialog_content), R.id.dialog_content));
        dialog.findViewById(R.id.dialog_ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals("", UserCache.getSsoToken());
        assertFalse(UserCache.isLogin());
        // Logout ends the server session for the old token but keeps the account, unlike the
        // deletion below.
        assertNull(server.sessionPhone(token));
        assertNotNull(server.account("13800007004"));

        login("13800007005");
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // tv_logout is the account-deletion entry: after the dialog is confirmed, the local token
        // is cleared and the server no longer has the account.
        clickAfterGuard(activity.findViewById(R.id.tv_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals("", UserCache.getSsoToken());
        assertNull(server.account("13800007005"));
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls condition up to 250 times. Each miss advances the main looper clock by 20 ms and also
     * sleeps 20 ms of real time so background threads can deliver, for about 5 seconds of looper
     * time (250 × 20 ms). The final call asserts the condition, so a timeout fails the test
     * instead of returning silently.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
