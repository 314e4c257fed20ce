/*
 * Opens the cartoon reader at a tapped bookmark's saved position and closes the chapters screen;
 * rows with no bookmark tag are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.read.school.R;

class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityCartoonChapters chapters;

    BookmarkItemClickListener(ActivityCartoonChapters chapters) {
        this.chapters = chapters;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookMark b = (BookMark) view.getTag(R.id.tag_key);
        if (b != null) {
            // parsePosition turns the stored position string into two ints, passed as the second
            // and third arguments; bookId must be a decimal integer string or parseInt throws.
            int[] item = CartoonBookUtil.parsePosition(b.mPositon);
            CartoonBookUtil.openCartoon(Integer.parseInt(chapters.bookId), item[0], item[1]);
            chapters.finish();
        }
    }
}
