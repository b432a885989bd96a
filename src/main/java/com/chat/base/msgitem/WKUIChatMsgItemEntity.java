package com.chat.base.msgitem;

import com.xinbida.wukongim.entity.WKMsg;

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
