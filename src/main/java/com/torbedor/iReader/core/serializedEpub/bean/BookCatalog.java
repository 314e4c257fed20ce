/*
 * Book catalogue entry that is filled from JSON, where "relResource" and "data" map to the
 * resource list and the catalogue resource info, and that is sent through a Parcel. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order: six ints, then the
 * nested BookCatalogResInfo, then the typed RelateResource list.
 */
package com.torbedor.iReader.core.serializedEpub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class BookCatalog implements Parcelable {
    public String curCoverPath;
    public boolean isCloudSync;
    public String cloudBookPathTmp;

    /**
     * 图书id
     */
    public int bookId;
    /**
     * 图书类型
     */
    public int bookType;
    /**
     * 是否是序列化章节
     */
    public int isEpubSerialize;

    public int downloadType;

    /**
     * 关联资源
     */
    @JSONField(name = "relResource")
    public ArrayList<RelateResource> relResources;
    /**
     * 关联图书id
     */
    public int relBookId;
    /**
     * 关联类型
     */
    public int type;

    /**
     * 目录资源信息
     */
    @JSONField(name = "data")
    public BookCatalogResInfo catalogResInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bookId);
        dest.writeInt(this.bookType);
        dest.writeInt(this.isEpubSerialize);
        dest.writeInt(this.downloadType);
        dest.writeInt(this.relBookId);
        dest.writeInt(this.type);
        // A null catalogResInfo is allowed here and is read back as null.
        dest.writeParcelable(this.catalogResInfo, flags);
        // Written last to match the reader; a null list is written as -1, and createTypedArrayList
        // turns that back into null.
        dest.writeTypedList(this.relResources);
    }

    public BookCatalog() {
    }

    protected BookCatalog(Parcel in) {
        this.bookId = in.readInt();
        this.bookType = in.readInt();
        this.isEpubSerialize = in.readInt();
        this.downloadType = in.readInt();
        this.relBookId = in.readInt();
        this.type = in.readInt();
        // Uses BookCatalogResInfo's class loader so the nested Parcelable can be found when it is
        // unparcelled.
        this.catalogResInfo = in.readParcelable(BookCatalogResInfo.class.getClassLoader());
        this.relResources = in.createTypedArrayList(RelateResource.CREATOR);
    }

    public static final Creator<BookCatalog> CREATOR = new Creator<BookCatalog>() {
        @Override
        public BookCatalog createFromParcel(Parcel source) {
            return new BookCatalog(source);
        }

        @Override
        public BookCatalog[] newArray(int size) {
            return new BookCatalog[size];
        }
    };

    @Override
    public String toString() {
        return "BookCatalog{" +
                "bookId=" + bookId +
                ", bookType=" + bookType +
                ", isEpubSerialize=" + isEpubSerialize +
                ", downloadType=" + downloadType +
                ", relBookId=" + relBookId +
                ", type=" + type +
                ", catalogResInfo=" + catalogResInfo +
                ", relResources=" + relResources +
                '}';
    }
}
