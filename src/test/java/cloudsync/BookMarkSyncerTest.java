package cloudsync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * The reader's bookmarks and highlights go up to the cloud stand-in and come back merged into a
 * device that does not have them; deletions are told to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookMarkSyncerTest {

    private long bookRow;

    static boolean waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        Account.getInstance().updateAccount("ku1", "t1", "", "k12_reader", "1", "reader", "", "13800000003");
        BookItem book = new BookItem("/sdcard/books/demo.txt");
        book.mBookID = 4242;
        DBAdapter.getInstance().insertBook(book);
        bookRow = DBAdapter.getInstance().queryBook(book.mFile).mID;
        DBAdapter.getInstance().insertBookMark(new BookMark(bookRow, "p-100", "第一章", 0.1f));
        BookHighLight h = new BookHighLight();
        h.bookId = bookRow;
        h.positionS = "p-200";
        h.positionE = "p-210";
        h.summary = "原文一句";
        h.remark = "想法";
        DBAdapter.getInstance().insertHighLight(h);
    }

    @Test
    public void marksGoUpAndComeBackMergedOnAnotherDevice() throws Exception {
        BookMarkSyncer.getInstance().syncMarks(bookRow, "deviceA");
        assertTrue(waitFor(() -> {
            CloudHandlers.CloudBookData b = CloudHandlers.books("k12_reader").get("4242");
            return b != null && b.marks.size() == 1 && b.notes.size() == 1;
        }));

        // the other device has the book but none of its marks
        DBAdapter.getInstance().deleteBookMarkByBookId(bookRow);
        DBAdapter.getInstance().deleteHighLightByBookId(bookRow);
        final ArrayList<CloudBookInfo> got = new ArrayList<>();
        BookMarkSyncer.getInstance().loadNotes(null, bookRow, new CloudDataCallback() {
            @Override
            public void onData(ArrayList list) {
                got.addAll(list);
            }
        });
        assertTrue(waitFor(() -> !got.isEmpty()));
        assertEquals(1, got.get(0).notes.size());
        assertEquals("deviceA", got.get(0).deviceName);
        assertEquals(1, DBAdapter.getInstance().queryBookMarks(bookRow).size());
        assertEquals("p-100", DBAdapter.getInstance().queryBookMarks(bookRow).get(0).mPositon);
        assertEquals("想法", DBAdapter.getInstance().queryHighLights(bookRow).get(0).remark);

        // loading again adds nothing twice
        got.clear();
        BookMarkSyncer.getInstance().loadNotes(null, bookRow, new CloudDataCallback() {
            @Override
            public void onData(ArrayList list) {
                got.addAll(list);
            }
        });
        assertTrue(waitFor(() -> !got.isEmpty()));
        assertEquals(1, DBAdapter.getInstance().queryBookMarks(bookRow).size());
    }

    @Test
    public void deletedMarkIsRemovedFromTheCloud() throws Exception {
        BookMarkSyncer.getInstance().syncMarks(bookRow, "deviceA");
        assertTrue(waitFor(() -> CloudHandlers.books("k12_reader").get("4242") != null));
        ArrayList<String> uuids = new ArrayList<>();
        uuids.add(BookMarkPathHelper.getMarkUuid("4242", "p-100"));
        BookMarkSyncer.getInstance().sync(BookMarkSyncer.TYPE_MARK, "4242", uuids);
        assertTrue(waitFor(() -> CloudHandlers.books("k12_reader").get("4242").marks.isEmpty()));
        assertEquals(1, CloudHandlers.books("k12_reader").get("4242").notes.size());
    }

    @Test
    public void myNotebooksListBooksWithNotesAndDeletedNoteGoes() throws Exception {
        BookMarkSyncer.getInstance().syncMarks(bookRow, "deviceA");
        assertTrue(waitFor(() -> CloudHandlers.books("k12_reader").get("4242") != null));
        final ArrayList<Object> books = new ArrayList<>();
        BookMarkSyncer.getInstance().loadNoteBooks(new CloudDataCallback() {
            @Override
            public void onNotesLoaded(ArrayList list) {
                books.addAll(list);
            }
        });
        assertTrue(waitFor(() -> !books.isEmpty()));
        assertEquals("4242", ((com.torbedor.iReader.cloud3.vo.CloudNote) books.get(0)).bookId);
        assertEquals(1, ((com.torbedor.iReader.cloud3.vo.CloudNote) books.get(0)).noteCount);

        ArrayList<Object> notes = new ArrayList<>(DBAdapter.getInstance().queryHighLights(bookRow));
        final boolean[] deleted = {false};
        BookMarkSyncer.getInstance().deleteNote(BookMarkSyncer.TYPE_NOTE, "4242", notes, new CloudDataCallback() {
            @Override
            public void onSuccess(ArrayList list) {
                deleted[0] = true;
            }
        });
        assertTrue(waitFor(() -> deleted[0]));
        assertTrue(CloudHandlers.books("k12_reader").get("4242").notes.isEmpty());
    }
}
