/*
 * Collects the result of a mark operation: the IDs of deleted marks, the start and end position
 * strings, and the paragraph's mark type and ID. The last two have no setter here and default to
 * 0.
 */
package com.torbedor.iReader.JNI.highlight;

import java.util.ArrayList;
import java.util.List;

public class MarkResult {
    private List<Long> mDelItem = new ArrayList<Long>();
    private String mMarkPosS;
    private String mMarkPosE;
    private int mParagraphMarkType;// 当前段落划线类型
    private long mParagraphMarkID;// 当前段落划线ID

    public void addDeletedMarkId(long id) {
        // Each ID is boxed and appended in call order, and duplicates are kept, so the same ID can
        // appear twice in getDelItems.
        mDelItem.add(new Long(id));
    }

    public void setMarkPosition(String posS, String posE) {
        mMarkPosS = posS;
        mMarkPosE = posE;
    }

    public String getMarkPosS() {
        return mMarkPosS;
    }

    /**
     * Unboxes into a new array in insertion order. An empty list yields a zero-length array, not
     * null.
     */
    public long[] getDelItems() {
        long[] delids = new long[mDelItem.size()];
        for (int i = 0; i < mDelItem.size(); i++) {
            delids[i] = mDelItem.get(i);
        }
        return delids;
    }

    public String getMarkPosE() {
        return mMarkPosE;
    }

    /**
     * Turns true as soon as addDeletedMarkId has recorded at least one ID.
     */
    public boolean isMerged() {
        return !mDelItem.isEmpty();
    }

    public int getParagraphMarkType() {
        return mParagraphMarkType;
    }

    public long getParagraphMarkID() {
        return mParagraphMarkID;
    }
}
