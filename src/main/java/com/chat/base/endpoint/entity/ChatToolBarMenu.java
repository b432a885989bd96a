/*
 * Holds a panel entry's id, icon resource and click callback. The callback is told whether input
 * is enabled and is given the conversation it acts on.
 */
package com.chat.base.endpoint.entity;

import android.view.View;

import com.chat.base.msg.IConversationContext;

/**
 * One entry of the chat's more panel, registered in the "wk_chat_tool_bar" category.
 */
public class ChatToolBarMenu {
    public final String sid;
    public final int imgResourceID;
    public final IChatToolBarListener iChatToolBarListener;

    public ChatToolBarMenu(String sid, int imgResourceID, int imgSelectedResourceID, View bottomView, IChatToolBarListener iChatToolBarListener) {
        this.sid = sid;
        this.imgResourceID = imgResourceID;
        this.iChatToolBarListener = iChatToolBarListener;
    }

    public interface IChatToolBarListener {
        void onClick(boolean inputEnable, IConversationContext iConversationContext);
    }
}
