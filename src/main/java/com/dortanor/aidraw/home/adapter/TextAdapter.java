package com.dortanor.aidraw.home.adapter;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.TextItem;

import java.util.List;

/**
 * Text chips: a selected item gets the pressed background and white text, the others a rounded
 * rectangle and gray text.
 */
public class TextAdapter extends BaseQuickAdapter<TextItem, BaseViewHolder> {

  public TextAdapter(List<TextItem> data) {
    super(R.layout.item_text, data);
  }

  @Override protected void convert(BaseViewHolder helper, TextItem item) {
    // A null item leaves the row unbound.
    if (null == item) {
      return;
    }

    helper.setText(R.id.name, item.getText());

    if (item.isSelect()) {
      helper.setBackgroundRes(R.id.name, R.drawable.quality_pressed_bg);
      helper.setTextColor(R.id.name,Color.WHITE);
    } else {
      helper.setBackgroundRes(R.id.name, R.drawable.fillet_rectangle_bg);
      helper.setTextColor(R.id.name,ContextCompat.getColor(mContext, R.color.color_6D7278));
    }
  }
}
