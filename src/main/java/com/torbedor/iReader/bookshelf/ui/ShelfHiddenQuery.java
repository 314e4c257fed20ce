/*
 * Queries the shelf's books whose shelfhide column is not 1 and returns the database cursor, which
 * the caller must close.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;

/**
 * 书架书籍查询
 */
public final class ShelfHiddenQuery {

    public ShelfHiddenQuery() {
    }

    /**
     * 查询未隐藏书籍
     */
    public Cursor queryNotHiddenBooks() {
        final StringBuilder selection = new StringBuilder();
        selection.append("shelfhide<>1");
        DBAdapter db = DBAdapter.getInstance();
        return db.queryBooks(selection.toString(), null, null);
    }
}
