package cloudbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.cloud3.vo.CloudBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * The cloud shelf's book tab is the user's own books from the server, with their authors, each
 * marked with whether it is on the local shelf; without a user the server refuses and the tab fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudBookTaskTest {

    private static List<CloudBook> load(final int[] failed) throws Exception {
        final List<CloudBook> got = new ArrayList<>();
        final boolean[] done = {false};
        new CloudBookTask().loadBooks(new CloudBookTask.Callback() {
            @Override
            public void onBooksLoaded(List<CloudBook> books) {
                got.addAll(books);
                done[0] = true;
            }

            @Override
            public void onFailed(int code) {
                failed[0] = code;
                done[0] = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return got;
    }

    @Test
    public void booksOfTheUserAreListed() throws Exception {
        StubServer.start();
        StubServer.reset();
        CloudHandlers.shelfBooks("k12_cloud").put("901", new String[]{"三体", "刘慈欣", "…"});
        CloudHandlers.shelfBooks("k12_cloud").put("902", new String[]{"活着", "余华", "…"});
        CloudHandlers.shelfBooks("k12_other").put("903", new String[]{"围城", "钱钟书", "…"});
        Account.getInstance().updateAccount("ku", "tk", "", "k12_cloud", "1", "nick", "", "13800000006");
        int[] failed = {0};
        List<CloudBook> books = load(failed);
        assertEquals(2, books.size());
        assertEquals("三体", books.get(0).getBookName());
        assertEquals("901", books.get(0).getBookId());
        assertEquals("刘慈欣", books.get(0).author);
        assertFalse(books.get(0).mIsInBookShelf);

        Account.getInstance().logout();
        Account.getInstance().changeUser("", "");
        failed[0] = 0;
        assertTrue(load(failed).isEmpty());
        assertEquals(50000, failed[0]);
    }
}
