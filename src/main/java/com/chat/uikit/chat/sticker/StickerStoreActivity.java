/*
 * Lists the sticker store: initData has a presenter, built with this screen as its view, fetch the
 * stores, and onGetStores puts them into the adapter. The other view callbacks are left empty
 * here. Tapping a store opens its detail screen by category.
 */
package com.chat.uikit.chat.sticker;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.chat.sticker.service.StickerPresenter;
import com.chat.uikit.databinding.ActStickerStoreLayoutBinding;

import java.util.List;

public class StickerStoreActivity extends WKBaseActivity<ActStickerStoreLayoutBinding> implements StickerContract.IStickerView {
    private BaseQuickAdapter<StoreEntity, BaseViewHolder> adapter;

    @Override
    protected ActStickerStoreLayoutBinding getViewBinding() {
        return ActStickerStoreLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.sticker_store);
    }

    @Override
    protected void initView() {
        // Each row shows title and description and draws its cover from cove_bin through
        // StickerManager, whose path tag keeps recycled rows from showing an older cover.
        adapter = new BaseQuickAdapter<StoreEntity, BaseViewHolder>(R.layout.item_sticker_store) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, StoreEntity entity) {
                holder.setText(R.id.nameTv, entity.title).setText(R.id.descTv, entity.desc);
                StickerManager.getInstance().bindLottieAsBitmap(getContext(), holder.getView(R.id.coverIv), entity.cove_bin);
            }
        };
        initAdapter(wkVBinding.recyclerView, adapter);
    }

    @Override
    protected void initListener() {
        // The detail screen receives only the category string.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, StickerDetailActivity.class)
                .putExtra("category", adapter.getItem(position).category)));
    }

    @Override
    protected void initData() {
        // A new presenter is built for each load, holding this activity as its view.
        new StickerPresenter(this).getStores();
    }

    @Override
    public void onGetStores(List<StoreEntity> list) {
        // setNewInstance replaces the adapter's data with the given list.
        adapter.setNewInstance(list);
    }

    @Override
    public void onStickerDetail(String category, StickerDetail stickerDetail) {
    }

    @Override
    public void onGetCategories(List<StoreEntity> list) {
    }

    @Override
    public void onAdd(String category) {
    }

    @Override
    public void onRemove(String category) {
    }
}
