/*
 * Renders one membership plan card with its name, actual and proposed prices as currency strings,
 * and description. It then colors the card by the item's own selection flag. Selected plans get
 * the checked background with red text and divider, and the rest get the unchecked background with
 * white, yellow and over-bg colors. To change the highlight, the caller updates the item's flag
 * and re-binds the row.
 */
package com.dortanor.aidraw.mine.adapter;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.MemberPlanData;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.List;

public class MemberPlanAdapter extends BaseQuickAdapter<MemberPlanData, BaseViewHolder> {

    public MemberPlanAdapter(List<MemberPlanData> data) {
        super(R.layout.item_member_plan, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberPlanData data) {

        // Unlike the other adapters this one has no null check, so every list entry must be
        // non-null.
        holder.setText(R.id.planName, data.getPlanName());
        // "#.##" keeps at most two decimals and drops trailing zeros, so 19.9 shows as "19.9",
        // 30.0 as "30" and 12.346 as "12.35".
        Format format = new DecimalFormat("#.##");
        // Each formatted price is inserted into the member_rmb string to add the currency text.
        holder.setText(R.id.actualPrice, StringUtils.format(
                mContext.getString(R.string.member_rmb), format.format(data.getActualPrice())));
        holder.setText(R.id.proposedPrice, StringUtils.format(
                mContext.getString(R.string.member_rmb), format.format(data.getProposedPrice())));
        holder.setText(R.id.planDescription, data.getPlanDescription());

        // Both branches set the same six properties: root background, divider color, and the plan
        // name, actual price, proposed price and description text colors. A recycled row therefore
        // never keeps the colors of the row it showed before.
        if (data.getSelect()) {
            holder.setBackgroundRes(R.id.root, R.drawable.member_plan_bg_checked);
            holder.setTextColor(R.id.planName, ContextCompat.getColor(mContext, R.color.color_red_1));
            holder.setTextColor(R.id.actualPrice, ContextCompat.getColor(mContext, R.color.color_red_2));
            holder.setTextColor(R.id.proposedPrice, ContextCompat.getColor(mContext, R.color.color_red_3));
            holder.setBackgroundColor(R.id.line, ContextCompat.getColor(mContext, R.color.color_red_3));
            holder.setTextColor(R.id.planDescription, ContextCompat.getColor(mContext, R.color.color_red_2));
        } else {
            holder.setBackgroundRes(R.id.root, R.drawable.member_plan_bg_un_check);
            holder.setTextColor(R.id.planName, ContextCompat.getColor(mContext, R.color.white));
            holder.setTextColor(R.id.actualPrice, ContextCompat.getColor(mContext, R.color.color_yellow_1));
            holder.setTextColor(R.id.proposedPrice, ContextCompat.getColor(mContext, R.color.color_yellow_2));
            holder.setBackgroundColor(R.id.line, ContextCompat.getColor(mContext, R.color.color_yellow_2));
            holder.setTextColor(R.id.planDescription, ContextCompat.getColor(mContext, R.color.color_over_bg));
        }


    }
}
