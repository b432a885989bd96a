/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONObject;

/**
 * Type 4: a voice recording, its length in whole seconds (timeTrad) and its loudness levels
 * (waveform, base64).
 */
public class WKVoiceContent extends WKMediaMessageContent {
    public int timeTrad;
    public String waveform;

    public WKVoiceContent() {
        type = 4;
    }

    public WKVoiceContent(String localPath, int timeTrad, long fileSize) {
        this();
        this.localPath = localPath;
        this.timeTrad = timeTrad;
        this.fileSize = fileSize;
    }

    @Override
    public JSONObject encodeMsg() {
        return put(super.encodeMsg(), "timeTrad", timeTrad, "waveform", waveform);
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        super.decodeMsg(jsonObject);
        timeTrad = jsonObject.optInt("timeTrad");
        waveform = jsonObject.optString("waveform");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[语音]";
    }
}
