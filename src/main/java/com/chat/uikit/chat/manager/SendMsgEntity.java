package com.chat.uikit.chat.manager;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

/**
 * One item of a batch send: what goes to which channel.
 */
public class SendMsgEntity {
    public WKChannel wkChannel;
    public WKMessageContent messageContent;
}
