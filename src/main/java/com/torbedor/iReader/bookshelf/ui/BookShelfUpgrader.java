package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;

/**
 * Rebuilds the shelf grid (table shelfitem) from booklist, e.g. after a backup without it was
 * restored: books of the main shelf ("书架") become items of type 1, every other class a
 * folder (type 2) holding its books (type 3); the most recently read come first.
 */
public class BookShelfUpgrader {

    private static final String MAIN_SHELF = "书架";

    public void upgrade() {
        DBAdapter db = DBAdapter.getInstance();
        db.beginTransaction();
        try {
            db.execSQL("delete from shelfitem", new Object[0]);
            db.execSQL("insert into shelfitem (shelfItemId, shelfItemType, shelfItemClass, shelfItemOrder, shelfItemOrderInFolder)"
                    + " select id, 1, ?, 1000000 + (select count(*) from booklist c where c.readlasttime > b.readlasttime), 0"
                    + " from booklist b where class is null or class = '' or class = ?",
                    new Object[]{MAIN_SHELF, MAIN_SHELF});
            db.execSQL("insert into shelfitem (shelfItemId, shelfItemType, shelfItemClass, shelfItemOrder, shelfItemOrderInFolder)"
                    + " select -min(id), 2, class, 1000000 + (select count(*) from booklist c where c.readlasttime > max(b.readlasttime)), 0"
                    + " from booklist b where class is not null and class != '' and class != ? group by class",
                    new Object[]{MAIN_SHELF});
            db.execSQL("insert into shelfitem (shelfItemId, shelfItemType, shelfItemClass, shelfItemOrder, shelfItemOrderInFolder)"
                    + " select id, 3, class, 0, (select count(*) from booklist c where c.class = b.class and c.readlasttime > b.readlasttime)"
                    + " from booklist b where class is not null and class != '' and class != ?",
                    new Object[]{MAIN_SHELF});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
