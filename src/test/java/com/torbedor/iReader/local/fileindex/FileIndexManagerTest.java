package com.torbedor.iReader.local.fileindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torbedor.iReader.DB.DBAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Scan the device: a flat list of the supported documents below the scanned folders; checked
 * ones are put on the shelf.
 */
@RunWith(RobolectricTestRunner.class)
public class FileIndexManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ArrayList<FileIndexItem> scan(String... paths) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<ArrayList<FileIndexItem>> result = new ArrayList<>();
        FileScanState.setScanListener(new FileIndexScanner.ScanListener() {
            @Override
            public void onScanFinished(ArrayList<FileIndexItem> items) {
                result.add(items);
                done.countDown();
            }
        });
        FileIndexManager.getInstance().startScan(false, paths);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get(0);
    }

    @Test
    public void scanListsSupportedDocumentsOfAllSubfoldersFlat() throws Exception {
        File root = tmp.newFolder("sd");
        new File(root, "novels/old").mkdirs();
        new File(root, "a.txt").createNewFile();
        new File(root, "novels/b.EPUB").createNewFile();
        new File(root, "novels/old/c.pdf").createNewFile();
        new File(root, "photo.jpg").createNewFile();
        new File(root, "novels/.hidden.txt").createNewFile();

        ArrayList<FileIndexItem> items = scan(root.getPath());

        List<String> names = new ArrayList<>();
        for (FileIndexItem item : items) {
            names.add(item.name);
        }
        Collections.sort(names);
        assertEquals("[a.txt, b.EPUB, c.pdf]", names.toString());
        assertEquals(false, FileScanState.isScanning);
    }

    @Test
    public void checkedDocumentsGoOnTheShelfAndAreMarked() throws Exception {
        File root = tmp.newFolder("sd2");
        new File(root, "x.txt").createNewFile();
        new File(root, "y.txt").createNewFile();
        ArrayList<FileIndexItem> items = scan(root.getPath());
        FileIndexItem x = items.get(0).name.equals("x.txt") ? items.get(0) : items.get(1);
        FileIndexItem y = x == items.get(0) ? items.get(1) : items.get(0);
        x.selected = true;

        final CountDownLatch done = new CountDownLatch(1);
        final int[] count = {-1};
        FileIndexManager.getInstance().addBooks(items, new FileIndexManager.AddCallback() {
            @Override
            public void onAddStart() {
            }

            @Override
            public void onAddComplete(ArrayList<FileIndexItem> books, int successCount) {
                count[0] = successCount;
                done.countDown();
            }
        }, false, false);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertEquals(1, count[0]);
        assertTrue(x.inBookshelf);
        assertNotNull(DBAdapter.getInstance().queryBook(x.path));
        assertNull(DBAdapter.getInstance().queryBook(y.path));
        // a second scan knows the book is on the shelf
        for (FileIndexItem again : scan(root.getPath())) {
            assertEquals(again.name.equals("x.txt"), again.inBookshelf);
        }
    }
}
