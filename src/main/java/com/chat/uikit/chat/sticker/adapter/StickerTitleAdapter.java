/*
 * Shows the cover of each sticker set in a title strip and paints the row at currentIndex with the
 * line color, leaving the others transparent. The index starts at 0, and setCurrentIndex only
 * stores it, so rows repaint only when the caller notifies the adapter.
 */
package com.chat.uikit.chat.sticker.adapter;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.StickerManager;
import com.chat.uikit.chat.sticker.entity.StoreEntity;

import org.telegram.ui.Components.RLottieImageView;

import java.util.ArrayList;

public class StickerTitleAdapter extends BaseQuickAdapter<StoreEntity, BaseViewHolder> {
    private int currentIndex;

    public StickerTitleAdapter(ArrayList<StoreEntity> list) {
        super(R.layout.item_sticker_title, list);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, StoreEntity entity) {
        // getItemPosition looks the entity up in the data list; an entity not found gives -1,
        // which matches only if currentIndex was set to -1.
        holder.itemView.setBackgroundColor(getItemPosition(entity) == currentIndex ? ContextCompat.getColor(getContext(), R.color.colorLine) : Color.TRANSPARENT);
        RLottieImageView coverIv = holder.getView(R.id.coverIv);
        StickerManager.getInstance().bindLottieAsBitmap(getContext(), coverIv, entity.cove_bin);
    }
}
