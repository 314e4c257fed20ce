package com.torbedor.iReader.core.serializedEpub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/** A resource related to a serial book's catalog (an image or file the chapters use). */
public class RelateResource implements Parcelable {

    @JSONField(name = "id")
    public int mId;
    @JSONField(name = "url")
    public String mUrl;

    public RelateResource() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mUrl);
    }

    protected RelateResource(Parcel in) {
        this.mId = in.readInt();
        this.mUrl = in.readString();
    }

    public static final Creator<RelateResource> CREATOR = new Creator<RelateResource>() {
        @Override
        public RelateResource createFromParcel(Parcel source) {
            return new RelateResource(source);
        }

        @Override
        public RelateResource[] newArray(int size) {
            return new RelateResource[size];
        }
    };

    @Override
    public String toString() {
        return "RelateResource{id=" + mId + ", url=" + mUrl + "}";
    }
}
