package com.chat.uikit.chat.sticker.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 12: a sticker sent into a chat.
 */
public class StickerContent extends WKMessageContent {
    public String path;
    public String category;
    public String format;
    public int width;
    public int height;

    public StickerContent() {
        type = 12;
    }

    public StickerContent(Sticker sticker) {
        this();
        path = sticker.path;
        category = sticker.category;
        format = sticker.format;
        width = sticker.width;
        height = sticker.height;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("path", path);
            jsonObject.put("category", category);
            jsonObject.put("format", format);
            jsonObject.put("width", width);
            jsonObject.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        path = jsonObject.optString("path");
        category = jsonObject.optString("category");
        format = jsonObject.optString("format");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[表情]";
    }
}
