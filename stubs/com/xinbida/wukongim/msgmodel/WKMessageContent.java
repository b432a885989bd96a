/*
 * Stand-in for the IM SDK (com.xinbida.wukongim), which is not served.
 */
package com.xinbida.wukongim.msgmodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message's content. Each kind is registered by its type number and travels as the JSON of
 * encodeMsg, read back by decodeMsg.
 */
public abstract class WKMessageContent implements Parcelable {
    public int type;
    /** 1: the message mentions everyone; mentionInfo: the members it mentions. */
    public int mentionAll;
    public Object mentionInfo;

    public WKMessageContent() {
    }

    protected WKMessageContent(Parcel in) {
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract JSONObject encodeMsg();

    public abstract WKMessageContent decodeMsg(JSONObject jsonObject);

    /**
     * The text a chat list shows for this content.
     */
    public String getDisplayContent() {
        return "";
    }

    public String getSearchableWord() {
        return getDisplayContent();
    }

    /** Puts the keys and values, in pairs, into the JSON object. */
    static JSONObject put(JSONObject jsonObject, Object... keysAndValues) {
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) jsonObject.put((String) keysAndValues[i], keysAndValues[i + 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
