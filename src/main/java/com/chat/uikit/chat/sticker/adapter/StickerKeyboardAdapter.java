/*
 * Binds each sticker of a keyboard grid to an RLottieImageView sized to a square whose side is
 * given at construction. It then hands the sticker's path to StickerManager, which draws it as a
 * bitmap.
 */
package com.chat.uikit.chat.sticker.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.StickerManager;
import com.chat.uikit.chat.sticker.entity.Sticker;

import org.telegram.ui.Components.RLottieImageView;

public class StickerKeyboardAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {
    private final int itemSize;

    public StickerKeyboardAdapter(int itemSize) {
        super(R.layout.item_sticker);
        this.itemSize = itemSize;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Sticker sticker) {
        RLottieImageView imageView = holder.getView(R.id.ivSticker);
        // Width and height are reset on every bind, since a recycled cell keeps whatever size it
        // was last given.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imageView.setLayoutParams(layoutParams);
        StickerManager.getInstance().bindLottieAsBitmap(getContext(), imageView, sticker.path);
    }
}
