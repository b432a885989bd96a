/*
 * Where a message sits in a run from one sender: alone, first, middle or last.
 */
package com.chat.base.msgitem;

public enum WKMsgBgType {
    single, top, center, bottom
}
