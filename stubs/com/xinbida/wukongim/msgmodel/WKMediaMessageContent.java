/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.msgmodel;

import android.os.Parcel;

import org.json.JSONObject;

/**
 * Content with a file: localPath on the sender's device, url once uploaded. Its JSON holds those
 * and the size; a kind adds its own keys.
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

    @Override
    public JSONObject encodeMsg() {
        return put(new JSONObject(), "url", url, "fileSize", fileSize, "localPath", localPath);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        url = jsonObject.optString("url");
        fileSize = jsonObject.optLong("fileSize");
        localPath = jsonObject.optString("localPath");
        return this;
    }
}
