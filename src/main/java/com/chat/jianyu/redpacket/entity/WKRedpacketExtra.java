/*
 * A cached red-packet status for one message, read back from RedpacketDBManager.
 */
package com.chat.jianyu.redpacket.entity;

public class WKRedpacketExtra {

    public  String redpackId;
    public  String messageId;
    public  int status;
    public  String meRedpacketStatusName;
}
