/*
 * Builds the drawing form that turns a prompt, a chosen style and an aspect ratio into a
 * generation request. It runs in one of two modes, picked by the is_picture_draw argument: text
 * only, or text plus an uploaded image. In image mode the upload panel leads through a permission
 * check to a single-image picker, then a square crop, then a background step that compresses the
 * crop and saves it as cropFile. The submit button runs a chain of checks before handing the
 * inputs to PaintPresenter, whose callbacks onPaintLoaded and onPaintResult report the outcome.
 * Each of the three selection lists keeps one selected item and copies its value into a field.
 */
package paint.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.dortanor.aidraw.R;
import com.dortanor.aidraw.home.adapter.QualityAdapter;
import com.dortanor.aidraw.home.adapter.ScaleAdapter;
import com.dortanor.aidraw.home.adapter.StyleGridAdapter;
import com.dortanor.aidraw.mine.activity.MemberActivity;
import com.dortanor.aidraw.works.activity.PaintDetailActivity;
import com.dortanor.base.bean.PaintData;
import com.dortanor.base.bean.StyleItem;
import com.dortanor.base.bean.TextItem;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;

import base.BaseFragment;
import cache.UserCache;
import app.callback.PaintListener;
import com.yalantis.ucrop.UCrop;
import databinding.PictureDrawBinding;
import helper.ImageLoaderHelper;
import app.login.OneClickLoginHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.presenter.PaintPresenter;
import io.reactivex.schedulers.Schedulers;
import tool.ClipboardHelper;
import tool.ImageEngine;
import app.ui.ClickGuard;
import app.ui.DialogManager;
import app.util.Base64FileUtils;
import app.util.BitmapUtils;
import app.util.ImageStorage;
import app.util.PreferenceUtils;

public class PictureDrawFragment extends BaseFragment<PaintPresenter, PictureDrawBinding> implements View.OnClickListener, PaintListener {
    /**
     * Wraps this fragment for runtime permission requests; checkStoragePermission subscribes to
     * its request result.
     */
    private ImageLoaderHelper permissions;
    /**
     * Compressed PNG of the latest crop. It stays null until the first crop is saved, and it is
     * read as Base64 when an image-mode task is submitted.
     */
    private File cropFile;

    /**
     * Each of these three fields starts empty, is set to its list's first entry by the setup
     * methods called in initView, and then changes when the user taps.
     */
    private String scaleId = ""; // 比例
    private String qualityText = ""; // 分辨率
    private String styleId = ""; // 风格
    /**
     * True for image mode; fixed once initView reads the arguments.
     */
    private boolean isPictureDraw;

    /**
     * Stores the mode in the arguments Bundle so it survives fragment re-creation; initView reads
     * it back under the same key.
     */
    public static PictureDrawFragment newInstance(boolean isPictureDraw) {
        PictureDrawFragment fragment = new PictureDrawFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_picture_draw", isPictureDraw);
        fragment.setArguments(bundle);
        return fragment;
    }

    /*************************************************** 页面重写开始 ****************************************************************/
    @Override
    protected void initView() {
        // Without arguments the mode stays false, which means text-only drawing.
        if (getArguments() != null) {
            isPictureDraw = getArguments().getBoolean("is_picture_draw");
        }
        permissions = new ImageLoaderHelper(this);
        // The upload panel exists only in image mode; in text mode its click handlers are set but
        // the hidden views cannot be tapped.
        binding.includeUploadPicture.getRoot().setVisibility(isPictureDraw ? View.VISIBLE : View.GONE);
        binding.includeUploadPicture.imageDelete.setOnClickListener(this);
        binding.includeUploadPicture.imageThumbnail.setOnClickListener(this);
        binding.textSubmit.setOnClickListener(this);
        binding.includePrompt.imageClear.setOnClickListener(this);
        binding.includePrompt.textPaste.setOnClickListener(this);

        // With the pay switch on, the submit label gets a free-count text built with the fixed
        // value 1.
        if (UserCache.getPaySwitch()) {
            String count = StringUtils.getString(R.string.text_free_count, "1");
            binding.textSubmit.setText(StringUtils.getString(R.string.text_submit, getString(R.string.text_submit_name), count));
        }

        // 默认文本内容
        String inputText = binding.includePrompt.promptText.getText().toString().trim();
        // Counts the trimmed prompt, so a prompt of "  cat " shows 3; setupPromptWatcher keeps
        // this label current after each edit.
        binding.includePrompt.textPromptLength.setText(StringUtils.getString(R.string.text_prompt_length_format, String.valueOf(inputText.length())));

        // Each setup call selects entry 0 of its list and stores its value, so a task submitted
        // without any taps uses the first style and the first scale.
        setupStyleList();
        setupScaleList();
        setupQualityList();
        setupPromptWatcher();
    }

    @Override
    protected PaintPresenter createPresenter() {
        // Passes this fragment twice; as a PaintListener it receives onPaintLoaded and
        // onPaintResult.
        return new PaintPresenter(this, this);
    }

    @Override
    protected PictureDrawBinding createViewBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        return PictureDrawBinding.inflate(inflater, viewGroup, false);
    }

    @Override
    public void onPaintLoaded(PaintData paintData) {
        // A null result means the task was not created, so only a failure toast is shown.
        if (paintData == null) {
            ToastUtils.showShort("提交任务失败！");
            return;
        }
        ToastUtils.showShort("提交任务成功！");
        // The detail screen is opened with a new PaintData whose only set field is task status 0,
        // not with the data returned here.
        PaintData queryParams = new PaintData();
        queryParams.setTaskStatus(0);
        PaintDetailActivity.start(activity, queryParams, true);
    }

    @Override
    public void onPaintResult(String code, String msg) {
        // Only a message containing the balance-shortage text opens the member dialog; the code
        // and any other message are ignored here.
        if (!TextUtils.isEmpty(msg) && msg.contains("余额不足")) {
            app.util.DialogManager.getInstance().showMemberDialog(activity, msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results are handled. UCrop delivers them here because openPicker starts the
        // crop with this fragment.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // Compression and saving run in the background, while the preview below is shown
                // at once from the crop Uri.
                cropImage(resultUri);
                binding.includeUploadPicture.imagePicture.setImageResource(R.mipmap.pictures_icon);
                binding.includeUploadPicture.imagePicture.setImageURI(resultUri);
                binding.includeUploadPicture.imagePicture.setVisibility(View.VISIBLE);
                binding.includeUploadPicture.imageThumbnail.setVisibility(View.VISIBLE);
            } else {
                binding.includeUploadPicture.imagePicture.setVisibility(View.GONE);
                binding.includeUploadPicture.imageThumbnail.setVisibility(View.GONE);
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
            showToast("图片裁剪失败");
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The delete and thumbnail views both start the picker flow.
        if (viewId == R.id.image_delete || viewId == R.id.image_thumbnail) {
            // first_request defaults to true, so the confirm dialog keeps appearing until its
            // cancel button has been pressed once.
            if (PreferenceUtils.getBoolean(getActivity(), "first_request", true)) {
                final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
                dialog.setContentView(R.layout.layout_sure_dialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                TextView okTextView = dialog.findViewById(R.id.ok);
                TextView cancelTextView = dialog.findViewById(R.id.cancel);
                // The ok button only closes the dialog. The flag stays true, so the dialog shows
                // again on the next tap.
                okTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                    }
                });
                // The cancel button is the one that proceeds: it clears first_request and starts
                // the permission check and the picker.
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.cancel();
                        }
                        PreferenceUtils.putBoolean(getActivity(), "first_request", false);
                        checkStoragePermission();
                    }
                });
            } else {
                // The debounce applies only after the dialog is no longer shown.
                if (ClickGuard.getInstance().isFastClick()) {
                    return;
                }
                checkStoragePermission();
            }
        } else if (viewId == R.id.text_submit) {
            // Checks run in this order: debounce, login, uploaded image in image mode, non-empty
            // prompt, then membership when the pay switch is on. The first check that fails stops
            // the submit.
            if (ClickGuard.getInstance().isFastClick()) {
                return;
            }
            if (!UserCache.isLogin()) {
                OneClickLoginHelper.getInstance().startOneClickLogin(activity);
                return;
            }
            if (isPictureDraw) {
                // A missing file counts as no upload, so a crop file deleted from the cache also
                // blocks the submit.
                if (cropFile == null || !cropFile.exists()) {
                    showToast("请上传图片");
                    return;
                }
            }
            String inputText = binding.includePrompt.promptText.getText().toString().trim();
            if (TextUtils.isEmpty(inputText)) {
                showToast(R.string.text_prompt_warning);
                return;
            }

            // Non-members are sent to the member screen only while the pay switch is on; with it
            // off, any logged-in user may submit.
            if (!UserCache.isMember() && UserCache.getPaySwitch()) {
                MemberActivity.start(activity);
                return;
            }
            if (presenter != null) {
                if (isPictureDraw) {
                    // The whole cropped PNG is read into a Base64 string and sent along with the
                    // prompt, scale and style.
                    String imageFilePath = cropFile.getPath();
                    String base64Image = Base64FileUtils.readFileAsBase64(imageFilePath);
                    presenter.generateImage(activity, inputText, scaleId, styleId, base64Image);
                } else {
                    presenter.generatePaint(activity, inputText, scaleId, styleId);
                }
            }
        } else if (viewId == R.id.text_paste) {
            // Pastes clipboard text into the prompt field; the text watcher then updates the
            // length label.
            ClipboardHelper.getInstance().paste(activity, binding.includePrompt.promptText);
        } else if (viewId == R.id.image_clear) {
            // Clearing the field also fires the watcher, which resets the length label to 0.
            binding.includePrompt.promptText.setText("");
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupStyleList() {
        ArrayList<StyleItem> mStyleList = new ArrayList<>();
        String[] styleNameAll = getResources().getStringArray(R.array.styleNames);
        String[] styleIdsAll = getResources().getStringArray(R.array.styleIds);
        // Icons are matched to names by index, so this order must follow the styleNames array.
        int[] resourceArray = {R.mipmap.anime, R.mipmap.c4d, R.mipmap.cartoon, R.mipmap.chibi, R.mipmap.flat, R.mipmap.food, R.mipmap.gothic, R.mipmap.graffiti, R.mipmap.ink, R.mipmap.isometric,
                R.mipmap.kawaii, R.mipmap.lowpoly, R.mipmap.misc, R.mipmap.mp, R.mipmap.photoreal, R.mipmap.pixel, R.mipmap.retro, R.mipmap.steampunk, R.mipmap.travel, R.mipmap.vaporwave,
                R.mipmap.zbrush, R.mipmap.slime, R.mipmap.mutation, R.mipmap.quilt, R.mipmap.pencil_lines};
        int spanCount = 4;
        // Image mode swaps in its own name, id and icon arrays (five icons) and uses a
        // three-column grid instead of four.
        if (isPictureDraw) {
            styleNameAll = getResources().getStringArray(R.array.styleImageNames);
            styleIdsAll = getResources().getStringArray(R.array.styleImageIds);
            resourceArray = new int[]{R.mipmap.food, R.mipmap.misc, R.mipmap.zbrush, R.mipmap.cartoon, R.mipmap.mutation};
            spanCount = 3;
        }
        if (styleNameAll != null) {
            // Names drive the loop, so the id array and the icon array must each be at least as
            // long, or indexing throws.
            for (int i = 0; i < styleNameAll.length; i++) {
                StyleItem item = new StyleItem();
                item.setStyleName(styleNameAll[i]);
                item.setStyleId(styleIdsAll[i]);
                // Entry 0 starts selected and supplies the default styleId.
                if (i == 0) {
                    item.setSelect(true);
                    styleId = item.getStyleId();
                }
                item.setStyleIcon(resourceArray[i]);
                mStyleList.add(item);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        binding.recyclerViewStyle.setLayoutManager(gridLayoutManager);
        StyleGridAdapter styleAdapter = new StyleGridAdapter(mStyleList);
        binding.recyclerViewStyle.setAdapter(styleAdapter);
        // Every item is deselected first, then the tapped cell (its rlayout child click) is
        // selected and its id kept.
        styleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            for (int i = 0; i < mStyleList.size(); i++) {
                StyleItem item = mStyleList.get(i);
                if (item != null) {
                    item.setSelect(false);
                }
            }
            int viewId = view.getId();
            if (viewId == R.id.rlayout) {
                StyleItem styleItem = mStyleList.get(position);
                if (styleItem != null) {
                    styleItem.setSelect(true);
                    styleId = styleItem.getStyleId();
                }
            }
            // Refreshes every cell, because both the old and the new selection changed.
            styleAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupScaleList() {
        ArrayList<TextItem> mScaleList = new ArrayList<>();
        // scales0 holds the display names and scales1 the matching ids; both are indexed by
        // position together with the five scaleIcons.
        String[] scaleNames = getResources().getStringArray(R.array.scales0);
        String[] scaleIds = getResources().getStringArray(R.array.scales1);
        int[] scaleIcons = {R.drawable.long_side, R.drawable.square_pattern, R.drawable.vertical_style, R.drawable.long_and_wide2, R.drawable.long_and_wide1};
        if (scaleNames != null) {
            for (int i = 0; i < scaleNames.length; i++) {
                TextItem item = new TextItem();
                item.setText(scaleNames[i]);
                item.setTextIcon(scaleIcons[i]);
                item.setScaleId(scaleIds[i]);
                if (i == 0) {
                    item.setSelect(true);
                    scaleId = item.getScaleId();
                }
                mScaleList.add(item);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.recyclerViewScales.setLayoutManager(linearLayoutManager);
        ScaleAdapter scaleAdapter = new ScaleAdapter(mScaleList);
        binding.recyclerViewScales.setAdapter(scaleAdapter);
        // A tap clears every item and selects the tapped one, so exactly one scale is selected and
        // scaleId follows it.
        scaleAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mScaleList.size(); i++) {
                TextItem item = mScaleList.get(i);
                if (item != null) {
                    item.setSelect(false);
                }
            }
            TextItem item = mScaleList.get(position);
            if (item != null) {
                item.setSelect(true);
                scaleId = item.getScaleId();
            }
            // Redraws all cells so that the cleared and the new selection both show.
            scaleAdapter.notifyDataSetChanged();
        });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void setupQualityList() {
        ArrayList<TextItem> mQualityList = new ArrayList<>();
        // Quality items carry only text, so qualityText keeps the display name rather than an id.
        String[] qualityNames = getResources().getStringArray(R.array.qualities);
        if (qualityNames != null) {
            for (int i = 0; i < qualityNames.length; i++) {
                TextItem item = new TextItem();
                item.setText(qualityNames[i]);
                if (i == 0) {
                    item.setSelect(true);
                    qualityText = item.getText();
                }
                mQualityList.add(item);
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.scales.setLayoutManager(linearLayoutManager);
        QualityAdapter qualityAdapter = new QualityAdapter(mQualityList);
        binding.scales.setAdapter(qualityAdapter);
        // Same single-select pattern as the scale list: clear all, select the tapped one, then
        // store its text.
        qualityAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < mQualityList.size(); i++) {
                TextItem item = mQualityList.get(i);
                if (item != null) {
                    item.setSelect(false);
                }
            }
            TextItem item = mQualityList.get(position);
            if (item != null) {
                item.setSelect(true);
                qualityText = item.getText();
            }
            qualityAdapter.notifyDataSetChanged();
        });
    }

    private void setupPromptWatcher() {
        // Only afterTextChanged does any work; the other two callbacks are empty.
        binding.includePrompt.promptText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reads the field's full text again rather than the editable, and trims it the
                // same way initView does.
                String inputText = binding.includePrompt.promptText.getText().toString().trim();
                binding.includePrompt.textPromptLength.setText(StringUtils.getString(R.string.text_prompt_length_format, String.valueOf(inputText.length())));
            }
        });
    }

    /**
     * 裁剪图片
     */
    @SuppressLint("CheckResult")
    private void cropImage(Uri croppedUri) {
        // The waiting dialog stays up until the background save emits.
        DialogManager.showWaiting(activity);
        Observable.create(emitter -> {
            // The crop output is a file Uri, so its path is the file path that decodeFile needs.
            String inputPath = croppedUri.getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(inputPath);
            Bitmap finalBitmap = ImageStorage.compressBitmap(bitmap);
            // Replaces cropFile on the io thread; a submit sees the new file only after this
            // assignment.
            cropFile = BitmapUtils.saveBitmapAsPng(finalBitmap, "crop_picture");
            emitter.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isSave -> {
                    // Only onNext is handled, and the dialog is dismissed when the save reports
                    // completion.
                    DialogManager.dismissWaiting();
                });
    }

    @SuppressLint("CheckResult")
    private void checkStoragePermission() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        permissions.request(permission).subscribe(is -> {
            if (is) {
                openPicker();
            } else {
                // A denial offers the settings screen instead of opening the picker.
                app.util.DialogManager.getInstance().showSettingsDialog(activity, "需要读取照片权限！");
            }
        });
    }

    private void openPicker() {
        // Opens a single-image gallery picker with a camera entry; a cancel does nothing.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngine.getInstance())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first picked item is used, and a null or empty result does
                        // nothing.
                        if (result != null && result.size() > 0) {
                            LocalMedia mediaFile = result.get(0);
                            if (mediaFile == null) return;
                            // The real file path is needed because the crop source is built with
                            // Uri.fromFile.
                            String picturePath = mediaFile.getRealPath();
                            int screenWidth = ScreenUtils.getScreenWidth();
                            // Every crop writes the same crop_picture.png in ImageStorage.cacheDirPath
                            // and overwrites the last one; this is why onActivityResult resets the
                            // preview before loading the Uri.
                            File outputFile = new File(ImageStorage.cacheDirPath, "crop_picture.png");
                            // The crop is square, capped at ScreenUtils.getScreenWidth() on each side. Starting it
                            // with this fragment sends the result to this fragment's
                            // onActivityResult.
                            UCrop.of(Uri.fromFile(new File(picturePath)), Uri.fromFile(outputFile))
                                    .withAspectRatio(1.0F, 1.0F)
                                    .withMaxResultSize(screenWidth, screenWidth)
                                    .start(activity, PictureDrawFragment.this);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // The member dialog, opened from onPaintResult with the activity, is dismissed before the
        // view is torn down.
        if (app.util.DialogManager.getInstance().getMemberDialog() != null) {
            app.util.DialogManager.getInstance().getMemberDialog().dismiss();
        }
        super.onDestroyView();
    }
}
