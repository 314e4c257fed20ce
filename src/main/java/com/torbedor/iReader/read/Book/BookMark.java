package com.torbedor.iReader.read.Book;

import java.io.Serializable;

/**
 * A bookmark: a position in a book (the engine's "chapter_block_offset" string) with the text
 * found there.
 */
public class BookMark implements Serializable {
    public long mID = -1L;
    /** Row id of the book (BookItem.mID). */
    public long mBookID;
    public String mPositon;
    public String mSummary;
    public float mPercent;
    public long mDate;

    public BookMark() {
    }

    public BookMark(long bookID, String position, String summary, float percent) {
        mBookID = bookID;
        mPositon = position;
        mSummary = summary;
        mPercent = percent;
        mDate = System.currentTimeMillis();
    }
}
