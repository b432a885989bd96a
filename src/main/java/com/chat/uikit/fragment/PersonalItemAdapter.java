/*
 * Binds personal-menu rows, each with a text, an icon, a divider and a new-version mark, and sets
 * each row's spacing after the base binding has run. The base onBindViewHolder calls convert to
 * fill the row, then this adapter changes the margins of the itemView container by position.
 */
package com.chat.uikit.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.endpoint.entity.PersonalInfoMenu;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.R;

import java.util.List;

public class PersonalItemAdapter extends BaseQuickAdapter<PersonalInfoMenu, BaseViewHolder> {
    public PersonalItemAdapter(List<PersonalInfoMenu> data) {
        super(R.layout.item_frag_me_layout, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final LinearLayout view = holder.findView(R.id.itemView);
        if (view == null) return;
        // Rows are recycled, so both branches set the margins: rows 0 and 2 get an 8dp bottom
        // margin, and every other row has its top and bottom margins cleared so no gap from an
        // earlier binding is left behind.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (needMargin(position)) {
            layoutParams.bottomMargin = AndroidUtilities.dp(8f);
        } else {
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PersonalInfoMenu menu) {
        holder.setText(R.id.nameTv, menu.text);
        holder.setImageResource(R.id.imageView, menu.imgResourceID);
        // The bottom divider is shown only on the row whose text matches the web_login string; all
        // other rows hide it.
        holder.setGone(R.id.bottomView, !menu.text.equals(getContext().getString(R.string.web_login)));
        if (menu.isNewVersionIv) {
            holder.setVisible(R.id.newVersionIv, true);
        } else {
            holder.setVisible(R.id.newVersionIv, false);
        }
    }

    private boolean needMargin(int index) {
        return index == 0 || index == 2;
    }
}
