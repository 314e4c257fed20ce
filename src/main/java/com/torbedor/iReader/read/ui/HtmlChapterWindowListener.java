/*
 * Window-status callback for the HTML reader's chapter window. When the window closes, it
 * collapses every chapter tree item in the page controller's chapter list and drops the activity's
 * reference to the window, so the next catalog starts fully collapsed; opening does nothing.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.ui.window.ListenerWindowStatus;

import java.util.ArrayList;

class HtmlChapterWindowListener implements ListenerWindowStatus {
    final Activity_BookBrowser_HTML activity;

    HtmlChapterWindowListener(Activity_BookBrowser_HTML activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed(int i) {
        int size;
        ArrayList<ChapterItem> chapterItemList = this.activity.pageController.getChapterList(true);
        // A null chapter list is treated as empty, so the loop below does not run.
        if (chapterItemList == null) {
            size = 0;
        } else {
            size = chapterItemList.size();
        }
        for (int index = 0; index < size; index++) {
            ChapterTree.ChapterTreeItem chapterTreeItem = (ChapterTree.ChapterTreeItem) chapterItemList.get(index);
            if (chapterTreeItem.isExpanded()) {
                chapterTreeItem.setExpanded(false);
            }
        }
        this.activity.chapterWindow = null;
    }

    @Override
    public void onOpened(int i) {
    }
}
