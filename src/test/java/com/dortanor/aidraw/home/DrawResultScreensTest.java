/*
 * Drives the report, details, result and mask screens with Robolectric against the shared stub
 * server. Each test is checked through what the server recorded, the files written and the app's
 * local draw database. Helpers log in and make accounts members, add finished paint tasks on the
 * server, and open DetailsActivity through its own launch method. Stored draws are read straight
 * from the SQLite file. Two loops step the main looper: waitFor keeps the clock still, while
 * nextScreen moves it a second at a time for screens that poll. setUp points ImageStorage at this
 * test's app before each test.
 */
package com.dortanor.aidraw.home;

import static testutil.Screens.clickAfterGuard;
import static testutil.Screens.login;
import static testutil.Screens.parts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.activity.DetailsActivity;
import com.dortanor.aidraw.home.activity.MaskActivity;
import com.dortanor.aidraw.home.activity.ReportActivity;
import com.dortanor.aidraw.home.activity.ResultActivity;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.base.bean.Draw;
import com.dortanor.base.bean.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import app.db.DrawDaoMaster;
import app.network.ApiClient;
import app.util.ImageStorage;
import cache.UserCache;
import history.HistoryManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;
import testutil.Backend;

/** J17-J20: report, result, grid details and mask, driven through the screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DrawResultScreensTest {

    /**
     * Shared stub server from Backend; tests that need an account each use their own phone number.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // the storage paths the app computes once, for this test's app
        ImageStorage.filesDirPath = RuntimeEnvironment.getApplication().getExternalFilesDir(null) + File.separator;
        server = Backend.get();
    }

    @Test
    public void reportNeedsDescriptionThenIsStoredWithTheChosenType() throws Exception {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_type);
        // Child 1 is the second report type. Its label sits between the fixed prefix and the extra
        // text in the stored description.
        types.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_other_type)).setText("冒充客服");
        clickAfterGuard(activity.findViewById(R.id.btn_submit));
        // With a type and extra text but no description, submit is refused with the toast asking
        // for a description, and nothing is sent.
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("图片里有虚假中奖信息");
        clickAfterGuard(activity.findViewById(R.id.btn_submit));
        // The activity finishes only after a successful submit, so waiting for that means the
        // server has replied.
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.feedbacks();
        Map<String, String> last = stored.get(stored.size() - 1);
        // The server record keeps the combined type text under problemDescription and the
        // description under contactEmail.
        assertEquals("举报类型：欺诈信息冒充客服", last.get("problemDescription"));
        assertEquals("图片里有虚假中奖信息", last.get("contactEmail"));
    }

    @Test
    public void upscaleDownloadsTheChosenCellAndTheResultIsStored() throws Exception {
        // Upscale needs a member account with a finished paint task as the parent.
        String task = paintedTask(member("13800008001"));
        DetailsActivity details = details(task, picture(), false);
        clickAfterGuard(details.findViewById(R.id.save_txt));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The save action first opens a dialog; it is dismissed with cancel so the later clicks
        // reach the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        RecyclerView cells = details.findViewById(R.id.upscale_recycle_view);
        // Child 2 is the third upscale cell. The button then reads as upscale, and the test
        // expects the server file <task>/0_2.png for this cell.
        cells.getChildAt(2).performClick();
        assertEquals("放大", text(details, R.id.create_txt));
        clickAfterGuard(details.findViewById(R.id.create_txt));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);

        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("key_image");
        // Fetches that cell straight from the stub server with a new OkHttp client, and compares
        // it byte for byte with the file handed to ResultActivity.
        byte[] cell = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/" + task + "/0_2.png").build())
                .execute().body().bytes();
        assertArrayEquals(cell, Files.readAllBytes(new File(path).toPath()));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_fail).getVisibility());
        ImageView image = result.findViewById(R.id.iv_result);
        Drawable placeholder = image.getDrawable();
        // The first drawable is a placeholder; waiting for a different BitmapDrawable shows that
        // the downloaded file was decoded and displayed.
        waitFor(() -> image.getDrawable() != placeholder && image.getDrawable() instanceof BitmapDrawable);
        // The Draw row is written asynchronously, so the test polls until one row exists. Its
        // fields come from the details launch: task, prompt and ratio, with category 0 although
        // the grid was opened with category 1.
        waitFor(() -> storedDraws().size() == 1);
        Draw stored = storedDraws().get(0);
        assertEquals(path, stored.getImagePath());
        assertEquals(task, stored.getTaskId());
        assertEquals("一只橘猫", stored.getText());
        assertEquals("1:1", stored.getRate());
        assertEquals(0, stored.getCategory());
        assertEquals(UserCache.getUserId(), stored.getUserId());

        clickAfterGuard(result.findViewById(R.id.ll_save));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upscaleOfATaskTheCdnDoesNotHoldShowsTheFailurePanel() throws Exception {
        member("13800008004");
        // The server never created this task, so the upscale download fails; ResultActivity then
        // shows the failure panel and nothing is stored.
        DetailsActivity details = details("never-made", server.url() + "/img/512x512/336699_never-made.png", false);
        ((RecyclerView) details.findViewById(R.id.upscale_recycle_view)).getChildAt(0).performClick();
        clickAfterGuard(details.findViewById(R.id.create_txt));
        // nextScreen moves the clock, which the screen needs before it opens the result.
        Intent next = nextScreen(details);
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_fail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_success).getVisibility());
        assertTrue(storedDraws().isEmpty());
    }

    @Test
    public void variationPollsUntilDoneAndOpensTheNewGrid() throws Exception {
        String task = paintedTask(member("13800008002"));
        // With a 1500 ms task delay the new variation is not done at once, so DetailsActivity has
        // to poll before it can open the grid.
        server.setTaskDelayMillis(1500);
        DetailsActivity details = details(task, picture(), true);
        // Opened as a result, the details screen stores its draw and reports one use to countPay
        // with no click.
        waitFor(() -> storedDraws().size() == 1 && server.lastParts("/app/member/countPay") != null);
        assertEquals(task, storedDraws().get(0).getTaskId());
        assertEquals("1", server.lastParts("/app/member/countPay").get("usageCount"));

        RecyclerView cells = details.findViewById(R.id.variation_recycle_view);
        // Child 3 is the fourth variation cell and is sent as index "4", so the index sent to the
        // server counts from one.
        cells.getChildAt(3).performClick();
        assertEquals("变换(消耗1次)", text(details, R.id.create_txt));
        clickAfterGuard(details.findViewById(R.id.create_txt));
        Intent next = nextScreen(details);
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(task, server.lastParts("/draw/change").get("taskId"));
        assertEquals("4", server.lastParts("/draw/change").get("index"));
        assertEquals("VARIATION", server.lastParts("/draw/change").get("action"));
        // The new grid's Draw carries the task id last sent to /draw/progress and category 2, and
        // comes with a non-empty local image and is_result set.
        Draw grid = next.getParcelableExtra("key_draw");
        assertEquals(server.lastParts("/draw/progress").get("taskId"), grid.getTaskId());
        assertEquals(2, grid.getCategory());
        assertTrue(new File(next.getStringExtra("key_image")).length() > 0);
        assertTrue(next.getBooleanExtra("is_result", false));
    }

    @Test
    public void variationNeedsMembershipAndAFailedJobShowsTheFailurePanel() throws Exception {
        String phone = "13800008003";
        // Logged in but not yet a member, so the first variation click opens MemberActivity
        // instead of calling the server.
        login(phone);
        // Zero delay lets the failed job report on the first poll.
        server.setTaskDelayMillis(0);
        DetailsActivity details = details("unknown-task", server.url() + "/img/512x512/336699_unknown-task.png", false);
        RecyclerView cells = details.findViewById(R.id.variation_recycle_view);
        cells.getChildAt(0).performClick();
        clickAfterGuard(details.findViewById(R.id.create_txt));
        assertEquals(MemberActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // Already logged in, so member only upgrades the account and refreshes the cached member
        // fields.
        member(phone);
        clickAfterGuard(details.findViewById(R.id.create_txt));
        Intent next = nextScreen(details);
        // The server has no original picture for this task, so the job fails with the "原图不存在"
        // toast and the failure panel shows.
        assertEquals("原图不存在", ShadowToast.getTextOfLatestToast());
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_fail).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.ll_success).getVisibility());
        assertTrue(storedDraws().isEmpty());
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void maskIsAPngOfThePictureSize() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(ImageStorage.filesDirPath, "picture.png");
        // A 300x200 PNG written with ImageIO gives known dimensions that the mask must match.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent().putExtra("key_picture_path", picture.getPath());
        MaskActivity activity = Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.image_view)).getDrawable());
        View drawing = activity.findViewById(R.id.drawing_view);
        long t = SystemClock.uptimeMillis();
        // One stroke from (20,20) to (120,90), with every event sharing the same down time t.
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 120, 90, 0));
        drawing.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 90, 0));

        clickAfterGuard(activity.findViewById(R.id.confirm_txt));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File mask = new File(shadowOf(activity).getResultIntent().getStringExtra("result_picture"));
        assertEquals("mask.png", mask.getName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size without decoding pixels. Bytes 1 to 3 of a PNG
        // file spell "PNG", after the first signature byte.
        BitmapFactory.decodeFile(mask.getPath(), size);
        assertEquals(300, size.outWidth);
        assertEquals(200, size.outHeight);
        assertEquals("PNG", new String(Files.readAllBytes(mask.toPath()), 1, 3, "US-ASCII"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMaskOfAPictureThatCannotBeDecodedEndsWithAToast() throws Exception {
        File picture = new File(ImageStorage.filesDirPath, "broken.png");
        // The file holds plain text, so decoding fails. Confirm then ends in the "生成失败" toast and
        // the activity stays open.
        Files.write(picture.toPath(), "not a picture".getBytes("UTF-8"));
        Intent intent = new Intent().putExtra("key_picture_path", picture.getPath());
        MaskActivity activity = Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
        clickAfterGuard(activity.findViewById(R.id.confirm_txt));
        waitFor(() -> "生成失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOverFourMegabytesIsRecompressedToABitmapOfItsSize() {
        // Raw pixels come to 1200*1200*4 = 5,760,000 bytes, and random noise barely compresses,
        // which makes the picture large; the fixed seed 1 makes every run the same. The result
        // must keep its width of 1200.
        int[] noise = new int[1200 * 1200];
        Random random = new Random(1);
        for (int i = 0; i < noise.length; i++) noise[i] = random.nextInt();
        Bitmap picture = Bitmap.createBitmap(noise, 1200, 1200, Bitmap.Config.ARGB_8888);
        assertEquals(1200, ImageStorage.compressBitmap(picture).getWidth());
    }

    /** Opens DetailsActivity the way its launcher does, for a grid picture of the given task. */
    private static DetailsActivity details(String task, String imageUrl, boolean isResult) {
        // The Draw is a grid picture with category 1. It is launched from a bare host activity and
        // the started intent is replayed, so the extras match what DetailsActivity.launch sets.
        Draw draw = new Draw();
        draw.setTaskId(task);
        draw.setImageUrl(imageUrl);
        draw.setCategory(1);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DetailsActivity.launch(host, draw, null, "一只橘猫", "1:1", isResult);
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** A done paint task of the account (the parent of upscale and variation). */
    private String paintedTask(String phone) {
        // Zero delay makes the added task finished at once; addTask returns the new task id.
        server.setTaskDelayMillis(0);
        return server.addTask(phone, "一只橘猫", "1:1");
    }

    /** The picture (targetData) of the account's newest paint task, as the works list reads it. */
    private static String picture() {
        // Reads page 0 of the logged-in account's paint tasks and takes the first row's
        // targetData.
        return ApiClient.getApiService().getPaintTaskPage(parts("page", "0")).blockingFirst().getData().get(0).getTargetData();
    }

    /** Makes the account a member on the server and caches its member info as the mine tab does. */
    private String member(String phone) {
        // Logs in only when no session is cached, so an earlier login for the same account is
        // reused. memberFlag "1" sets the cached member flag to true.
        if (!UserCache.isLogin()) login(phone);
        server.makeMember(phone);
        MemberInfo info = ApiClient.getApiService().getMemberInfo(parts("phone", phone)).blockingFirst().getData();
        UserCache.setUserId(info.getAppMemberId());
        UserCache.setMember("1".equals(info.getMemberFlag()));
        UserCache.setMemberType(info.getMemberType());
        return phone;
    }

    private static List<Draw> storedDraws() {
        // A missing database file means nothing has been stored yet, so an empty list is returned.
        // The file is opened read-only and closed in finally even if loading throws.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(HistoryManager.DB_NAME);
        if (!file.exists()) return new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return new DrawDaoMaster(db).newSession().loadAll(Draw.class);
        } finally {
            db.close();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's legacy ImageDecoder has no SDK 35 file-descriptor source, which ImageView.setImageURI(file)
     * takes; this one reads the descriptor as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            // Wraps the descriptor in a FileInputStream and decodes it as a stream, using a
            // 4096-byte read buffer.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], src);
        }
    }

    /** Moves the main looper's clock on a second at a time (DetailsActivity polls every 5 s) until a screen starts. */
    private static Intent nextScreen(Activity activity) throws InterruptedException {
        // Up to 100 steps of one looper second each, with a 50 ms real sleep for background work.
        // Returns null if no screen started in that time.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper (its clock stands still) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 250 rounds with a 20 ms sleep, then asserts. Work posted with a delay, such as the
        // 5 s poll, does not run here, so polling waits use nextScreen.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
