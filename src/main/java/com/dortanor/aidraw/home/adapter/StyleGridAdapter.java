/*
 * Binds one StyleItem per cell of item_style: its name and icon, a selected or default background,
 * and an overlay view shown only for unselected items. The background view's height is recomputed
 * from the screen width on every bind, so cells scale with the screen. Taps on rlayout are
 * reported as child clicks.
 */
package com.dortanor.aidraw.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.StyleItem;

import java.util.List;

public class StyleGridAdapter extends BaseQuickAdapter<StyleItem, BaseViewHolder> {

  public StyleGridAdapter(List<StyleItem> data) {
    super(R.layout.item_style, data);
  }

  @Override protected void convert(BaseViewHolder helper, StyleItem item) {
    if (null == item) {
      return;
    }

    View bgView = helper.getView(R.id.bg_layout);
    TextView nameTv = helper.getView(R.id.name);
    View viewBg = helper.getView(R.id.view);
    ImageView icon = helper.getView(R.id.icon);

    nameTv.setText(item.getStyleName());
    icon.setImageResource(item.getStyleIcon());

    if (item.isSelect()) {
      //选中
      viewBg.setVisibility(View.INVISIBLE);
      bgView.setBackgroundResource(R.drawable.style_selector_bg);
    } else {
      //未选中
      viewBg.setVisibility(View.VISIBLE);
      bgView.setBackgroundResource(R.drawable.style_default_bg);
    }

    LinearLayout.LayoutParams lp =
        (LinearLayout.LayoutParams) bgView.getLayoutParams();
    // Integer division: if ScreenUtils.getScreenWidth() were 1080 and SizeUtils.dp2px(70.0F) were 210, the height would be 217.
    lp.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70.0F)) / 4;
    bgView.setLayoutParams(lp);
    helper.addOnClickListener(R.id.rlayout);
  }
}
