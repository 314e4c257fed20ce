package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Book.BookMark;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * The chapter list of a cartoon: loaded from the server, a chapter tap opens the reader there, a
 * bookmark (its tab shows them) tap at its page, and bookmarks can be cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonChaptersTest {

    private ActivityCartoonChapters activity;

    @Before
    public void setUp() {
        StubServer.start();
        // no current screen: one a former test planted in APP (statics outlive tests in the reused
        // sandbox) would get the screens this test starts
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", null);
        CartoonBookUtil.addCartoonBook("41", 1, 1, "Cartoon", "Author", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoonChapters.class);
        intent.putExtra("cartoonId", "41");
        intent.putExtra("bookName", "Cartoon");
        intent.putExtra("readingChapterId", 1);
        activity = Robolectric.buildActivity(ActivityCartoonChapters.class, intent).setup().get();
    }

    private void waitForChapters(int count) throws Exception {
        java.io.File cps = new java.io.File(com.torbedor.iReader.app.PATH.getPaintListPath("41"));
        for (int i = 0; i < 200 && !cps.exists(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // the list loaded message (910010) the app's handler hands to the screen in front
        activity.handleMessage(android.os.Message.obtain(null, 910010));
    }

    private Intent started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void chapterListLoadsAndATapOpensTheChapter() throws Exception {
        new ChapterDownloadClickListener(activity).onClick(null);
        waitForChapters(4);
        assertEquals(4, activity.chapterAdapter.getCount());
        activity.chapterList.performItemClick(null, 2, 2);
        Intent intent = started();
        assertEquals(ActivityCartoon.class.getName(), intent.getComponent().getClassName());
        assertEquals("41", intent.getStringExtra("cartoonId"));
        assertEquals(3, intent.getIntExtra("chapterId", 0));
        assertEquals(1, intent.getIntExtra("page", 0));
    }

    @Test
    public void bookmarkOpensItsPageAndClearingRemovesThem() {
        long rowId = activity.getBookDbId("41");
        DBAdapter.getInstance().insertBookMark(new BookMark(rowId, CartoonBookUtil.makePosition(41, 2, 5), "mark", 0F));
        activity.refreshBookmarks();
        assertEquals(1, activity.bookmarkAdapter.getCount());
        // the bookmarks' tab shows their page
        CartoonReadMenuTest.find(activity.getWindow().getDecorView(), activity.getString(com.torbedor.read.school.R.string.catalog_bookmarks)).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());

        new BookmarkItemClickListener(activity).onItemClick(null,
                activity.bookmarkAdapter.getView(0, null, null), 0, 0);
        Intent intent = started();
        assertEquals(2, intent.getIntExtra("chapterId", 0));
        assertEquals(5, intent.getIntExtra("page", 0));

        new BookmarkDeleteFooterListener(activity).onEvent(11, null);
        assertEquals(0, activity.bookmarkAdapter.getCount());
        assertEquals(0, DBAdapter.getInstance().queryBookMarks(rowId).size());
    }
}
