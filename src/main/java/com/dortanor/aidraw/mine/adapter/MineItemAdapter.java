/*
 * Binds entries of the "Mine" menu. Each row's title text gets the item's title, and the item's
 * icon resource is drawn above that text as a top compound drawable. The Context given at
 * construction is used to load the drawables.
 */
package com.dortanor.aidraw.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.MineItem;

import java.util.List;

public class MineItemAdapter extends BaseQuickAdapter<MineItem, BaseViewHolder> {

    private Context context;

    public MineItemAdapter(List<MineItem> data, Context context) {
        super(R.layout.item_mine, data);
        this.context = context;
    }

    private void setTopIcon(TextView textView, int res) {
        // A resource id of 0 means the item has no icon, so nothing is drawn.
        if (textView == null || res == 0) {
            return;
        }
        Drawable drawable = context.getResources().getDrawable(res);
        // setCompoundDrawables uses the bounds already set on the drawable, so they are fixed here
        // to its minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineItem item) {
        if (item == null) return;
        holder.setText(R.id.title, item.getItemTitle());
        setTopIcon(holder.getView(R.id.title), item.getItemIcon());
    }
}
