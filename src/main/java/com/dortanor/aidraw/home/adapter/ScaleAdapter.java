/*
 * Binds TextItems to item_scale rows, each with a label and an icon from getTextIcon. The
 * selection look goes on the layout container rather than the label: quality_pressed_bg with white
 * text when isSelect is true, otherwise fillet_rectangle_bg with color_6D7278 text. Callers set
 * the flags themselves.
 */
package com.dortanor.aidraw.home.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.TextItem;

import java.util.List;

public class ScaleAdapter extends BaseQuickAdapter<TextItem, BaseViewHolder> {

  public ScaleAdapter(List<TextItem> data) {
    super(R.layout.item_scale, data);
  }

  @Override protected void convert(BaseViewHolder helper, TextItem item) {
    if (null == item) {
      return;
    }

    helper.setText(R.id.name, item.getText());
    helper.setImageResource(R.id.icon, item.getTextIcon());

    if (item.isSelect()) {
      helper.setBackgroundRes(R.id.layout, R.drawable.quality_pressed_bg);
      helper.setTextColor(R.id.name, Color.WHITE);
    } else {
      helper.setBackgroundRes(R.id.layout, R.drawable.fillet_rectangle_bg);
      helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, R.color.color_6D7278));
    }
  }
}
