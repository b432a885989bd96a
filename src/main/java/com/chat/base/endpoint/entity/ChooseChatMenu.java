package com.chat.base.endpoint.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

/**
 * What "chat_show_choose_chat" is handed: whom to tell of the chosen chats.
 */
public class ChooseChatMenu {
    public ChatChooseContacts mChatChooseContacts;

    public ChooseChatMenu(ChatChooseContacts chatChooseContacts, WKMessageContent content) {
        this.mChatChooseContacts = chatChooseContacts;
    }
}
