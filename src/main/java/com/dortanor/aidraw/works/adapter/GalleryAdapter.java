/*
 * Binds GalleryData items into item_gallery cells, showing each material's name and image. Each
 * image box is half the screen width less a fixed margin, and its height follows a "width:height"
 * ratio read from the material description; without a ratio the box stays square. The add tile and
 * the delete and selection views are always hidden in these cells.
 */
package com.dortanor.aidraw.works.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.GalleryData;

import java.util.List;

public class GalleryAdapter extends BaseQuickAdapter<GalleryData, BaseViewHolder> {

    public GalleryAdapter(List<GalleryData> data) {
        super(R.layout.item_gallery, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GalleryData item) {
        // A null item returns early and leaves the recycled cell as it was.
        if (item == null) {
            return;
        }
        baseViewHolder.setText(R.id.drawTitle, item.getMaterialName());
        baseViewHolder.setGone(R.id.layout_add, false);
        baseViewHolder.setVisible(R.id.drawLayout, true);
        baseViewHolder.setVisible(R.id.iv_image, true);

        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        // Half of ScreenUtils.getScreenWidth() minus SizeUtils.dp2px(44.0F), with integer division. For example, 1036 / 2 =
        // 518.
        int wid = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(44.0F)) / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = wid;
        layoutParams.height = wid;
        try {
            if (!TextUtils.isEmpty(item.getMaterialDescription())) {
                // The description is read as "w:h". For example, wid 518 with "3:4" gives 518 * 4
                // / 3 = 690 after integer division. Fewer than two parts keeps the square size,
                // and non-numeric parts throw NumberFormatException, which is caught with the same
                // result.
                String[] split = item.getMaterialDescription().split(":");
                if (split.length > 1) {
                    int width = Integer.parseInt(split[0]);
                    int height = Integer.parseInt(split[1]);
                    layoutParams.height = wid * height / width;
                }
            }
        } catch (NumberFormatException e) {
        }
        imageView.setLayoutParams(layoutParams);

        Glide.with(mContext)
                .load(item.getMaterialContent())
                .placeholder(R.mipmap.placeholder_img)
                .error(R.mipmap.placeholder_img)
                .into(imageView);

        // Gallery cells never show delete or selection controls, so these are reset on each bind.
        baseViewHolder.setGone(R.id.iv_delete, false);
        baseViewHolder.setGone(R.id.iv_select, false);
        baseViewHolder.setGone(R.id.selectMask, false);
        baseViewHolder.setBackgroundRes(R.id.rootLayout, R.drawable.ripple_rect);
    }
}
