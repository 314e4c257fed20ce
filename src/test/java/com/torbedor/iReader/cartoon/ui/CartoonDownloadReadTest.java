package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import cartoon.download.CartoonDownloadManager;
import cartoon.download.ChapterRecordMgr;
import stubserver.StubServer;

/**
 * A cartoon chapter is downloaded from the server into the cartoon folder and recorded; opened,
 * its pages show, the "more" list of its reading menu bookmarks the page, and the page read is kept
 * as the book's position, where a tap on the book on the shelf opens it again.
 */
@RunWith(RobolectricTestRunner.class)
public class CartoonDownloadReadTest {

    @Before
    public void setUp() {
        StubServer.start();
        // no current screen: one a former test planted in APP (statics outlive tests in the reused
        // sandbox) would get the screens this test starts
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void downloadThenReadChapter() throws Exception {
        final String bookId = "31";
        CartoonBookUtil.addCartoonBook(bookId, 1, 1, "Cartoon", "Author", 3);
        CartoonDownloadManager.getInstance().addTask(bookId, 2, StubServer.get().base() + "/cartoon/chapter?bid=31&cid=2");
        final File chapter = new File(PATH.getPaintPath(bookId, "2"));
        waitFor(() -> ChapterRecordMgr.getInstance().getRecords(bookId).contains(2));
        assertTrue(chapter.exists());
        assertTrue(ChapterRecordMgr.getInstance().getRecords(bookId).contains(2));
        assertEquals(0, CartoonDownloadManager.getInstance().getTaskList().size());

        assertTrue(CartoonBookUtil.openCartoon(31, 2, 1));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ActivityCartoon> controller = Robolectric.buildActivity(ActivityCartoon.class, intent).setup();
        ActivityCartoon activity = controller.get();
        assertEquals(3, activity.listView.getAdapter().getCount());
        ImageView page = (ImageView) activity.listView.getAdapter().getView(2, null, activity.listView);
        assertEquals(8, page.getDrawable().getIntrinsicWidth());

        // the reading menu's "more" list, once the menu has slid in: a bookmark of the page
        activity.listView.performItemClick(page, 2, 2);
        assertTrue(activity.mControl.isShowing(900000000));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        activity.jumpToPage(3);
        CartoonReadMenuTest.find(activity.readMenuWindow, 36).performClick();
        CartoonReadMenuTest.find((android.view.View) activity.mControl.getWindow(900000001), "书签").performClick();
        assertFalse(activity.mControl.isShowing(900000000));
        long row = DBAdapter.getInstance().queryBookID(31).mID;
        assertEquals(CartoonBookUtil.makePosition(31, 2, 3), DBAdapter.getInstance().queryBookMarks(row).get(0).mPositon);
        controller.pause();
        assertEquals(CartoonBookUtil.makePosition(31, 2, 3), DBAdapter.getInstance().queryBookID(31).mReadPosition);

        // a tap on the book on the shelf opens it where it was left
        controller.destroy();
        com.torbedor.iReader.bookshelf.ui.ActivityBookShelf shelf = Robolectric.buildActivity(com.torbedor.iReader.bookshelf.ui.ActivityBookShelf.class).setup().get();
        ShadowLooper.idleMainLooper();
        android.widget.AdapterView<?> grid = findGrid(shelf.getWindow().getDecorView());
        shelfdata.ShelfDataManager.getInstance().reload();
        int cell = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cell = shelfdata.ShelfDataManager.getInstance().getItem(i).item.bookId == 31 ? i : cell;
        }
        // a while after the last tap
        com.torbedor.iReader.tools.Util.resetLastClickTime();
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent reopened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityCartoon.class.getName(), reopened.getComponent().getClassName());
        assertEquals(2, reopened.getIntExtra("chapterId", 0));
        assertEquals(3, reopened.getIntExtra("page", 0));
    }

    private static android.widget.AdapterView<?> findGrid(android.view.View view) {
        if (view instanceof com.torbedor.iReader.bookshelf.ui.ViewGridBookShelf) {
            return (android.widget.AdapterView<?>) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.AdapterView<?> grid = findGrid(((android.view.ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void missingChapterShowsNoPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class);
        intent.putExtra("cartoonId", "32");
        intent.putExtra("chapterId", 9);
        ActivityCartoon activity = Robolectric.buildActivity(ActivityCartoon.class, intent).setup().get();
        assertEquals(0, activity.listView.getAdapter().getCount());
    }

    @Test
    public void readPositionTextsParse() {
        assertEquals("[4, 7]", java.util.Arrays.toString(CartoonBookUtil.parseReadPosition("31_4_7")));
        assertEquals("[1, 1]", java.util.Arrays.toString(CartoonBookUtil.parseReadPosition("")));
        assertEquals("[1, 1]", java.util.Arrays.toString(CartoonBookUtil.parseReadPosition("x_y")));
        assertEquals("[4, 7]", java.util.Arrays.toString(CartoonBookUtil.getChapterAndPage("/c/.cache/31_4_7.zypg")));
        assertTrue(CartoonBookUtil.isCartoon(4369));
    }
}
