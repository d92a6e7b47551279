/*
 * Shows member purchase notices as an endlessly repeating list, one row per notice with a
 * formatted line of user name, time and plan name plus the user's avatar. getItemCount reports
 * Integer.MAX_VALUE, and getItem and getItemViewType map each position back onto the real data
 * with modulo, so the rows loop over the same entries.
 */
package com.dortanor.aidraw.mine.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.MemberChargeData;

import java.util.List;

public class MemberChargeAdapter extends BaseQuickAdapter<MemberChargeData, BaseViewHolder> {

    public MemberChargeAdapter(List<MemberChargeData> data) {
        super(R.layout.item_member_charge_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberChargeData data) {
        if (data == null) return;
        // The member_charge_content format string receives, in order, the user name, the creation
        // time text and the plan name.
        holder.setText(R.id.title, StringUtils.format(mContext.getString(R.string.member_charge_content),
                data.getUserName(), data.getCreateTimeName(), data.getPlanName()));
        QMUIRadiusImageView imageView = holder.getView(R.id.avatar);
        // If the avatar fails to load, Glide shows the default avatar; the image is
        // center-cropped.
        Glide.with(mContext).load(data.getUserAvatar())
                .error(R.mipmap.default_avatar_1)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        // The view never reaches an end, because real rows are picked by modulo in getItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public MemberChargeData getItem(int position) {
        // With 3 notices, position 7 maps to index 7 % 3 = 1.
        return getData().get(position % getData().size());
    }

    @Override
    public int getItemViewType(int position) {
        int size = getHeaderLayoutCount() + getData().size();
        // With no header and no data the size falls back to 1, so the modulo below never divides
        // by zero.
        if (size <= 0) size = 1;
        // 按位置取模循环取数据类型，实现循环滚动
        return super.getItemViewType(position % size);
    }
}
