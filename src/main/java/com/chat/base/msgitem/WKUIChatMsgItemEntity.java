package com.chat.base.msgitem;

import com.xinbida.wukongim.entity.WKMsg;

/**
 * One row of a conversation: the message and its neighbours in the list.
 */
public class WKUIChatMsgItemEntity {
    public WKMsg wkMsg;
    public WKMsg previousMsg;
    public WKMsg nextMsg;

    public WKUIChatMsgItemEntity(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }
}
