/*
 * The contract a conversation screen fulfils so that code outside it can act on it. A screen must
 * handle file picking, sending a message content and sending a transfer, and must give its
 * activity. Every other method defaults to doing nothing or to answering null or false.
 */
package com.chat.base.msg;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

public interface IConversationContext {
    void onFilePick();

    void sendMessage(WKMessageContent baseContentMsgModel);

    void sendTransferMsg();

    AppCompatActivity getChatActivity();

    // What a conversation screen may also answer; one that doesn't offer the act leaves it out.

    default ChatAdapter getChatAdapter() {
        // Callers must expect null from a screen that does not supply a message list.
        return null;
    }

    default View getRecyclerViewLayout() {
        return null;
    }

    default void onCamera() {
    }

    default void onVideoCalling() {
    }

    default void onAudioCalling() {
    }

    default void onViewPicture(boolean isFirst) {
    }

    default void onChatAvatarClick(String uid, boolean isVisitor) {
    }

    default void deleteOperationMsg() {
    }

    /**
     * Null unless the screen overrides it, so callers check for null before reading the channel.
     */
    default WKChannel getChatChannelInfo() {
        return null;
    }

    /**
     * Defaults to null; a caller must treat null as having no message to reply to.
     */
    default WKMsg getReplyMsg() {
        return null;
    }

    default void showMultipleChoice() {
    }

    default void showReply(WKMsg msg) {
    }

    default void setTitleRightText(String text) {
    }

    default void chatRecyclerViewScrollToEnd() {
    }

    default void tipsMsg(String content) {
    }

    default void onMsgViewed(WKMsg wkMsg, int status) {
    }

    default void hideSoftKeyboard() {
    }

    default void closeActivity() {
    }

    default void setEditContent(String content) {
    }

    default void showEdit(WKMsg msg) {
    }

    default void sendCardMsg() {
    }

    default void sendRedPacketMsg() {
    }

    /**
     * False unless the screen overrides it.
     */
    default boolean isShowChatActivity() {
        return false;
    }
}
