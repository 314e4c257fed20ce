package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * The picture of a book while it is dragged; addedToShelf is set once it has landed on the shelf.
 */
public class BookDragView extends ImageView {

    public boolean addedToShelf;

    public BookDragView(Context context) {
        super(context);
    }
}
