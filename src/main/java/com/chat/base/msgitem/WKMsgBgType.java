package com.chat.base.msgitem;

/**
 * Where a bubble stands in a run of messages from one sender: alone, first, inside or last.
 */
public enum WKMsgBgType {
    single, top, center, bottom
}
