/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 1: a text.
 */
public class WKTextContent extends WKMessageContent {
    public String content;

    public WKTextContent() {
        type = 1;
    }

    public WKTextContent(String content) {
        this();
        this.content = content;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        content = jsonObject.optString("content");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return content;
    }
}
