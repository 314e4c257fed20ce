/*
 * Runs on a background thread and builds a folder from every book held by BookShelfManager. It
 * inserts the folder row, then moves each book's holder, book class and shelf item into the
 * folder. Folders the books left are deleted if they are now empty, and the UI follow-up is posted
 * to the fragment handler 300 ms later.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.DB.DBAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CreateFolderRunnable implements Runnable {
    final CreateFolderListener parent;
    final String folderName;

    CreateFolderRunnable(CreateFolderListener parent, String folderName) {
        this.parent = parent;
        this.folderName = folderName;
    }

    @Override
    public void run() {
        // The folder's order is one less than the current first order; for example, a first order
        // of 5 gives the folder 4.
        int order = DBAdapter.getInstance().queryFirstOrder();
        DBAdapter.getInstance().insertShelfItemFolder(folderName, order - 1);
        ConcurrentHashMap<Long, BookHolder> books = BookShelfManager.getInstance().getBooks();
        ArrayList<String> classesToCheck = new ArrayList<String>();
        // Orders inside the folder start at 1000000 and rise by one per book. They follow the
        // map's iteration order, which ConcurrentHashMap does not define.
        int orderCounter = 1000000;
        for (Map.Entry<Long, BookHolder> entry : books.entrySet()) {
            Long id = entry.getKey();
            String originalClass = DBAdapter.getInstance().queryShelfItemClassById(id);
            // Only folder original classes (not the shelf itself) are later checked by deleteFolderIfIsEmpty.
            if (!DBAdapter.isFolderTypeBookShelf(originalClass) && !classesToCheck.contains(originalClass)) {
                classesToCheck.add(originalClass);
            }
            BookHolder item = entry.getValue();
            if (item != null) {
                item.className = folderName;
            }
            DBAdapter.getInstance().updateBookClass(id, folderName);
            DBAdapter.getInstance().updateShelfItemAll(id, folderName, orderCounter, -1, 3);
            orderCounter++;
        }
        DBAdapter.getInstance().deleteFolderIfIsEmpty(classesToCheck);
        parent.fragment.getHandler().postDelayed(new FolderCreatedRunnable(this), 300);
    }
}
