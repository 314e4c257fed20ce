/*
 * Extends a chapter entry with a chapter index, an edit version and a deleted flag.
 */
package com.torbedor.iReader.JNI.parser;

/**
 * EBK3 书籍的章节项
 */
public class EBK3ChapterItem extends ChapterItem {
    protected boolean mDeleted;

    protected int mChapterIndex;
    protected int mEditVersion;

    /**
     * The id goes only to mChapterIndex, so mId stays 0 until setIndex writes the index to both
     * fields.
     */
    public EBK3ChapterItem(String name, int id) {
        super(name);
        mChapterIndex = id;
    }

    public void setIndex(int index) {
        mChapterIndex = index;
        mId = index;
    }

    public int getChapIndex() {
        return mChapterIndex;
    }

    public void setEditVersion(int version) {
        mEditVersion = version;
    }

    public int getEditVersion() {
        return mEditVersion;
    }

    public void setDeleted(boolean deleted) {
        mDeleted = deleted;
    }

    public boolean isDeleted() {
        return mDeleted;
    }
}
