/*
 * Message content of type 9 carrying a red packet's id, type, type name, cover id, description,
 * status label and exclusive uid. encodeMsg and decodeMsg map these fields to and from a JSON
 * object that nests them under "content", and the Parcel constructor and writeToParcel copy them
 * in one fixed order so a parcelled message rebuilds with the same values. In chat previews and
 * search the message always appears as the same fixed label rather than its description.
 */
package com.chat.jianyu.redpacket.msgModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKRedpacketContent extends WKMessageContent {

    public String describe;
    public int redPackType;
    public String redPackTypeName;
    public long coverId;
    public String redPackId;
    public String meRedpackStatusName;
    public String exclusiveUid;

    public WKRedpacketContent() {
        // Type 9 is also the item view type JYRedpacketProvider returns, which ties this content
        // to that chat item.
        type = 9;
    }

    @Override
    public JSONObject encodeMsg() {
        // The shape decodeMsg reads, as the server sends it: snake_case keys under "content".
        JSONObject jsonObject = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("describe", describe);
            content.put("red_pack_type", redPackType);
            content.put("cover_id", coverId);
            content.put("red_pack_id", redPackId);
            content.put("red_pack_type_name", redPackTypeName);
            content.put("me_red_pack_status_name", meRedpackStatusName);
            content.put("exclusive_uid", exclusiveUid);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // Expects a "content" object; keys missing inside it fall back to an empty string for
        // strings and 0 for numbers.
        JSONObject contentObj = jsonObject.optJSONObject("content");
        describe = contentObj.optString("describe");
        redPackType = contentObj.optInt("red_pack_type");
        coverId = contentObj.optLong("cover_id");
        redPackId = contentObj.optString("red_pack_id");
        redPackTypeName = contentObj.optString("red_pack_type_name");
        meRedpackStatusName = contentObj.optString("me_red_pack_status_name");
        exclusiveUid = contentObj.optString("exclusive_uid");
        return this;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    protected WKRedpacketContent(Parcel in) {
        super(in);
        describe = in.readString();
        redPackType = in.readInt();
        coverId = in.readLong();
        redPackId = in.readString();
        redPackTypeName = in.readString();
        meRedpackStatusName = in.readString();
        exclusiveUid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first, matching the super(in) call that starts the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(describe);
        dest.writeInt(redPackType);
        dest.writeLong(coverId);
        dest.writeString(redPackId);
        dest.writeString(redPackTypeName);
        dest.writeString(meRedpackStatusName);
        dest.writeString(exclusiveUid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable uses this to rebuild instances and arrays; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<WKRedpacketContent> CREATOR = new Parcelable.Creator<WKRedpacketContent>() {
        @Override
        public WKRedpacketContent createFromParcel(Parcel in) {
            return new WKRedpacketContent(in);
        }

        @Override
        public WKRedpacketContent[] newArray(int size) {
            return new WKRedpacketContent[size];
        }
    };

    @Override
    public String getDisplayContent() {
        return "[红包]";
    }

    /**
     * Search gets the same fixed label as the preview, so the description text is not searchable.
     */
    @Override
    public String getSearchableWord() {
        return "[红包]";
    }
}
