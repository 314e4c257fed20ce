package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shelfdata.ShelfDataManager;

/**
 * Folders: a book let go over a folder on the shelf grid moves into it, and that lasts (it is in
 * iReader.db); a folder does not go into anything.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewGridBookShelfTest {

    @Test
    public void bookDroppedOnAFolderMovesIntoIt() {
        DBAdapter db = DBAdapter.getInstance();
        db.execSQL("delete from booklist");
        db.execSQL("delete from shelfitem");
        BookItem book = new BookItem("/sdcard/books/loose.txt");
        book.mName = "loose";
        long loose = db.insertBook(book);
        db.insertShelfItemFolder("notes", db.queryFirstOrder() - 1);
        ShelfDataManager data = ShelfDataManager.getInstance();
        data.reload();
        assertEquals(2, data.getCount());

        ViewGridBookShelf grid = new ViewGridBookShelf(RuntimeEnvironment.getApplication());
        // the folder stands first, the book second
        assertFalse(grid.moveIntoFolder(0, 1));
        assertTrue(grid.moveIntoFolder(1, 0));

        data.reload();
        assertEquals(1, data.getCount());
        assertEquals(loose, data.getItem(0).books.get(0).id);
        assertEquals("notes", db.queryShelfItemClassById(loose));
    }
}
