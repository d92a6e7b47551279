/*
 * Exercises the launcher, the main screen and its four tabs, the create pages, the works list,
 * paint detail, the gallery and the mine tab under Robolectric against the stub server from
 * Backend. setUp restores per-process state that each fresh Robolectric application needs: the
 * pid, the utility library, Glide and the image storage paths. It also sets a 2000 ms task delay.
 * Tests log in through Screens helpers, start screens with start or main, and poll with waitFor or
 * settle. Both advance the paused main looper 20 ms per round while real time passes for
 * background requests. tearDown takes every built controller through pause, stop and destroy.
 */
package com.dortanor.aidraw.main;

import static testutil.Screens.clickAfterGuard;
import static testutil.Screens.login;
import static testutil.Screens.parts;
import static testutil.Screens.toastText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.DrawResultScreensTest;
import com.dortanor.aidraw.home.adapter.StyleAdapter;
import com.dortanor.aidraw.home.activity.ResultActivity;
import com.dortanor.aidraw.launcher.LauncherActivity;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.aidraw.works.activity.PaintDetailActivity;
import com.dortanor.aidraw.works.adapter.PaintWorkAdapter;
import com.dortanor.base.bean.GalleryData;
import com.dortanor.base.bean.PaintData;
import com.dortanor.base.bean.StyleItem;
import com.luck.picture.lib.config.SelectorProviders;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCropActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import app.login.LoginEvent;
import app.network.ApiClient;
import app.util.ImageStorage;
import cache.UserCache;
import dialog.UpdateDialog;
import event.RefreshEvent;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;
import testutil.Backend;

/** J1-J5, J12-J16, J21: launcher, main screen and its four tabs, works and paint detail, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    /**
     * Fragment tags by tab index; index 0 is the create tab, which drawPage looks up.
     */
    private static final String[] TAGS = {"home_fragment", "works_fragment", "gallery_fragment", "mine_fragment"};
    /**
     * Button ids in the same index order as TAGS: btn_paint shows home_fragment, btn_gallery shows
     * works_fragment, btn_home shows gallery_fragment and btn_mine shows mine_fragment.
     */
    private static final int[] TABS = {R.id.btn_paint, R.id.btn_gallery, R.id.btn_home, R.id.btn_mine};

    private StubServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        File self = new File("/proc/self");
        // getCanonicalFile resolves the link to the numeric pid directory; without /proc the pid
        // stays as Robolectric set it.
        if (self.exists()) ShadowProcess.setPid(Integer.parseInt(self.getCanonicalFile().getName())); // utilcodex reads /proc/<pid>/cmdline
        // per-process state of a real app that Robolectric's fresh app per test needs again: utilcodex's provider
        // start, Glide (its caches live in the app's dirs) and the storage paths the app computes once
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        // Drops the Glide singleton so the next use builds one against this test's application.
        Glide.tearDown();
        // Both paths end in a separator, since the app appends file names such as
        // crop_picture.png.
        ImageStorage.filesDirPath = app.getExternalFilesDir(null) + File.separator;
        ImageStorage.cacheDirPath = app.getExternalCacheDir() + File.separator;
        server = Backend.get();
        // New tasks stay unfinished for 2000 ms; paintDetailResubmitsAndShares lowers this to 0 to
        // get a finished one.
        server.setTaskDelayMillis(2000);
    }

    @After
    public void tearDown() {
        // Full lifecycle down, then idle runs the work the destruction posted.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        idle();
    }

    @Test
    public void launcherDeclineClosesAgreeStoresSwitchesAndOpensMain() throws Exception {
        LauncherActivity declined = start(LauncherActivity.class, null);
        // Declining finishes the launcher without starting anything and leaves the agreement flag
        // false.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_exit_btn).performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).getNextStartedActivity());
        assertFalse(UserCache.getAgree());

        // The stub server is shared, so the switch is restored in finally; "0" must turn off the
        // WeChat pay switch and leave the pay switch on.
        server.switches().put("wxSwitch", "0");
        try {
            LauncherActivity launcher = start(LauncherActivity.class, null);
            ShadowDialog.getLatestDialog().findViewById(R.id.privacy_dialog_ok_btn).performClick();
            waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            assertTrue(UserCache.getAgree());
            assertTrue(UserCache.getPaySwitch());
            assertFalse(UserCache.getWxpaySwitch());
            Intent next = shadowOf(launcher).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(launcher.isFinishing());

            // The report count is read before MainActivity starts so exactly one new report can be
            // expected.
            int reports = server.reports().size();
            // visible() attaches the window and windowFocusChanged(true) gives it focus, which
            // leads to the report checked below.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup().visible();
            controllers.add(main);
            main.windowFocusChanged(true);
            waitFor(() -> server.reports().size() == reports + 1);
            assertEquals("chuanshanjia", server.reports().get(reports).get("openScreenType"));
        } finally {
            server.switches().put("wxSwitch", "1");
        }
    }

    @Test
    public void tabsShowTheirFragmentAndBackGoesHome() throws Exception {
        MainActivity main = main();
        // The order ends on tab 0, so the colour checks afterwards apply to the create tab:
        // tv_paint highlighted, tv_mine white.
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(TABS[tab]).performClick();
            settle();
            for (int i = 0; i < TAGS.length; i++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(TAGS[i]);
                // The tag is the failure message; exactly the clicked tab's fragment must be
                // visible.
                assertEquals(TAGS[i], i == tab, f != null && f.isVisible());
            }
        }
        assertEquals(main.getColor(R.color.pillow), ((TextView) main.findViewById(R.id.tv_paint)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.white), ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());

        // Back on the main screen starts the home launcher instead of finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aStaleSessionIsClearedWithAToast() throws Exception {
        // The stub server does not know this token, so the main screen's check must clear the
        // login and toast.
        UserCache.setSsoToken("stale-token");
        UserCache.setLogin(true);
        main();
        waitFor(() -> !UserCache.isLogin());
        assertEquals("登录已失效，请重新登录", toastText());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogAndTheDownloadIsSavedAndInstalled() throws Exception {
        MainActivity main = main();
        // The stub server offers a newer version, so an UpdateDialog appears after the check.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_update).performClick();
        File apk = new File(main.getExternalFilesDir(null), "aidraw.apk");
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Fetches the same file directly so the saved bytes can be compared with what was served.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/download/aidraw-2.apk").build())
                .execute().body().bytes();
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void textToImageChecksPromptAndMembershipThenCreatesATask() throws Exception {
        String phone = login("13900009001");
        MainActivity main = main();
        View page = drawPage(main, 0);
        View submit = page.findViewById(R.id.text_submit);
        // An empty prompt is rejected with a toast.
        clickAfterGuard(submit);
        assertEquals("请输入画面描述", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.prompt_text)).setText("一只橘猫");
        // A non-member is sent to MemberActivity and no task reaches the server.
        clickAfterGuard(submit);
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.tasks(phone).isEmpty());

        server.makeMember(phone);
        // The event makes the app reload the user, so isMember turns true only after makeMember.
        EventBus.getDefault().post(new LoginEvent(true));
        waitFor(UserCache::isMember);
        ((RecyclerView) page.findViewById(R.id.recycler_view_style)).getChildAt(2).performClick();
        ((RecyclerView) page.findViewById(R.id.recycler_view_scales)).getChildAt(1).performClick();
        // Style child 2 and scale child 1 must map to "cartoon" and "1:1" in the request.
        clickAfterGuard(submit);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PaintDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("KEY_IS_DRAWING", false));
        // lastParts holds the multipart fields of the latest request to that path.
        Map<String, String> parts = server.lastParts("/paint/tencentText2Image");
        assertEquals("一只橘猫", parts.get("prompt"));
        assertEquals("cartoon", parts.get("style"));
        assertEquals("1:1", parts.get("resolution"));
        assertEquals(1, server.tasks(phone).size());
    }

    @Test
    public void anEmptyBalanceOpensTheMemberDialogOnTheScreenThatAsked() throws Exception {
        String phone = member("13900009006");
        // A member with zero credits must get the balance dialog rather than a task.
        server.account(phone).credits = 0;
        // A screen that is set up and then destroyed shows the dialog first; the second main must
        // get a dialog bound to itself, not to the closed one.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(memberDialog(closed.get()).contains("余额不足"));
        closed.pause().stop().destroy();
        memberDialog(main());
    }

    @Test
    public void styleRowsHoldTwoStylesEach() throws Exception {
        List<StyleItem> styles = new ArrayList<>();
        // Three styles fill two rows, two per row.
        for (String name : new String[]{"日系动漫", "C4D", "油画"}) {
            StyleItem style = new StyleItem();
            style.setStyleName(name);
            styles.add(style);
        }
        RecyclerView rows = shown(new StyleAdapter(styles) { });
        assertEquals(2, rows.getChildCount());
        // Row 0 shows the second style on its left; row 1 shows the third on its right and hides
        // its left half.
        assertEquals("C4D", ((TextView) rows.getChildAt(0).findViewById(R.id.llayout).findViewById(R.id.name)).getText().toString());
        assertEquals("油画", ((TextView) rows.getChildAt(1).findViewById(R.id.rlayout).findViewById(R.id.name)).getText().toString());
        assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.llayout).getVisibility());
    }

    /**
     * The file decoder shadow lets BitmapFactory read the real PNG written below.
     */
    @Test
    @Config(shadows = DrawResultScreensTest.FileImageDecoder.class)
    public void imageToImageSendsTheCroppedPicture() throws Exception {
        String phone = member("13900009002");
        // The permission and mounted storage let the picker path run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = main();
        waitFor(UserCache::isMember);
        View page = drawPage(main, 1);
        ((EditText) page.findViewById(R.id.prompt_text)).setText("换成油画");
        clickAfterGuard(page.findViewById(R.id.text_submit));
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // The delete button opens a dialog; cancel dismisses it before the picture is supplied.
        page.findViewById(R.id.image_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 300x200 picture, not square, so the crop's result can be checked for squareness.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", picked);
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // the picker's part: PictureSelector hands the chosen picture to the listener
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        // The picker result starts UCrop; its result is fed back with receiveResult, as the system
        // would do.
        Intent cropRequest = shadowOf(main).getNextStartedActivity();
        ActivityController<UCropActivity> crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup();
        shadowOf(main).receiveResult(cropRequest, shadowOf(crop.get()).getResultCode(), shadowOf(crop.get()).getResultIntent());
        File cropFile = new File(ImageStorage.filesDirPath, "crop_picture.png");
        // The crop file is written asynchronously.
        waitFor(cropFile::exists);
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_picture).getVisibility());

        clickAfterGuard(page.findViewById(R.id.text_submit));
        waitFor(() -> server.tasks(phone).size() == 1);
        // The MIME decoder accepts line breaks inside the Base64 text.
        byte[] sent = Base64.getMimeDecoder().decode(server.lastParts("/paint/tencentImage2Image").get("imageBase64"));
        assertArrayEquals(Files.readAllBytes(cropFile.toPath()), sent);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(sent, 0, sent.length, size);
        // 300x200 in, width equal to height out, so the sent image is the square crop.
        assertEquals(size.outWidth, size.outHeight);
        assertEquals("image2image", server.tasks(phone).get(0).kind);
    }

    @Test
    public void worksListPagesAndRefreshesOnRefreshEvent() throws Exception {
        String phone = login("13900009003");
        // 31 works give a first page of 30, newest first: index 0 is work 31, index 29 is work 2.
        RecyclerView list = worksTab(phone, 31);
        assertEquals("作品31", prompt(data(list).get(0)));
        assertEquals("作品2", prompt(data(list).get(29)));
        assertEquals("30", server.lastParts("/paint/taskPage").get("pageSize"));

        // Scrolling to the end loads page "1", which holds work 1; the list then holds 31 works
        // plus the add tile at index 31.
        list.scrollToPosition(31);
        waitFor(() -> data(list).size() == 32 && !data(list).get(30).isAdd());
        assertEquals("1", server.lastParts("/paint/taskPage").get("page"));
        assertTrue(data(list).get(31).isAdd());

        server.addTask(phone, "新作品", "16:9");
        // The event reloads from the first page, so the newly added task comes first.
        EventBus.getDefault().post(new RefreshEvent());
        waitFor(() -> prompt(data(list).get(0)).equals("新作品"));
    }

    @Test
    public void anEmptyPageAfterAFullOneEndsLoadMore() throws Exception {
        // Exactly 30 works: a full page 0, then an empty page 1 shows the load-end view.
        RecyclerView list = worksTab(login("13900009007"), 30);
        list.scrollToPosition(31);
        waitFor(() -> list.findViewById(R.id.load_end) != null && list.findViewById(R.id.load_end).getVisibility() == View.VISIBLE);
        assertEquals("1", server.lastParts("/paint/taskPage").get("page"));
    }

    @Test
    public void aWorkInProcessingShowsItsHintOnItsCard() throws Exception {
        PaintData work = new PaintData();
        // Status 6 must show the processing hint on the card.
        work.setTaskStatus(6);
        List<PaintData> works = new ArrayList<>();
        works.add(work);
        RecyclerView list = shown(new PaintWorkAdapter(works, false));
        assertEquals("任务处理中，请稍候", ((TextView) list.getChildAt(0).findViewById(R.id.tv_error_text)).getText().toString());
    }

    @Test
    public void paintDetailResubmitsAndShares() throws Exception {
        String phone = login("13900009004");
        server.addTask(phone, "雪山", "4:3");
        // Fetched directly; with the 2000 ms delay the new task still has status 1.
        PaintData waiting = ApiClient.getApiService().getPaintTaskPage(parts("page", "0")).blockingFirst().getData().get(0);
        assertEquals(1, waiting.getTaskStatus());
        PaintDetailActivity detail = start(PaintDetailActivity.class, detailIntent(waiting));
        assertEquals("重新生成", ((TextView) detail.findViewById(R.id.btn_action)).getText().toString());
        // Registered only around the resubmit click, so count reflects that click alone;
        // unregistered in finally.
        Refreshes refreshes = new Refreshes();
        EventBus.getDefault().register(refreshes);
        try {
            clickAfterGuard(detail.findViewById(R.id.btn_resubmit));
            waitFor(() -> refreshes.count == 1);
        } finally {
            EventBus.getDefault().unregister(refreshes);
        }
        assertEquals("重新提交任务成功！", ShadowToast.getTextOfLatestToast());
        // The resubmit request carries the task code as taskId.
        assertEquals(waiting.getTaskCode(), server.lastParts("/draw/change").get("taskId"));

        PaintData pending = new PaintData();
        // Status 0 shows the pending layout and hides the action button.
        pending.setTaskStatus(0);
        detail = start(PaintDetailActivity.class, detailIntent(pending));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_pending).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_action).getVisibility());

        // With no delay the task is finished when fetched.
        server.setTaskDelayMillis(0);
        server.addTask(phone, "海浪", "1:1");
        PaintData done = ApiClient.getApiService().getPaintTaskPage(parts("page", "0")).blockingFirst().getData().get(0);
        detail = start(PaintDetailActivity.class, detailIntent(done));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_progress).getVisibility());
        assertEquals("海浪", ((TextView) detail.findViewById(R.id.tv_words)).getText().toString());
        clickAfterGuard(detail.findViewById(R.id.btn_share));
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share goes through a chooser wrapping ACTION_SEND, whose stream points to share.png.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("share.png"));
    }

    @Test
    public void galleryShowsTheServersMaterialsAndOpensTheResult() throws Exception {
        MainActivity main = main();
        // btn_home opens the gallery fragment, as the TAGS order shows.
        main.findViewById(R.id.btn_home).performClick();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // The same list fetched directly with the parameters the gallery is expected to use.
        for (GalleryData g : ApiClient.getApiService().listOpenMaterials(parts("scenesAbbreviation", "hualang", "materialType", "01"))
                .blockingFirst().getData()) {
            names.add(g.getMaterialName());
        }
        @SuppressWarnings("unchecked")
        List<GalleryData> shown = ((com.chad.library.adapter.base.BaseQuickAdapter<GalleryData, ?>) grid.getAdapter()).getData();
        assertEquals(names.size(), shown.size());
        for (GalleryData g : shown) assertTrue(names.contains(g.getMaterialName()));

        // Lays out the grid so child 0 exists before the click.
        settle();
        grid.getChildAt(0).performClick();
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(shown.get(0).getMaterialContent(), result.getStringExtra("key_image"));
        assertEquals(shown.get(0).getMaterialName(), result.getStringExtra("key_words"));
    }

    @Test
    public void mineTabShowsTheUserAndLoggedOutOpensOneClickLogin() throws Exception {
        // Agreeing and initialising RichAuth make the logged-out login button open the one-click
        // auth page.
        UserCache.setAgree(true);
        ((com.dortanor.aidraw.App) RuntimeEnvironment.getApplication()).initRichAuth();
        MainActivity main = main();
        main.findViewById(R.id.btn_mine).performClick();
        settle();
        assertEquals("点击登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        clickAfterGuard(main.findViewById(R.id.tv_login));
        Application app = RuntimeEnvironment.getApplication();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(rich.AuthActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        login("13900009005");
        EventBus.getDefault().post(new LoginEvent(true));
        TextView name = main.findViewById(R.id.tv_user_name);
        // After the event the name shows the phone masked in its middle four digits.
        waitFor(() -> "139****9005".equals(name.getText().toString()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
    }

    // ---- helpers ----

    public static class Refreshes {
        /**
         * Counted on the posting thread, since the default thread mode is used.
         */
        int count;

        /**
         * EventBus finds subscriber methods by reflection, so the class and method are public.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(RefreshEvent e) {
            count++;
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        // Runs the work posted during setup before the activity is handed back.
        idle();
        return c.get();
    }

    private MainActivity main() throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        // Lets the first requests and layout passes finish before the test touches the tabs.
        settle();
        return main;
    }

    /** The create tab's page (0 text, 1 picture): TabsFragment's ViewPager2 holds them as "f0", "f1". */
    private static View drawPage(MainActivity main, int index) throws InterruptedException {
        // The create tab's fragment; its child fragment manager holds the pages.
        Fragment tabs = main.getSupportFragmentManager().findFragmentByTag(TAGS[0]);
        ((ViewPager2) main.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        settle();
        return tabs.getChildFragmentManager().findFragmentByTag("f" + index).getView();
    }

    /** Submits a prompt on the create tab; returns the text of the member dialog it opens on this screen. */
    private static String memberDialog(MainActivity main) throws Exception {
        settle();
        // The member check must pass first so the submission reaches the balance check.
        waitFor(UserCache::isMember);
        View page = drawPage(main, 0);
        ((EditText) page.findViewById(R.id.prompt_text)).setText("一只橘猫");
        clickAfterGuard(page.findViewById(R.id.text_submit));
        // The dialog must be showing and its context's base must be this main, not an earlier
        // screen.
        waitFor(() -> {
            Dialog dialog = app.util.DialogManager.getInstance().getMemberDialog();
            return dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == main;
        });
        return ((TextView) app.util.DialogManager.getInstance().getMemberDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    /** Adds the works to the account, opens the works tab and waits for its first page (and the add tile). */
    private RecyclerView worksTab(String phone, int works) throws Exception {
        // Prompts run from 1 to works, and the list shows the newest first.
        for (int i = 1; i <= works; i++) server.addTask(phone, "作品" + i, "1:1");
        MainActivity main = main();
        main.findViewById(R.id.btn_gallery).performClick();
        RecyclerView list = main.findViewById(R.id.list_recycler_view);
        // The first page holds at most 30 works plus the add tile: 31 works give 31 items, 5 works
        // give 6.
        waitFor(() -> data(list).size() >= Math.min(works, 30) + 1);
        return list;
    }

    /** A vertical list of the adapter's rows, laid out on a screen of its own. */
    private RecyclerView shown(RecyclerView.Adapter<?> adapter) throws InterruptedException {
        // A fresh empty activity hosts the list so the adapter is laid out alone.
        Activity activity = start(Activity.class, null);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        settle();
        return list;
    }

    private static Intent detailIntent(PaintData data) {
        // KEY_IS_DRAWING is false, so the detail screen opens a saved work, not a running draw.
        return new Intent(RuntimeEnvironment.getApplication(), PaintDetailActivity.class)
                .putExtra("KEY_DRAW_DATA", data).putExtra("KEY_IS_DRAWING", false);
    }

    @SuppressWarnings("unchecked")
    private static List<PaintData> data(RecyclerView list) {
        // The works and gallery lists use BaseQuickAdapter, whose getData is the list behind the
        // rows.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<PaintData, ?>) list.getAdapter()).getData();
    }

    private static String prompt(PaintData p) {
        // The add tile has no prompt and gives ""; otherwise the prompt is the first element of
        // the JSON array in the task input.
        return p.isAdd() ? "" : new com.google.gson.Gson().fromJson(p.getTaskParamInput(), String[].class)[0];
    }

    private String member(String phone) {
        login(phone);
        // Logs in first, then makes the account a member on the stub server.
        server.makeMember(phone);
        return phone;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests finish and frames (layout) run: the main looper's clock moves on a little each round. */
    private static void settle() throws InterruptedException {
        // 20 rounds move the looper clock about 400 ms and let about 400 ms of real time pass for
        // background threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            // idleFor, unlike a plain idle, also runs messages delayed up to 20 ms; at most 250
            // rounds, about 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Rechecked after the loop so a timeout fails the test.
        assertTrue(condition.call());
    }
}
