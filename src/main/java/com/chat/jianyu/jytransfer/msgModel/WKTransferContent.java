/*
 * Defines the chat message content for a transfer, whose fields move to and from JSON and Android
 * Parcels. encodeMsg writes them as snake_case keys under "content" and renames receiveUser's
 * camelCase entries into a nested "user" object. decodeMsg does the reverse and rebuilds
 * receiveUser. The Parcel constructor and writeToParcel list fields in the same order, after the
 * base class's data. Both display and search text are the fixed label "[转账]".
 */
package com.chat.jianyu.jytransfer.msgModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class WKTransferContent extends WKMessageContent {
    /**
     * Every instance made through this constructor, including ones later filled by decodeMsg,
     * carries type 10.
     */
    public WKTransferContent() {
        super();
        // 转账消息类型
        this.type = 10;
    }

    /**状态*/
    public int transferStatus;
    /**转账ID*/
    public String transferId;
    /**转账类型*/
    public int transferMessageType;
    /**转账描述*/
    public String describe;
    /**转账名称*/
    public String transferName;
    /**封面ID*/
    public int coverId;
    /**转账标题*/
    public String transferTitle;
    /**状态名称*/
    public String transferStatusName;
    /**用户对象*/
    public JSONObject receiveUser;

    @Override
    public JSONObject encodeMsg() {
        // The shape decodeMsg reads, as the server sends it: snake_case keys under "content", and
        // receiveUser's keys under "user".
        JSONObject jsonObject = new JSONObject();
        JSONObject content = new JSONObject();
        JSONObject user = new JSONObject();
        try {
            content.put("transfer_status", transferStatus);
            content.put("transfer_id", transferId);
            content.put("transfer_message_type", transferMessageType);
            content.put("describe", describe);
            content.put("transfer_name", transferName);
            content.put("cover_id", coverId);
            content.put("transfer_title", transferTitle);
            content.put("transfer_status_name", transferStatusName);
            // If receiveUser is null, an empty "user" object is still written, and decoding it
            // gives empty strings for all four names. A key missing from receiveUser is written as
            // "", because optString returns that.
            if (receiveUser != null) {
                user.put("receive_uid", receiveUser.optString("receiveUid"));
                user.put("receive_user_name", receiveUser.optString("receiveUserName"));
                user.put("uid", receiveUser.optString("uid"));
                user.put("user_name", receiveUser.optString("userName"));
            }
            content.put("user", user);
            jsonObject.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // Expects a "content" object that holds a "user" object; a missing scalar key falls back
        // to 0 for ints and "" for strings. Example: {"content":{"transfer_id":"t1","user":{}}}
        // yields transferId "t1", transferStatus 0 and a receiveUser with four empty strings.
        JSONObject contentObj=jsonObject.optJSONObject("content");
        transferStatus = contentObj.optInt("transfer_status");
        transferId = contentObj.optString("transfer_id");
        transferMessageType = contentObj.optInt("transfer_message_type");
        describe = contentObj.optString("describe");
        transferName = contentObj.optString("transfer_name");
        coverId = contentObj.optInt("cover_id");
        transferTitle = contentObj.optString("transfer_title");
        transferStatusName = contentObj.optString("transfer_status_name");

        // receiveUser is replaced rather than merged, so earlier entries are dropped on each
        // decode.
        receiveUser = new JSONObject();
        JSONObject userObj=contentObj.optJSONObject("user");
        String receiveUid=userObj.optString("receive_uid");
        String receiveUserName=userObj.optString("receive_user_name");
        String uid=userObj.optString("uid");
        String userName=userObj.optString("user_name");
        try {
            receiveUser.put("receiveUid",receiveUid);
            receiveUser.put("receiveUserName",receiveUserName);
            receiveUser.put("uid",uid);
            receiveUser.put("userName",userName);
        } catch (JSONException e) {
            // Unlike encodeMsg, a failure here is rethrown unchecked instead of being logged.
            throw new RuntimeException(e);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<WKTransferContent> CREATOR = new Parcelable.Creator<WKTransferContent>() {
        @Override
        public WKTransferContent createFromParcel(Parcel in) {
            return new WKTransferContent(in);
        }

        @Override
        public WKTransferContent[] newArray(int size) {
            return new WKTransferContent[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value.
     */
    protected WKTransferContent(Parcel in) {
        super(in);
        transferStatus = in.readInt();
        transferId = in.readString();
        transferMessageType = in.readInt();
        describe = in.readString();
        transferName = in.readString();
        coverId = in.readInt();
        transferTitle = in .readString();
        transferStatusName = in .readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // 写入顺序与读取顺序保持一致
        dest.writeInt(transferStatus);
        dest.writeString(transferId);
        dest.writeInt(transferMessageType);
        dest.writeString(describe);
        dest.writeString(transferName);
        dest.writeInt(coverId);
        dest.writeString(transferTitle);
        dest.writeString(transferStatusName);
    }

    @Override
    public String getDisplayContent() {
        return "[转账]";
    }

    @Override
    public String getSearchableWord() {
        return "[转账]";
    }
}
