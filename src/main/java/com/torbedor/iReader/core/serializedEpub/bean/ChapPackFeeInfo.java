/*
 * Fee details for a chapter pack, bound from JSON keys that start with a capital letter, such as
 * "BookId", "Price" and "PayURL". orderId has no annotation and so uses its own field name as the
 * key. The Parcel order differs from the order the fields are declared in, so writeToParcel and
 * the Parcel constructor must be changed together.
 */
package com.torbedor.iReader.core.serializedEpub.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class ChapPackFeeInfo implements Parcelable {

    public String orderId;
    @JSONField(name = "BookId")
    public int bookId;
    /**
     * Kept as a float both in JSON binding and in the Parcel, through writeFloat and readFloat.
     */
    @JSONField(name = "Price")
    public float price;
    @JSONField(name = "FileName")
    public String bookName;
    /**
     * startIndex and endIndex are plain ints with no ordering check here.
     */
    @JSONField(name = "StartIndex")
    public int startIndex;
    @JSONField(name = "EndIndex")
    public int endIndex;
    @JSONField(name = "assetInfo")
    public String assetInfo;
    @JSONField(name = "PayURL")
    public String payURL;
    @JSONField(name = "DownloadURL")
    public String downloadURL;


    public ChapPackFeeInfo() {
    }

    @Override
    public String toString() {
        return "ChapPackFeeInfo{" +
                "orderId='" + orderId + '\'' +
                ", bookId=" + bookId +
                ", price=" + price +
                ", bookName='" + bookName + '\'' +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                ", assetInfo=" + assetInfo +
                ", payURL='" + payURL + '\'' +
                ", downloadURL='" + downloadURL + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.bookId);
        dest.writeFloat(this.price);
        dest.writeString(this.bookName);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
        // payURL, downloadURL and assetInfo are written after endIndex in this order, which is not
        // their declaration order, and the constructor reads them back in this same order.
        dest.writeString(this.payURL);
        dest.writeString(this.downloadURL);
        dest.writeString(this.assetInfo);
    }

    protected ChapPackFeeInfo(Parcel in) {
        this.orderId = in.readString();
        this.bookId = in.readInt();
        this.price = in.readFloat();
        this.bookName = in.readString();
        this.startIndex = in.readInt();
        this.endIndex = in.readInt();
        this.payURL = in.readString();
        this.downloadURL = in.readString();
        // Read last to match the write sequence; reading it earlier would shift every following
        // string into the wrong field.
        this.assetInfo = in.readString();
    }

    public static final Creator<ChapPackFeeInfo> CREATOR = new Creator<ChapPackFeeInfo>() {
        @Override
        public ChapPackFeeInfo createFromParcel(Parcel source) {
            return new ChapPackFeeInfo(source);
        }

        @Override
        public ChapPackFeeInfo[] newArray(int size) {
            return new ChapPackFeeInfo[size];
        }
    };
}
