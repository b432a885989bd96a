/*
 * Inflates sticker rows and binds each one to its message's sticker file, loaded through
 * StickerManager.
 */
package com.chat.uikit.chat.provider;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.uikit.R;
import com.chat.uikit.chat.sticker.StickerManager;
import com.chat.uikit.chat.sticker.entity.StickerContent;
import com.chat.uikit.chat.sticker.views.StickerPopupView;
import com.lxj.xpopup.XPopup;

import org.telegram.ui.Components.RLottieImageView;

/**
 * Type 12 rows: the sticker itself. A tap on a sticker of a set shows that set's popup; the
 * user's own stickers ("custom") belong to none.
 */
public class WKStickerProvider extends WKChatBaseProvider {

    @Override
    protected View getChatViewItem(ViewGroup parentView, WKChatIteMsgFromType from) {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_sticker, parentView, false);
    }

    @Override
    protected void setData(int adapterPosition, View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from) {
        // The row's content must be a StickerContent, or the cast fails.
        StickerContent content = (StickerContent) uiChatMsgItemEntity.wkMsg.baseContentMsgModel;
        RLottieImageView stickerIv = parentView.findViewById(R.id.stickerIv);
        // StickerManager tags the view with the path, so a recycled row ignores a late result for
        // its old sticker.
        StickerManager.getInstance().bindLottieAsBitmap(context, stickerIv, content.path);
        stickerIv.setOnClickListener(v -> {
            // isEmpty covers both null and empty, so only a sticker from a named set other than
            // custom opens a popup; any other sticker ignores the tap.
            if (!TextUtils.isEmpty(content.category) && !"custom".equals(content.category)) {
                new XPopup.Builder(context).asCustom(new StickerPopupView(context, content.category)).show();
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 12;
    }
}
