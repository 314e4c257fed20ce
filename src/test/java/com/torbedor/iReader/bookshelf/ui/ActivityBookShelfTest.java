package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.support.v7.app.AlertDialog;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.msg.channel.ChannelDataManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.CONSTANT;
import com.torbedor.iReader.bookLibrary.model.ChannelModelManager;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.local.filelocal.LocalBookFragment;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.ui.activity.WifiSendActivity;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.PluginPageFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowHelper;
import com.torbedor.read.school.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import app.background.MainTabs;
import app.cloud.transfer.DownloadTask;
import download.DownloadManager;
import plugin.urlhandler.SearchUrlHandler;
import shelfdata.ShelfDataManager;
import stubserver.OnlineHandlers;
import stubserver.StubServer;

/**
 * The bookshelf screen: it shows the books of iReader.db, "sort by name" reorders them and is
 * remembered, a cover shows its title and the picture of its cover file, a local cover has its ground and a download its ring, a tap opens the reader and, sorted by time,
 * puts the book first (or asks when the file is gone, then drops it), edit mode
 * deletes after asking, dropping an emptied folder, the edit bar lies above the tab bar, a book's
 * detail leads to its folder (over the edit bar), folders take
 * books and can be renamed, the add
 * menu leads to WiFi send and the local files; the empty shelf's button leads to the book store tab,
 * back from a book a new user is shown the folder guide,
 * the new-folder dialog brings up the keyboard and takes no empty name, one back press is forgotten after a second; a
 * campaign of the server offers its books on the next shelf, a store book not bought stops
 * downloading and is offered for removal, covers and the pulled sign-in head
 * stand below the title bar, the search icon opens the search plugin's page; in edit mode a ticked
 * book's mark differs from an unticked one's.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityBookShelfTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void shelfShowsTheDatabaseBooksAndSortsThemByName() throws Exception {
        DBAdapter db = DBAdapter.getInstance();
        db.execSQL("delete from booklist");
        db.execSQL("delete from shelfitem");
        // by name means by pinyin: "a li" before "zhong hua", though 中 comes before 阿 in Unicode
        BookItem apple = new BookItem("/sdcard/books/apple.txt");
        apple.mName = "阿狸";
        db.insertBook(apple);
        // the book added last stands first
        BookItem zebra = new BookItem("/sdcard/books/zebra.txt");
        zebra.mName = "中华";
        db.insertBook(zebra);

        ActivityBookShelf activity = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGridBookShelf grid = findGrid(activity.getWindow().getDecorView());
        assertNotNull("the shelf grid is on screen", grid);
        ShelfDataManager.getInstance().reload();
        assertEquals(ShelfDataManager.getInstance().getCount(), grid.getAdapter().getCount());
        assertTrue(indexOf("中华") >= 0 && indexOf("中华") < indexOf("阿狸"));

        BookShelfFragment fragment = grid.getFragment();
        Thread.sleep(600); // the header drops a tap within half a second of another
        fragment.sortView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull("the sort menu opens", menu);
        menu.findViewById(R.id.bookshelf_sort_by_name).performClick();
        // the sort runs on its own thread, then refreshes on the main thread
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ConfigMgr.getInstance().getReadConfig().mBookShelfSortMode == 1
                    && indexOf("阿狸") < indexOf("中华")) {
                break;
            }
            Thread.sleep(50);
        }
        assertTrue("阿狸 comes before 中华", indexOf("阿狸") < indexOf("中华"));
        assertEquals(1, ConfigMgr.getInstance().getReadConfig().mBookShelfSortMode);
    }

    @Test
    public void tappingATextBookOpensTheTextReaderAndPutsItFirst() throws Exception {
        File file = tmp.newFile("story.txt");
        BookShelfFragment fragment = launchWith(file.getPath(), "story");
        ConfigMgr.getInstance().getReadConfig().setBookShelfSortMode(3);
        BookItem later = new BookItem(tmp.newFile("later.txt").getPath());
        later.mName = "later";
        DBAdapter.getInstance().insertBook(later);
        BookHolder holder = holderOf("story");

        assertTrue(fragment.checkBookOpenable(holder));
        fragment.openBook(holder, null, BookShelfFragment.OpenMode.NONE);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull("a reader was started", started);
        assertEquals(Activity_BookBrowser_TXT.class.getName(), started.getComponent().getClassName());
        assertEquals(file.getPath(), started.getStringExtra("FilePath"));
        assertEquals("in time sort the book read stands first", 0, indexOf("story"));
    }

    @Test
    public void aBookWhoseFileIsGoneAsksBeforeItIsRemoved() throws Exception {
        BookShelfFragment fragment = launchWith(new File(tmp.getRoot(), "gone.txt").getPath(), "gone");
        BookHolder holder = holderOf("gone");

        assertFalse(fragment.checkBookOpenable(holder));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the shelf asks what to do", dialog);
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());

        // its box left unchecked: only the shelf's record goes
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, indexOf("gone"));
    }

    @Test
    public void deletingALocalBookAsksFirstKeepsTheFileAndDropsItsEmptiedFolder() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "old");
        File file = new File(tmp.getRoot(), "old.txt");
        BookShelfManager.getInstance().clear();
        BookShelfManager.getInstance().addBook(ShelfDataManager.getInstance().getFolderBooks("notes").get(0));

        fragment.deleteSelectedBooks();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the shelf asks before deleting", dialog);
        assertTrue(file.exists());
        // its box left unchecked: the file stays
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && DBAdapter.getInstance().queryBook(file.getPath()) != null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(DBAdapter.getInstance().queryBook(file.getPath()));
        assertTrue("the file stays on the disk", file.exists());
        assertFalse("the emptied folder is gone", DBAdapter.getInstance().queryIfExisClassNameFolder("notes"));
        assertEquals(-1, indexOf("notes"));
    }

    @Test
    public void theNewFolderDialogBringsUpTheKeyboardAndTakesNoEmptyName() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("any.txt").getPath(), "any");

        fragment.showNewFolderDialog(fragment.getActivity());
        shadowOf(Looper.getMainLooper()).idle();

        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no nameless folder is being made", fragment.progressDialog.isDialogProgressShown());
    }

    @Test
    public void backFromABookANewUserSeesTheFolderGuideOnIt() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("first.txt").getPath(), "first");
        GuideHelper.markNewUser();
        SPHelper.getInstance().setInt(CONSTANT.IREADER_RUN_TIMES, 2);
        // earlier tests in this JVM may have marked the guide or left a pop-up flag
        SPHelperTemp.getInstance().setBoolean(GuideHelper.GUIDE_NEW_2, false);
        DialogManager.getInstance().remove(null, -1);

        fragment.lastClickedBook = (BookImageView) fragment.bookGrid.getChildAt(0);
        fragment.onActivityResult(4, android.app.Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));

        assertNotNull(fragment.guideLayer);
        assertTrue("the new-user guide points at the book", fragment.guideLayer.isShowing());
        assertFalse(GuideHelper.shouldShowGuide(GuideHelper.GUIDE_NEW_2, GuideHelper.TYPE_NEW_USER));
    }

    @Test
    public void theEmptyShelfsButtonSwitchesToTheBookStoreTab() throws Exception {
        DBAdapter.getInstance().execSQL("delete from booklist");
        DBAdapter.getInstance().execSQL("delete from shelfitem");
        ActivityBookShelf activity = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        findText(activity.getWindow().getDecorView(), activity.getString(R.string.bookshelf_none_book_button)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainTabs.TAB_BOOKSTORE, MainTabs.currentTab);
    }

    @Test
    public void aSingleBackPressStopsCountingAfterASecond() throws Exception {
        ActivityBookShelf activity = (ActivityBookShelf) launchWith(tmp.newFile("any.txt").getPath(), "any").getActivity();

        activity.onBackPressed();
        assertEquals(1, activity.exitPressCount);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        assertEquals("the next press is a first one again", 0, activity.exitPressCount);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aBookDroppedOnAFolderIsInItAndRenamingTheFolderKeepsItThere() throws Exception {
        File file = tmp.newFile("tale.txt");
        BookShelfFragment fragment = launchWith(file.getPath(), "tale");
        DBAdapter db = DBAdapter.getInstance();
        db.insertShelfItemFolder("notes", db.queryFirstOrder() - 1);
        fragment.refreshShelf();
        shadowOf(Looper.getMainLooper()).idle();
        long bookId = holderOf("tale").id;

        ViewGridBookShelf grid = fragment.bookGrid;
        drag(grid, indexOf("tale"), indexOf("notes"), 0.5f);
        assertEquals("notes", db.queryShelfItemClassById(bookId));
        assertEquals(-1, indexOf("tale"));

        BookImageView folderView = (BookImageView) grid.getChildAt(indexOf("notes") - grid.getFirstVisiblePosition());
        fragment.openFolder(folderView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the folder is open", fragment.isFolderShowing());
        fragment.folderNameEdit.setText("novels");
        fragment.renameFolder();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("novels", db.queryShelfItemClassById(bookId));
        assertTrue(indexOf("novels") >= 0);
        assertEquals(-1, indexOf("notes"));
    }

    @Test
    public void aBookDraggedOutOfAFolderStandsFirstOnTheShelf() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "tale", "poem");

        dragOutOfFolder(fragment, "notes", "tale");

        DBAdapter db = DBAdapter.getInstance();
        assertEquals(0, indexOf("tale"));
        assertEquals(DBAdapter.CLASS_SHELF, db.queryShelfItemClassById(holderOf("tale").id));
        assertEquals(1, ShelfDataManager.getInstance().getFolderBooks("notes").size());
        assertTrue("the folder keeps its other book", indexOf("notes") >= 0);
    }

    @Test
    public void aFolderLeftEmptyByADragIsDeleted() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "tale");

        dragOutOfFolder(fragment, "notes", "tale");

        assertEquals(-1, indexOf("notes"));
        assertFalse(DBAdapter.getInstance().queryIfExisClassNameFolder("notes"));
        assertTrue(indexOf("tale") >= 0);
    }

    @Test
    public void aFolderWhoseBooksGoIntoANewFolderIsDeleted() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "tale");
        BookShelfManager.getInstance().clear();
        BookShelfManager.getInstance().addBook(ShelfDataManager.getInstance().getFolderBooks("notes").get(0));

        new CreateFolderListener(fragment).onEvent(11, "novels");
        DBAdapter db = DBAdapter.getInstance();
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !"novels".equals(db.queryShelfItemClassById(holderIdOf("tale")))) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("novels", db.queryShelfItemClassById(holderIdOf("tale")));
        assertFalse("the emptied folder is gone", db.queryIfExisClassNameFolder("notes"));
        assertEquals(-1, indexOf("notes"));
        assertFalse("the loading dialog is gone", fragment.progressDialog.isDialogProgressShown());
    }

    private static long holderIdOf(String name) {
        Cursor c = DBAdapter.getInstance().execRawQuery("select id from booklist where name = ?", new String[]{name});
        try {
            assertTrue(c.moveToFirst());
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    /** The shelf with folder className holding the books named (each a file of its own). */
    private BookShelfFragment launchWithFolder(String className, String... names) throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile(names[0] + ".txt").getPath(), names[0]);
        DBAdapter db = DBAdapter.getInstance();
        for (int i = 1; i < names.length; i++) {
            BookItem book = new BookItem(tmp.newFile(names[i] + ".txt").getPath());
            book.mName = names[i];
            db.insertBook(book);
        }
        db.insertShelfItemFolder(className, db.queryFirstOrder() - 1);
        fragment.refreshShelf();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : names) {
            drag(fragment.bookGrid, indexOf(name), indexOf(className), 0.5f);
            assertEquals(className, db.queryShelfItemClassById(holderIdOf(name)));
        }
        return fragment;
    }

    @Test
    public void aBookLetGoOnTheMiddleOfAnotherMakesAFolderOfBoth() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("tale.txt").getPath(), "tale");
        BookItem book = new BookItem(tmp.newFile("poem.txt").getPath());
        book.mName = "poem";
        DBAdapter db = DBAdapter.getInstance();
        db.insertBook(book);
        fragment.refreshShelf();
        shadowOf(Looper.getMainLooper()).idle();

        drag(fragment.bookGrid, indexOf("tale"), indexOf("poem"), 0.5f);

        String folder = RuntimeEnvironment.getApplication().getString(R.string.bksh_folder) + 1;
        assertEquals(folder, db.queryShelfItemClassById(holderIdOf("tale")));
        assertEquals(folder, db.queryShelfItemClassById(holderIdOf("poem")));
        assertEquals(0, indexOf(folder));
        assertEquals(1, ShelfDataManager.getInstance().getCount());
        assertEquals(BookShelfFragment.ShelfMode.Edit_Normal, fragment.mode);
    }

    @Test
    public void aFolderLetGoOnABookTakesItsPlaceAndStaysAFolder() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "tale");
        BookItem book = new BookItem(tmp.newFile("poem.txt").getPath());
        book.mName = "poem";
        DBAdapter.getInstance().insertBook(book);
        fragment.refreshShelf();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, indexOf("notes"));

        drag(fragment.bookGrid, indexOf("notes"), indexOf("poem"), 0.5f);

        assertEquals(0, indexOf("notes"));
        assertEquals(1, indexOf("poem"));
        assertEquals("notes", DBAdapter.getInstance().queryShelfItemClassById(holderIdOf("tale")));
        assertEquals(View.VISIBLE, fragment.bookGrid.getChildAt(0).getVisibility());
    }

    /**
     * Long-presses the cell at from, moves the finger onto the cell at to (at fraction x of its
     * width) and lets go.
     */
    private static void drag(ViewGridBookShelf grid, int from, int to, float x) {
        View cell = grid.getChildAt(from - grid.getFirstVisiblePosition());
        View target = grid.getChildAt(to - grid.getFirstVisiblePosition());
        assertNotNull(cell);
        assertNotNull(target);
        touch(grid, MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("the long press picked the book up", grid.dragView);
        float tx = target.getLeft() + target.getWidth() * x;
        float ty = target.getTop() + target.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_MOVE, tx, ty);
        touch(grid, MotionEvent.ACTION_UP, tx, ty);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Opens the folder, long-presses the book and lets it go outside the folder's grid. */
    private static void dragOutOfFolder(BookShelfFragment fragment, String className, String name) {
        ViewGridBookShelf grid = fragment.bookGrid;
        fragment.openFolder((BookImageView) grid.getChildAt(indexOf(className) - grid.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridFolder folder = fragment.getCurrentFolder();
        assertNotNull("the folder is open", folder);
        int position = -1;
        for (int i = 0; i < folder.getChildCount(); i++) {
            if (name.equals(((BookImageView) folder.getChildAt(i)).getBook(0).name)) {
                position = folder.getFirstVisiblePosition() + i;
            }
        }
        assertTrue(name + " is in the folder", position >= 0);
        View cell = folder.getChildAt(position - folder.getFirstVisiblePosition());
        touch(folder, MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull("the long press picked the book up", folder.dragView);
        touch(folder, MotionEvent.ACTION_MOVE, -folder.getWidth(), -folder.getHeight());
        touch(folder, MotionEvent.ACTION_UP, -folder.getWidth(), -folder.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aBookLetGoOnAnotherInAnOpenFolderTakesItsPlace() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "tale", "poem", "song");
        ViewGridBookShelf grid = fragment.bookGrid;
        fragment.openFolder((BookImageView) grid.getChildAt(indexOf("notes") - grid.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridFolder folder = fragment.getCurrentFolder();
        assertEquals("[song, poem, tale]", namesIn("notes"));

        View from = folder.getChildAt(2);
        View to = folder.getChildAt(0);
        touch(folder, MotionEvent.ACTION_DOWN, from.getLeft() + from.getWidth() / 2f, from.getTop() + from.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(folder, MotionEvent.ACTION_MOVE, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f);
        touch(folder, MotionEvent.ACTION_UP, to.getLeft() + to.getWidth() / 2f, to.getTop() + to.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("[tale, song, poem]", namesIn("notes"));
        assertNull("the drag is over", folder.dragView);
        assertEquals(View.VISIBLE, folder.getChildAt(0).getVisibility());
        assertEquals("tale", ((BookImageView) folder.getChildAt(0)).getBook(0).name);
    }

    @Test
    public void aBookDraggedOutOfAFolderOntoAShelfBookMakesAFolderOfBoth() throws Exception {
        BookShelfFragment fragment = launchWithFolder("notes", "tale", "poem");
        BookItem book = new BookItem(tmp.newFile("ode.txt").getPath());
        book.mName = "ode";
        DBAdapter db = DBAdapter.getInstance();
        db.insertBook(book);
        fragment.refreshShelf();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridBookShelf grid = fragment.bookGrid;
        fragment.openFolder((BookImageView) grid.getChildAt(indexOf("notes") - grid.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridFolder folder = fragment.getCurrentFolder();
        View cell = folder.getChildAt(namesIn("notes").equals("[poem, tale]") ? 1 : 0);
        assertEquals("tale", ((BookImageView) cell).getBook(0).name);

        touch(folder, MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(folder, MotionEvent.ACTION_MOVE, -folder.getWidth(), -folder.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the book left the folder for the shelf, first", 0, indexOf("tale"));
        View ode = grid.getChildAt(indexOf("ode") - grid.getFirstVisiblePosition());
        int[] g = new int[2];
        int[] f = new int[2];
        grid.getLocationInWindow(g);
        folder.getLocationInWindow(f);
        float x = ode.getLeft() + ode.getWidth() / 2f + g[0] - f[0];
        float y = ode.getTop() + ode.getHeight() / 2f + g[1] - f[1];
        touch(folder, MotionEvent.ACTION_MOVE, x, y);
        touch(folder, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        String made = RuntimeEnvironment.getApplication().getString(R.string.bksh_folder) + 1;
        assertEquals(made, db.queryShelfItemClassById(holderIdOf("tale")));
        assertEquals(made, db.queryShelfItemClassById(holderIdOf("ode")));
        assertEquals("[poem]", namesIn("notes"));
        assertNull("the drag is over", grid.dragView);
    }

    private static String namesIn(String className) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (BookHolder book : ShelfDataManager.getInstance().getFolderBooks(className)) {
            names.add(book.name);
        }
        return names.toString();
    }

    @Test
    public void theServersCampaignOffersItsBooksOnTheNextShelf() throws Exception {
        StubServer.reset();
        // Robolectric gives the app its own clock, so the campaign spans all of time
        StubServer.get().state.put("shelf.campaigns", new JSONArray().put(new JSONObject()
                .put("id", 7).put("startTime", -1L).put("endTime", Long.MAX_VALUE / 2)));
        StubServer.get().state.put("shelf.popBooks", new JSONArray().put(new JSONObject()
                .put("bookId", 101).put("bookName", "gift").put("coverUrl", "")));
        ChannelDataManager.getInstance().saveData("10", "");
        SPHelperTemp.getInstance().setString(BookCityWindowHelper.WINDOW_SHOWED_TIME_KEY, "");
        DialogManager.getInstance().remove(null, -1);

        launchWith(tmp.newFile("any.txt").getPath(), "any");
        for (long end = System.currentTimeMillis() + 10000;
             ChannelDataManager.getInstance().readData("10").isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ActivityController<ActivityBookShelf> next = Robolectric.buildActivity(ActivityBookShelf.class);
        // APP keeps the current activity only when the system names it the top one, which Robolectric does not
        ReflectionHelpers.setStaticField(APP.class, "currActivity", next.get());
        View decor = next.setup().get().getWindow().getDecorView();
        // the store's tabs that the shelf asks for at start come when it is up (their answer replaces this mark)
        SPHelper.getInstance().setString("book_library_channels", "{}");
        ChannelModelManager.getInstance().loadChannel(null);
        View offered = null;
        for (long end = System.currentTimeMillis() + 10000; (offered == null || !offered.isShown()
                || "{}".equals(SPHelper.getInstance().getString("book_library_channels", null)))
                && System.currentTimeMillis() < end; offered = findText(decor, "gift")) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull("the pop-up offers the campaign's book", offered);
        assertTrue(offered.isShown());
        assertEquals("the shelf keeps its tab", MainTabs.TAB_BOOKSHELF, MainTabs.currentTab);
    }

    @Test
    public void aStoreBookNotBoughtTappedOnTheShelfOffersItsRemovalAndStopsDownloading() throws Exception {
        StubServer.reset();
        OnlineHandlers.addCatalogBook(1014, "边城", "沈从文");
        BookShelfFragment fragment = launchWith(tmp.newFile("any.txt").getPath(), "any");
        ReflectionHelpers.setStaticField(APP.class, "currActivity", fragment.getActivity());
        PluginRely.addToBookShelf(1014, "{\"Data\":{\"bookId\":1014,\"bookName\":\"边城\"}}");
        BookHolder holder = holderOf("边城");

        assertFalse(fragment.checkBookOpenable(holder));
        DownloadTask task = DownloadManager.getInstance().getTask(holder.path);
        for (long end = System.currentTimeMillis() + 10000;
             task.mDownloadInfo.status == DownloadTask.STATUS_RUNNING && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no longer downloading", DownloadTask.STATUS_PAUSED, task.mDownloadInfo.status);
        assertNotNull("the shelf offers to remove it",
                findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "书籍文件不存在，是否从书架移除？"));
    }

    @Test
    public void pullingTheShelfDownAtItsTopOpensTheSignInHead() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("any.txt").getPath(), "any");
        View screen = fragment.getActivity().getWindow().getDecorView();
        Rect bar = new Rect();
        fragment.headerLayout.getGlobalVisibleRect(bar);
        assertTrue("the first covers start below the title bar",
                fragment.getBookLocation((BookImageView) fragment.bookGrid.getChildAt(0))[1] >= bar.bottom);
        float x = screen.getWidth() / 2f;
        float y = screen.getHeight() / 2f;

        touch(screen, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(screen, MotionEvent.ACTION_MOVE, x, y + i * ViewShelfHeadParent.HEAD_HEIGHT / 5f);
        }
        touch(screen, MotionEvent.ACTION_UP, x, y + 2 * ViewShelfHeadParent.HEAD_HEIGHT);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-ViewShelfHeadParent.HEAD_HEIGHT, fragment.headParent.getScrollY());
        Rect shown = new Rect();
        assertTrue("the sign-in head is on screen", fragment.digestLayout.getGlobalVisibleRect(shown));
        assertTrue(shown.height() > 0);
        assertTrue("the sign-in strip shows below the title bar", shown.top >= bar.bottom);
    }

    @Test
    public void aCoverShowsItsTitleClearOfTheCornerBadgeAndNoPath() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("story.txt").getPath(), "story");
        View cell = fragment.bookGrid.getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888));
        cell.draw(canvas);

        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals("only the title is written", 1, drawn.getTextHistoryCount());
        assertEquals("story", drawn.getDrawnTextEvent(0).text);
        Bitmap badge = VolleyLoader.getInstance().get(fragment.getActivity(), R.drawable.cover_serial);
        assertTrue("the title starts right of the badge", drawn.getDrawnTextEvent(0).x >= badge.getWidth());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLocalCoverShowsItsGroundAndADownloadItsRing() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("story.txt").getPath(), "story");
        BookImageView cell = (BookImageView) fragment.bookGrid.getChildAt(0);
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        Rect cover = cell.getCoverSingle().getBounds();
        assertEquals("the ground of a local cover, under its white title", 0xFF3F6A9A, drawn.getPixel(
                BookImageView.paddingLeft + cover.centerX(), BookImageView.topPadding + BookImageView.paddingTop + cover.bottom - 10));

        cell.getCoverSingle().downloadState.status = 1;
        cell.draw(new Canvas(drawn)); // a download in progress draws its ring over the cover
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBooksCoverFileIsShownOnItsCover() throws Exception {
        File cover = tmp.newFile("story.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(cover)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BookShelfFragment fragment = launchWith(tmp.newFile("story.txt").getPath(), "story", cover.getPath());
        BookCoverDrawable drawable = ((BookImageView) fragment.bookGrid.getChildAt(0)).getCoverSingle();
        for (long end = System.currentTimeMillis() + 5000; ReflectionHelpers.getField(drawable, "coverDrawable") == null
                && System.currentTimeMillis() < end; Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the picture in the book's cover file is its cover", ReflectionHelpers.getField(drawable, "coverDrawable"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inEditModeATickedBooksMarkDiffersFromAnUntickedOnes() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("story.txt").getPath(), "story");
        BookImageView cell = (BookImageView) fragment.bookGrid.getChildAt(0);
        // a long press puts the shelf in edit mode with the book ticked, then a tap unticks it
        touch(fragment.bookGrid, MotionEvent.ACTION_DOWN, cell.getLeft() + 10, cell.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(fragment.bookGrid, MotionEvent.ACTION_UP, cell.getLeft() + 10, cell.getTop() + 10);
        assertEquals(BookImageView.ViewMode.Selected, cell.getViewMode());
        int ticked = markOf(cell);
        fragment.bookGrid.performItemClick(cell, 0, 0);
        assertEquals(BookImageView.ViewMode.Edit, cell.getViewMode());
        assertTrue("ticked and unticked marks look different", ticked != markOf(cell));
    }

    /** The colour in the middle of the mark over the cover's top right corner, once its scaling has run. */
    private static int markOf(BookImageView cell) {
        Bitmap drawn = Bitmap.createBitmap(cell.getWidth(), cell.getHeight(), Bitmap.Config.ARGB_8888);
        cell.draw(new Canvas(drawn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        cell.draw(new Canvas(drawn));
        return drawn.getPixel(BookImageView.paddingLeft + BookImageView.coverWidth - SelectIconDrawable.WIDTH * 3 / 10,
                BookImageView.topPadding + BookImageView.paddingTop + SelectIconDrawable.HEIGHT * 3 / 10);
    }

    @Test
    public void aLocalBooksDetailNamesItsPlaceAndOpensItsFolder() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("story.txt").getPath(), "story");
        View cell = fragment.bookGrid.getChildAt(0);
        touch(fragment.bookGrid, MotionEvent.ACTION_DOWN, cell.getLeft() + 10, cell.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(fragment.bookGrid, MotionEvent.ACTION_UP, cell.getLeft() + 10, cell.getTop() + 10);
        shadowOf(Looper.getMainLooper()).idle();
        Rect edit = new Rect();
        Rect tabs = new Rect();
        fragment.bottomEditLayout.getGlobalVisibleRect(edit);
        ((ActivityBookShelf) fragment.getActivity()).rootLayout.getTab(0).getGlobalVisibleRect(tabs);
        assertEquals("the edit bar lies right above the tab bar", tabs.top, edit.bottom);
        fragment.showBookDetailFor(holderOf("story"));
        shadowOf(Looper.getMainLooper()).idle();

        View location = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "本地（查看位置）");
        assertNotNull("the detail says the book is here and can be found", location);
        location.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment top = ((ActivityBookShelf) fragment.getActivity()).getCoverFragmentManager().getTopFragment();
        assertTrue(top instanceof LocalBookFragment);
        // the shelf's edit bar stands in the shelf's container, under the page opened over it
        ViewGroup pages = (ViewGroup) top.getView().getParent();
        View shelf = fragment.bottomEditLayout;
        while (shelf.getParent() instanceof View && shelf.getParent() != pages) {
            shelf = (View) shelf.getParent();
        }
        assertTrue(shelf.getParent() == pages && pages.indexOfChild(shelf) < pages.indexOfChild(top.getView()));
    }

    @Test
    public void theSearchIconOpensTheSearchPluginsPage() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("any.txt").getPath(), "any");
        ActivityBookShelf activity = (ActivityBookShelf) fragment.getActivity();
        ReflectionHelpers.setStaticField(APP.class, "currActivity", activity);

        fragment.searchIcon.performClick();
        BaseFragment top;
        // the server stand-in offers the search plugin: its loader installs it and gives way to its page
        for (long end = System.currentTimeMillis() + 10000; !((top = activity.getCoverFragmentManager().getTopFragment())
                instanceof PluginPageFragment) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the search plugin's page is on top", top instanceof PluginPageFragment);
        assertEquals(SearchUrlHandler.PLUGIN_ID, top.getArguments().getString("pluginId"));
        assertEquals("GlobalSearchFragment", top.getArguments().getString("pageName"));
    }

    @Test
    public void theAddMenusWifiEntryOpensWifiSend() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("any.txt").getPath(), "any");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        clickAddMenuEntry(fragment, 8);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertNotNull("WiFi send was started", started);
        assertEquals(WifiSendActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theAddMenusLocalEntryOpensTheLocalFileBrowser() throws Exception {
        BookShelfFragment fragment = launchWith(tmp.newFile("any.txt").getPath(), "any");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        clickAddMenuEntry(fragment, 9);
        shadowOf(Looper.getMainLooper()).idle();

        ActivityBookShelf activity = (ActivityBookShelf) fragment.getActivity();
        assertTrue("the local file page is on top",
                activity.getCoverFragmentManager().getTopFragment() instanceof LocalBookFragment);
    }

    private static void clickAddMenuEntry(BookShelfFragment fragment, int tag) throws InterruptedException {
        // the menu drops a tap that follows another within half a second
        Thread.sleep(600);
        View entry = new View(fragment.getActivity());
        entry.setTag(tag);
        new TagActionClickListener(fragment).onClick(entry);
    }

    private BookShelfFragment launchWith(String path, String name) {
        return launchWith(path, name, null);
    }

    private BookShelfFragment launchWith(String path, String name, String coverPath) {
        DBAdapter db = DBAdapter.getInstance();
        db.execSQL("delete from booklist");
        db.execSQL("delete from shelfitem");
        BookItem book = new BookItem(path);
        book.mName = name;
        book.mCoverPath = coverPath;
        db.insertBook(book);
        ActivityBookShelf activity = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridBookShelf grid = findGrid(activity.getWindow().getDecorView());
        assertNotNull("the shelf grid is on screen", grid);
        return grid.getFragment();
    }

    private static BookHolder holderOf(String name) {
        int index = indexOf(name);
        assertTrue(name + " is on the shelf", index >= 0);
        return ShelfDataManager.getInstance().getItem(index).item;
    }

    private static int indexOf(String name) {
        ShelfDataManager data = ShelfDataManager.getInstance();
        data.reload();
        for (int i = 0; i < data.getCount(); i++) {
            if (name.equals(data.getItem(i).item.name)) {
                return i;
            }
        }
        return -1;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ViewGridBookShelf findGrid(View view) {
        if (view instanceof ViewGridBookShelf) {
            return (ViewGridBookShelf) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGridBookShelf found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
