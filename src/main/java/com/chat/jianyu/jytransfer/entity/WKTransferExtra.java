/*
 * Plain holder pairing a transfer's ID and status with a message ID.
 */
package com.chat.jianyu.jytransfer.entity;

public class WKTransferExtra {
    public int status;
    public String transferId;
    public String messageId;
    public String transferStatusName;
}
