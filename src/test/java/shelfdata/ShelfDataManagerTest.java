package shelfdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The shelf grid's content comes from iReader.db: books and folders in shelf order, a folder
 * with its books.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfDataManagerTest {

    private DBAdapter db;

    @Before
    public void setUp() {
        db = DBAdapter.getInstance();
        db.execSQL("delete from booklist");
        db.execSQL("delete from shelfitem");
        ShelfDataManager.getInstance().clearCache();
    }

    private long book(String name) {
        BookItem book = new BookItem("/sdcard/books/" + name + ".txt");
        book.mName = name;
        book.mType = 1;
        return db.insertBook(book);
    }

    @Test
    public void newestBookFirstFoldersWithTheirBooks() {
        long first = book("first");
        long second = book("second");
        long inFolder = book("inFolder");
        db.insertShelfItemFolder("notes", db.queryFirstOrder() - 1);
        db.updateShelfItemAll(inFolder, "notes", 0, 0, 3);
        db.updateBookClass(inFolder, "notes");

        ShelfDataManager data = ShelfDataManager.getInstance();
        data.reload();

        assertEquals(3, data.getCount());
        assertEquals(2, data.getItem(0).info.type);
        assertEquals("notes", data.getItem(0).item.className);
        assertEquals(1, data.getItem(0).books.size());
        assertEquals(inFolder, data.getItem(0).books.get(0).id);
        assertEquals(second, data.getItem(1).item.id);
        assertEquals("second", data.getItem(1).item.name);
        assertEquals(first, data.getItem(2).item.id);
        assertNull(data.getItem(3));
    }
}
