package com.chat.base.msg;

import androidx.appcompat.app.AppCompatActivity;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

/**
 * The conversation screen as the chat's parts see it.
 */
public interface IConversationContext {
    /**
     * Opens the file picker; the picked file is sent to this conversation.
     */
    void onFilePick();

    void sendMessage(WKMessageContent baseContentMsgModel);

    AppCompatActivity getChatActivity();

    /**
     * The channel this conversation is with.
     */
    WKChannel getChatChannelInfo();
}
