/*
 * Ad entry with a url and a description. The JSON keys "url" and "desc" map onto the fields, and
 * the object round-trips through a Parcel as two strings.
 */
package com.torbedor.iReader.core.serializedEpub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class AdInfo implements Parcelable {

    @JSONField(name = "url")
    public String mUrl;
    @JSONField(name = "desc")
    public String mDesc;

    public AdInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order: url first, then
        // description.
        dest.writeString(this.mUrl);
        dest.writeString(this.mDesc);
    }

    protected AdInfo(Parcel in) {
        this.mUrl = in.readString();
        this.mDesc = in.readString();
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
