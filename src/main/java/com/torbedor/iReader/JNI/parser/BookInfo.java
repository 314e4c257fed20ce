/*
 * A mutable bag of book metadata: text fields such as title, author, publisher and cover path,
 * integer codes for type, layout, ID and flags, and boolean kind flags. It has no methods, so each
 * field stays null, 0 or false until assigned.
 */
package com.torbedor.iReader.JNI.parser;

public class BookInfo {
    public String mTitle;
    public String mCreator;
    public String mAuthor;
    public String mDate;
    public String mPublisher;
    public String mCopyright;
    public String mIdentifier;
    public String mSubject;
    public String mDescription;
    public String mLanguage;
    public String mCoverPath;

    public int mBookType;
    public int mLayoutType;
    public int mBookProperty;
    public int mBookID;
    public int mProhibitFlag;
    public String mMagaName;
    public int mMagaID;
    public int mCartChapID;
    public String mCartChapName;
    public boolean mIsComics;
    public boolean mIsDRM;
    public boolean mIsTrail;
    public boolean mIsFromEBK3Book;
    public boolean mIsPictureStoryBook;
    public boolean mIsTorbeDorEpub;
}
