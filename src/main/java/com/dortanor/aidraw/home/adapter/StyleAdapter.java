/*
 * Lays StyleItems out two to a row. getItemCount reports ceil(n/2) rows, and convert uses the row
 * position to read items 2×row into the rlayout half and 2×row+1 into the llayout half, directly
 * from styleItems. With an odd count, the second half of the last row is made invisible. Both
 * halves register child clicks that report the row position, so a click handler must use the
 * clicked view's id to pick the item. Row margins depend on whether the row is first, last or
 * inner.
 */
package com.dortanor.aidraw.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.StyleItem;

import java.util.List;

public class StyleAdapter extends BaseQuickAdapter<StyleItem, BaseViewHolder> {
  private List<StyleItem> styleItems;
  /**
   * Holds the last value computed by getItemCount.
   */
  private int rowCount;

  @Override
  protected void convert(BaseViewHolder holder, StyleItem item) {
    if (item == null) {
      return;
    }
    // This is a row index, not an item index: row 2 covers items 4 and 5.
    int position = holder.getLayoutPosition();
    View rlayout = holder.getView(R.id.rlayout);
    View llayout = holder.getView(R.id.llayout);

    View rBgV = rlayout.findViewById(R.id.bg_layout);
    TextView rNameTv = rlayout.findViewById(R.id.name);
    View rViewV = rlayout.findViewById(R.id.view);
    ImageView rIconV = rlayout.findViewById(R.id.icon);

    View lBgV = llayout.findViewById(R.id.bg_layout);
    TextView lNameTv = llayout.findViewById(R.id.name);
    View lViewV = llayout.findViewById(R.id.view);
    ImageView lIconV = llayout.findViewById(R.id.icon);

    // 每行显示两个条目
    StyleItem rItem = styleItems.get(position * 2);
    if (rItem.isSelect()) {
      //选中
      rViewV.setVisibility(View.GONE);
      rBgV.setBackgroundResource(R.drawable.style_selector_bg);
    } else {
      //未选中
      rViewV.setVisibility(View.VISIBLE);
      rBgV.setBackgroundResource(R.drawable.style_default_bg);
    }
    rNameTv.setText(rItem.getStyleName());
    rIconV.setImageResource(rItem.getStyleIcon());

    holder.addOnClickListener(R.id.rlayout);

    // True only on the last row of an odd count. With five items, row 2 reads item 4; 5 then
    // equals the size, so no second item is read, and the half is made invisible, which keeps its
    // space in the row.
    if (position * 2 + 1 == styleItems.size()) {
      llayout.setVisibility(View.INVISIBLE);
    } else {
      StyleItem lItem = styleItems.get(position * 2 + 1);
      llayout.setVisibility(View.VISIBLE);
      if (lItem.isSelect()) {
        //选中
        lViewV.setVisibility(View.GONE);
        lBgV.setBackgroundResource(R.drawable.style_selector_bg);
      } else {
        //未选中
        lViewV.setVisibility(View.VISIBLE);
        lBgV.setBackgroundResource(R.drawable.style_default_bg);
      }
      lNameTv.setText(lItem.getStyleName());
      lIconV.setImageResource(lItem.getStyleIcon());

      holder.addOnClickListener(R.id.llayout);
    }

    // The first row gets a 15 start margin, the last row a 15 end margin, and inner rows 4 on both
    // sides, each passed through SizeUtils.dp2px. Both halves share the same params object.
    if (holder.getLayoutPosition() == 0) {
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) rlayout.getLayoutParams();
      lp.setMarginStart(SizeUtils.dp2px(15.0F));
      lp.setMarginEnd(SizeUtils.dp2px(4.0F));
      rlayout.setLayoutParams(lp);
      llayout.setLayoutParams(lp);
    } else if (holder.getLayoutPosition() == getItemCount() - 1) {
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) rlayout.getLayoutParams();
      lp.setMarginEnd(SizeUtils.dp2px(15.0F));
      lp.setMarginStart(SizeUtils.dp2px(4.0F));
      rlayout.setLayoutParams(lp);
      llayout.setLayoutParams(lp);
    } else {
      LinearLayout.LayoutParams lp =
          (LinearLayout.LayoutParams) rlayout.getLayoutParams();
      lp.setMarginStart(SizeUtils.dp2px(4.0F));
      lp.setMarginEnd(SizeUtils.dp2px(4.0F));
      rlayout.setLayoutParams(lp);
      llayout.setLayoutParams(lp);
    }
  }

  @Override public StyleItem getItem(int position) {
    return styleItems.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getItemCount() {
    int length = getData().size();
    // Ceiling of length/2: 4 items give 2 rows, 5 give floor(2.5)+1 = 3, and 0 give 0.
    if (length % 2 == 0) {
      rowCount = length / 2;
    } else {
      rowCount = (int) Math.floor(length / 2.0) + 1;
    }
    return rowCount;
  }

  /**
   * data is kept as styleItems, so the same list backs both getData and the row lookups in
   * convert.
   */
  protected StyleAdapter(List<StyleItem> data) {
    super(R.layout.item_style_row, data);
    styleItems = data;
  }
}
