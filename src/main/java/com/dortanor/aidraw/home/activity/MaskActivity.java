/*
 * Lets the user mark an area over a picture and returns it as a mask file. The picture comes from
 * the intent extra "key_picture_path". On confirm, the drawing view is captured, scaled to the
 * picture's pixel size, recoloured with mask_color, compressed and saved as a PNG named "mask" on
 * an io thread. The file path is then returned under "result_picture" with RESULT_OK and the
 * screen finishes. A waiting dialog covers the work; the subscription ends with the activity, and
 * onDestroy also closes the dialog.
 */
package com.dortanor.aidraw.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dortanor.aidraw.R;
import com.dortanor.base.base.BaseActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import app.ui.ClickGuard;
import app.ui.DialogManager;
import app.util.BitmapUtils;
import app.util.ImageStorage;

import imaging.BitmapConverter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

import databinding.MaskBinding;

import mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MaskActivity extends BaseActivity<BasePresenter, MaskBinding> implements View.OnClickListener {
    /**
     * Stays null when the intent carries no path, and then confirm does nothing.
     */
    private String picturePath;

    @Override
    public void initData() {
        loadImage();
    }

    @Override
    public void initView() {
        readIntent();
        initTitleBar();
        binding.confirmTxt.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            picturePath = intent.getStringExtra("key_picture_path");
        }
    }

    private void loadImage() {
        binding.imageView.setImageURI(Uri.fromFile(new File(picturePath)));
    }

    /**
     * This screen has no presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initTitleBar() {
        binding.topLayout.titleTxt.setText("选择区域");
        binding.topLayout.backView.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    @Override
    protected MaskBinding createViewBinding() {
        return MaskBinding.inflate(getLayoutInflater());
    }

    /**
     * Scales x and y independently, so the aspect ratio follows the target. A 540×960 bitmap
     * scaled to 1080×1920 uses factors 2.0 and 2.0, with filtering on.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float widthScale = (newWidth / (float) width), heightScale = (newHeight / (float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Result and error both close the waiting dialog; the subscription is dropped if the activity
     * is destroyed first.
     */
    @SuppressLint("CheckResult")
    private void generateMask() {
        DialogManager.showWaiting(this);
        Observable.create(this::createMask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((file) -> {
                    DialogManager.dismissWaiting();
                    returnResult(file);
                }, e -> {
                    // A picture that cannot be decoded ends the wait with a toast.
                    DialogManager.dismissWaiting();
                    showToast("生成失败");
                });
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.getInstance().isFastClick()) {
            return;
        }
        if (v.getId() == R.id.confirm_txt) {
            if (picturePath != null) {
                generateMask();
            }
        }
    }

    /**
     * The mask must match the picture's pixel size, so the captured view bitmap is scaled to the
     * decoded picture's width and height before recolouring and saving.
     */
    private void createMask(ObservableEmitter<File> emitter) throws Exception {
        Bitmap picture = BitmapFactory.decodeFile(picturePath);
        // the drawn area is captured from the view and scaled to the size of the source picture
        Bitmap maskBitmap = BitmapUtils.createBitmapFromView(binding.drawingView.getWidth(), binding.drawingView.getHeight(), binding.drawingView);
        Bitmap scaledMask = scaleBitmap(maskBitmap, picture.getWidth(), picture.getHeight());
        Bitmap coloredMask = BitmapConverter.INSTANCE.convert(scaledMask, Bitmap.Config.ARGB_8888, ContextCompat.getColor(this, R.color.mask_color), 0);
        emitter.onNext(BitmapUtils.saveBitmapAsPng(ImageStorage.compressBitmap(coloredMask), "mask"));
    }

    /**
     * The caller reads the saved mask path from "result_picture".
     */
    private void returnResult(File file) throws Exception {
        Intent result = new Intent();
        result.putExtra("result_picture", file.getPath());
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Closes a waiting dialog that is still showing when the screen goes away mid-generation.
     */
    @Override
    protected void onDestroy() {
        DialogManager.dismissWaiting();
        super.onDestroy();
    }
}
