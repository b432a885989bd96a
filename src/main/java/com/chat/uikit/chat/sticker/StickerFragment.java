/*
 * One page of the sticker keyboard, bound to the single category passed to the constructor. Once
 * the view exists it asks StickerPresenter for that category's stickers, and tapping a sticker
 * passes it to the "sticker_click" endpoint. Results for other categories are ignored. A result
 * that arrives while the page is not visible is kept in stickerList and applied on the next
 * onResume.
 */
package com.chat.uikit.chat.sticker;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chat.base.base.WKBaseFragment;
import com.chat.base.endpoint.EndpointManager;
import com.chat.base.utils.AndroidUtilities;
import com.chat.uikit.chat.sticker.adapter.StickerKeyboardAdapter;
import com.chat.uikit.chat.sticker.entity.Sticker;
import com.chat.uikit.chat.sticker.entity.StickerDetail;
import com.chat.uikit.chat.sticker.entity.StoreEntity;
import com.chat.uikit.chat.sticker.service.StickerContract;
import com.chat.uikit.chat.sticker.service.StickerPresenter;
import com.chat.uikit.databinding.FragStickerKeyboardBinding;

import java.util.List;

public class StickerFragment extends WKBaseFragment<FragStickerKeyboardBinding> implements StickerContract.IStickerView {
    private String category;
    private StickerKeyboardAdapter adapter;

    private StickerContract.IStickerPresenter presenter;

    List<Sticker> stickerList;

    public StickerFragment(String category) {
        this.category = category;
    }


    @Override
    protected FragStickerKeyboardBinding getViewBinding() {
        return FragStickerKeyboardBinding.inflate(getLayoutInflater());
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    protected void initView() {
        // Uses five columns from the screen width less 100; on a 1080-pixel screen each cell is
        // (1080 − 100) / 5 = 196.
        int itemSize = (int) Math.ceil((AndroidUtilities.getScreenWidth() - 100) / 5);
        adapter = new StickerKeyboardAdapter(itemSize);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        wkVBinding.recyclerView.setLayoutManager(layoutManager);
        wkVBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load request and the click listener both rely on the adapter built in initView.
        presenter = new StickerPresenter(this);
        presenter.getStickerDetail(category);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Sticker sticker = (Sticker) adapter.getData().get(position);
                EndpointManager.getInstance().invoke("sticker_click", sticker);
            }
        });
    }

    public String getCategory() {
        return this.category;
    }

    @Override
    public void onStickerDetail(String category, StickerDetail stickerDetail) {
        // The presenter reports the category with each result, and only a match with this page's
        // category is used.
        if (category.equals(this.category)) {
            if (stickerDetail.stickers != null) {
                // If the page is hidden the list is only stored, and onResume applies it.
                if (isVisible()) {
                    adapter.setNewInstance(stickerDetail.stickers);
                } else {
                    stickerList = stickerDetail.stickers;
                }

            }
        }
    }

    @Override
    public void onGetCategories(List<StoreEntity> list) {

    }

    @Override
    public void onGetStores(List<StoreEntity> list) {

    }

    @Override
    public void onAdd(String category) {

    }

    @Override
    public void onRemove(String category) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a stored list once, then clears it so later resumes do not reset the data again.
        if (stickerList != null) {
            adapter.setNewInstance(stickerList);
            stickerList = null;
        }
    }
}
