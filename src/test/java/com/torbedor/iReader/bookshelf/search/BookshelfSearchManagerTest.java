package com.torbedor.iReader.bookshelf.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Shelf search: the books of the shelf whose name holds the word; nothing while search is off,
 * and a deleted book is no hit.
 */
@RunWith(RobolectricTestRunner.class)
public class BookshelfSearchManagerTest {

    @Before
    public void setUp() {
        DBAdapter db = DBAdapter.getInstance();
        db.execSQL("delete from booklist");
        db.execSQL("delete from shelfitem");
        for (String name : new String[]{"Moby Dick", "Dick Tracy", "Emma"}) {
            BookItem book = new BookItem("/sdcard/books/" + name + ".txt");
            book.mName = name;
            db.insertBook(book);
        }
        BookshelfSearchManager.getInstance().reset();
    }

    @Test
    public void findsShelfBooksByPartOfTheName() {
        BookshelfSearchManager search = BookshelfSearchManager.getInstance();
        search.setSearchEnabled(false);
        assertTrue(search.search("Dick").isEmpty());

        search.setSearchEnabled(true);
        ArrayList<String> hits = search.search("Dick");
        assertEquals(2, hits.size());
        assertTrue(hits.contains("/sdcard/books/Moby Dick.txt"));
        assertTrue(search.search("dick").size() == 2);
        assertTrue(search.search("Zola").isEmpty());

        search.onBookDeleted("/sdcard/books/Emma.txt");
        assertTrue(search.search("Emma").isEmpty());
    }
}
