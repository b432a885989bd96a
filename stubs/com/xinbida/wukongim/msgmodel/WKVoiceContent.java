/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served: only the members the app
 * calls, written from its callers.
 */
package com.xinbida.wukongim.msgmodel;

import org.json.JSONException;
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
        JSONObject jsonObject = super.encodeMsg();
        try {
            jsonObject.put("timeTrad", timeTrad);
            jsonObject.put("waveform", waveform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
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
