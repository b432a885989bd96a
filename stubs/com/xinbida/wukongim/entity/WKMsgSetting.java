/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.entity;

/**
 * A message's own settings; receipt 1 asks for read receipts.
 */
public class WKMsgSetting {
    public int receipt;
}
