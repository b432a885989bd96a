package com.chat.uikit.chat.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chat.base.msgitem.WKChatBaseProvider;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.base.msgitem.WKUIChatMsgItemEntity;
import com.chat.base.views.BubbleLayout;
import com.chat.uikit.R;
import com.chat.uikit.message.ProhibitWordModel;

/**
 * Type 1 rows: the text in a bubble, its sensitive words masked. Rows of types with no provider of
 * their own come here too and show their content's display text.
 */
public class WKTextProvider extends WKChatBaseProvider {

    @Override
    protected View getChatViewItem(ViewGroup parentView, WKChatIteMsgFromType from) {
        return LayoutInflater.from(context).inflate(R.layout.chat_item_text, parentView, false);
    }

    @Override
    protected void setData(int adapterPosition, View parentView, WKUIChatMsgItemEntity uiChatMsgItemEntity, WKChatIteMsgFromType from) {
        BubbleLayout bubbleLayout = parentView.findViewById(R.id.textBubbleLayout);
        bubbleLayout.setAll(getMsgBgType(uiChatMsgItemEntity.previousMsg, uiChatMsgItemEntity.wkMsg, uiChatMsgItemEntity.nextMsg), from, uiChatMsgItemEntity.wkMsg.type);
        TextView contentTv = parentView.findViewById(R.id.contentTv);
        contentTv.setText(ProhibitWordModel.getInstance().filter(uiChatMsgItemEntity.wkMsg.baseContentMsgModel.getDisplayContent()));
    }

    @Override
    public int getItemViewType() {
        return 1;
    }
}
