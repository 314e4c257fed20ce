package com.torbedor.iReader.local.filelocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.local.fileindex.FileIndexItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.filebrowser.LocalBookAdder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Browse folders: a folder lists its subfolders first, then its documents, in the saved order;
 * other files are left out. Paths show relative to the storage root. Checked files go on the shelf,
 * and off it (from the disk too when asked). The local files page opened from the shelf: its tabs'
 * titles (tappable), and an item's menu (add to the shelf, in either tab, or 取消 and nothing ticked;
 * delete).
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

    private static CheckBox findCheckBox(View view) {
        if (view instanceof CheckBox) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = findCheckBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deleteTakesTheBookOffTheShelfAndFromTheDiskOnlyWhenAsked() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = tmp.newFolder("del");
        File kept = new File(dir, "kept.txt");
        File gone = new File(dir, "gone.txt");
        kept.createNewFile();
        gone.createNewFile();
        for (File file : new File[]{kept, gone}) {
            LocalFileItem item = new LocalFileItem(file);
            item.selected = true;
            assertTrue(new LocalBookAdder().addBook(item, false, false));
        }
        final List<ArrayList<LocalFileItem>> removed = new ArrayList<>();
        LocalBookService.DeleteCallback callback = new LocalBookService.DeleteCallback() {
            @Override
            public void onDeleteStart() {
            }

            @Override
            public void onDeleteComplete(ArrayList<LocalFileItem> items, int position) {
                removed.add(items);
            }
        };

        ArrayList<LocalFileItem> first = new ArrayList<>();
        first.add(new LocalFileItem(kept));
        first.get(0).selected = true;
        LocalBookService.getInstance().deleteBooks(activity, first, callback, true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kept.exists());
        assertNull(DBAdapter.getInstance().queryBook(kept.getPath()));
        assertTrue(removed.get(0).isEmpty());

        ArrayList<LocalFileItem> second = new ArrayList<>();
        second.add(new LocalFileItem(gone));
        second.get(0).selected = true;
        LocalBookService.getInstance().deleteBooks(activity, second, callback, true);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findCheckBox(dialog.getWindow().getDecorView()).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the files go on the delete task's thread
        long end = System.currentTimeMillis() + 5000;
        while (removed.size() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(gone.exists());
        assertNull(DBAdapter.getInstance().queryBook(gone.getPath()));
        assertEquals(1, removed.get(1).size());
    }

    @Test
    public void addPutsTheCheckedFilesNotYetThereOnTheShelf() throws Exception {
        File dir = tmp.newFolder("add");
        File fresh = new File(dir, "fresh.txt");
        File there = new File(dir, "there.txt");
        fresh.createNewFile();
        there.createNewFile();
        ArrayList<LocalFileItem> list = new ArrayList<>();
        for (File file : new File[]{fresh, there}) {
            LocalFileItem item = new LocalFileItem(file);
            item.selected = true;
            list.add(item);
        }
        list.get(1).imported = true;
        File unticked = new File(dir, "unticked.txt");
        unticked.createNewFile();
        list.add(new LocalFileItem(unticked));
        final List<ArrayList<LocalFileItem>> added = new ArrayList<>();
        LocalBookService.getInstance().addBooks(list, new LocalBookService.AddCallback() {
            @Override
            public void onAddStart() {
            }

            @Override
            public void onAddComplete(ArrayList<LocalFileItem> scannedBooks, int successCount) {
                added.add(scannedBooks);
            }

            @Override
            public void onItemAdded(LocalFileItem scannedBook) {
            }
        }, false, false);
        long end = System.currentTimeMillis() + 5000;
        while (added.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, added.get(0).size());
        assertEquals(list.get(0), added.get(0).get(0));
        assertFalse(list.get(0).selected);
        assertNotNull(DBAdapter.getInstance().queryBook(fresh.getPath()));
        assertNull(DBAdapter.getInstance().queryBook(there.getPath()));
        assertNull(DBAdapter.getInstance().queryBook(unticked.getPath()));
    }

    @Test
    public void renamedFileKeepsItsPlaceOnTheShelf() throws Exception {
        File dir = tmp.newFolder("ren");
        File old = new File(dir, "old.txt");
        old.createNewFile();
        LocalFileItem item = new LocalFileItem(old);
        assertTrue(new LocalBookAdder().addBook(item, false, false));
        File renamed = new File(dir, "new.txt");
        assertTrue(old.renameTo(renamed));
        ArrayList<LocalFileItem> list = new ArrayList<>();
        list.add(item);
        final List<LocalFileItem> told = new ArrayList<>();
        LocalBookService.getInstance().renameBook(old.getPath(), list, renamed.getPath(),
                new LocalBookService.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(LocalFileItem changed, String path) {
                        told.add(changed);
                    }
                });
        assertNull(DBAdapter.getInstance().queryBook(old.getPath()));
        assertNotNull(DBAdapter.getInstance().queryBook(renamed.getPath()));
        assertEquals(item, told.get(0));
    }

    @Test
    public void clearingTheSelectionExceptOneFileUnticksAllTheOthers() throws Exception {
        ArrayList<LocalFileItem> items = new ArrayList<>();
        for (String name : new String[]{"a.txt", "b.txt", "c.txt"}) {
            LocalFileItem item = new LocalFileItem(tmp.newFile(name));
            item.selected = true;
            items.add(item);
        }
        LocalFileAdapter adapter = new LocalFileAdapter(Robolectric.buildActivity(Activity.class).get(), null, items, null);
        adapter.clearSelectionExcept(items.get(0).getPath());
        assertTrue(items.get(0).selected);
        assertFalse(items.get(1).selected);
        assertFalse(items.get(2).selected);
    }

    @Test
    public void documentsOpenInTheirReader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File txt = tmp.newFile("plain.txt");
        LocalBookService.getInstance().openBook(activity, "plain", txt.getPath(),
                com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT.class);
        android.content.Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT.class.getName(), started.getComponent().getClassName());
        assertEquals(txt.getPath(), started.getStringExtra("FilePath"));

        File zyepub = tmp.newFolder("book.zyepub");
        LocalBookService.getInstance().openSpecialFile(activity, zyepub.getPath());
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.torbedor.iReader.read.ui.Activity_BookBrowser_HTML.class.getName(), started.getComponent().getClassName());
        assertTrue(new LocalFileItem(zyepub).isSpecialFile());
        assertFalse(new LocalFileItem(zyepub).isDirectory());
    }

    private LocalBookFragment openPage() {
        return openPage(null);
    }

    private LocalBookFragment openPage(android.os.Bundle args) {
        ActivityBookShelf shelf = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shelf.getCoverFragmentManager().startFragment(new LocalBookFragment(), args);
        shadowOf(Looper.getMainLooper()).idle();
        return (LocalBookFragment) shelf.getCoverFragmentManager().getTopFragment();
    }

    @Test
    public void pageOpensOnTheScanIndexUnderItsTitle() {
        LocalBookFragment page = openPage();
        assertEquals(0, page.tabIndex);
        assertEquals("智能导入", page.toolBarMenu.getText().toString());
        assertTrue("the title can be tapped", page.toolBarMenu.getHeight() > 0);
    }

    /** The menu a long press on the scan's item of file opens. */
    private static ListView itemMenu(LocalBookFragment page, File book) throws Exception {
        int position = -1;
        long end = System.currentTimeMillis() + 10000;
        while (position < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < page.indexFileAdapter.getCount(); i++) {
                FileIndexItem item = page.indexFileAdapter.getIndexItem(i);
                if (item != null && book.getPath().equals(item.path)) {
                    position = i;
                }
            }
            Thread.sleep(20);
        }
        assertTrue("the scan lists the file", position >= 0);

        View decor = page.getActivity().getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        View row = page.listView_indexlist.getChildAt(position - page.listView_indexlist.getFirstVisiblePosition());
        page.listView_indexlist.getOnItemLongClickListener().onItemLongClick(page.listView_indexlist, row, position, position);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the item menu shows", popup);
        return (ListView) popup.getContentView();
    }

    @Test
    public void itemMenuAddPutsTheFileOnTheShelf() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "menuadd.txt");
        book.createNewFile();
        LocalBookFragment page = openPage();
        // the app's dialogs show on the screen the system names the top one
        ReflectionHelpers.setStaticField(APP.class, "currActivity", page.getActivity());
        ListView menu = itemMenu(page, book);
        assertEquals("加入书架", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (DBAdapter.getInstance().queryBook(book.getPath()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(DBAdapter.getInstance().queryBook(book.getPath()));
    }

    @Test
    public void folderTabsItemMenuAddPutsTheFileOnTheShelfOnlyOnOk() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "folderadd");
        File book = new File(dir, "folderadd.txt");
        assertTrue(dir.mkdirs() && book.createNewFile());
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("tab", 1);
        args.putString("Path", dir.getPath());
        LocalBookFragment page = openPage(args);
        ReflectionHelpers.setStaticField(APP.class, "currActivity", page.getActivity());
        long end = System.currentTimeMillis() + 5000;
        while (page.localFileAdapter.getCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            View row = page.listView_localfile.getChildAt(0);
            page.listView_localfile.getOnItemLongClickListener().onItemLongClick(page.listView_localfile, row, 0, 0);
            page.listView_localfile.showContextMenuForChild(row);
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            assertFalse("a later add from the bottom bar would take it", page.currentLocalBook.selected);
        }
        while (DBAdapter.getInstance().queryBook(book.getPath()) == null && System.currentTimeMillis() < end + 5000) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the menu's one file is on the shelf", DBAdapter.getInstance().queryBook(book.getPath()));
    }

    @Test
    public void itemMenuAddAnsweredCancelLeavesTheFileUnticked() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "menucancel.txt");
        book.createNewFile();
        LocalBookFragment page = openPage();
        ReflectionHelpers.setStaticField(APP.class, "currActivity", page.getActivity());
        ListView menu = itemMenu(page, book);
        menu.performItemClick(null, 0, menu.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse("a later add from the bottom bar would take it", page.currentIndexItem.selected);
    }

    @Test
    public void itemMenuDeleteTakesTheFileFromTheDisk() throws Exception {
        File book = new File(Environment.getExternalStorageDirectory(), "menu.txt");
        book.createNewFile();
        ListView menu = itemMenu(openPage(), book);
        int delete = menu.getCount() - 1;
        assertEquals("删除", menu.getAdapter().getItem(delete));
        menu.performItemClick(null, delete, menu.getAdapter().getItemId(delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findCheckBox(dialog.getWindow().getDecorView()).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (book.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(book.exists());
    }
}
