/*
 * Rebuilds an Album from a Parcel for Android's Parcelable machinery, with createFromParcel
 * delegating to readAlbum and newArray to newAlbumArray.
 */
package com.torbedor.iReader.uploadicon;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

final class AlbumCreator implements Parcelable.Creator
{
    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readAlbum(parcel);
    }

    @Override
    public Object[] newArray(int i)
    {
        return newAlbumArray(i);
    }

    public Album[] newAlbumArray(int i)
    {
        return new Album[i];
    }

    public Album readAlbum(Parcel parcel)
    {
        // Fields are read in a fixed order (four strings, two ints, then three values), which must
        // match the order they were written in; one mismatch shifts every later field.
        Album album = new Album();
        album.mId = parcel.readString();
        album.mAlbumName = parcel.readString();
        album.mNamePic = parcel.readString();
        album.mCoverUrl = parcel.readString();
        album.mNum = parcel.readInt();
        album.mImageType = parcel.readInt();
        album.hasThum = (Boolean)parcel.readValue(getClass().getClassLoader());
        album.uri = (Uri)parcel.readValue(getClass().getClassLoader());
        album.uri_Thum = (Uri)parcel.readValue(getClass().getClassLoader());
        return album;
    }

    AlbumCreator()
    {
    }
}
