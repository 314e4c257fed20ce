/*
 * Describes one chapter entry by name, ID, nesting level, missing flag, length and word count. The
 * one-argument constructor leaves the ID at 0 and sets the level to DEFAULT_LEVEL, while the
 * four-argument one stores each value it is given; nothing here sets mLen or mWordCount.
 */
package com.torbedor.iReader.JNI.parser;

public class ChapterItem {
    public static final int DEFAULT_LEVEL = 1;
    public String mName;
    /**
     * Protected so that subclasses can write it directly, as EBK3ChapterItem.setIndex does.
     */
    protected int mId;
    public int mLevel;
    public boolean mMissing; // 章节是否缺失
    public int mLen;
    public int mWordCount;

    public ChapterItem(String name) {
        super();
        mName = name;
        mLevel = DEFAULT_LEVEL;
    }

    public ChapterItem(String name, int id, int level, boolean missing) {
        super();
        mId = id;
        mName = name;
        mLevel = level;
        mMissing = missing;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setMissing(boolean miss) {
        mMissing = miss;
    }

    public boolean isMissing() {
        return mMissing;
    }
}
