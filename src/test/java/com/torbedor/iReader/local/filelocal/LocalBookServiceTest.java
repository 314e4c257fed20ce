package com.torbedor.iReader.local.filelocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Browse folders: a folder lists its subfolders first, then its documents, in the saved order;
 * other files are left out. Paths show relative to the storage root.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBookServiceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ArrayList<LocalFileItem> load(String path) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<ArrayList<LocalFileItem>> result = new ArrayList<>();
        LocalBookService.getInstance().loadDir(path, null, new LocalBookService.ScanListener() {
            @Override
            public void onScanStart(boolean searched) {
            }

            @Override
            public void onScanProgress(LocalFileItem item, int count) {
            }

            @Override
            public void onScanFinish(ArrayList<LocalFileItem> scannedBooks, boolean importFolder) {
                result.add(scannedBooks);
                done.countDown();
            }
        }, true);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get(0);
    }

    @Test
    public void folderListsSubfoldersFirstThenDocumentsByName() throws Exception {
        File dir = tmp.newFolder("books");
        new File(dir, "zeta.txt").createNewFile();
        new File(dir, "Alpha.pdf").createNewFile();
        new File(dir, "notes.jpg").createNewFile();
        new File(dir, "music").mkdir();
        new File(dir, "Old").mkdir();

        ArrayList<LocalFileItem> items = load(dir.getPath());

        List<String> names = new ArrayList<>();
        for (LocalFileItem item : items) {
            names.add(item.name);
        }
        assertEquals("[music, Old, Alpha.pdf, zeta.txt]", names.toString());
        assertTrue(items.get(0).isDirectory());
        assertEquals(12, items.get(2).fileType);
    }

    @Test
    public void relativePathOfTheBreadcrumb() {
        assertEquals("/Books/novels", LocalPathUtil.getRelativePath("/sdcard", "/sdcard/Books/novels"));
        assertEquals("/", LocalPathUtil.getRelativePath("/sdcard", "/sdcard"));
        try {
            LocalPathUtil.getRelativePath("/sdcard", "/sdcard2/x");
            throw new AssertionError("a path outside the root has no relative path");
        } catch (IllegalArgumentException expected) {
            // goParentDir falls back to the list of roots
        }
    }
}
