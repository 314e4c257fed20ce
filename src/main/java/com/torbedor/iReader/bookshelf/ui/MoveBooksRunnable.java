/*
 * Runs on a background thread and moves every book held by BookShelfManager to a target class,
 * then posts a badge with the moved count. A target equal to the localized all-class label sends
 * the books back to the shelf class, and any other name moves them into that folder. In both
 * branches the database is updated per book, the classes the books left are cleared, and a scroll
 * to top is posted 300 ms later.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class MoveBooksRunnable implements Runnable {
    final BookShelfFragment fragment;
    final String className;
    final BookImageView view;
    final Runnable callback;

    MoveBooksRunnable(BookShelfFragment fragment, String className, BookImageView view,
                      Runnable callback) {
        this.fragment = fragment;
        this.className = className;
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void run() {
        int count;
        // className must match the localized all-class label exactly to take the shelf branch.
        if (APP.getString(R.string.bksh_all_class).equals(className)) {
            ConcurrentHashMap<Long, BookHolder> books = BookShelfManager.getInstance().getBooks();
            Iterator<Map.Entry<Long, BookHolder>> iterator = books.entrySet().iterator();
            // Orders count down from one below the first order; for example, a first order of 10
            // gives 9, 8 and 7 to three books.
            int maxOrder = DBAdapter.getInstance().queryFirstOrder() - 1;
            count = 0;
            LinkedList<String> classes = new LinkedList<String>();
            // isLoading is set here and checked on each pass, so clearing it elsewhere stops the
            // move after the current book.
            fragment.isLoading = true;
            while (iterator.hasNext() && fragment.isLoading) {
                Long id = iterator.next().getKey();
                BookHolder item = books.get(id);
                String originalClass = DBAdapter.getInstance().queryShelfItemClassById(id);
                // Only folder original classes (not the shelf itself) are collected in this branch.
                if (!DBAdapter.isFolderTypeBookShelf(originalClass)) {
                    if (!classes.contains(originalClass)) {
                        classes.add(originalClass);
                    }
                }
                // books moved out of their folders go back to the main shelf class
                String newFolderName = "书架";
                item.className = newFolderName;
                BookShelfManager.getInstance().addFolder(item);
                DBAdapter.getInstance().updateBookClass(id, newFolderName);
                // The computed order goes in the fourth argument, with -1 in the third and 1 last,
                // which is the reverse of the folder branch.
                DBAdapter.getInstance().updateShelfItemAll(id, newFolderName, -1, maxOrder, 1);
                maxOrder--;
                count++;
            }
            fragment.getHandler().postDelayed(new ScrollTopRunnable(fragment), 300L);
            // The scroll is posted first but runs 300 ms later, after this cleanup has usually
            // finished.
            DBAdapter.getInstance().clearInvalidClass(classes);
            fragment.getHandler().post(new ClassMoveDoneRunnable(this, count));
        } else {
            ConcurrentHashMap<Long, BookHolder> books = BookShelfManager.getInstance().getBooks();
            Iterator<Map.Entry<Long, BookHolder>> iterator = books.entrySet().iterator();
            // Here orders count down from one below the first order inside the target folder.
            int maxOrder = DBAdapter.getInstance().queryFirstInFolderOrder(className) - 1;
            count = 0;
            LinkedList<String> classes = new LinkedList<String>();
            fragment.isLoading = true;
            while (iterator.hasNext() && fragment.isLoading) {
                Long id = iterator.next().getKey();
                BookHolder item = books.get(id);
                String originalClass = DBAdapter.getInstance().queryShelfItemClassById(id);
                // Unlike the all-class branch, the shelf's own class is collected here too.
                if (!classes.contains(originalClass)) {
                    classes.add(originalClass);
                }
                // Each book is removed from the manager by ID, and its holder's className is left
                // unchanged, unlike in the shelf branch.
                BookShelfManager.getInstance().removeFolderById(id);
                DBAdapter.getInstance().updateBookClass(id, className);
                DBAdapter.getInstance().updateShelfItemAll(id, className, maxOrder, -1, 3);
                maxOrder--;
                count++;
            }
            fragment.getHandler().postDelayed(new ScrollTopRunnable(fragment), 300L);
            DBAdapter.getInstance().clearInvalidClass(classes);
            DBAdapter.getInstance().pushFolderToFirstOrder(className);
            // count is the number of books actually moved, which is below the map size if
            // isLoading was cleared partway.
            fragment.getHandler().post(new FolderMoveDoneRunnable(this, count));
        }
    }
}
