/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

/**
 * One message of a channel. content is its payload JSON, as stored; baseContentMsgModel the
 * content decoded from it.
 */
public class WKMsg {
    public static final int SENDING = 0;
    public static final int SEND_SUCCESS = 1;
    public static final int SEND_FAIL = 2;

    public String messageID;
    public long clientSeq;
    public String clientMsgNO;
    public String channelID;
    public byte channelType;
    public String fromUID;
    public String robotID;
    public int type;
    public int status;
    public String content;
    public WKMessageContent baseContentMsgModel;
    private WKChannel channelInfo;

    public WKChannel getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(WKChannel channelInfo) {
        this.channelInfo = channelInfo;
    }
}
