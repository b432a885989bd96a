package com.chat.base.msgitem;

/**
 * Whose message a row shows: sent by the logged-in user, or received.
 */
public enum WKChatIteMsgFromType {
    SEND, RECEIVED
}
