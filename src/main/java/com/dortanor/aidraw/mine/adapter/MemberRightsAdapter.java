/*
 * Binds each rights entry's content text to the title view of a row built from the
 * item_member_rights layout. Null entries return early and leave the row unchanged.
 */
package com.dortanor.aidraw.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.MemberRightsData;

import java.util.List;

public class MemberRightsAdapter extends BaseQuickAdapter<MemberRightsData, BaseViewHolder> {

    public MemberRightsAdapter(List<MemberRightsData> data) {
        super(R.layout.item_member_rights, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberRightsData data) {
        if (data == null) return;
        holder.setText(R.id.title, data.getContent());
    }
}
