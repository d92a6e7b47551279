package com.dortanor.aidraw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.activity.MaskActivity;
import com.dortanor.aidraw.home.activity.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import app.util.ImageStorage;
import stubserver.StubServer;
import testutil.Backend;

/** J17-J20: report, result, grid details and mask, driven through the screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class DrawResultScreensTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.get();
    }

    @Test
    public void reportNeedsDescriptionThenIsStoredWithTheChosenType() throws Exception {
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_type);
        types.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_other_type)).setText("冒充客服");
        clickAfterGuard(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入描述内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("图片里有虚假中奖信息");
        clickAfterGuard(activity.findViewById(R.id.btn_submit));
        waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = server.feedbacks();
        Map<String, String> last = stored.get(stored.size() - 1);
        assertEquals("举报类型：欺诈信息冒充客服", last.get("problemDescription"));
        assertEquals("图片里有虚假中奖信息", last.get("contactEmail"));
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void maskIsAPngOfThePictureSize() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(ImageStorage.filesDirPath, "picture.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picture);
        Intent intent = new Intent().putExtra("key_picture_path", picture.getPath());
        MaskActivity activity = Robolectric.buildActivity(MaskActivity.class, intent).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.image_view)).getDrawable());
        View drawing = activity.findViewById(R.id.drawing_view);
        long t = SystemClock.uptimeMillis();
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
        BitmapFactory.decodeFile(mask.getPath(), size);
        assertEquals(300, size.outWidth);
        assertEquals(200, size.outHeight);
        assertEquals("PNG", new String(Files.readAllBytes(mask.toPath()), 1, 3, "US-ASCII"));
    }

    /**
     * Robolectric's legacy ImageDecoder has no SDK 35 file-descriptor source, which ImageView.setImageURI(file)
     * takes; this one reads the descriptor as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[4096], src);
        }
    }

    /** ClickGuard drops a click within 500 ms of the previous one. */
    private static void clickAfterGuard(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (its clock stands still) until the condition holds. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
