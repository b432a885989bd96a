/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.entity;

public class WKChannel {
    public String channelID;
    public byte channelType;
    /** 1: messages sent here ask for read receipts. */
    public int receipt;

    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }
}
