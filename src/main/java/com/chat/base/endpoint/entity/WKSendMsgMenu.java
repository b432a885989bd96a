package com.chat.base.endpoint.entity;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKSendOptions;

/**
 * Handed to the "send_message" listeners just before a send; none registers yet.
 */
public class WKSendMsgMenu {

    public WKSendMsgMenu(WKChannel wkChannel, WKSendOptions options) {
    }
}
