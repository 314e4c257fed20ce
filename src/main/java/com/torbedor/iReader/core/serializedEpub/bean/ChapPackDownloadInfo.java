/*
 * Response envelope for chapter download info: a code, a message and a "body" object. The body
 * holds the book id, a list of chapter id and URL pairs under "downInfo", and an end flag. All
 * three types can be parcelled: the outer type writes the body as a nested Parcelable, and the
 * body writes its chapters as a generic list that is read back with ChapDownloadInfo's class
 * loader.
 */
package com.torbedor.iReader.core.serializedEpub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ChapPackDownloadInfo implements Parcelable {

    public int code;
    public String msg;
    @JSONField(name = "body")
    public DownloadInfoList downloadInfos;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.msg);
        // A null body is allowed; readParcelable returns null for it.
        dest.writeParcelable(this.downloadInfos, flags);
    }

    public ChapPackDownloadInfo() {
    }

    protected ChapPackDownloadInfo(Parcel in) {
        this.code = in.readInt();
        this.msg = in.readString();
        this.downloadInfos = in.readParcelable(DownloadInfoList.class.getClassLoader());
    }

    public static final Creator<ChapPackDownloadInfo> CREATOR = new Creator<ChapPackDownloadInfo>() {
        @Override
        public ChapPackDownloadInfo createFromParcel(Parcel source) {
            return new ChapPackDownloadInfo(source);
        }

        @Override
        public ChapPackDownloadInfo[] newArray(int size) {
            return new ChapPackDownloadInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ChapPackDownloadInfo{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", downloadInfos=" + downloadInfos +
                '}';
    }

    /**
     * The body object of the response; its chapter list is bound from the JSON key "downInfo".
     */
    public static class DownloadInfoList implements Parcelable {
        public int bookId;
        @JSONField(name = "downInfo")
        public List<ChapDownloadInfo> chapDownInfoList;
        /**
         * No JSONField annotation, so the JSON key is the field name, "end".
         */
        public boolean end;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.bookId);
            // The flag is stored as a single byte, 1 or 0; the reader treats any nonzero byte as
            // true.
            dest.writeByte(this.end ? (byte) 1 : (byte) 0);
            // writeList writes each element along with its class, which is why the reader needs a
            // class loader. A null list comes back as an empty ArrayList, not null.
            dest.writeList(this.chapDownInfoList);
        }

        public DownloadInfoList() {
        }

        protected DownloadInfoList(Parcel in) {
            this.bookId = in.readInt();
            this.end = in.readByte() != 0;
            // A fresh list is created first because readList only appends into an existing list.
            this.chapDownInfoList = new ArrayList<ChapDownloadInfo>();
            in.readList(this.chapDownInfoList, ChapDownloadInfo.class.getClassLoader());
        }

        public static final Creator<DownloadInfoList> CREATOR = new Creator<DownloadInfoList>() {
            @Override
            public DownloadInfoList createFromParcel(Parcel source) {
                return new DownloadInfoList(source);
            }

            @Override
            public DownloadInfoList[] newArray(int size) {
                return new DownloadInfoList[size];
            }
        };
    }

    /**
     * One chapter's download entry; with no annotations, the JSON keys are chapterId and url.
     */
    public static class ChapDownloadInfo implements Parcelable {
        public int chapterId;
        public String url;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in the same order: chapter id, then URL.
            dest.writeInt(this.chapterId);
            dest.writeString(this.url);
        }

        public ChapDownloadInfo() {
        }

        protected ChapDownloadInfo(Parcel in) {
            this.chapterId = in.readInt();
            this.url = in.readString();
        }

        public static final Creator<ChapDownloadInfo> CREATOR = new Creator<ChapDownloadInfo>() {
            @Override
            public ChapDownloadInfo createFromParcel(Parcel source) {
                return new ChapDownloadInfo(source);
            }

            @Override
            public ChapDownloadInfo[] newArray(int size) {
                return new ChapDownloadInfo[size];
            }
        };
    }
}
