package com.chat.base.endpoint.entity;

/**
 * Handed to "refresh_transfer": the transfer whose status changed and the chat message that
 * carries it.
 */
public class TransferChangeMenu {
    public final String messageID;
    public final String transferId;

    public TransferChangeMenu(String messageID, String transferId) {
        this.messageID = messageID;
        this.transferId = transferId;
    }
}
