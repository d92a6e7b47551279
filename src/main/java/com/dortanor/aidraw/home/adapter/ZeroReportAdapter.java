/*
 * Binds report categories as text labels in item_zero_report, styled from each GalleryData status
 * string. ReportActivity rewrites those strings on every tap and then refreshes the adapter.
 * convert passes the holder's adapter position from getHolderPosition through to updateItemStyle.
 */
package com.dortanor.aidraw.home.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.GalleryData;

import java.util.List;

public class ZeroReportAdapter extends BaseQuickAdapter<GalleryData, BaseViewHolder> {
    private Activity activity;

    public ZeroReportAdapter(int layoutResId, List<GalleryData> data, Activity activity) {
        super(R.layout.item_zero_report, data);
        this.activity=activity;
    }

    private void updateItemStyle(BaseViewHolder holder, GalleryData item, int position) {
        TextView typeTextView = holder.getView(R.id.tvEffect);
        // Only "0" means unselected, drawn as #999999 text on square_gray_line_bg. Any other
        // status gets #333333 text on square_blue_line_bg.
        if (item.getStatus().equals("0")){
            typeTextView.setTextColor(Color.parseColor("#999999"));
            typeTextView.setBackgroundResource(R.drawable.square_gray_line_bg);
        }else {
            typeTextView.setTextColor(Color.parseColor("#333333"));
            typeTextView.setBackgroundResource(R.drawable.square_blue_line_bg);
        }
        typeTextView.setText(item.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder holder, GalleryData item) {
        updateItemStyle(holder, item, getHolderPosition(holder));
    }

    protected int getHolderPosition(RecyclerView.ViewHolder holder){
        // This can be RecyclerView.NO_POSITION while a data change is still waiting for layout.
        return holder.getAdapterPosition();
    }
}
