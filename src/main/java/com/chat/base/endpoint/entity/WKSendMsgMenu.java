package com.chat.base.endpoint.entity;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.entity.WKSendOptions;

/**
 * Handed to the "send_message" listeners just before a send; they may change the options.
 */
public class WKSendMsgMenu {
    public final WKChannel wkChannel;
    public final WKSendOptions options;

    public WKSendMsgMenu(WKChannel wkChannel, WKSendOptions options) {
        this.wkChannel = wkChannel;
        this.options = options;
    }
}
