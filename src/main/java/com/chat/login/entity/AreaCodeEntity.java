/*
 * Holds one area code entry that Gson maps from JSON and that can be passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the fields in
 * the same order, since Parcel values are read back by position.
 */
package com.chat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AreaCodeEntity implements Parcelable {
    public String code = "";
    @SerializedName("name")
    public String name;
    @SerializedName("zone")
    public int zone;
    @SerializedName("sort")
    public int sort;
    @SerializedName("updated_at")
    public String updated_at;
    @SerializedName("icon")
    public String icon;
    public String pying;

    public AreaCodeEntity() {

    }

    /**
     * Reads fields in write order: code, zone, name, sort, updated_at, pying, icon, so a new field
     * must go at the same position in both methods.
     */
    protected AreaCodeEntity(Parcel in) {
        code = in.readString();
        zone = in.readInt();
        name = in.readString();
        sort = in.readInt();
        updated_at = in.readString();
        pying = in.readString();
        icon = in.readString();
    }

    public static final Creator<AreaCodeEntity> CREATOR = new Creator<AreaCodeEntity>() {
        @Override
        public AreaCodeEntity createFromParcel(Parcel in) {
            return new AreaCodeEntity(in);
        }

        @Override
        public AreaCodeEntity[] newArray(int size) {
            return new AreaCodeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeInt(zone);
        dest.writeString(name);
        dest.writeInt(sort);
        dest.writeString(updated_at);
        dest.writeString(pying);
        dest.writeString(icon);
    }
}
