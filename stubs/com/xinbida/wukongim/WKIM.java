/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim;

import com.xinbida.wukongim.manager.ChannelManager;
import com.xinbida.wukongim.manager.CMDManager;
import com.xinbida.wukongim.manager.MsgManager;

public class WKIM {
    private final MsgManager msgManager = new MsgManager();
    private final ChannelManager channelManager = new ChannelManager();
    private final CMDManager cmdManager = new CMDManager();
    private String uid = "";

    private static final WKIM im = new WKIM();

    public static WKIM getInstance() {
        return im;
    }

    /**
     * The logged-in user: the sender of the messages this device sends.
     */
    public void init(String uid) {
        this.uid = uid == null ? "" : uid;
    }

    public String getUid() {
        return uid;
    }

    public MsgManager getMsgManager() {
        return msgManager;
    }

    public ChannelManager getChannelManager() {
        return channelManager;
    }

    public CMDManager getCMDManager() {
        return cmdManager;
    }
}
