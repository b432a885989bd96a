/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.entity;

public class WKChannel {
    public String channelID;
    public byte channelType;
    /** The person's or group's name, as the app's server gives it. */
    public String channelName;
    /** A new key tells the avatar's viewers to load it afresh. */
    public String avatarCacheKey = "";
    /** 2: the group is banned. */
    public int status;
    /** The channel's settings as the app's server keeps them (e.g. "screenshot" -> 1). */
    public java.util.Map<String, Object> remoteExtraMap = new java.util.HashMap<>();
    /** 1: messages sent here ask for read receipts. */
    public int receipt;

    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }
}
