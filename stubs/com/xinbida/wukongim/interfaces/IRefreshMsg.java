/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.interfaces;

import com.xinbida.wukongim.entity.WKMsg;

/**
 * A stored message changed: its upload ended and its send status was set.
 */
public interface IRefreshMsg {
    void onRefresh(WKMsg msg);
}
