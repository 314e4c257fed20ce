package com.torbedor.iReader.uploadicon;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本机相册（或其中一张图片）：名称、封面、张数；mImageType 0 相册，1 单张图片
 */
public class Album implements Parcelable {

    public static final Parcelable.Creator CREATOR = new AlbumCreator();

    public String mId;
    public String mAlbumId;
    public String mAlbumName;
    public String mNamePic;
    public String mCoverUrl;
    public int mNum;
    public int mImageType;
    public int mPosition;
    public Boolean hasThum = Boolean.FALSE;
    public Uri uri;
    public Uri uri_Thum;

    public Uri getCoverUri() {
        return uri_Thum != null ? uri_Thum : uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** 顺序与 AlbumCreator.readAlbum 相同 */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mAlbumName);
        dest.writeString(mNamePic);
        dest.writeString(mCoverUrl);
        dest.writeInt(mNum);
        dest.writeInt(mImageType);
        dest.writeValue(hasThum);
        dest.writeValue(uri);
        dest.writeValue(uri_Thum);
    }
}
