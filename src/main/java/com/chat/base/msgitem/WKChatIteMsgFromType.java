/*
 * Whether a row's message came from the logged-in user or from someone else.
 */
package com.chat.base.msgitem;

public enum WKChatIteMsgFromType {
    SEND, RECEIVED
}
