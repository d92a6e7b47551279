/*
 * Drives the app as a user would. The launcher is built and the main looper idled until the
 * consent dialog shows; that dialog is captured, then its OK button is clicked. The test waits for
 * the started intent, builds MainActivity from it and clicks each tab button, settling and
 * capturing after each. The shot counter is shared between the test and screen, and the test
 * expects five captures.
 */
package com.dortanor.aidraw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortanor.aidraw.launcher.LauncherActivity;
import com.dortanor.aidraw.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import testutil.Backend;

/**
 * Runs the app headless against the stub server: LauncherActivity, consent, MainActivity and its four
 * tabs. Prints each screen (activity, visible texts) and writes target/screenshots/<n>-<screen>.png.
 *   mvn -B -q test -Dtest=RunAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunAppTest {

    /**
     * Count of captures so far; screen increments it before naming the file, so the first file
     * starts with 1.
     */
    private int shot;

    @Test
    public void launchAgreeAndVisitEveryTab() throws Exception {
        // /proc/self exists only on Linux-like systems, and its canonical path ends in the running
        // process id.
        File self = new File("/proc/self");
        if (self.exists()) ShadowProcess.setPid(Integer.parseInt(self.getCanonicalFile().getName())); // utilcodex reads /proc/<pid>/cmdline
        System.out.println("stub server: " + Backend.get().url());
        ActivityController<LauncherActivity> launcherController = Robolectric.buildActivity(LauncherActivity.class).setup().visible();
        Activity launcher = launcherController.get();
        // Runs posted main-thread work so that the dialog the launcher shows exists before
        // getLatestDialog reads it.
        idle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        screen(launcher, privacy, "launcher-privacy");

        privacy.findViewById(R.id.privacy_dialog_ok_btn).performClick();
        // The click may start the next screen only after background work, so the test polls for up
        // to 400 rounds of 25 ms.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // Robolectric does not open started activities itself, so the captured intent is replayed
        // into a new controller.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
        MainActivity main = mainController.get();
        String[] tabs = {"create", "works", "gallery", "mine"};
        // Buttons pair with tab labels by index; the labels only name the printed lines and
        // screenshot files.
        int[] buttons = {R.id.btn_paint, R.id.btn_gallery, R.id.btn_home, R.id.btn_mine};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(buttons[i]).performClick();
            settle();
            screen(main, null, "main-" + tabs[i]);
        }
        // One consent capture plus four tab captures make five.
        assertTrue(shot == 5);
        mainController.pause().stop().destroy();
        launcherController.pause().stop().destroy();
    }

    private void screen(Activity activity, Dialog dialog, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("screen " + (shot + 1) + ": " + activity.getClass().getSimpleName() + " (" + name + ")");
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        // The dialog has its own window outside the activity's decor view, so its texts are
        // collected separately and appended after the activity's.
        if (dialog != null) collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("  texts: " + String.join(" | ", texts));
        // The bitmap takes the root's laid-out size; under the w360dp-h640dp xhdpi qualifiers that
        // is about 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Darkens the screen with black at alpha 120 of 255, then draws the dialog's decor
            // view centred on top. A root 720 wide and a dialog 600 wide give a 60 px left offset.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        // Pre-increment, so the files are numbered 1 to 5 in capture order.
        File out = new File("target/screenshots", (++shot) + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("  screenshot: " + out.getPath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void collect(View v, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree; TextViews with empty
        // text add nothing, while subclasses such as buttons count too.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }

    /** Lets requests and image loads (other threads) finish and their results reach the screen. */
    private static void settle() throws InterruptedException {
        // Forty rounds advance the looper clock by 1 s in total while about 1 s of real time
        // passes for other threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25)); // frames (layout) need the clock to move
            Thread.sleep(25);
        }
    }

    /**
     * Runs every main-looper task that is due now without moving the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tries up to 400 times, sleeping 25 ms each time, then asserts, so a condition that is never
     * met fails the test instead of hanging.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }
}
