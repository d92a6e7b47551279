/*
 * Shows one generated drawing and lets the user save, share or report it, or start an upscale or a
 * variation from one of its grid cells. readIntent fills the shared fields from the launch intent,
 * and the two 4-column grids write the chosen action into mode and selectedIndex. An upscale is
 * done locally by downloading one cell image. A variation goes to TaskPresenter, which calls back
 * onActionStart, onDrawAction and onError through DrawListener; those callbacks run a progress
 * ticker and re-poll every 5 seconds on mainHandler until the status is SUCCESS or FAILURE. When
 * opened as a result, initData counts one use and stores a history record, reading isResult and
 * draw as readIntent set them in initView.
 */
package com.dortanor.aidraw.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.adapter.TextAdapter;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.Draw;
import com.dortanor.base.bean.TextItem;

import app.ui.ClickGuard;
import app.ui.DialogManager;
import app.ui.ShareHelper;
import app.callback.DrawListener;
import app.login.OneClickLoginHelper;
import app.presenter.TaskPresenter;
import app.util.Base64FileUtils;
import app.util.ImageDownloader;
import app.util.ImageStorage;
import app.util.AppUtils;
import app.util.PreferenceUtils;

import cache.UserCache;

import helper.ImageLoaderHelper;

import event.RefreshEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import databinding.DetailsBinding;

import history.HistoryManager;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DetailsActivity extends BaseActivity<TaskPresenter, DetailsBinding> implements View.OnClickListener, DrawListener {

    /**
     * Requests runtime permissions in saveImage and emits whether the permission was granted.
     */
    private final ImageLoaderHelper permissions = new ImageLoaderHelper(this);
    private String imagePath;
    /**
     * True when no progress dialog is running. onActionStart clears it and stopProgress sets it,
     * so callbacks that arrive after the user cancels are dropped instead of polling again.
     */
    private boolean isIdle = true;
    /**
     * Percentage shown by the progress ticker, from 0 up to 99.
     */
    private int progress = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String words;
    private boolean isResult;
    private Draw draw;
    /**
     * Taken from the draw; only category 1 keeps the variation tips visible.
     */
    private int category;
    /**
     * 0 means an upscale cell is chosen; 1 and up is the 1-based variation cell.
     */
    private int mode;
    /**
     * 1-based upscale cell; set to 0 while a variation cell is chosen.
     */
    private int selectedIndex;
    private ArrayList<TextItem> upscaleItems, variationItems;
    private TextAdapter variationAdapter, upscaleAdapter;
    private HistoryManager historyManager;
    private String costText;
    private String rate;

    @Override
    public void initData() {
        reportUsage();
        saveHistory();
    }

    @Override
    public void initView() {
        readIntent();
        initTopBar();
        showDetails();
        binding.saveTxt.setOnClickListener(this);
        binding.createTxt.setOnClickListener(this);
        binding.upscaleLayout.setOnClickListener(this);
        binding.variationLayout.setOnClickListener(this);

        // Cost label with a count of "1"; it is shown only in the variation button text when the
        // pay switch is on.
        costText = StringUtils.getString(R.string.cost_count_format, "1");
        binding.createTxt.setText(getString(R.string.title_upscale));
        binding.saveTxt.setText(getString(R.string.text_download));
        if (category != 1) {
            binding.variationTipsTxt.setVisibility(View.GONE);
        }
        initUpscaleList();
        initVariationList();
    }

    private void showDetails() {
        binding.baseLayout.getRoot().setVisibility(View.VISIBLE);
        if (isResult) {
            binding.baseLayout.textView.setVisibility(View.GONE);
        } else {
            binding.baseLayout.textView.setVisibility(View.VISIBLE);
            binding.baseLayout.textView.setText(words);
        }
        LogUtils.iTag(tag, imagePath);
        com.bumptech.glide.Glide.with(this).load(imagePath)
                .placeholder(R.mipmap.result_default)
                .error(R.mipmap.result_default)
                .into(binding.baseLayout.imageViewItem);
    }


    /**
     * Builds the upscale grid from the grid_cells array with the first cell preselected, matching
     * the default mode 0 and the upscale button label. Tapping position 2, for example, sets
     * selectedIndex to 3, which downloadAndOpenResult later turns into the file "0_2.png".
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initUpscaleList() {
        if (upscaleItems == null) {
            upscaleItems = new ArrayList<>();
        }
        upscaleItems.clear();
        String[] cells = getResources().getStringArray(R.array.grid_cells);
        if (cells != null) {
            for (int i = 0; i < cells.length; i++) {
                TextItem textItem = new TextItem();
                // Only the first cell starts selected, so selectedIndex begins at 1.
                if (i == 0) {
                    textItem.setSelect(true);
                    selectedIndex = 1;
                }
                textItem.setText(cells[i]);
                upscaleItems.add(textItem);
            }
        }
        binding.upscaleRecycleView.setLayoutManager(new GridLayoutManager(activity, 4));
        upscaleAdapter = new TextAdapter(upscaleItems);
        binding.upscaleRecycleView.setAdapter(upscaleAdapter);
        upscaleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Selection is cleared in both lists first, so at most one cell across the two grids
            // is marked.
            clearSelections();
            TextItem textItem = upscaleItems.get(position);
            if (textItem != null) {
                textItem.setSelect(true);
                selectedIndex = position + 1;
                mode = 0;
            }
            // Both adapters are refreshed because clearSelections changed items in both lists.
            upscaleAdapter.notifyDataSetChanged();
            if (variationAdapter != null) {
                variationAdapter.notifyDataSetChanged();
            }
            binding.createTxt.setText(getString(R.string.title_upscale));
        });
    }

    /**
     * Builds the variation grid with nothing preselected. Tapping a cell sets mode to position + 1
     * (position 0 gives mode 1) and resets selectedIndex to 0, which routes the create button to
     * the variation branch.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initVariationList() {
        if (variationItems == null) {
            variationItems = new ArrayList<>();
        }
        variationItems.clear();
        String[] cells = getResources().getStringArray(R.array.grid_cells);
        if (cells != null) {
            for (int i = 0; i < cells.length; i++) {
                TextItem textItem = new TextItem();
                textItem.setText(cells[i]);
                variationItems.add(textItem);
            }
        }
        binding.variationRecycleView.setLayoutManager(new GridLayoutManager(activity, 4));
        variationAdapter = new TextAdapter(variationItems);
        binding.variationRecycleView.setAdapter(variationAdapter);
        variationAdapter.setOnItemClickListener((adapter, view, position) -> {
            clearSelections();
            TextItem textItem = variationItems.get(position);
            if (textItem != null) {
                textItem.setSelect(true);
                mode = position + 1;
                selectedIndex = 0;
            }
            variationAdapter.notifyDataSetChanged();
            if (upscaleAdapter != null) {
                upscaleAdapter.notifyDataSetChanged();
            }
            // With the pay switch on, the button also shows the cost of one credit.
            if (UserCache.getPaySwitch()) {
                binding.createTxt.setText(StringUtils.getString(R.string.title_with_cost, getString(R.string.title_transform), costText));
            } else {
                binding.createTxt.setText(getString(R.string.title_transform));
            }
        });
    }

    /**
     * Unmarks every item in both lists. Both lists are built in initView before any grid click can
     * reach this.
     */
    private void clearSelections() {
        for (int i = 0; i < variationItems.size(); i++) {
            TextItem textItem = variationItems.get(i);
            if (textItem != null) {
                textItem.setSelect(false);
            }
        }
        for (int i = 0; i < upscaleItems.size(); i++) {
            TextItem textItem = upscaleItems.get(i);
            if (textItem != null) {
                textItem.setSelect(false);
            }
        }
    }

    /**
     * Title bar with back, share and report actions.
     */
    private void initTopBar() {
        binding.topLayout.titleTxt.setText(getString(R.string.works_details));
        binding.topLayout.backView.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.topLayout.rightImg.setVisibility(View.VISIBLE);
        binding.topLayout.rightImg.setImageResource(R.mipmap.ic_share);
        binding.topLayout.rightImg.setOnClickListener(view -> shareImage());
        binding.topLayout.rightTxt.setVisibility(View.VISIBLE);
        binding.topLayout.rightTxt.setText("举报");
        binding.topLayout.rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DetailsActivity.this, ReportActivity.class));
            }
        });
    }

    /**
     * Shares only a local file; an empty path or a missing file shows a failure toast instead.
     */
    private void shareImage() {
        if (TextUtils.isEmpty(imagePath)) {
            showToast("分享失败");
            return;
        }
        File imageFile = new File(imagePath);
        if (imageFile.exists()) {
            ShareHelper.share(activity, imageFile, "image/*");
        } else {
            showToast("分享失败");
        }
    }

    /**
     * Opens ResultActivity with an empty image but the same prompt and rate.
     */
    @Override
    public void onCancel() {
        ResultActivity.startWithImage(activity, "", words, rate, true, false);
    }

    /**
     * Starts the progress dialog and a ticker that adds 1% per second. Pending callbacks are
     * removed first so an earlier ticker or poll does not run alongside the new one. Cancelling
     * the dialog calls stopProgress.
     */
    @Override
    public void onActionStart() {
        DialogManager.showProgress(activity);
        isIdle = false;
        progress = 0;
        mainHandler.removeCallbacksAndMessages(null);
        DialogManager.getProgressDialog().setCancelListener(this::stopProgress);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 99 ticks progress is 99; the next run shows "99%" and stops rescheduling,
                // so the dialog never reaches 100% on its own.
                if (progress > 98) {
                    DialogManager.updateProgress("99%");
                    return;
                }
                progress += 1;
                DialogManager.updateProgress(progress + "%");
                mainHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }


    /**
     * Handles each status reply for a task. A null result only closes the dialog. After a cancel,
     * any non-success reply ends polling. SUCCESS writes the image to a file and opens the next
     * screen. FAILURE toasts the reason and opens an empty result. Any other status schedules
     * pollDraw in 5 seconds, and the presenter calls back here again.
     */
    @Override
    public void onDrawAction(Draw result, String taskId) {
        if (result == null) {
            DialogManager.dismissProgress();
            return;
        }
        if (isIdle && !"SUCCESS".equals(result.getStatus())) {
            mainHandler.removeCallbacksAndMessages(null);
            DialogManager.dismissProgress();
            return;
        }
        if ("SUCCESS".equals(result.getStatus())) {
            DialogManager.updateProgress("99%");
            // Timestamped name in the app files directory, e.g. filesDirPath +
            // "1700000000000.png".
            final String resultPath = ImageStorage.filesDirPath + System.currentTimeMillis() + ".png";
            final boolean saved = Base64FileUtils.writeBase64ToFile(result.getImageBase64(), resultPath);
            // If the base64 data cannot be written, the flow ends on an empty ResultActivity.
            if (!saved) {
                DialogManager.dismissProgress();
                showToast("生成失败");
                ResultActivity.startWithImage(activity, "", "", rate, true, false);
                return;
            }
            result.setImagePath(resultPath);
            // The image now lives in resultPath, so the Draw handed to the next screen keeps only
            // the path and an empty base64 field.
            result.setImageBase64("");
            result.setTaskId(taskId);
            int resultCategory = 0;
            // Upscale results get category 0 and variation results category 2.
            if (mode == 0) {
                resultCategory = 0;
            } else {
                resultCategory = 2;
            }
            result.setCategory(resultCategory);
            mainHandler.removeCallbacksAndMessages(null);
            DialogManager.dismissProgress();
            // A variation result opens another DetailsActivity as a result screen, so that screen
            // counts usage and writes history; an upscale result opens ResultActivity.
            if (resultCategory == 2) {
                DetailsActivity.launch(activity, result, resultPath, words, rate, true);
            } else {
                ResultActivity.startWithDraw(activity, result, resultPath, words, rate, true, true);
            }
        } else if ("FAILURE".equals(result.getStatus())) {
            DialogManager.dismissProgress();
            showToast(result.getFailReason());
            ResultActivity.startWithImage(activity, "", "", rate, true, false);
        } else {
            // 任务进行中
            mainHandler.postDelayed(() -> pollDraw(taskId), 5000);
        }
    }

    /**
     * Asks the presenter for the task's status; the reply comes back through onDrawAction or
     * onError.
     */
    private void pollDraw(String taskId) {
        presenter.loadDraw(activity, taskId);
    }


    /**
     * Cancel listener of the progress dialog. Setting isIdle makes later callbacks stop instead of
     * polling again.
     */
    private void stopProgress() {
        mainHandler.removeCallbacksAndMessages(null);
        DialogManager.dismissProgress();
        isIdle = true;
        progress = 0;
    }

    /**
     * An empty message is ignored. After a cancel, the ticker stops and the dialog closes.
     * Otherwise str is passed to pollDraw after the same 5-second delay used for in-progress
     * statuses.
     */
    @Override
    public void onError(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (isIdle) {
            mainHandler.removeCallbacksAndMessages(null);
            DialogManager.dismissProgress();
            return;
        }
        mainHandler.postDelayed(() -> pollDraw(str), 5000);
    }


    @Override
    protected TaskPresenter createPresenter() {
        return new TaskPresenter(this, this);
    }

    @Override
    protected DetailsBinding createViewBinding() {
        return DetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops the progress ticker and the status polls with the screen.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Taps are throttled by ClickGuard. Saving shows a one-time notice first; only the confirm
     * button stores "first_request" as false, so cancelling shows the notice again on the next
     * save.
     */
    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        if (v.getId() == R.id.upscale_layout) {
            showTipPopup(binding.upscaleLayout, "注：放大某张图片，如左上放大左上图片，以此类推");
        } else if (v.getId() == R.id.variation_layout) {
            showTipPopup(binding.variationLayout, "注：以某张图片为基准重新生成，如左上则变换左上图片，以此类推");
        } else if (v.getId() == R.id.save_txt) {
            if (PreferenceUtils.getBoolean(this, "first_request", true)) {
                Dialog dialog = new Dialog(this, R.style.dialog_notice);
                dialog.setContentView(R.layout.dialog_save_notice);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                TextView cancel = dialog.findViewById(R.id.cancel);
                TextView confirm = dialog.findViewById(R.id.confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        PreferenceUtils.putBoolean(DetailsActivity.this, "first_request", false);
                        saveImage();
                    }
                });
            } else {
                saveImage();
            }

        } else if (v.getId() == R.id.create_txt) {
            // Create requires a login. A non-VIP user goes to the membership screen only while the
            // pay switch is on; with it off, a non-VIP continues.
            if (!UserCache.isLogin()) {
                OneClickLoginHelper.getInstance().startOneClickLogin(activity);
                return;
            }
            if (!AppUtils.isVip()) {
                if (UserCache.getPaySwitch()) {
                    MemberActivity.start(activity);
                    return;
                }
            }
            // index is the 1-based cell for either action: selectedIndex for upscale, mode for
            // variation.
            int index = mode == 0 ? selectedIndex : mode;
            String action = mode == 0 ? "UPSCALE" : "VARIATION";
            String messageId = "";
            // Without a draw or task id, the action is reported with an empty message id.
            if (draw != null && !TextUtils.isEmpty(draw.getTaskId())) {
                messageId = draw.getTaskId();
            }

            // An upscale is a local download, while a variation is sent to the presenter, whose
            // replies arrive through the DrawListener callbacks.
            if (mode == 0) {
                downloadAndOpenResult();
            } else {
                if (presenter != null) presenter.reportTaskAction(activity, messageId, index, action);
            }
        }
    }

    /**
     * Derives the job id from the draw's image URL and downloads the chosen grid cell from the
     * CDN. For a URL ending in "_abc-123.png" with selectedIndex 3, the request is host +
     * "/abc-123/0_2.png". Success opens ResultActivity with the local file; no match, a failed
     * download or any exception opens an empty ResultActivity. Each path closes the waiting
     * dialog.
     */
    private void downloadAndOpenResult() {
        try {
            DialogManager.showWaiting(activity);
            String originalUrl = draw.getImageUrl();
            String taskId = "";
            // the job id is the part between the last '_' and ".png"
            Pattern pattern = Pattern.compile("_([a-zA-Z0-9\\-]+)\\.png$");
            Matcher matcher = pattern.matcher(originalUrl);
            if (matcher.find()) {
                taskId = matcher.group(1);
            } else {
                // Without an id no URL can be built, so nothing is downloaded.
                DialogManager.dismissWaiting();
                ResultActivity.startWithImage(activity, "", words, rate, true, false);
                return;
            }
            // cdn file of the selected grid image, numbered from 0
            String file = "0_" + (selectedIndex - 1) + ".png";
            // The host can be overridden with the system property "aidraw.cdn.url".
            String url = System.getProperty("aidraw.cdn.url", "https://cdn.midjourney.com") + "/" + taskId + File.separator + file;
            LogUtils.dTag("ResultActivity", "url " + url);
            ImageDownloader.downloadImage(activity, url, "", new ImageDownloader.DownloadCallback() {
                @Override
                public void onSuccess(String localPath) {
                    // The local Draw shadows the field, so the shown draw's task id is read
                    // through DetailsActivity.this.
                    Draw draw = new Draw();
                    draw.setImagePath(localPath);
                    draw.setImageBase64("");
                    draw.setTaskId(DetailsActivity.this.draw.getTaskId());
                    draw.setCategory(0);
                    DialogManager.dismissWaiting();
                    ResultActivity.startWithDraw(activity, draw, localPath, words, rate, true, true);
                }

                @Override
                public void onFailure() {
                    DialogManager.dismissWaiting();
                    ResultActivity.startWithImage(activity, "", words, rate, true, false);
                }
            });
        } catch (Exception e) {
            DialogManager.dismissWaiting();
            LogUtils.eTag("ResultActivity", "e " + e.toString());
            ResultActivity.startWithImage(activity, "", words, rate, true, false);
        }
    }

    /**
     * The popup content is measured before it is shown so the popup can be centred over the
     * anchor, with its bottom edge at the anchor's top. An anchor at x = 100 with width 200 and a
     * popup 120 wide gives x = 100 + 100 - 60 = 140. Tapping the content dismisses it, and with a
     * background, outside touch and focus set, a touch outside dismisses it too.
     */
    private void showTipPopup(View anchorView, String text) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_popup_tips, null);
        TextView tv = popupView.findViewById(R.id.tips_txt);
        tv.setText(text);
        PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        anchorView.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + anchorView.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        popupView.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * Above Android Q the file is saved without asking for WRITE_EXTERNAL_STORAGE. On Q and below
     * the permission is requested first, and a denial shows a dialog pointing to settings. An
     * empty path only shows a failure toast.
     */
    @SuppressLint("CheckResult")
    private void saveImage() {
        if (TextUtils.isEmpty(imagePath)) {
            showToast("保存失败");
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ImageStorage.saveFileToGallery(activity, imagePath, "");
                return;
            }
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                if (granted) {
                    ImageStorage.saveFileToGallery(activity, imagePath, "");
                } else {
                    app.util.DialogManager.getInstance().showSettingsDialog(this, "需要获取存储权限！");
                }
            });
        }
    }

    /**
     * The extra keys written here are the ones readIntent reads back.
     */
    public static void launch(Context context, Draw draw, String path, String words, String rate, boolean isResult) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("is_result", isResult);
        intent.putExtra("key_words", words);
        intent.putExtra("key_image", path);
        intent.putExtra("key_rate", rate);
        intent.putExtra("key_draw", draw);
        context.startActivity(intent);
    }

    /**
     * Only result screens with a draw write history. The record copies the draw's path, task id,
     * category and image URL, and takes the prompt from words, the current user, the current time,
     * add = false and the rate.
     */
    private void saveHistory() {
        if (!isResult) {
            return;
        }
        if (draw == null) {
            return;
        }
        if (historyManager == null) {
            historyManager = new HistoryManager(activity);
        }
        Draw src = draw;
        Draw record = new Draw();
        record.setImagePath(src.getImagePath());
        record.setText(words);
        record.setUserId(UserCache.getUserId());
        record.setTime(new Date().getTime());
        record.setAdd(false);
        record.setTaskId(src.getTaskId());
        record.setCategory(src.getCategory());
        record.setRate(rate);
        record.setImageUrl(src.getImageUrl());
        saveDraw(record);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            draw = intent.getParcelableExtra("key_draw");
            isResult = intent.getBooleanExtra("is_result", false);
            words = intent.getStringExtra("key_words");
            imagePath = intent.getStringExtra("key_image");
            rate = intent.getStringExtra("key_rate");
        }
        if (draw != null) {
            category = draw.getCategory();
        }
    }

    /**
     * Inserts the record on an io thread, then posts a RefreshEvent on the main thread so history
     * views can reload.
     */
    @SuppressLint("CheckResult")
    private void saveDraw(Draw draw) {
        Observable.create((ObservableEmitter<Object> o) -> insertDraw(draw, o))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((object) -> {
                    postHistoryEvent(object);
                });
    }

    /**
     * historyManager is created in saveHistory before saveDraw runs, so it is set here; the
     * inserted draw is emitted to trigger the event.
     */
    private void insertDraw(Draw draw, ObservableEmitter<Object> o) throws Exception {
        historyManager.insert(draw);
        o.onNext(draw);
    }


    private static void postHistoryEvent(Object object) throws Exception {
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Only result screens count one use with the presenter.
     */
    private void reportUsage() {
        if (!isResult) {
            return;
        }
        if (presenter != null) {
            presenter.reportUsageCount(1L);
        }

    }
}
