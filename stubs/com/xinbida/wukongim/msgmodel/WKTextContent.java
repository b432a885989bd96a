/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.msgmodel;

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
        return put(new JSONObject(), "type", type, "content", content);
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
