/*
 * Binds each TeenViewedData to an item_teen_viewed row. The title goes into tvName, and the img
 * URL is loaded with GlideUtils into a cover view with rounded corners.
 */
package com.chat.uikit.setting.teen;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.glide.GlideUtils;
import com.chat.uikit.R;
import com.chat.uikit.setting.teen.net.TeenViewedData;

import java.util.List;

public class TeenViewedAdapter extends BaseQuickAdapter<TeenViewedData, BaseViewHolder> {

    public TeenViewedAdapter(List<TeenViewedData> data) {
        super(R.layout.item_teen_viewed, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only delegates to the base binding, which in turn calls convert for the item.
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder holder, TeenViewedData teenViewedData) {
        holder.setText(R.id.tvName, teenViewedData.title);
        // This requires ivCover in item_teen_viewed to be a RoundCornerImageView.
        RoundCornerImageView cover = holder.findView(R.id.ivCover);
        // The radius 12 is passed as is; RoundCornerImageView decides its unit.
        cover.setCornerRadius(12);
        GlideUtils.getInstance().showImg(getContext(), teenViewedData.img, cover);
    }
}
