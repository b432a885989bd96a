/*
 * Lists language entries and shows the selected mark only on the row whose list index equals the
 * stored position; setSelected updates that position and redraws just the old and new rows.
 */
package com.chat.login.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.login.R;
import com.chat.login.entity.LangEntity;

public class ChooseLangAdapter extends BaseQuickAdapter<LangEntity, BaseViewHolder> {

    /**
     * -1 means nothing is selected, so no row shows the mark at first.
     */
    private int selectedPosition = -1;

    public ChooseLangAdapter() {
        super(R.layout.item_langt_set_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, LangEntity item) {
        holder.setText(R.id.tvLang, item.title);

        if (selectedPosition == getData().indexOf(item)) {
            holder.setVisible(R.id.ivSelected, true);
        } else {
            holder.setVisible(R.id.ivSelected, false);
        }
    }

    public void setSelected(int position){
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(position);
    }
}
