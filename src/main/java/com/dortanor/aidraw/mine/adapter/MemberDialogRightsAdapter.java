/*
 * Binds each rights entry's content text to the title view of a row built from the
 * item_member_dialog_rights layout. Null entries return early and leave the row's previous text in
 * place.
 */
package com.dortanor.aidraw.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.aidraw.R;
import com.dortanor.base.bean.MemberRightsData;

import java.util.List;

public class MemberDialogRightsAdapter extends BaseQuickAdapter<MemberRightsData, BaseViewHolder> {

    public MemberDialogRightsAdapter(List<MemberRightsData> data) {
        super(R.layout.item_member_dialog_rights, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberRightsData data) {
        if (data == null) return;
        holder.setText(R.id.title, data.getContent());
    }
}
