package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.ui.window.ListenerMenuBar;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/**
 * The book reader's "more" button shows and opens its list (the cartoon reader's list, ReadMoreMenu),
 * whose bookmark item bookmarks the page (更新提醒 and 打赏 only for a book of the store, 更新提醒 turns
 * its notice on; the list hides the bar below it); 批量购买 shows only for the book types it is for.
 * The HTML reader's menu bar opens the same list (a page is marked once), and its catalog lists a
 * CHM's pages, taken out of it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderMoreMenuTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    private static View find(View v, Object tagOrText) {
        if (tagOrText.equals(v.getTag()) || (v instanceof TextView && tagOrText.equals(String.valueOf(((TextView) v).getText())))) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), tagOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theBookmarkItemBookmarksThePage() {
        BookBrowserFragment fragment = reader.open();
        fragment.layoutCore.onSingleTap(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ReadMenu_Bar menu = (ReadMenu_Bar) fragment.mControl.getWindow(900000000);
        int marks = fragment.book.getBookMarkList().size();
        assertEquals(View.VISIBLE, find(menu, 4).getVisibility());
        find(menu, 4).performClick();
        find((View) fragment.mControl.getWindow(900000001), "书签").performClick();
        assertEquals(marks + 1, fragment.book.getBookMarkList().size());
    }

    /** 更新提醒 and 打赏 are for a book of the store; the list hides the bar below it and can be read */
    @Test
    public void aLocalBooksMoreListOffersNoStoreItemsAndHidesTheBarBelow() throws Exception {
        BookBrowserFragment fragment = reader.open();
        View list = openMoreList(fragment);
        assertNotNull(find(list, "书签"));
        assertNull(find(list, "更新提醒"));
        assertNull(find(list, "打赏"));
        View items = ((ViewGroup) list).getChildAt(0);
        assertEquals(255, ((ColorDrawable) items.getBackground()).getAlpha());
        assertTrue(Color.luminance(((TextView) find(list, "书签")).getCurrentTextColor()) > 0.5f);
        fragment.mControl.dissmiss(900000001);
        fragment.mControl.dissmiss(900000000);
        fragment.book.getBookItem().mBookID = 500; // a book of the store
        Thread.sleep(600); // a tap right after another is dropped
        list = openMoreList(fragment);
        assertNotNull(find(list, "更新提醒"));
        assertNotNull(find(list, "打赏"));
    }

    /** 更新提醒 of a store book turns the notice on on the server, says so and the reader still has it on when back */
    @Test
    public void theUpdateNoticeOfAStoreBookSaysItIsOnAndIsKept() throws Exception {
        stubserver.StubServer.reset();
        com.torbedor.iReader.account.Account.getInstance().updateAccount("key50", "ken50", "", "reader50", "1", "reader", null, "13800000050");
        reader.writeOnlineBook();
        BookBrowserFragment fragment = reader.open();
        find(openMoreList(fragment), "更新提醒").performClick();
        ReaderFeaturesTest.until(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        reader.controller.pause().resume();
        com.torbedor.iReader.account.Account.getInstance().logout();
        assertEquals("已开启更新提醒", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.mIsSerialNotify);
    }

    private static View openMoreList(BookBrowserFragment fragment) {
        fragment.layoutCore.onSingleTap(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        find(fragment.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_MORE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return (View) fragment.mControl.getWindow(900000001);
    }

    @Test
    public void thePackOrderButtonShowsForItsBookTypesOnly() {
        BookBrowserFragment fragment = reader.open();
        fragment.layoutCore.onSingleTap(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, find(fragment.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_PACKAGE).getVisibility());
        fragment.mControl.dissmiss(900000000);
        fragment.book.getBookItem().mType = 10;
        fragment.layoutCore.onSingleTap(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, find(fragment.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_PACKAGE).getVisibility());
    }

    @Test
    public void theHtmlReadersMenuBookmarksThePageAndItsBackButtonClosesTheBook() throws Exception {
        java.io.File html = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "menu.html");
        java.nio.file.Files.write(html.toPath(), "<html><body>Hello</body></html>".getBytes("UTF-8"));
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Activity_BookBrowser_HTML.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, html.getPath());
        Activity_BookBrowser_HTML activity = org.robolectric.Robolectric.buildActivity(Activity_BookBrowser_HTML.class, intent).setup().get();
        tap(activity.webView);
        find((View) activity.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_MORE).performClick();
        find((View) activity.mControl.getWindow(900000001), "书签").performClick();
        tap(activity.webView);
        find((View) activity.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_MORE).performClick();
        find((View) activity.mControl.getWindow(900000001), "书签").performClick();
        assertEquals(1, activity.book.getBookMarks().size());

        tap(activity.webView);
        find((View) activity.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_BACK).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void aChmFromTheLocalPageShowsItsFirstPageAndTheBarsCatalogListsItsPages() throws Exception {
        java.io.File chm = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "guide.chm");
        java.nio.file.Files.copy(getClass().getResourceAsStream("/books/two-pages.chm"), chm.toPath());
        Activity_BookBrowser_HTML activity = ReaderFeaturesTest.openFromLocalPage(chm);
        String first = shadowOf(activity.webView).getLastLoadedUrl();
        assertEquals("a.htm", first.substring(first.lastIndexOf('/') + 1));
        assertEquals(true, new String(java.nio.file.Files.readAllBytes(new java.io.File(first.substring(7)).toPath()), "UTF-8").contains("CHM 第一页"));
        tap(activity.webView);
        find((View) activity.mControl.getWindow(900000000), "目录").performClick();
        assertEquals(2, activity.chapterWindow.getAdapter().getCount());
        activity.chapterWindow.performItemClick(null, 1, 1);
        assertEquals(first.replace("a.htm", "b.htm"), shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(null, activity.chapterWindow);
    }

    @Test
    public void theHtmlReadersCatalogListsItsMarksBelowThePagesATapShowsOneALongPressRemovesIt() throws Exception {
        java.io.File dir = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "marks");
        dir.mkdirs();
        java.nio.file.Files.write(new java.io.File(dir, "b.html").toPath(), "<html><body>B</body></html>".getBytes("UTF-8"));
        java.nio.file.Files.write(new java.io.File(dir, "a.html").toPath(), "<html><body>A</body></html>".getBytes("UTF-8"));
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Activity_BookBrowser_HTML.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, dir.getPath() + "/a.html");
        Activity_BookBrowser_HTML activity = org.robolectric.Robolectric.buildActivity(Activity_BookBrowser_HTML.class, intent).setup().get();
        activity.gotoPosition(1, 0f, 0f, -1);
        tap(activity.webView);
        find((View) activity.mControl.getWindow(900000000), ListenerMenuBar.MENU_BAR_MORE).performClick();
        find((View) activity.mControl.getWindow(900000001), "书签").performClick();
        activity.gotoPosition(0, 0f, 0f, -1);
        activity.openPanel();
        assertEquals(3, activity.chapterWindow.getAdapter().getCount());
        activity.chapterWindow.performItemClick(null, 2, 2);
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("/b.html"));

        activity.openPanel();
        activity.chapterWindow.getOnItemLongClickListener().onItemLongClick(activity.chapterWindow, null, 2, 2);
        assertEquals(2, activity.chapterWindow.getAdapter().getCount());
        activity = org.robolectric.Robolectric.buildActivity(Activity_BookBrowser_HTML.class, intent).setup().get();
        activity.openPanel();
        assertEquals(2, activity.chapterWindow.getAdapter().getCount());
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }
}
