/*
 * Shows one drawing task's result and lets the user resubmit, save, share or report it. start
 * packs a PaintData and an isDrawing flag into the Intent, and initView reads them back, copying
 * the image location and status into fields and wiring the buttons. The initData render picks a
 * layout from taskStatus. Resubmit goes through the presenter, which calls back onResubmitSuccess
 * to redraw locally and post a RefreshEvent. Save and share both read targetData. When isDrawing
 * is set, a Handler returns to the previous screen after ten seconds, and onDestroy clears that
 * Handler.
 */
package com.dortanor.aidraw.works.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.activity.ReportActivity;
import com.dortanor.aidraw.main.MainActivity;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.PaintData;

import helper.ImageLoaderHelper;

import app.util.DialogManager;
import app.util.ImageStorage;
import app.util.ImageShare;

import cache.UserCache;
import app.ui.ActivityStack;
import app.ui.ClickGuard;

import event.RefreshEvent;
import org.greenrobot.eventbus.EventBus;
import mvp.PaintDetailPresenter;
import contract.PaintDetailView;
import databinding.ActivityPaintDetailBinding;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 作品详情页
 */
public class PaintDetailActivity extends BaseActivity<PaintDetailPresenter, ActivityPaintDetailBinding> implements View.OnClickListener, PaintDetailView {

    // 任务状态
    private final int TASK_STATUS_PENDING = 0;
    /**
     * Only statuses 0, 1, 2, 3 and 5 are named here; any other value, such as 4, matches no branch
     * in updateViewsByStatus and leaves the views as they were.
     */
    private final int TASK_STATUS_UNTREATED = 1;
    private final int TASK_STATUS_HANDLED = 2;
    private final int TASK_STATUS_CANCELED = 3;
    private final int TASK_STATUS_FINISHED = 5;

    /**
     * Created with this activity at field initialisation; saveImage subscribes to its request
     * result only on older Android versions.
     */
    private final ImageLoaderHelper permissions = new ImageLoaderHelper(this);
    // 绘图任务参数
    private static final String KEY_DRAW_DATA = "KEY_DRAW_DATA";
    // 是否正在绘图
    private static final String KEY_IS_DRAWING = "KEY_IS_DRAWING";
    // 绘图任务
    private PaintData paintData;
    // 任务状态
    private int taskStatus;
    /**
     * Read from the KEY_IS_DRAWING extra, defaulting to false; only when true does initView
     * schedule returnToMain.
     */
    private boolean isDrawing;
    /**
     * Copied from paintData in initView; it is the source that Glide loads, saveImageFromUrl saves
     * and shareImage sends, and it stays null when no PaintData arrived.
     */
    private String targetData;
    /**
     * Created only on the isDrawing path, so onDestroy must null-check it.
     */
    private Handler handler;

    /**
     * 保存图片
     */
    @SuppressLint("CheckResult")
    private void saveImage() {
        // Both null and empty strings stop here with a toast, before any permission is requested.
        if (TextUtils.isEmpty(targetData)) {
            showToast("保存失败");
            return;
        }
        //高版本不需要申请权限，直接就保存了
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // SDK_INT > Q means API 30 and above; a device on API 29 (Q) itself still goes through
            // the permission branch.
            ImageStorage.saveImageFromUrl(activity, targetData, "");
        } else {
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(this::onPermissionResult);
        }
    }

    /**
     * A grant runs the same save call as the newer-API branch; a denial opens a dialog pointing to
     * settings instead of retrying.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            ImageStorage.saveImageFromUrl(activity, targetData, "");
        } else {
            DialogManager.getInstance().showSettingsDialog(this, "需要获取存储权限！");
        }
    }

    private void returnToMain() {
        // Only when the activity below this one is MainActivity is its tab switched to index 1; in
        // every case this page then finishes.
        Activity previous = ActivityStack.getInstance().getPreviousActivity();
        if (previous instanceof MainActivity) {
            ((MainActivity) previous).setTab(1);
        }
        finish();
    }

    private void onBackClicked(View v) {
        // Routes the title bar's back view through onBackPressed so it behaves like the system
        // back key.
        onBackPressed();
    }

    /**
     * 初始化头部
     */
    private void initTitleBar() {
        binding.titleBar.titleTxt.setText(getString(R.string.paint_result));
        binding.titleBar.backView.setOnClickListener(this::onBackClicked);
        binding.titleBar.getRoot().setBackgroundColor(Color.TRANSPARENT);

        binding.titleBar.rightTxt.setVisibility(View.VISIBLE);
        binding.titleBar.rightTxt.setText("举报");
        // The report screen is started with no extras, so it receives nothing about this task.
        binding.titleBar.rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PaintDetailActivity.this, ReportActivity.class));
            }
        });
    }

    /**
     * 根据任务状态，展示默认内容
     */
    private void updateViewsByStatus() {
        // Statuses 1 and 3 take this branch and offer a new run; 0 (pending) has its own branch.
        if (taskStatus == TASK_STATUS_UNTREATED || taskStatus == TASK_STATUS_CANCELED) {
            binding.layoutActions.setVisibility(View.VISIBLE);
            binding.layoutSecondary.setVisibility(View.VISIBLE);
            binding.layoutPending.setVisibility(View.GONE);
            binding.btnAction.setVisibility(View.VISIBLE);
            binding.layoutProgress.setVisibility(View.GONE);
            binding.tvStatus.setText(getString(R.string.re_paint_create));
            binding.btnAction.setText(getString(R.string.re_paint_create));
        } else if (taskStatus == TASK_STATUS_HANDLED) {
            binding.layoutActions.setVisibility(View.GONE);
            binding.layoutSecondary.setVisibility(View.GONE);
            binding.layoutPending.setVisibility(View.GONE);
            binding.btnAction.setVisibility(View.GONE);
            binding.layoutProgress.setVisibility(View.VISIBLE);
            // With no image location the result view is left unloaded rather than cleared.
            if (!TextUtils.isEmpty(targetData)) {
                RequestOptions options = new RequestOptions().skipMemoryCache(false).dontAnimate().placeholder(R.mipmap.placeholder_img).fitCenter();
                Glide.with(activity).load(targetData).apply(options).into(binding.layoutImage.ivResult);
            }
            if (paintData != null) {
                Type dataType = new TypeToken<List<String>>() {
                }.getType();
                // taskParamInput is parsed as a JSON array of strings, and its first element is
                // shown as the prompt.
                List<String> params = new Gson().fromJson(paintData.getTaskParamInput(), dataType);
                String prompt = "";
                // A null parse result or an empty list throws here and is swallowed, so the prompt
                // text becomes empty; for example, input "[]" shows "".
                try {
                    prompt = params.get(0);
                } catch (Exception e) {
                }
                binding.layoutImage.tvWords.setText(prompt);
            }
        } else if (taskStatus == TASK_STATUS_FINISHED) {
            // Same visibilities as statuses 1 and 3; only the status and button label differ.
            binding.layoutActions.setVisibility(View.VISIBLE);
            binding.layoutSecondary.setVisibility(View.VISIBLE);
            binding.layoutPending.setVisibility(View.GONE);
            binding.btnAction.setVisibility(View.VISIBLE);
            binding.layoutProgress.setVisibility(View.GONE);
            binding.tvStatus.setText(getString(R.string.re_paint_add));
            binding.btnAction.setText(getString(R.string.re_paint_add));
        } else if (taskStatus == TASK_STATUS_PENDING) {
            // The pending layout hides the secondary actions and the main button; its hint text
            // depends on UserCache.getPaySwitch().
            binding.layoutActions.setVisibility(View.VISIBLE);
            binding.layoutSecondary.setVisibility(View.GONE);
            binding.layoutPending.setVisibility(View.VISIBLE);
            binding.btnAction.setVisibility(View.GONE);
            binding.layoutProgress.setVisibility(View.GONE);
            if (UserCache.getPaySwitch()) {
                binding.tvStatusHint.setText(R.string.pending_hint);
            } else {
                binding.tvStatusHint.setText(R.string.pending);
            }
        }
    }

    /**
     * 分享作品
     */
    private void sharePaint() {
        // Needs a non-empty targetData, like saveImage; the image is shared under the name
        // share.png.
        if (TextUtils.isEmpty(targetData)) {
            showToast("分享失败");
            return;
        }
        ImageShare.shareImage(activity, targetData, "share.png");
    }

    /**
     * The two extra keys used here must match the ones initView reads; the PaintData is passed as
     * a Parcelable extra.
     */
    public static void start(Context context, PaintData paintData, boolean isDrawing) {
        Intent starter = new Intent(context, PaintDetailActivity.class);
        starter.putExtra(KEY_DRAW_DATA, paintData);
        starter.putExtra(KEY_IS_DRAWING, isDrawing);
        context.startActivity(starter);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // If no PaintData arrived, taskStatus is still 0 here, which shows the pending layout.
        updateViewsByStatus();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        // The fields set here are what updateViewsByStatus later reads.
        Intent intent = getIntent();
        if (intent != null) {
            isDrawing = intent.getBooleanExtra(KEY_IS_DRAWING, false);
            paintData = intent.getParcelableExtra(KEY_DRAW_DATA);
        }
        // With no PaintData, targetData stays null and taskStatus stays 0.
        if (paintData != null) {
            targetData = paintData.getTargetData();
            taskStatus = paintData.getTaskStatus();
        }
        initTitleBar();
        binding.btnResubmit.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnSave.setOnClickListener(this);
        // 10 * 1000 ms gives a ten-second delay before returnToMain runs.
        if (isDrawing) {//出图
            handler = new Handler();
            handler.postDelayed(this::returnToMain, 10 * 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // A page left before the ten seconds pass does not switch the main screen's tab later.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 创建presenter
     *
     * @return presenter
     */
    @Override
    protected PaintDetailPresenter createPresenter() {
        // The presenter gets both the context and this view, so its results come back through
        // onResubmitSuccess.
        return new PaintDetailPresenter(activity, this);
    }

    /**
     * 创建View
     *
     * @return View实例
     */
    @Override
    protected ActivityPaintDetailBinding createViewBinding() {
        return ActivityPaintDetailBinding.inflate(getLayoutInflater());
    }

    /**
     * Sets the local status to 1 so the page redraws without reloading, then posts RefreshEvent so
     * other listeners can reload. The new task id is not shown.
     */
    @Override
    public void onResubmitSuccess(String newTaskId) {
        showToast("重新提交任务成功！");
        taskStatus = TASK_STATUS_UNTREATED;
        updateViewsByStatus();
        EventBus.getDefault().post(new RefreshEvent());
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before the id dispatch, so one tap cannot trigger a
        // resubmit twice.
        if (ClickGuard.getInstance().isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btn_resubmit) {
            // Resubmit is silently ignored without a presenter or task data; only the task code is
            // sent.
            if (presenter != null && paintData != null) {
                presenter.resubmitTask(this, paintData.getTaskCode());
            }
        } else if (id == R.id.btn_save) {
            saveImage();
        } else if (id == R.id.btn_share) {
            sharePaint();
        }
    }

}
