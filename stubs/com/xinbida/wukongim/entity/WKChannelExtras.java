/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.entity;

/**
 * Keys of a channel's remoteExtraMap.
 */
public class WKChannelExtras {
    public static final String revokeRemind = "revoke_remind";
}
