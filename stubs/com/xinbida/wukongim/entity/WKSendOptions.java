/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.entity;

public class WKSendOptions {
    public String robotID;
    public WKMsgSetting setting;
}
