/*
 * Forwards a long press on a bookmark row to the chapters screen, taking the BookMark from the row
 * view's tag.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.read.school.R;

class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ActivityCartoonChapters chapters;

    BookmarkItemLongClickListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        BookMark b = (BookMark) view.getTag(R.id.tag_key);
        if (b != null) {
            chapters.onBookmarkLongClick(b);
        }
        // Returns true even when there is no tag, so the press is always consumed and no click
        // follows it.
        return true;
    }
}
