package app.cloud.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookshelf.ui.BookShelfData;
import com.torbedor.iReader.plugin.PluginRely;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import download.DownloadManager;
import stubserver.CloudHandlers;
import stubserver.OnlineHandlers;
import stubserver.StubServer;

/**
 * A shelf book that is only in the cloud: the download command is fetched, then the book file is
 * downloaded to the shelf item's path; so is a store book put on the shelf from a page. A broken
 * download ends the task as failed.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudBookDownloadTaskTest {

    @Test
    public void bookIsFetchedToItsShelfPath() throws Exception {
        StubServer.start();
        StubServer.reset();
        String text = "云端的书\n第一章 开始\n";
        Account.getInstance().updateAccount("ku7", "t7", "", "k12_down", "1", "down", "", "13800000007");
        CloudHandlers.shelfBooks("k12_down").put("777", new String[]{"云端的书", "作者", text});
        BookShelfData.BookHolder item = new BookShelfData.BookHolder();
        item.bookId = 777;
        item.path = File.createTempFile("cloud", ".txt").getPath();
        new File(item.path).delete();

        CloudBookDownloadTask task = new CloudBookDownloadTask(item);
        assertEquals(2, task.mDownloadInfo.status);
        task.start();
        assertEquals(1, task.mDownloadInfo.status);
        assertEquals(text, fetched(item.path));
    }

    /** a store book a page put on the shelf is sent by the store and kept as the text it is */
    @Test
    public void aStoreBookAddedFromAPageIsFetchedAsText() throws Exception {
        BookShelfData.BookHolder item = boughtStoreBook(1013, "呼兰河传");
        StubServer.get().state.put("reader.chapter:1013_1", "第一章 我家有一个大花园");
        new CloudBookDownloadTask(item).start();
        assertEquals("第一章 我家有一个大花园", fetched(item.path));
        assertTrue(item.path, item.path.endsWith(".txt"));
    }

    /** a broken download (the bought book's file is not there) ends the shelf's download as failed */
    @Test
    public void aBrokenDownloadStopsTheTask() throws Exception {
        BookShelfData.BookHolder item = boughtStoreBook(1015, "边城");
        DownloadManager.getInstance().addTask(new CloudBookDownloadTask(item));
        DownloadManager.getInstance().startTask(item.path);
        DownloadTask task = DownloadManager.getInstance().getTask(item.path);
        for (long end = System.currentTimeMillis() + 10000;
             task.mDownloadInfo.status == DownloadTask.STATUS_RUNNING && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(DownloadTask.STATUS_PAUSED, task.mDownloadInfo.status);
        assertFalse(new File(item.path).exists());
    }

    /** a store book the user bought, put on the shelf from a page (its text not kept yet) */
    private static BookShelfData.BookHolder boughtStoreBook(int id, String name) throws Exception {
        StubServer.start();
        StubServer.reset();
        OnlineHandlers.addCatalogBook(id, name, "作者");
        StubServer.get().state.put("reader.bought", new HashSet<>(Arrays.asList(id + "_1")));
        PluginRely.addToBookShelf(id, "{\"Data\":{\"bookId\":" + id + ",\"bookName\":\"" + name + "\"}}");
        BookShelfData.BookHolder item = new BookShelfData.BookHolder();
        item.bookId = id;
        item.path = DBAdapter.getInstance().queryBookID(id).mFile;
        return item;
    }

    /** the text downloaded to the path */
    private static String fetched(String path) throws Exception {
        File f = new File(path);
        long end = System.currentTimeMillis() + 10000;
        while (!f.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(f.exists());
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }
}
