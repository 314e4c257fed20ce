/*
 * On target 2 it moves the dragged book into the view's folder and gives it the folder's first
 * order minus one, so it sorts first. It then ends the drag on the folder view. Other entries in
 * the folder keep their orders.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;

class MoveToFolderAction implements ShelfListeners.FolderActionCallback
{
    final ViewGridBookShelf shelf;
    final BookImageView     view;

    MoveToFolderAction(ViewGridBookShelf shelf, BookImageView view) {
        this.shelf = shelf;
        this.view = view;
    }

    @Override
    public void onFolderAction(int target) {
        switch (target) {
            // 放入文件夹
            case 2:
                BookShelfData.BookHolder book = shelf.dragBook;
                if (book != null) {
                    DBAdapter.getInstance().updateBookClass(book.id, view.getFolderName());
                    // Example: a first order of 0 gives the book -1.
                    int id = DBAdapter.getInstance().queryFirstInFolderOrder(view.getFolderName());
                    DBAdapter.getInstance().updateShelfItemAll(book.id, view.getFolderName(), id - 1, -1, 3);
                }
                shelf.endDragOnFolder(view);
                break;
        }
    }

}
