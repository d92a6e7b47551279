/*
 * Binds PaintData drawing tasks into item_paint_work cells. In editable mode an item flagged as
 * add becomes a fixed-size add tile. Otherwise the task's JSON parameter list supplies the title
 * (index 0) and an aspect ratio (index 2) that sizes the image container. The task status then
 * decides the overlay (waiting, success or an error text) and whether the real result image is
 * loaded.
 */
package com.dortanor.aidraw.works.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.PaintData;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 作品适配器
 */
public class PaintWorkAdapter extends BaseQuickAdapter<PaintData, BaseViewHolder> {

    /**
     * Set only through the constructor; it gates whether add items are drawn as the add tile.
     */
    private boolean editable;

    public PaintWorkAdapter(List<PaintData> data, boolean editable) {
        super(R.layout.item_paint_work, data);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PaintData item) {
        if (item == null) {
            return;
        }
        // The add tile is as wide as a work card and SizeUtils.dp2px(40.0F) taller. The early return skips
        // all work-specific binding.
        if (editable && item.isAdd()) {
            View pictureLayout = baseViewHolder.getView(R.id.layout_add);
            baseViewHolder.setVisible(R.id.layout_add, true);
            baseViewHolder.setGone(R.id.drawLayout, false);
            baseViewHolder.setGone(R.id.iv_image, false);
            baseViewHolder.setGone(R.id.iv_delete, false);
            baseViewHolder.setGone(R.id.iv_select, false);
            baseViewHolder.setGone(R.id.selectMask, false);
            baseViewHolder.setGone(R.id.iv_effect, false);
            baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect);
            ViewGroup.LayoutParams layoutParams = pictureLayout.getLayoutParams();
            int pictureWid = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(44.0F)) / 2;
            int pictureHeight = pictureWid + SizeUtils.dp2px(40.0F);
            layoutParams.width = pictureWid;
            layoutParams.height = pictureHeight;
            pictureLayout.setLayoutParams(layoutParams);
            return;
        }
        Type dataType = new TypeToken<List<String>>() {
        }.getType();
        // A two-element list such as ["cat","x"] assigns prompt, then get(2) throws and is
        // swallowed, so the title is kept and rate stays "".
        List<String> params = new Gson().fromJson(item.getTaskParamInput(), dataType);
        String prompt = "";
        String rate = "";
        try {
            prompt = params.get(0);
            rate = params.get(2);
        } catch (Exception exception) {
        }
        baseViewHolder.setText(R.id.drawTitle, prompt);

        baseViewHolder.setGone(R.id.layout_add, false);
        baseViewHolder.setVisible(R.id.drawLayout, true);
        baseViewHolder.setVisible(R.id.iv_image, true);
        baseViewHolder.setVisible(R.id.iv_effect, true);

        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        View pictureLayout = baseViewHolder.getView(R.id.layout_image);

        int taskStatus = item.getTaskStatus();
        // For statuses -1, 5 and 6 the ratio is dropped, so those cards stay square.
        if (taskStatus == -1 || taskStatus == 5 || taskStatus == 6) {
            rate = "";
        }
        // Here the sizing applies to the layout_image container, not to the ImageView as in the
        // other adapters.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pictureLayout.getLayoutParams();
        int wid = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(44.0F)) / 2;
        layoutParams.width = wid;
        layoutParams.height = wid;
        // For example, wid 518 with rate "16:9" gives 518 * 9 / 16 = 291 after integer division.
        if (!TextUtils.isEmpty(rate)) {
            String[] split = rate.split(":");
            if (split.length > 1) {
                int width = Integer.parseInt(split[0]);
                int height = Integer.parseInt(split[1]);
                layoutParams.height = wid * height / width;
            }
        }
        pictureLayout.setLayoutParams(layoutParams);

        // Work cards never show delete or selection controls in this adapter.
        baseViewHolder.setGone(R.id.iv_delete, false);
        baseViewHolder.setGone(R.id.iv_select, false);
        baseViewHolder.setGone(R.id.selectMask, false);
        baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect);

        if (taskStatus == 1 || taskStatus == 3) {
            // Statuses 1 and 3 show the progress overlay with waiting text over the placeholder
            // image.
            baseViewHolder.setVisible(R.id.progress, true);
            baseViewHolder.setGone(R.id.ic_error, false);
            baseViewHolder.setText(R.id.tv_progress_text, R.string.waiting);
            Glide.with(mContext)
                    .load(R.mipmap.placeholder_img)
                    .into(imageView);
        } else if (taskStatus == 2) {
            // Only status 2 loads the task's targetData; all other branches use the placeholder or
            // no image call.
            baseViewHolder.setGone(R.id.progress, false);
            baseViewHolder.setGone(R.id.ic_error, false);
            Glide.with(mContext)
                    .load(item.getTargetData())
                    .placeholder(R.mipmap.placeholder_img)
                    .error(R.mipmap.placeholder_img)
                    .into(imageView);
        } else if (taskStatus == 5) {
            // Status 5 shows success text but still loads only the placeholder.
            baseViewHolder.setVisible(R.id.progress, true);
            baseViewHolder.setGone(R.id.ic_error, false);
            baseViewHolder.setText(R.id.tv_progress_text, R.string.success);
            Glide.with(mContext)
                    .load(R.mipmap.placeholder_img)
                    .placeholder(R.mipmap.placeholder_img)
                    .error(R.mipmap.placeholder_img)
                    .into(imageView);
        } else if (taskStatus == 0) {
            // Statuses 0 and 6 show the error view with different texts; other values, such as -1
            // and 4, set no overlay and no image here.
            baseViewHolder.setGone(R.id.progress, false);
            baseViewHolder.setGone(R.id.ic_error, true);
            baseViewHolder.setText(R.id.tv_error_text, R.string.pending);
        } else if (taskStatus == 6) {
            baseViewHolder.setGone(R.id.progress, false);
            baseViewHolder.setGone(R.id.ic_error, true);
            baseViewHolder.setText(R.id.tv_error_text, R.string.pending_2);
        }
    }
}
