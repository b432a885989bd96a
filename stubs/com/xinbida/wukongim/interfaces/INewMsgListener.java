/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

/**
 * A message came in from the server.
 */
public interface INewMsgListener {
    void newMsg(WKMsg msg);
}
