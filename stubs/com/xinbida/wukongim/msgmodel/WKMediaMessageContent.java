/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.msgmodel;

import android.os.Parcel;

import org.json.JSONException;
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
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("url", url);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("localPath", localPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        url = jsonObject.optString("url");
        fileSize = jsonObject.optLong("fileSize");
        localPath = jsonObject.optString("localPath");
        return this;
    }
}
