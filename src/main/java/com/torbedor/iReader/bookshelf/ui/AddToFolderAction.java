/*
 * Puts the dragged book into the folder shown by a shelf cell when target 2 arrives. It reassigns
 * the book's class to the folder name and places it ahead of the folder's current first entry. It
 * then shifts every other entry in that folder back by one, and asks the shelf to restore its drag
 * state on the folder view. Any other target does nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.Util;

class AddToFolderAction implements ShelfListeners.FolderActionCallback
{
    final ViewGridBookShelf shelf;
    final BookImageView     view;


    AddToFolderAction(ViewGridBookShelf shelf, BookImageView view) {
        this.shelf = shelf;
        this.view = view;
    }


    @Override
    public void onFolderAction(int target) {
        // 放入文件夹
        switch (target) {
            case 2:
                BookShelfData.BookHolder book = shelf.dragBook;
                if (book != null) {
                    // Locking the shared adapter instance keeps the reclassify, reorder and
                    // renumber steps together, relative to other code that locks the same object.
                    synchronized (DBAdapter.getInstance()) {
                        DBAdapter.getInstance().updateBookClass(book.id, view.getFolderName());
                        int id = DBAdapter.getInstance().queryFirstInFolderOrder(view.getFolderName());
                        // Example: if the folder's first order is 4, the book gets 3, so it sorts
                        // first.
                        DBAdapter.getInstance().updateShelfItemAll(book.id, view.getFolderName(), id - 1, -1, 3);
                        Cursor cur = DBAdapter.getInstance().queryShelfInFolderItemsByClass(view.getFolderName());
                        while (cur.moveToNext()) {
                            long bid = cur.getInt(cur.getColumnIndex("shelfItemId"));
                            // The book just placed keeps its new order; only the other entries are
                            // pushed back by one.
                            if (bid == book.id) {
                                continue;
                            }
                            int oit = cur.getInt(cur.getColumnIndex("shelfItemOrderInFolder"));
                            DBAdapter.getInstance().updateShelfOrderInFolder(bid, oit + 1);
                        }
                        Util.close(cur);
                    }
                }
                shelf.restoreDragOnFolder(view);
                break;
            default:
                break;
        }
    }

}
