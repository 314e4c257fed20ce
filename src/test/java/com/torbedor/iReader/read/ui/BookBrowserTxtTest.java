package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Config.ConfigMgr;

import com.torbedor.iReader.tools.SDCARD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The reading screen opened from a file path: the first page shows the book's text, pages turn,
 * and the position, bookmarks and font size are kept.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BookBrowserTxtTest {
    private static final String FIRST = "Once upon a time the reader opened a plain text file.";
    private File txt;
    private ActivityController<Activity_BookBrowser_TXT> controller;

    @Before
    public void writeBook() throws Exception {
        // a device with its storage card in and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(SDCARD.getStorageDir(), 100000, 50000, 50000);
        StringBuilder sb = new StringBuilder(FIRST).append('\n');
        for (int i = 0; i < 400; i++) {
            sb.append("Line ").append(i).append(" of the first chapter goes on for a while here.\n");
        }
        sb.append("Chapter 2 The second\n");
        for (int i = 0; i < 50; i++) {
            sb.append("Second chapter line ").append(i).append(".\n");
        }
        txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "story.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the file in the reader; the surface size comes as the GL thread would report it. */
    private BookBrowserFragment open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, file.getPath());
        controller = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, intent).setup();
        idle();
        BookBrowserFragment fragment = controller.get().browserFragment;
        GlRendererListener renderer = new GlRendererListener(fragment);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        idle();
        return fragment;
    }

    @Test
    public void firstPageShowsTheTextAndReopeningReturnsToTheSavedPosition() {
        BookBrowserFragment fragment = open(txt);
        assertTrue(fragment.layoutCore.getPageContent().startsWith(FIRST));
        assertEquals("txt", fragment.mPageType);

        fragment.layoutCore.onSingleTap(700, 640);
        idle();
        String position = fragment.layoutCore.getPosition();
        assertNotEquals("0_0_0", position);
        controller.pause().stop().destroy();

        BookBrowserFragment reopened = open(txt);
        assertEquals(position, reopened.layoutCore.getPosition());
    }

    @Test
    public void pagesTurnByTapSwipeAndVolumeKeys() {
        BookBrowserFragment fragment = open(txt);
        String first = fragment.layoutCore.getPageContent();

        fragment.layoutCore.onSingleTap(700, 640);
        String second = fragment.layoutCore.getPageContent();
        assertNotEquals(first, second);
        fragment.layoutCore.onFliping(600, 600, 100, 610, -3000f, 0f);
        assertNotEquals(second, fragment.layoutCore.getPageContent());
        fragment.layoutCore.onFliping(100, 600, 600, 610, 3000f, 0f);
        assertEquals(second, fragment.layoutCore.getPageContent());

        KeyEvent up = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        fragment.new HardKeyListener().onKey(fragment.bookView, KeyEvent.KEYCODE_VOLUME_UP, up);
        assertEquals(first, fragment.layoutCore.getPageContent());
    }

    private static void tap(BookBrowserFragment fragment) {
        long now = android.os.SystemClock.uptimeMillis();
        fragment.bookView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 700, 640, 0));
        fragment.bookView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 700, 640, 0));
    }

    @Test
    public void afterTheSettingsATapStillTurnsThePage() {
        BookBrowserFragment fragment = open(txt);
        tap(fragment); // closes the first-read guide
        fragment.onActivityResult(17, -1, null);
        // the page is laid out again with the settings as it is drawn
        String first = fragment.layoutCore.getPageContent();
        idle();
        tap(fragment);
        assertNotEquals(first, fragment.layoutCore.getPageContent());
    }

    @Test
    public void anEpubShowsItsChapterTextAndChapterList() throws Exception {
        File epub = new File(RuntimeEnvironment.getApplication().getFilesDir(), "two.epub");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(epub))) {
            put(zip, "META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<package><metadata><dc:title>Two</dc:title></metadata><manifest>"
                    + "<item id=\"c1\" href=\"one.xhtml\"/><item id=\"c2\" href=\"two.xhtml\"/></manifest>"
                    + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/one.xhtml", "<html><body><h1>Morning</h1><p>The sun rose over the hill.</p></body></html>");
            put(zip, "OEBPS/two.xhtml", "<html><body><h1>Evening</h1><p>The moon came up.</p></body></html>");
        }
        BookBrowserFragment fragment = open(epub);
        assertTrue(fragment.layoutCore.getPageContent().contains("The sun rose over the hill."));
        assertEquals(2, fragment.book.getChapterList(false).size());
        assertEquals("Evening", fragment.book.getChapterList(false).get(1).getName());

        fragment.layoutCore.onGotoChap(1);
        assertTrue(fragment.layoutCore.getPageContent().contains("The moon came up."));
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    @Test
    public void aBookmarkIsAddedListedAndDeleted() {
        BookBrowserFragment fragment = open(txt);
        fragment.layoutCore.onSingleTap(700, 640);
        assertTrue(fragment.book.addBookMark(null, 0f, 0f));
        assertFalse("a page is marked once", fragment.book.addBookMark(null, 0f, 0f));
        controller.pause().stop().destroy();

        BookBrowserFragment reopened = open(txt);
        ArrayList<BookMark> marks = reopened.book.getBookMarks();
        assertEquals(1, marks.size());
        assertTrue(reopened.layoutCore.isPositionInCurPage(marks.get(0).mPositon));
        assertTrue(reopened.book.deleteBookMarks(new ArrayList<>(marks)));
        assertTrue(reopened.book.getBookMarks().isEmpty());
    }

    @Test
    public void searchListsTheHitsAndATapJumpsToOne() {
        BookBrowserFragment fragment = open(txt);
        fragment.mSearcher.search("Second chapter line 7.");
        assertEquals(1, fragment.mSearcher.getItems().size());

        fragment.mSearcher.setSelectPosition(-1);
        assertTrue(fragment.mSearcher.gotoNextPage());
        assertTrue(fragment.layoutCore.getPageContent().contains("Second chapter line 7."));
    }

    @Test
    public void aLargerFontPutsLessOnThePageAndIsKept() {
        BookBrowserFragment fragment = open(txt);
        int before = fragment.layoutCore.getPageContent().length();
        int size = ConfigMgr.getInstance().getReadConfig().mFontSize;
        fragment.configChanger.sizeTo(size * 2);
        assertTrue(fragment.layoutCore.getPageContent().length() < before);

        ConfigMgr.getInstance().load();
        assertEquals(size * 2, ConfigMgr.getInstance().getReadConfig().mFontSize);
    }

    @Test
    public void aFormatTheEngineDoesNotLayOutClosesTheReader() throws Exception {
        File pdb = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old.umd");
        try (FileOutputStream out = new FileOutputStream(pdb)) {
            out.write(new byte[]{1, 2, 3});
        }
        BookBrowserFragment fragment = open(pdb);
        assertNotNull(fragment.layoutCore.getOpenError());
        assertTrue(controller.get().isFinishing());
    }
}
