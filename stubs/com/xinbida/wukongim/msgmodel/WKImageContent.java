/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 2: an image (url once uploaded, localPath before).
 */
public class WKImageContent extends WKMediaMessageContent {

    public WKImageContent() {
        type = 2;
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

    @Override
    public String getDisplayContent() {
        return "[图片]";
    }
}
