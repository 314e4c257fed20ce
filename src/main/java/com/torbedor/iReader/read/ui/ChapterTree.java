package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.parser.ChapterItem;

/** The chapters of an HTML book as a tree: an item may have children and be expanded. */
public class ChapterTree {
    public static class ChapterTreeItem extends ChapterItem {
        private boolean mExpanded;
        private boolean mHasChildren;

        public ChapterTreeItem(String name, int index, int level, boolean hasChildren) {
            super(name, index, level, false);
            mHasChildren = hasChildren;
        }

        public boolean hasChildren() {
            return mHasChildren;
        }

        public boolean isExpanded() {
            return mExpanded;
        }

        public void setExpanded(boolean expanded) {
            mExpanded = expanded;
        }

        public int getChapterIndex() {
            return getId();
        }
    }
}
