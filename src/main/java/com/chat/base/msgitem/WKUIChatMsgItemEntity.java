package com.chat.base.msgitem;

import com.xinbida.wukongim.entity.WKMsg;

/**
 * One row of a conversation: the message and its neighbours in the list.
 */
public class WKUIChatMsgItemEntity {
    public WKMsg wkMsg;
    public WKMsg previousMsg;
    public WKMsg nextMsg;
    /** Shown in the pinned-message list rather than in the chat. */
    public boolean isShowPinnedMessage;

    public WKUIChatMsgItemEntity(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }
}
