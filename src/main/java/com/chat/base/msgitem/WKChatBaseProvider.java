/*
 * Base for each chat row type. convert places the row left or right by sender, swaps in a fresh
 * bubble from the subclass's getChatViewItem and hands that bubble to setData. getMsgBgType lets
 * subclasses shape the bubble by whether the neighbouring messages share its sender.
 */
package com.chat.base.msgitem;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.R;
import com.chat.base.config.WKConfig;
import com.xinbida.wukongim.entity.WKMsg;

public abstract class WKChatBaseProvider extends BaseItemProvider<WKUIChatMsgItemEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.chat_item_base_layout;
    }

    @Override
    public void convert(BaseViewHolder holder, WKUIChatMsgItemEntity item) {
        // A message is SEND when its fromUID matches the logged-in uid, and RECEIVED otherwise.
        WKChatIteMsgFromType fromType = WKConfig.getInstance().getUid().equals(item.wkMsg.fromUID)
                ? WKChatIteMsgFromType.SEND : WKChatIteMsgFromType.RECEIVED;
        LinearLayout rowLayout = (LinearLayout) holder.itemView;
        rowLayout.setGravity(fromType == WKChatIteMsgFromType.SEND ? Gravity.END : Gravity.START);
        // Holders are reused across rows, so the old bubble is cleared before a new one is added;
        // otherwise views would pile up in the row.
        rowLayout.removeAllViews();
        View view = getChatViewItem(rowLayout, fromType);
        rowLayout.addView(view);
        setData(holder.getBindingAdapterPosition(), view, item, fromType);
    }

    protected abstract View getChatViewItem(ViewGroup parentView, WKChatIteMsgFromType from);

    protected abstract void setData(int adapterPosition, View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from);

    protected WKMsgBgType getMsgBgType(WKMsg previousMsg, WKMsg nowMsg, WKMsg nextMsg) {
        // Example: with senders A, A, B in that order, the middle A has samePrevious true and
        // sameNext false, so it is bottom. The first A, with no previous message and a next from
        // A, is top.
        boolean samePrevious = previousMsg != null && nowMsg.fromUID.equals(previousMsg.fromUID);
        boolean sameNext = nextMsg != null && nowMsg.fromUID.equals(nextMsg.fromUID);
        if (samePrevious && sameNext) return WKMsgBgType.center;
        if (samePrevious) return WKMsgBgType.bottom;
        if (sameNext) return WKMsgBgType.top;
        return WKMsgBgType.single;
    }
}
