/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.entity;

/**
 * Keys of a channel's remoteExtraMap.
 */
public class WKChannelExtras {
    public static final String revokeRemind = "revoke_remind";
}
