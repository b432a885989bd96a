/*
 * Carries a sticker as a chat message whose type code is 12, holding the sticker's path and
 * category. encodeMsg writes both together with the type, and decodeMsg reads back only the path
 * and category.
 */
package com.chat.uikit.chat.sticker.entity;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class StickerContent extends WKMessageContent {
    public String path;
    public String category;

    public StickerContent() {
        type = 12;
    }

    public StickerContent(Sticker sticker) {
        this();
        // Width, height and format of the sticker are not carried into the message.
        path = sticker.path;
        category = sticker.category;
    }

    @Override
    public JSONObject encodeMsg() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("path", path);
            jsonObject.put("category", category);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        path = jsonObject.optString("path");
        // type is not read here; it keeps the 12 set by the constructor.
        category = jsonObject.optString("category");
        return this;
    }

    @Override
    public String getDisplayContent() {
        return "[表情]";
    }
}
