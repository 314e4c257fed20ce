package com.torbedor.iReader.bookLibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tab of the book store: its id, name and page url; fixed tabs are not editable. Two channels
 * are equal when their ids are.
 */
public class Channel implements Parcelable {
    public String id;
    public String name;
    public String url;
    public boolean isEditable = true;

    public Channel() {
    }

    protected Channel(Parcel in) {
        id = in.readString();
        name = in.readString();
        url = in.readString();
        isEditable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeInt(isEditable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && id != null && id.equals(((Channel) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
