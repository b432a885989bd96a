/*
 * Chat message content for file messages, type 8, adding fileName to the inherited localPath, url
 * and fileSize. It converts to and from JSON for the IM layer and to and from a Parcel. The Parcel
 * constructor must read the fields in the same order writeToParcel writes them after the
 * superclass part. List previews and search both see the text "[文件]".
 */
package com.chat.jianyu.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

import org.json.JSONException;
import org.json.JSONObject;

public class JYFileContent extends WKMediaMessageContent {
    public String fileName;

    public JYFileContent(String fileName, String localPath, long fileSize) {
        super();
        this.fileName = fileName;
        this.localPath = localPath;
        this.fileSize = fileSize;
        // Both constructors set type 8 so the content matches the view provider registered for
        // that type.
        this.type = 8;
    }

    public JYFileContent() {
        this.type = 8;
    }

    @Override
    public JSONObject encodeMsg() {
        // org.json's put with a null value removes the key, so null fields such as an unset url
        // are left out of the JSON.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("fileName", fileName);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("localPath", localPath);
            jsonObject.put("url", url);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public WKMessageContent decodeMsg(JSONObject jsonObject) {
        // Only keys that are present overwrite fields, so absent ones keep their current values,
        // e.g. type stays 8.
        if (jsonObject.has("type"))
            this.type = jsonObject.optInt("type");
        if (jsonObject.has("fileName"))
            this.fileName = jsonObject.optString("fileName");
        if (jsonObject.has("fileSize"))
            this.fileSize = jsonObject.optLong("fileSize");
        if (jsonObject.has("localPath"))
            this.localPath = jsonObject.optString("localPath");
        if (jsonObject.has("url"))
            this.url = jsonObject.optString("url");
        return this;
    }

    /**
     * The read order fileName, fileSize, localPath, url must match writeToParcel.
     */
    protected JYFileContent(Parcel in) {
        super(in);
        this.fileName = in.readString();
        this.fileSize = in.readLong();
        this.localPath = in.readString();
        this.url = in.readString();
    }

    // 写到包
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, and the field order must stay in step with the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(localPath);
        dest.writeString(url);
    }

    public String getDisplayContent() {
        return "[文件]";
    }

    @Override
    public String getSearchableWord() {
        return "[文件]";
    }

    public int describeContents() {
        return 0;
    }


    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<JYFileContent> CREATOR = new Parcelable.Creator<JYFileContent>() {
        public JYFileContent createFromParcel(Parcel source) {
            return new JYFileContent(source);
        }

        public JYFileContent[] newArray(int size) {
            return new JYFileContent[size];
        }
    };
}
