/*
 * Long-press handler that starts a drag only for the cell recorded as dragPosition, using the
 * stored down coordinates.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewGridBookShelf shelf;

    ItemLongClickListener(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        shelf.resetTouchState();
        // Returning false leaves the press unconsumed when the pressed position isn't the recorded
        // one, or when that position is off screen.
        if ((shelf.dragPosition != position) || (shelf.dragPosition > shelf.getLastVisiblePosition()) || (shelf.dragPosition < shelf.getFirstVisiblePosition())) {
            return false;
        }
        BookImageView v = (BookImageView) shelf.getChildAt(shelf.dragPosition - shelf.getFirstVisiblePosition());
        if (v == null) {
            return true;
        }
        if (!v.editMode) {
            BookShelfData.BookHolder h = v.getBook(0);
            // Outside edit mode, a type 13 book consumes the press without starting a drag.
            if (h != null && h.type == 13) {
                return true;
            }
        }
        shelf.doLongClick(shelf.downX, shelf.downY);
        return true;
    }
}
