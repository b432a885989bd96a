/*
 * Pairs a channel with a message content as two plain public fields.
 */
package com.chat.uikit.chat.manager;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

public class SendMsgEntity {
    public WKChannel wkChannel;
    public WKMessageContent messageContent;
}
