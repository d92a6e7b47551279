/*
 * Binds Draw items into grid cells. In edit mode an item flagged as add becomes the add tile.
 * Otherwise the cell shows the item's text and an image sized by its "width:height" rate. editMode
 * hides the delete icon, and selectMode draws a checked or unchecked state from item.isSelect().
 * Both flags default to false and are only read in convert.
 */
package com.dortanor.aidraw.works.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.Draw;

/**
 * 作品适配器
 */
public class WorksAdapter extends BaseQuickAdapter<Draw, BaseViewHolder> {

    /**
     * No code in this class assigns either flag, so both stay false unless set elsewhere.
     */
    private boolean editMode;
    private boolean selectMode;

    protected WorksAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Draw item) {
        // A null item leaves the recycled cell unchanged.
        if (item == null) {
            return;
        }
        // The add tile is SizeUtils.dp2px(40.0F) taller than it is wide. Returning early skips title, image
        // and selection binding.
        if (editMode && item.isAdd()) {
            View pictureLayout = baseViewHolder.getView(R.id.layout_add);
            baseViewHolder.setVisible(R.id.layout_add, true);
            baseViewHolder.setGone(R.id.drawLayout, false);
            baseViewHolder.setGone(R.id.iv_image, false);
            baseViewHolder.setGone(R.id.iv_delete, false);
            baseViewHolder.setGone(R.id.iv_select, false);
            baseViewHolder.setGone(R.id.selectMask, false);
            baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect);
            ViewGroup.LayoutParams layoutParams = pictureLayout.getLayoutParams();
            int pictureWid = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(44.0F)) / 2;
            int pictureHeight = pictureWid + SizeUtils.dp2px(40.0F);
            layoutParams.width = pictureWid;
            layoutParams.height = pictureHeight;
            pictureLayout.setLayoutParams(layoutParams);
            return;
        }
        // Only reached for normal items, since add items return above.
        baseViewHolder.setText(R.id.drawTitle, item.getText());

        baseViewHolder.setGone(R.id.layout_add, false);
        baseViewHolder.setVisible(R.id.drawLayout, true);
        baseViewHolder.setVisible(R.id.iv_image, true);

        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Same width as the other adapters: half of ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(44.0F), using integer
        // division.
        int wid = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(44.0F)) / 2;
        layoutParams.width = wid;
        layoutParams.height = wid;
        // Logs the raw rate before parsing.
        LogUtils.i("WorksAdapter", item.getRate());
        // An empty rate keeps the square size; for example, wid 518 with "2:3" gives 518 * 3 / 2 =
        // 777.
        if (!TextUtils.isEmpty(item.getRate())) {
            String[] split = item.getRate().split(":");
            if (split.length > 1) {
                int width = Integer.parseInt(split[0]);
                int height = Integer.parseInt(split[1]);
                layoutParams.height = wid * height / width;
            }
        }
        imageView.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .load(item.getImagePath())
                .placeholder(R.mipmap.placeholder_img)
                .error(R.mipmap.placeholder_img)
                .into(imageView);

        // The delete icon appears only outside edit mode and is hidden while editing.
        if (editMode) {
            baseViewHolder.setGone(R.id.iv_delete, false);
        } else {
            baseViewHolder.setVisible(R.id.iv_delete, true);
        }

        if (selectMode) {
            baseViewHolder.setVisible(R.id.iv_select, true);
            // A selected item has its mask hidden, the highlighted background and the "yes" icon;
            // an unselected one shows the mask and the "no" icon.
            if (item.isSelect()) {
                baseViewHolder.setGone(R.id.selectMask, false);
                baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect_select);
                baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.select_yes);
            } else {
                baseViewHolder.setVisible(R.id.selectMask, true);
                baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect);
                baseViewHolder.setImageResource(R.id.iv_select, R.mipmap.select_no);
            }
        } else {
            // Outside select mode every selection visual is reset, because a recycled holder may
            // still carry a previous item's selected state.
            baseViewHolder.setGone(R.id.iv_select, false);
            baseViewHolder.setGone(R.id.selectMask, false);
            baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect);
        }
    }
}
