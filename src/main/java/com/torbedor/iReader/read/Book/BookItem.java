package com.torbedor.iReader.read.Book;

import java.io.File;
import java.io.Serializable;

/**
 * A book on the shelf as the database keeps it: its file, the reading position and its online
 * identity (book id, source, resource).
 */
public class BookItem implements Serializable {
    /** Row id in the book table; -1 while the book is not stored. */
    public long mID = -1L;
    public int mBookID;
    public String mName;
    public String mAuthor;
    public String mFile;
    public String mCoverPath;
    public String mPicUrl;
    public String mCharset;
    public int mType;
    public int mClass;
    public int mBookSrc;
    public String mReadPosition;
    public float mReadPercent;
    public float mReadOffsetX;
    public float mReadOffsetY;
    public int mReadZoom;
    public long mReadTime;
    public String mLastPageTitle;
    public int mDownStatus;
    public long mDownTotalSize;
    public String mDownUrl;
    public int mResourceType;
    public int mResourceId;
    public String mResourceName;
    public int mAutoOrder;
    public int mBookOverStatus;
    public int mNewChapCount;
    public boolean mShelfHide;

    public BookItem() {
    }

    /** A book for the file at the path, named after the file. */
    public BookItem(String filePath) {
        mFile = filePath;
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        mName = dot > 0 ? name.substring(0, dot) : name;
    }

    /** An issue of a magazine (resource type 1). */
    public boolean isMagazine() {
        return mResourceType == 1;
    }
}
