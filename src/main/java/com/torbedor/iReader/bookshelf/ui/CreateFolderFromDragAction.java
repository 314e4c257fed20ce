/*
 * Builds a new folder from the dragged book and the book under the view when target 2 arrives. It
 * reads the target's shelf order first and names the folder with the first free numbered suffix.
 * In a single locked transaction it then reassigns both books and inserts the folder at that
 * order. Afterwards it removes the target id from BookShelfManager's folders and restores the drag
 * state on the view. Other targets, or a missing target book, change nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class CreateFolderFromDragAction implements ShelfListeners.FolderActionCallback
{
    final ViewGridBookShelf shelf;
    final BookImageView     view;

    CreateFolderFromDragAction(ViewGridBookShelf shelf, BookImageView view) {
        this.shelf = shelf;
        this.view = view;
    }

    @Override
    public void onFolderAction(int target) {
        switch (target) {
            // 创建文件夹
            case 2:
                BookShelfData.BookHolder folder = shelf.dragBook;
                BookShelfData.BookHolder book = view.getBook(0);
                if (book == null) {
                    break;
                }
                // 获取当前书籍被删除之前在书架中所处order
                int order = DBAdapter.getInstance().queryShelfOrderById(book.id);
                if (folder != null) {
                    String fileName = "";
                    int num = 1;
                    // The search stops at 9999; if names 1 through 9999 all exist, num stays 1.
                    for (int i = 1; i < 10000; i++) {
                        if (!DBAdapter.getInstance().queryIfExisClassNameFolder(
                                APP.getString(R.string.bksh_folder) + i)) {
                            num = i;
                            break;
                        }
                    }
                    fileName = APP.getString(R.string.bksh_folder) + num;
                    synchronized (DBAdapter.getInstance()) {
                        DBAdapter.getInstance().beginTransaction();
                        DBAdapter.getInstance().updateBookClass(folder.id, fileName);
                        DBAdapter.getInstance().updateBookClass(book.id, fileName);

                        // Example: the dragged book gets order 1000000 and the target 1000001, so
                        // the dragged one comes first in the folder.
                        DBAdapter.getInstance().updateShelfItemAll(folder.id, fileName, 1000000, -1, 3);
                        DBAdapter.getInstance().updateShelfItemAll(book.id, fileName, 1000001, -1, 3);

                        DBAdapter.getInstance().insertShelfItemFolder(fileName, order);

                        DBAdapter.getInstance().setTransactionSuccessful();
                        DBAdapter.getInstance().endTransaction();
                    }
                }
                if (book != null) {
                    BookShelfManager.getInstance().removeFolderById(Long.valueOf(book.id));
                }
                shelf.restoreDragOnFolder(view);
                break;
            default:
                break;
        }
    }

}
