/*
 * Shows the outcome of a draw request: either a failure panel, or the image with share and save
 * actions, and in some modes the prompt text. The title bar also links to ReportActivity. Callers
 * start it through one of three static helpers that pack the same extras; startWithDraw adds a
 * Draw, and startWithUrl adds a flag marking imagePath as a remote URL. readIntent unpacks these
 * extras into fields that every later step reads. For a successful fresh result that carries a
 * Draw, initData copies it into a new history record, inserts it on an IO thread, then posts
 * RefreshEvent on the main thread.
 */
package com.dortanor.aidraw.home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;
import com.dortanor.base.bean.Draw;

import app.util.DialogManager;
import app.util.ImageShare;
import app.util.ImageStorage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.Date;

import databinding.ActivityResultBinding;

import mvp.BasePresenter;

import cache.UserCache;
import app.ui.ClickGuard;
import app.ui.ShareHelper;

import helper.ImageLoaderHelper;

import history.HistoryManager;

import event.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ResultActivity extends BaseActivity<BasePresenter, ActivityResultBinding>
    implements View.OnClickListener {

  /**
   * True for a freshly produced result. It hides the prompt text and allows the history save.
   */
  private boolean isResult;

  /**
   * Chooses between the failure panel and the success panel.
   */
  private boolean isSuccess;

  private String words;

  private String imagePath;

  private String rate;

  private Draw draw;

  /**
   * When true, imagePath is a remote URL: sharing goes through ImageShare and saving through
   * saveImageFromUrl.
   */
  private boolean isUrl;

  private HistoryManager drawStore;

  /**
   * Used here only for its runtime permission request.
   */
  private final ImageLoaderHelper permissions = new ImageLoaderHelper(this);

  @Override protected BasePresenter createPresenter() {
    return null;
  }

  /**
   * key_url is not set, so readIntent reads false and this path treats imagePath as a local file
   * for sharing and saving.
   */
  public static void startWithDraw(Context c, Draw draw, String im, String w, String r, boolean res,
      boolean suc) {
    Intent i = new Intent(c, ResultActivity.class);
    i.putExtra("is_result", res);
    i.putExtra("is_success", suc);
    i.putExtra("key_words", w);
    i.putExtra("key_image", im);
    i.putExtra("key_rate", r);
    i.putExtra("key_draw", draw);
    c.startActivity(i);
  }

  /**
   * Same extras as startWithDraw but with no Draw, so saveDraw returns early and nothing is added
   * to history.
   */
  public static void startWithImage(Context c, String im, String w, String r, boolean res,
      boolean suc) {
    Intent i = new Intent(c, ResultActivity.class);
    i.putExtra("is_result", res);
    i.putExtra("is_success", suc);
    i.putExtra("key_words", w);
    i.putExtra("key_image", im);
    i.putExtra("key_rate", r);
    c.startActivity(i);
  }

  /**
   * The only starter that sets key_url. It passes no Draw, so no history record is written.
   */
  public static void startWithUrl(Context c, String im, String w, String r, boolean res, boolean suc,
      boolean isUrl) {
    Intent i = new Intent(c, ResultActivity.class);
    i.putExtra("is_result", res);
    i.putExtra("is_success", suc);
    i.putExtra("key_words", w);
    i.putExtra("key_image", im);
    i.putExtra("key_rate", r);
    i.putExtra("key_url", isUrl);
    c.startActivity(i);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void initData() {
    // saveDraw relies on the fields that readIntent fills in initView, so it acts only if
    // readIntent has already run.
    saveDraw();
  }

  @Override public void initView() {

    // Must run first, because the panel choice and the click wiring below both read the fields it
    // sets.
    readIntent();

    initToolbar();

    if (!isSuccess) {
      binding.llFail.setVisibility(View.VISIBLE);
      binding.llSuccess.setVisibility(View.GONE);
    } else {
      showSuccessView();

      // Share and save are wired only on success; the failure panel gets no handlers here.
      binding.llShare.setOnClickListener(this);
      binding.llSave.setOnClickListener(this);
    }
  }

  @Override
  protected ActivityResultBinding createViewBinding() {
    return ActivityResultBinding.inflate(getLayoutInflater());
  }

  @Override public void onClick(View v) {
    // Drops taps that ClickGuard judges too close to the previous one.
    if (ClickGuard.getInstance().isFastClick()) {
      return;
    }

    switch (v.getId()) {
      case R.id.ll_share:
        // 分享
        if (isUrl) {
          shareScreenshot();
        } else {
          shareImage();
        }
        break;

      case R.id.ll_save:
        // 保存到本地
        saveToGallery();
        break;
    }
  }

  private void saveDraw() {

    // All three guards must pass: a fresh, successful result that carries a Draw.
    if (!isResult) {
      return;
    }

    if (!isSuccess) {
      return;
    }

    if (null == draw) {
      return;
    }

    // Created lazily on the first save, using the base class's activity as context.
    if (null == drawStore) {
      drawStore = new HistoryManager(activity);
    }

    Draw source = draw;
    // A new record is built rather than storing the passed Draw. Image path, task id and image URL
    // come from that Draw; text, rate, current user id and current time in milliseconds come from
    // this screen.
    final Draw record = new Draw();
    record.setImagePath(source.getImagePath());
    record.setText(words);
    record.setUserId(UserCache.getUserId());
    record.setTime(new Date().getTime());
    record.setAdd(false);
    record.setTaskId(source.getTaskId());
    record.setCategory(0);
    record.setRate(rate);
    record.setImageUrl(source.getImageUrl());

    saveDrawInBackground(record);
  }

  @SuppressLint("CheckResult")
  private void saveDrawInBackground(final Draw draw) {
    // insert runs on an IO thread. The event is posted on the main thread only after insert
    // returns and writeDraw emits.
    Observable.create(emitter -> writeDraw(draw, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(draw1 -> postSaveEvent(draw1));
  }

  @SuppressLint("CheckResult")
  //动态申请存储权限
  private void saveToGallery() {

    // An empty path is reported as a failed save before any permission prompt.
    if (TextUtils.isEmpty(imagePath)) {
      showToast("保存失败");
      return;
    }

    // SDK_INT above Q means API 30 or later, which saves directly. API 29 and lower first request
    // WRITE_EXTERNAL_STORAGE.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      if (isUrl) {
        ImageStorage.saveImageFromUrl(activity, imagePath, "");
      } else {
        ImageStorage.saveFileToGallery(activity, imagePath, "");
      }
    } else {
      permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> onStoragePermissionResult(result));
    }
  }

  private void readIntent() {
    Intent intent = getIntent();
    // Missing extras leave the booleans false and the strings null. A null Draw makes saveDraw
    // skip the history save.
    if (null != intent) {
      draw = intent.getParcelableExtra("key_draw");
      isResult = intent.getBooleanExtra("is_result", false);
      isSuccess = intent.getBooleanExtra("is_success", false);
      words = intent.getStringExtra("key_words");
      imagePath = intent.getStringExtra("key_image");
      rate = intent.getStringExtra("key_rate");
      isUrl = intent.getBooleanExtra("key_url", false);
    }
  }

  private void writeDraw(Draw draw, ObservableEmitter emitter) throws Exception {
    // If insert throws, onNext is skipped and no RefreshEvent is posted for that record.
    drawStore.insert(draw);
    emitter.onNext(draw);
  }

  private static void postSaveEvent(Object draw) throws Exception {
    // The Draw argument is not read; the posted RefreshEvent carries no data.
    EventBus.getDefault().post(new RefreshEvent());
  }

  private void onStoragePermissionResult(Boolean result) throws Exception {
    if (result) {
      if (isUrl) {
        ImageStorage.saveImageFromUrl(activity, imagePath, "");
      } else {
        ImageStorage.saveFileToGallery(activity, imagePath, "");
      }
    } else {
      // On denial, DialogManager shows its settings dialog with a message saying storage
      // permission is needed.
      DialogManager.getInstance().showSettingsDialog(this, "需要获取存储权限！");
    }
  }

  private void goBack(View view) {
    onBackPressed();
  }

  private void showSuccessView() {
    binding.llFail.setVisibility(View.GONE);
    binding.llSuccess.setVisibility(View.VISIBLE);
    binding.includeResult.getRoot().setVisibility(View.VISIBLE);

    // A fresh result hides the prompt text; otherwise the words passed in are shown.
    if (isResult) {
      binding.includeResult.tvWords.setVisibility(View.GONE);
    } else {
      binding.includeResult.tvWords.setVisibility(View.VISIBLE);
      binding.includeResult.tvWords.setText(words);
    }

    // Glide receives imagePath whether it is a URL or a file path. The same drawable serves as
    // both placeholder and error image.
    Glide.with(this).load(imagePath).placeholder(R.mipmap.result_default).error(R.mipmap.result_default).into(binding.includeResult.ivResult);
  }

  /**
   * 初始化标题栏
   */
  private void initToolbar() {
    // 设置标题与返回按钮点击事件
    binding.includeTitle.tvTitle.setText(getString(R.string.label_draw_result));
    binding.includeTitle.ivBack.setOnClickListener(v -> goBack(v));
    
    binding.includeTitle.tvRight.setVisibility(View.VISIBLE);
    binding.includeTitle.tvRight.setText("举报");
    binding.includeTitle.tvRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the report form with no extras, so the report does not identify this image.
        Intent i = new Intent(ResultActivity.this, ReportActivity.class);
        startActivity(i);
      }
    });
  }

  /**
   * 分享图片
   */
  private void shareImage() {
    
    if (TextUtils.isEmpty(imagePath)) {
      showToast("分享失败");
      return;
    }
    
    // In local-file mode, the image is shared only if a file exists at imagePath.
    File imageFile = new File(imagePath);
    if (imageFile.exists()) {
      ShareHelper.share(activity, imageFile, "image/*");
    } else {
      showToast("分享失败");
    }
  }

  private void shareScreenshot() {

    if (TextUtils.isEmpty(imagePath)) {
      showToast("分享失败");
      return;
    }

    // In URL mode the path goes straight to ImageShare, with "share.png" as the file name and no
    // existence check.
    ImageShare.shareImage(activity, imagePath, "share.png");
  }
}
