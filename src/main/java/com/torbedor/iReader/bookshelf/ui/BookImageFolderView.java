package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * A book cell of an open folder's grid.
 */
public class BookImageFolderView extends BookImageView {

    public BookImageFolderView(Context context) {
        super(context);
    }

    public BookImageFolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drops the cover drawable, so the next book's cover is built anew. */
    public void clearCover() {
        coverSingle = null;
    }

    public void resetCover() {
        resetOffsets();
    }

    public void setBookStatus(BookShelfData.CoverState state) {
        if (bookCount() > 0) {
            getBook(0).state = state;
        }
    }

    /** Builds the single cover of the held book (label and corner mark show on the cover). */
    public void loadCover(Context context, int slot, Bitmap defaultCover, String coverPath, String name,
            boolean isCurrentBook, String label, String cornerMark) {
        if (bookCount() > 0) {
            getBook(0).subtitle = label;
            bindBook(context, SLOT_SINGLE, defaultCover, coverPath, isCurrentBook, false, true, false);
        }
    }
}
