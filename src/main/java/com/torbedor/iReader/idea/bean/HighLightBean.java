package com.torbedor.iReader.idea.bean;

import java.io.Serializable;

/**
 * A marked passage of a book: its positions (engine position strings), the quoted text and the
 * reader's remark. Highlights, notes and ideas share these fields.
 */
public class HighLightBean implements Serializable {
    public long id = -1L;
    /** Row id of the book (BookItem.mID). */
    public long bookId;
    public String positionS;
    public String positionE;
    public String summary;
    public String remark;
    public String unique;
    public String chapterName;
    public int chapterId;
    public int color;
    /** Time of the last change. */
    public long style;

    public int getChapterId() {
        return chapterId;
    }

    /** 1: has a remark (a note); 0: a plain highlight. */
    public int getType() {
        return remark == null || remark.length() == 0 ? 0 : 1;
    }

    /** The group of marks drawn together: the chapter's. */
    public double getGroupId() {
        return chapterId;
    }

    public boolean isPrivate() {
        return true;
    }
}
