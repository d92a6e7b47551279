/*
 * Hosts four bottom tabs, each backed by a fragment kept in one container and switched by hide and
 * show, so each tab's fragment is created once and keeps its state. On start it asks the presenter
 * for member info and an update check. The presenter answers through saveMemberInfo,
 * onVersionChecked and onTokenInvalid, which write UserCache, show the update dialog or clear the
 * session. An EventBus subscription refreshes member info after login. The back key sends the app
 * home instead of finishing, and a launcher start is reported once on first window focus.
 */
package com.dortanor.aidraw.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.RichLogUtil;
import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.MemberInfo;
import com.dortanor.base.bean.UpdateData;

import cache.UserCache;

import databinding.ActivityMainBinding;

import dialog.UpdateDialog;

import app.login.LoginEvent;

import app.home.HomeFragment;

import main.MainPresenter;
import main.MainView;

import app.mine.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import paint.ui.TabsFragment;

import event.RefreshEvent;

import app.ui.UpdateDownloader;

import paint.works.ui.PaintWorkFragment;

public class MainActivity extends BaseActivity<MainPresenter, ActivityMainBinding> implements MainView, View.OnClickListener {
    /**
     * Index i is both the tab number used by setTab and the tag of that tab's fragment; the order
     * must match the creation branches in switchFragment.
     */
    private final String[] fragmentTags = {"home_fragment", "works_fragment", "gallery_fragment", "mine_fragment"};
    private FragmentManager fragmentManager = null;
    /**
     * Starts at 0, which onCreate shows directly, because setTab(0) would return early while
     * currentTab is already 0.
     */
    private int currentTab = 0;
    /**
     * Last update info from onVersionChecked, kept so onResume can show the dialog again.
     */
    private UpdateData updateData;
    private boolean launchedFromLauncher;  // 启动时传入的 is_launcher 标记

    private UpdateDialog updateDialog;
    public static void start(Activity sourceActivity, boolean isFromLauncher) {
        Intent intent = new Intent(sourceActivity, MainActivity.class);

        // setFlags replaces any earlier flags, and CLEAR_TASK only takes effect together with
        // NEW_TASK, so the old task is cleared and MainActivity becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); // 清除原有任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("is_launcher", isFromLauncher); // 传递标识
        sourceActivity.startActivity(intent);
    }

    @Override
    public void saveMemberInfo(MemberInfo memberInfo) {
        // A null member leaves the cache untouched.
        if (memberInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(UserCache.getUserId())) {
            UserCache.setUserId(memberInfo.getAppMemberId());
        }

        UserCache.setUserId(memberInfo.getAppMemberId());
        UserCache.setUsername(memberInfo.getUserName());
        // Only the string "1" marks a member; any other flag, null included, stores false.
        UserCache.setMember("1".equals(memberInfo.getMemberFlag()));
        UserCache.setMemberType(memberInfo.getMemberType());
        UserCache.setPhone(memberInfo.getPhonenumber());
        UserCache.setUserInfo(memberInfo);
    }


    @Override
    public void initData() {

        Intent intent = getIntent();
        // Stays false when there is no intent or no extra.
        launchedFromLauncher = false;
        if (intent != null) {
            launchedFromLauncher = intent.getBooleanExtra("is_launcher", false);
        }
        if (presenter != null) {
            presenter.loadMemberInfo();
            presenter.checkUpdate();
        }
    }

    @Override
    public void initView() {
        binding.btnGallery.setOnClickListener(this);
        binding.btnPaint.setOnClickListener(this);
        binding.btnMine.setOnClickListener(this);
        binding.btnHome.setOnClickListener(this);
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @Override
    protected ActivityMainBinding createViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    public void setTab(int tab) {
        // A repeat request for the current tab changes nothing and runs no fragment transaction.
        if (tab == currentTab) {
            return;
        }
        // Each case sets the chosen tab's label to R.color.pillow and the others to white, and
        // swaps the icons; home uses bg_02 only on tab 2 and mine bg_03 only on tab 3. Values
        // outside 0 to 3 change no icon, and switchFragment then hides every fragment and adds
        // none.
        switch (tab) {
            case 0:
                binding.ivPaint.setImageResource(R.mipmap.home_tab_icon_02);
                binding.ivGallery.setImageResource(R.mipmap.home_tab_icon_04);
                binding.ivHome.setImageResource(R.mipmap.home_tab_icon_bg_01);
                binding.ivMine.setImageResource(R.mipmap.home_tab_icon_bg_04);
                binding.tvPaint.setTextColor(ContextCompat.getColor(this, R.color.pillow));
                binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvGallery.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvMine.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 1:
                binding.ivPaint.setImageResource(R.mipmap.home_tab_icon_01);
                binding.ivGallery.setImageResource(R.mipmap.home_tab_icon_05);
                binding.ivHome.setImageResource(R.mipmap.home_tab_icon_bg_01);
                binding.ivMine.setImageResource(R.mipmap.home_tab_icon_bg_04);
                binding.tvPaint.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvGallery.setTextColor(ContextCompat.getColor(this, R.color.pillow));
                binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvMine.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 2:
                binding.ivPaint.setImageResource(R.mipmap.home_tab_icon_01);
                binding.ivGallery.setImageResource(R.mipmap.home_tab_icon_04);
                binding.ivHome.setImageResource(R.mipmap.home_tab_icon_bg_02);
                binding.ivMine.setImageResource(R.mipmap.home_tab_icon_bg_04);
                binding.tvPaint.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvGallery.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.pillow));
                binding.tvMine.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 3:
                binding.ivPaint.setImageResource(R.mipmap.home_tab_icon_01);
                binding.ivGallery.setImageResource(R.mipmap.home_tab_icon_04);
                binding.ivHome.setImageResource(R.mipmap.home_tab_icon_bg_01);
                binding.ivMine.setImageResource(R.mipmap.home_tab_icon_bg_03);
                binding.tvPaint.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvHome.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvGallery.setTextColor(ContextCompat.getColor(this, R.color.white));
                binding.tvMine.setTextColor(ContextCompat.getColor(this, R.color.pillow));
                break;
        }
        // currentTab is updated only after the switch, so switchFragment runs while the old value
        // is still stored.
        switchFragment(tab);
        // 更新当前Tab
        currentTab = tab;
    }

    @Override
    public void onDataRefresh() {
        if (presenter != null) {
            presenter.refreshMemberInfo();
        }
    }

    @Override
    public void onTokenInvalid(String code) {
        // Only code "205" is handled; TextUtils.equals returns false for a null code, so it is
        // ignored.
        if (TextUtils.equals(code, "205")) {
            // Checked before clearAll, so the expiry toast is tied to the session being dropped.
            if (UserCache.isLogin()) {
                ToastUtils.showShort(R.string.user_expired);
            }
            UserCache.clearAll();
            // RefreshEvent lets subscribers reload for the logged-out state; preLogin then starts
            // a RichAuth pre-login.
            EventBus.getDefault().post(new RefreshEvent());
            preLogin();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Button to tab mapping: paint 0, gallery 1, home 2, mine 3, matching fragmentTags.
            case R.id.btn_paint:
                if (currentTab == 0) {
                    return;
                }
                setTab(0);
                break;

            case R.id.btn_gallery:
                if (currentTab == 1) {
                    return;
                }
                setTab(1);
                break;

            case R.id.btn_home:
                if (currentTab == 2) {
                    return;
                }
                setTab(2);
                break;

            case R.id.btn_mine:
                if (currentTab == 3) {
                    return;
                }
                setTab(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refreshLogin receives LoginEvent only
        // while this activity exists.
        EventBus.getDefault().register(this);
        // Shows tab 0's fragment directly; fragments that survive recreation are found by tag
        // rather than added twice.
        switchFragment(currentTab);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Starting the home intent and returning true moves the user to the launcher without
            // finishing, so the tabs keep their state.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        super.onResume();

        LogUtils.i("MainActivity", "onResume");
        // 如果需要强制更新
        if (updateData != null && UserCache.getUpdateSwitch() && AppUtils.getAppVersionCode() < updateData.getAppVersionCode()) {
            // Each resume re-shows the dialog while the update switch is on and the installed code
            // is still lower, such as installed 10 against latest 12; back is blocked, so the user
            // must update or cancel.
            showUpdateDialog(updateData);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            return;
        }
        if (launchedFromLauncher && presenter != null) {
            // Cleared before the report, so later focus gains, such as after a dialog closes, do
            // not report again.
            launchedFromLauncher = false;
            LogUtils.i("MainActivity", "appOpenScreenDataReport");
            presenter.reportOpen("chuanshanjia");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLogin(LoginEvent event) {
        // Only logged-in events trigger a refresh; other events are ignored here.
        if (event.isLoggedIn()) {
            if (presenter != null) {
                presenter.refreshMemberInfo();
            }
        }
    }

    @Override
    public void onVersionChecked(UpdateData data) {
        if (data == null) {
            return;
        }
        // Stored even when no update is needed, so onResume can compare it again later.
        updateData = data;
        //当前版本code小于最新版本code
        if (AppUtils.getAppVersionCode() < data.getAppVersionCode()) {
            // Example: installed 10 against latest 12 shows the dialog; equal codes do not.
            showUpdateDialog(data);
        }
    }

    private void switchFragment(int position) {
        // Reassigned on each call; the field holds no state between switches.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 隐藏所有Fragments并显示目标Fragment
        for (int i = 0; i < fragmentTags.length; i++) {
            // Lookup by tag finds fragments already added, so each tab's fragment is created at
            // most once and later only shown or hidden.
            Fragment fragment = fragmentManager.findFragmentByTag(fragmentTags[i]);
            if (i == position) {
                if (fragment == null) {
                    if (position == 0) {
                        fragment = TabsFragment.newInstance();
                    } else if (position == 1) {
                        fragment = PaintWorkFragment.newInstance();
                    } else if (position == 2) {
                        fragment = HomeFragment.newInstance();
                    } else if (position == 3) {
                        fragment = MineFragment.newInstance();
                    }
                    fragmentTransaction.add(R.id.fl_container, fragment, fragmentTags[i]);
                } else {
                    fragmentTransaction.show(fragment);
                }
            } else {
                if (fragment != null) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        fragmentTransaction.commit();
        // Runs the commit at once, so a following findFragmentByTag sees the just-added fragment
        // and a quick second switch does not add another.
        fragmentManager.executePendingTransactions();
    }

    private static boolean isBackKey(DialogInterface dlg, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be closed with back; both
        // press and release are consumed.
        return (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
    }


    private void dismissUpdateDialog(DialogInterface dialogInterface) {
        if (updateDialog != null) {
            updateDialog.cancel();
            // Nulled so the next showUpdateDialog builds a fresh dialog.
            updateDialog = null;
        }
    }

    private void preLogin() {
        RichAuth.getInstance().setDebugMode(false);
        // The timeout is passed to RichAuth as is; both callbacks only log the result.
        RichAuth.getInstance().setOverTime(8000);
        RichAuth.getInstance().preLogin(this, new PreLoginCallback() {
            @Override
            public void onPreLoginFailure(String result) {
                RichLogUtil.e("预登录失败:" + result);
            }

            @Override
            public void onPreLoginSuccess() {
                RichLogUtil.e("预登录成功");
            }
        });
    }

    private void showUpdateDialog(UpdateData data) {
        if (data == null) {
            return;
        }
        // An existing dialog is reused with the data it was built with; dismissing before showing
        // again keeps calls from onVersionChecked and onResume from stacking.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, data);
        }
        updateDialog.dismiss();


        updateDialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> isBackKey(dialogInterface, keyCode, keyEvent));
        updateDialog.setListener(new UpdateDialog.Listener() {
            @Override
            public void onUpdate() {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                // The download link comes from the data of this call.
                UpdateDownloader.downloadApk(activity, data.getAppDownloadUrl());
            }

            @Override
            public void onCancel() {
                // With the update switch on, cancelling finishes this activity, so the old version
                // cannot be used; otherwise the dialog just closes.
                if (UserCache.getUpdateSwitch()) {
                    showToast("您已经取消更新，退出APP");
                    finish();
                } else {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                }
            }
        }).show();
        // A cancel through this listener drops the dialog reference.
        updateDialog.setOnCancelListener(dialogInterface -> dismissUpdateDialog(dialogInterface));
    }

}
