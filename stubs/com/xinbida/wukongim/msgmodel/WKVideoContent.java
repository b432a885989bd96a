/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

/**
 * Type 5: a video, with its cover image (cover once uploaded, coverLocalPath before).
 */
public class WKVideoContent extends WKMediaMessageContent {
    public String cover;
    public String coverLocalPath;

    public WKVideoContent() {
        type = 5;
    }

    @Override
    public JSONObject encodeMsg() {
        return put(super.encodeMsg(), "cover", cover);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        cover = jsonObject.optString("cover");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[视频]";
    }
}
