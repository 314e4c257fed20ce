package app.cloud.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.bookshelf.ui.BookShelfData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

import stubserver.CloudHandlers;
import stubserver.StubServer;

/**
 * A shelf book that is only in the cloud: the download command is fetched, then the book file is
 * downloaded to the shelf item's path.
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
        File f = new File(item.path);
        long end = System.currentTimeMillis() + 10000;
        while (!f.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(f.exists());
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), "UTF-8"));
    }
}
