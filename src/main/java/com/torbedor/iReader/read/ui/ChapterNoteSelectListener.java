/*
 * Routes taps and long presses on catalog entries to the reader. A tap closes window 900000001,
 * then jumps according to the list type: chapters by id, bookmarks by stored position and notes by
 * position. Each of these branches logs its own event. Long presses open menus on the catalog
 * panel for bookmarks and notes only.
 */
package com.torbedor.iReader.read.ui;

import autobuy.AutoBuyStore;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.idea.bean.IdeaNote;
import com.torbedor.iReader.read.Book.BookMark;

/** @ASM 章节笔记监听 */
class ChapterNoteSelectListener implements Catalog.OnItemListener {
    final BookBrowserFragment fragment;

    ChapterNoteSelectListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNoteItemClick(Object obj, Object viewGroup, int position) {
        // Window 900000001 is closed before navigating, whatever the list type.
        fragment.mControl.dissmiss(900000001);
        if (viewGroup instanceof Catalog.ChapterList) {
            ChapterItem item = (ChapterItem) obj;
            fragment.layoutCore.onGotoChap(item.getId());
            AutoBuyStore.getInstance().record("CLI_bkmu0901", "chapList");
            ArrayMap<String, String> hashMap = new ArrayMap<String, String>();
            // The logged cid is one-based, so a chapter with id 0 is reported as "1".
            hashMap.put("cid", String.valueOf(item.getId() + 1));
            BEvent.event("bkmu0901", hashMap);
        } else if (viewGroup instanceof Catalog.BookmarkList) {
            BookMark mark = (BookMark) obj;
            fragment.layoutCore.onGotoPosition(mark.mPositon);
            BEvent.event("bkmarkList");
        } else if (viewGroup instanceof Catalog.NoteList) {
            // Highlights jump to their start position, while any other note object is treated as
            // an IdeaNote and jumps to positionE.
            if (obj instanceof BookHighLight) {
                fragment.layoutCore.onGotoPosition(((BookHighLight) obj).positionS);
            } else {
                fragment.layoutCore.onGotoPosition(((IdeaNote) obj).positionE);
            }
            BEvent.event("notesList");
        }
    }

    @Override
    public void onNoteItemLongClick(Object obj, Object viewGroup, int position) {
        // Chapter entries have no long-press menu, and nothing happens without a catalog panel.
        if (fragment.mCatalogPanel != null && !(viewGroup instanceof Catalog.ChapterList)) {
            if (viewGroup instanceof Catalog.BookmarkList) {
                // The bookmark menu gets no position; only the note menu receives the tapped
                // index.
                fragment.mCatalogPanel.showBookmarkMenu(fragment.getActivity(), obj);
            } else if (viewGroup instanceof Catalog.NoteList) {
                fragment.mCatalogPanel.showNoteMenu(fragment.getActivity(), obj, position);
            }
        }
    }
}
