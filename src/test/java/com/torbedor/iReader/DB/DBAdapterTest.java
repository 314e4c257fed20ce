package com.torbedor.iReader.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Books and the shelf in iReader.db, and the kept preferences, read back after a reopen. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    private static BookItem book(String path, int bookId) {
        BookItem b = new BookItem(path);
        b.mBookID = bookId;
        return b;
    }

    @Test
    public void savedBookSurvivesReopen() {
        DBAdapter db = DBAdapter.getInstance();
        db.close();
        db.open();
        long id = db.insertBook(book("/sdcard/books/a.txt", 41));
        assertTrue(id >= 0);
        assertEquals(id, db.insertBook(book("/sdcard/books/a.txt", 41)));
        SPHelper.getInstance().setString("last_book", "/sdcard/books/a.txt");
        db.close();
        db.open();
        assertEquals("a", db.queryBook("/sdcard/books/a.txt").mName);
        assertEquals(id, db.queryBookID(41).mID);
        assertEquals("/sdcard/books/a.txt", SPHelper.getInstance().getString("last_book", ""));
        db.deleteBook(id);
        assertNull(db.queryBook(id));
        assertNull(db.queryShelfItemClassById(id));
    }

    @Test
    public void newBooksGoFirstAndEmptyFoldersGo() {
        DBAdapter db = DBAdapter.getInstance();
        db.close();
        db.open();
        long a = db.insertBook(book("/sdcard/books/b.txt", 0));
        long b = db.insertBook(book("/sdcard/books/c.txt", 0));
        assertTrue(db.queryShelfOrderById(b) < db.queryShelfOrderById(a));
        assertEquals("/sdcard/books/c.txt", db.compareOrderByBookId("/sdcard/books/b.txt", "/sdcard/books/c.txt"));

        db.insertShelfItemFolder("f1", db.queryFirstOrder() - 1);
        db.insertShelfItemFolder("f2", db.queryFirstOrder() - 1);
        db.updateBookClass(a, "f1");
        db.updateShelfItemAll(a, "f1", 0, -1, 3);
        assertTrue(db.queryIfExisClassNameFolder("f1"));
        db.deleteFolderIfIsEmpty("f1");
        db.deleteFolderIfIsEmpty("f2");
        assertTrue(db.queryIfExisClassNameFolder("f1"));
        assertFalse(db.queryIfExisClassNameFolder("f2"));
        assertEquals("f1", db.queryShelfItemClassById(a));
    }
}
