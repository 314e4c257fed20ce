/*
 * Catalogue resource info whose fields get different names from their JSON keys. type becomes
 * resourceType, genreName becomes resourceName, genreId becomes resourceId and orderId becomes
 * resourceVersion, so renaming a field does not change what it binds to. The Parcel form is int,
 * string, int, int, and both directions must keep that order.
 */
package com.torbedor.iReader.core.serializedEpub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class BookCatalogResInfo implements Parcelable {

    @JSONField(name = "type")
    public int resourceType;
    @JSONField(name = "genreName")
    public String resourceName;
    @JSONField(name = "genreId")
    public int resourceId;
    @JSONField(name = "orderId")
    public int resourceVersion;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this sequence must be mirrored in the Parcel constructor, or the fields
        // shift into the wrong slots.
        dest.writeInt(this.resourceType);
        dest.writeString(this.resourceName);
        dest.writeInt(this.resourceId);
        dest.writeInt(this.resourceVersion);
    }

    public BookCatalogResInfo() {
    }

    protected BookCatalogResInfo(Parcel in) {
        this.resourceType = in.readInt();
        this.resourceName = in.readString();
        this.resourceId = in.readInt();
        this.resourceVersion = in.readInt();
    }

    public static final Creator<BookCatalogResInfo> CREATOR = new Creator<BookCatalogResInfo>() {
        @Override
        public BookCatalogResInfo createFromParcel(Parcel source) {
            return new BookCatalogResInfo(source);
        }

        @Override
        public BookCatalogResInfo[] newArray(int size) {
            return new BookCatalogResInfo[size];
        }
    };

    @Override
    public String toString() {
        return "BookCatalogResInfo{" +
                "resourceType=" + resourceType +
                ", resourceName='" + resourceName + '\'' +
                ", resourceId=" + resourceId +
                ", resourceVersion=" + resourceVersion +
                '}';
    }
}
