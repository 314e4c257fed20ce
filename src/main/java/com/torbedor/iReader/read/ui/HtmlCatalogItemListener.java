/*
 * Handles taps and long presses on the HTML reader's chapter catalog. A tap on a leaf chapter or a
 * bookmark moves the reader through the activity's gotoPosition, after the page controller maps
 * the chapter index or bookmark position to a reading position. A tap on a chapter with children
 * edits the adapter's visible list in place and flips the item's expanded flag, which must match
 * whether its children are shown. A long press on a bookmark goes to the activity's chapter
 * window.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.BookPageController;

import java.util.ArrayList;

class HtmlCatalogItemListener implements ChapterCatalog.ChapterItemListener {
    final Activity_BookBrowser_HTML activity;

    HtmlCatalogItemListener(Activity_BookBrowser_HTML activity_BookBrowser_HTML) {
        this.activity = activity_BookBrowser_HTML;
    }

    @Override
    public void onItemClick(Object item, Object adapter, int position) {
        BookPageController bookPageController = this.activity.pageController;
        int childLevel;
        int intValue;
        if (adapter instanceof ChapterCatalog.ChapterAdapter) {
            ChapterCatalog.ChapterListAdapter chapterListAdapter = (ChapterCatalog.ChapterListAdapter) adapter;
            ChapterTree.ChapterTreeItem chapterTreeItem = (ChapterTree.ChapterTreeItem) item;
            ArrayList arrayList;
            if (!chapterTreeItem.hasChildren()) {
                this.activity.gotoPosition(bookPageController.getChapterPosition(chapterTreeItem.getChapterIndex()), 0.0f, 0.0f, -1);
            } else if (chapterTreeItem.hasChildren()) {
                // childLevel is the level of direct children.
                childLevel = chapterTreeItem.mLevel + 1;
                int index;
                if (chapterTreeItem.isExpanded()) {
                    // collapse: drop the visible items below this one up to the next sibling
                    arrayList = new ArrayList();
                    // Collapse example: the parent is at level 1 on row 3, rows 4 and 5 are at
                    // levels 2 and 3, and row 6 is at level 1. Rows 4 and 5 are removed and the
                    // scan stops at row 6.
                    for (index = position + 1; index < chapterListAdapter.getCount(); index++) {
                        ChapterTree.ChapterTreeItem chapterTreeItem2 = (ChapterTree.ChapterTreeItem) chapterListAdapter.getItem(index);
                        // Stops at the next item of the same or a shallower level. Deeper descendants
                        // that are currently visible are removed along with the children.
                        if (chapterTreeItem2.mLevel <= chapterTreeItem.mLevel) {
                            break;
                        }
                        arrayList.add(chapterTreeItem2);
                    }
                    chapterListAdapter.getItems().removeAll(arrayList);
                } else {
                    // expand: insert the direct children after this item
                    childChaptersIterator:
                    {
                        // Children come from the full chapter list rather than the adapter, and
                        // the scan starts just after the tapped item in that list.
                        index = this.activity.pageController.getChapterList(true).indexOf(chapterTreeItem) + 1;
                        int i4 = 0;
                        for (intValue = index; intValue < this.activity.pageController.getChapterList(true).size(); intValue++) {
                            ChapterTree.ChapterTreeItem chapterTreeItem3 = (ChapterTree.ChapterTreeItem) this.activity.pageController.getChapterList(true).get(intValue);
                            // Only items exactly one level deeper are inserted, and each is reset
                            // to collapsed so grandchildren stay hidden. i4 counts the inserted
                            // items so they follow the tapped row in order: with position 3, the
                            // first goes to 4 and the second to 5.
                            if (chapterTreeItem3.mLevel == childLevel) {
                                i4++;
                                chapterTreeItem3.setExpanded(false);
                                chapterListAdapter.getItems().add(i4 + position, chapterTreeItem3);
                            } else if (chapterTreeItem3.mLevel <= chapterTreeItem.mLevel) {
                                break childChaptersIterator;
                            }
                        }
                    }
                }
                // Flipped only after the list edit, because the branch above chose collapse or
                // expand from the old value.
                chapterTreeItem.setExpanded(!chapterTreeItem.isExpanded());
                chapterListAdapter.notifyDataSetChanged();
            }
        } else if (adapter instanceof ChapterCatalog.BookMarkItem) {
            BookMark bookMark = (BookMark) item;
            intValue = bookPageController.getChapterPosition(bookMark.mPositon);
            this.activity.gotoPosition(intValue, 0.0f, 0.0f, -1);
        }
    }

    @Override
    public void onItemLongClick(Object item, Object adapter, int position) {
        if (!(adapter instanceof ChapterCatalog.ChapterGroup) && (adapter instanceof ChapterCatalog.BookMarkItem)) {
            this.activity.chapterWindow.onBookMarkLongClick(this.activity, item);
        }
    }
}
