/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.msgmodel;

import android.os.Parcel;

/**
 * Content with a file: localPath on the sender's device, url once uploaded.
 */
public abstract class WKMediaMessageContent extends WKMessageContent {
    public String localPath;
    public String url;
    public long fileSize;

    public WKMediaMessageContent() {
    }

    protected WKMediaMessageContent(Parcel in) {
        super(in);
    }
}
