/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

/**
 * A message was just stored for sending (status SENDING).
 */
public interface ISendMsgListener {
    void onSendMsg(WKMsg msg);
}
