package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.torbedor.iReader.app.PATH;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import org.robolectric.shadows.ShadowDialog;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEditTest;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowReadHighlight;

import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.account.Account;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowSystemClock;

import app.pendant.PendantItem;
import cloudsync.BookMarkSyncer;
import stubserver.CloudHandlers;
import stubserver.AccountHandlers;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * The catalog, highlights with notes, bookmarks that come from the cloud, night mode, reading aloud,
 * the book's reading pendants, reading time and the HTML reader (an HTML book; an EPUB opened from the
 * local files page, in its spine's order; a CHM that can't be read).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReaderFeaturesTest {
    private File txt;
    ActivityController<Activity_BookBrowser_TXT> controller;

    @Before
    public void writeBook() throws Exception {
        // a device with its storage card in and room on it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(SDCARD.getStorageDir(), 100000, 50000, 50000);
        StringBuilder sb = new StringBuilder("Chapter 1 Rain\nThe rain fell all day long on the little town.\n");
        sb.append("Chapter 2 Sun\nThen the sun came out and dried the streets.\n");
        txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "weather.txt");
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        // the reader is the task's top screen, so the app takes it as the current screen
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
    }

    /** writes the book and files it as the server's book 500 */
    void writeOnlineBook() throws Exception {
        writeBook();
        BookItem item = new BookItem(txt.getPath());
        item.mBookID = 500;
        item.mName = "weather";
        DBAdapter.getInstance().insertBook(item);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    BookBrowserFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, txt.getPath());
        controller = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, intent).setup();
        idle();
        BookBrowserFragment fragment = controller.get().browserFragment;
        GlRendererListener renderer = new GlRendererListener(fragment);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        // the answers to the requests the reader sends on opening arrive before the test goes on
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
        return fragment;
    }

    @Test
    public void theCatalogListsTheChaptersAndATapJumpsToOne() {
        BookBrowserFragment fragment = open();
        fragment.openCatalog(false);
        idle();
        Catalog catalog = findCatalog(fragment);
        ListView chapters = catalog.chapterListView;
        assertEquals(2, chapters.getAdapter().getCount());
        chapters.performItemClick(null, 1, 1);
        assertEquals(1, fragment.layoutCore.getChapIndexCur());
        assertTrue(fragment.layoutCore.getPageContent().contains("the sun came out"));
    }

    private static Catalog findCatalog(BookBrowserFragment fragment) {
        return (Catalog) ((android.view.ViewGroup) fragment.mControl.getWindow(900000001)).getChildAt(0);
    }

    @Test
    public void aSelectedPassageKeepsItsNoteAndIsListedAmongTheNotes() {
        BookBrowserFragment fragment = open();
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(34, y);
        }
        assertTrue(selected);
        idle();
        // the highlight window's note, written in its dialog
        fragment.mControl.getWindow(900000003).findViewById(com.torbedor.read.school.R.id.tex_read_highlight_note).performClick();
        idle();
        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(editor, EditText.class).setText("wet!");
        find(editor, Button.class).performClick();
        idle();

        fragment.book.clearHighLights();
        BookHighLight light = fragment.book.getHighLights().get(0);
        assertEquals("wet!", light.remark);
        fragment.book.changeHighlightColor(light, 0xFF00FF00);
        fragment.book.clearHighLights();
        assertEquals(0xFF00FF00, fragment.book.getHighLights().get(0).color);

        fragment.openCatalog(false);
        idle();
        ListView notes = findCatalog(fragment).noteListView;
        assertEquals(1, notes.getAdapter().getCount());
        assertTrue(((TextView) notes.getAdapter().getView(0, null, notes)).getText().toString().endsWith("wet!"));
    }

    /** Picks the row of the given id in the menu dialog the catalog just opened. */
    private static void chooseInMenu(long id) {
        idle();
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == id) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, id);
            }
        }
        idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (view.getClass() == type) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aTapOnABookmarkClosesTheCatalogAndGoesBackToItsPage() {
        BookBrowserFragment fragment = open();
        assertTrue(fragment.book.addBookMark(null, 0, 0));
        String marked = fragment.layoutCore.getPosition();
        fragment.layoutCore.onGotoChap(1);
        fragment.openCatalog(false);
        idle();
        findCatalog(fragment).markListView.performItemClick(null, 0, 0);
        idle();
        assertEquals(marked, fragment.layoutCore.getPosition());
        assertEquals(null, fragment.mControl.getWindow(900000001));
    }

    @Test
    public void clearingTheBookmarksFromTheirListDeletesThemAll() {
        BookBrowserFragment fragment = open();
        assertTrue(fragment.book.addBookMark(null, 0, 0));
        fragment.openCatalog(false);
        idle();
        ListView marks = findCatalog(fragment).markListView;
        assertEquals(1, marks.getAdapter().getCount());
        marks.getOnItemLongClickListener().onItemLongClick(marks, null, 0, 0);
        chooseInMenu(2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, marks.getAdapter().getCount());
        assertEquals(0, DBAdapter.getInstance().queryBookMarks(fragment.book.getBookItem().mID).size());
    }

    @Test
    public void aNoteEditedFromItsMenuKeepsTheNewText() {
        BookBrowserFragment fragment = open();
        boolean selected = false;
        for (int y = 0; y < 600 && !selected; y += 4) {
            selected = fragment.layoutCore.onLongPress(34, y);
        }
        assertTrue(fragment.book.addHighlight("wet!", 0xFFFF0000) > 0);
        fragment.openCatalog(false);
        idle();
        ListView notes = findCatalog(fragment).noteListView;
        notes.getOnItemLongClickListener().onItemLongClick(notes, null, 0, 0);
        chooseInMenu(3);
        View editor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(editor, EditText.class).setText("dry");
        find(editor, Button.class).performClick();
        idle();
        fragment.book.clearHighLights();
        assertEquals("dry", fragment.book.getHighLights().get(0).remark);
    }

    @Test
    public void theTabsSwitchBetweenTheBookmarksAndTheNotes() {
        BookBrowserFragment fragment = open();
        fragment.openCatalog(false);
        idle();
        Catalog catalog = findCatalog(fragment);
        catalog.noteTab.performClick();
        assertEquals(View.VISIBLE, catalog.noteListView.getVisibility());
        assertEquals(View.GONE, catalog.markListView.getVisibility());
        catalog.markTab.performClick();
        assertEquals(View.VISIBLE, catalog.markListView.getVisibility());
        assertEquals(View.GONE, catalog.noteListView.getVisibility());
    }

    @Test
    public void aChapterCachedWhileTheCatalogIsOpenIsShownAsCached() throws Exception {
        BookBrowserFragment fragment = open();
        fragment.book.getBookItem().mBookID = 77;
        fragment.openCatalog(false);
        idle();
        ListView chapters = findCatalog(fragment).chapterListView;
        String cached = RuntimeEnvironment.getApplication().getString(com.torbedor.read.school.R.string.chap_download_cache_tip);
        assertTrue(!((TextView) chapters.getChildAt(1)).getText().toString().endsWith(cached));
        File chapter = new File(PATH.getChapPathName(77, 2));
        chapter.getParentFile().mkdirs();
        assertTrue(chapter.createNewFile());
        chapfee.ChapterPayManager.getInstance().refreshPayState("77", fragment.getPayListener());
        assertTrue(((TextView) chapters.getChildAt(1)).getText().toString().endsWith(cached));
        assertTrue(!((TextView) chapters.getChildAt(0)).getText().toString().endsWith(cached));
    }

    @Test
    public void aBookmarkComingFromTheCloudShowsInTheOpenReader() throws Exception {
        StubServer.start();
        StubServer.reset();
        Account.getInstance().updateAccount("ku7", "t7", "", "k12_marks", "1", "reader", "", "13800000007");
        writeOnlineBook();
        long row = DBAdapter.getInstance().queryBook(txt.getPath()).mID;
        // a mark made on another device: in the cloud, not here
        DBAdapter.getInstance().insertBookMark(new BookMark(row, "p-100", "Chapter 1", 0.1f));
        BookMarkSyncer.getInstance().syncMarks(row, "deviceA");
        until(() -> CloudHandlers.books("k12_marks").get("500") != null);
        DBAdapter.getInstance().deleteBookMarkByBookId(row);

        BookBrowserFragment fragment = open();
        until(() -> fragment.highLighter.getBookMarks().size() == 1);
        Account.getInstance().logout();
        assertEquals("p-100", fragment.highLighter.getBookMarks().get(0).mPositon);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nightModeTurnsToTheNightThemeAndIsKept() {
        BookBrowserFragment fragment = open();
        fragment.configChanger.enableNightMode(true, true);
        ConfigMgr.getInstance().load();
        assertTrue(ConfigMgr.getInstance().getReadConfig().isNightMode());
        assertTrue(ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian"));
        // each night page is painted afresh, with nothing of the page before
        int corner = fragment.layoutCore.drawPage().getPixel(1, 1);
        fragment.layoutCore.onSingleTap(700, 640);
        assertEquals(corner, fragment.layoutCore.drawPage().getPixel(1, 1));

        fragment.configChanger.enableNightMode(false, true);
        ConfigMgr.getInstance().load();
        assertEquals("theme_pager", ConfigMgr.getInstance().getReadConfig().mUseTheme);
    }

    @Test
    public void autoReadTurnsPagesAtTheSetSpeedUntilStopped() {
        BookBrowserFragment fragment = open();
        fragment.configChanger.autoScrollSpeedTo(100);
        WindowReadFont font = new WindowReadFont(fragment.getActivity(), fragment.book, 0, 0);
        android.view.View auto = new android.view.View(fragment.getActivity());
        auto.setTag("AUTO");
        new ReadMenuClickListener(fragment, font, font.getWindowReadType()).onClick(auto);
        String first = fragment.layoutCore.getPosition();

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        String turned = fragment.layoutCore.getPosition();
        assertTrue(!first.equals(turned));

        fragment.getHandler().sendEmptyMessage(90018);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        assertEquals(turned, fragment.layoutCore.getPosition());
    }

    /**
     * 听书 speaks the page; a tap pauses it and shows its window, whose timer goes on with it; a tap
     * beside the window closes it, and the page takes taps again.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h720dp-xhdpi") // the page as wide as the screen
    public void readingAloudSpeaksTheCurrentPageAndATapShowsItsWindow() {
        BookBrowserFragment fragment = open();
        fragment.layoutCore.onSingleTap(360, 640);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        fragment.mControl.getWindow(900000000).findViewById(com.torbedor.read.school.R.id.menu_head_item_tts).performClick();
        idle();
        ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(fragment.layoutCore.getPageContent(), tts.getLastSpokenText());

        // the first-read guide goes first
        fragment.guideHelper.dismissGuide();
        // in the middle: the page asks for the menu while the window slides in
        tap(fragment, 360, 640);
        assertEquals(com.torbedor.iReader.Plug.Tts.TTSStatus.Pause, fragment.mTtsController.getStatus());
        View window = fragment.mControl.getWindow(900000004);
        ActivityUploadIconEditTest.find(window, TextView.class, "定时").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        ActivityUploadIconEditTest.find(fragment.mControl.getWindow(900000002), TextView.class, "15分钟").performClick();
        assertTrue(fragment.mTtsController.isPlaying());
        assertEquals(15, fragment.mTtsController.getTimeout());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        tap(fragment, 360, 100);
        assertEquals(null, window.getParent());
        tap(fragment, 360, 640);
        assertTrue(fragment.mControl.isShowing(900000000));
    }

    /** a quick tap at x, y on the screen (lifted before a window slides in), then the time windows take to slide */
    static void tap(BookBrowserFragment fragment, float x, float y) {
        View decor = fragment.getActivity().getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** Past the last page, a local book's end page says on an opaque page that the book is finished. */
    @Test
    public void pastTheLastPageALocalBookSaysItIsFinished() {
        BookBrowserFragment fragment = open();
        fragment.layoutCore.onGotoChap(1);
        while (fragment.layoutCore.onNextPage(0, 0)) {
        }
        idle();
        View end = ActivityUploadIconEditTest.find(fragment.getCoverFragmentManager().getTopFragment().getView(), TextView.class, "全书完");
        assertTrue(end.isShown());
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) ((View) end.getParent()).getBackground()).getAlpha());
    }

    /** Waits for the server stand-in's answers until the condition holds. */
    static void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the gift picture is decoded from its file as on a phone
    public void aCampaignOfTheBookShowsItsPendantWhileReadingAndItsGiftIsDrawn() throws Exception {
        String base = StubServer.start();
        StubServer.reset();
        AccountHandlers.User u = AccountHandlers.addStudent("8202", "pw8202", "13800008202");
        Account.getInstance().updateAccount(u.kUsr, "t8202" + System.nanoTime(), "", u.name, "1", u.nick, "", u.phone);
        long now = System.currentTimeMillis() / 1000;
        StubServer.get().state.put("pendants:500", new JSONArray().put(new JSONObject().put("id", 8).put("name", "gift8")
                .put("act_type", "pendant").put("start_time", now - 60).put("end_time", now + 3600).put("chapter", 1)
                .put("book_id", "500").put("imagePic", base + "/stub/image/gift8.png")));
        writeOnlineBook();
        final BookBrowserFragment fragment = open();
        final View[] icon = new View[1];
        until(() -> (icon[0] = findTagged(fragment.containerLayout, PendantItem.class)) != null);
        icon[0].performClick();
        until(() -> fragment.chapterListener.imageLoaded);
        Thread.sleep(600); // a tap right after another is dropped
        ShadowDialog.getLatestDialog().findViewById(com.torbedor.read.school.R.id.gift_pic).performClick();
        final String key = "pendantDrawn:" + Account.getInstance().getUserName();
        until(() -> StubServer.get().state.get(key) != null);
        Account.getInstance().logout();
        assertTrue(((java.util.Set<?>) StubServer.get().state.get(key)).contains("500:8"));
    }

    private static View findTagged(View view, Class<?> type) {
        if (type.isInstance(view.getTag())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findTagged(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theReadingTimeOfTheBookIsRecordedWhenTheReaderClosesAndUploaded() throws Exception {
        StubServer.reset();
        Account.getInstance().updateAccount("key9", "ken9", "", "reader9", "1", "reader", null, "13800000009");
        writeOnlineBook();
        open();
        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(3));
        controller.pause().stop().destroy();
        until(() -> !DurationReporter.uploading);
        DurationReporter.reportDuration(true);
        until(() -> StubServer.get().state.get("durations:user") != null);
        Account.getInstance().logout();
        String sent = String.valueOf(StubServer.get().state.get("durations:user"));
        assertTrue(sent, sent.contains("\"bookId\":\"500\""));
    }

    @Test
    public void eachMinuteOfReadingGoesUpWithTheBooksIdAndName() throws Exception {
        StubServer.reset();
        writeOnlineBook();
        BookBrowserFragment fragment = open();
        for (int i = 0; i < 10; i++) {
            fragment.getActivity().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        }
        for (long end = System.currentTimeMillis() + 10000; AccountHandlers.readHistory().isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
            Thread.sleep(20);
        }
        JSONObject row = AccountHandlers.readHistory().get(0);
        assertEquals("500", row.getString("book_id"));
        assertEquals("weather", row.getString("book_name"));
    }

    @Test
    public void anHtmlBookOpensInTheHtmlReader() throws Exception {
        File html = new File(RuntimeEnvironment.getApplication().getFilesDir(), "page.html");
        try (FileOutputStream out = new FileOutputStream(html)) {
            out.write("<html><body>Hello</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_HTML.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, html.getPath());
        Activity_BookBrowser_HTML activity = Robolectric.buildActivity(Activity_BookBrowser_HTML.class, intent).setup().get();
        assertEquals("file://" + html.getAbsolutePath(), shadowOf(activity.webView).getLastLoadedUrl());
        // each minute on the page counts as reading time
        int time = com.torbedor.iReader.DB.ReadHistoryDb.getInstance().getUnuploadedReadTime();
        activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertEquals(time + 1, com.torbedor.iReader.DB.ReadHistoryDb.getInstance().getUnuploadedReadTime());
    }

    /** Opens the book with a tap on its item in the local files page's scan; gives the reader it starts. */
    static Activity_BookBrowser_HTML openFromLocalPage(File book) throws Exception {
        com.torbedor.iReader.bookshelf.ui.ActivityBookShelf shelf = Robolectric.buildActivity(com.torbedor.iReader.bookshelf.ui.ActivityBookShelf.class).setup().get();
        idle();
        shelf.getCoverFragmentManager().startFragment(new com.torbedor.iReader.local.filelocal.LocalBookFragment());
        ListView list = (ListView) shelf.findViewById(com.torbedor.read.school.R.id.file_browser_list_id);
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                com.torbedor.iReader.local.fileindex.FileIndexItem item = ((com.torbedor.iReader.local.fileindex.FileIndexAdapter) list.getAdapter()).getIndexItem(i);
                if (item != null && book.getPath().equals(item.path)) {
                    list.performItemClick(null, i, i);
                    return Robolectric.buildActivity(Activity_BookBrowser_HTML.class, shadowOf(shelf).getNextStartedActivity()).setup().get();
                }
            }
        }
        throw new AssertionError("the scan lists the book");
    }

    @Test
    public void aPublicResourceDownloadedBeforeKeepsTheReaderOpen() throws Exception {
        BookBrowserFragment fragment = open();
        // book 7's public resource, version 2, is in its folder; the finished download left no file
        File saved = new File(PATH.getSerializedEpubResPathName(7, 2));
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        new PublicResDownloadCallback(fragment, PATH.getSerializedEpubResPathName(7, 0), 7).onFinish(null, true, null);
        idle();
        assertTrue(!controller.get().isFinishing());
    }

    @Test
    public void anEpubFromTheLocalPageShowsItsFirstSpinePage() throws Exception {
        File epub = new File(Environment.getExternalStorageDirectory(), "story.epub");
        String[] entries = {"META-INF/container.xml", "<container><rootfiles><rootfile full-path=\"OEBPS/content.opf\"/></rootfiles></container>",
                "OEBPS/content.opf", "<opf:package xmlns:opf=\"http://www.idpf.org/2007/opf\"><opf:manifest><opf:item id=\"a\" href=\"text/a.xhtml\"/>"
                        + "<opf:item id=\"b\" href=\"text/b%20b.xhtml\"/></opf:manifest><opf:spine><opf:itemref idref=\"b\"/><opf:itemref idref=\"a\"/></opf:spine></opf:package>",
                "OEBPS/text/a.xhtml", "<html><body>A</body></html>", "OEBPS/text/b b.xhtml", "<html><body>B</body></html>"};
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(epub))) {
            for (int i = 0; i < entries.length; i += 2) {
                zip.putNextEntry(new java.util.zip.ZipEntry(entries[i]));
                zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        Activity_BookBrowser_HTML activity = openFromLocalPage(epub);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/OEBPS/text/b b.xhtml"));
        assertTrue(new File(url.substring("file://".length())).exists());
        assertEquals(2, activity.pageController.getChapterList(false).size());
    }

    @Test
    public void aChmThatCannotBeReadSaysSo() throws Exception {
        File chm = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.chm");
        java.nio.file.Files.write(chm.toPath(), "ITSF".getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_HTML.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, chm.getPath());
        Activity_BookBrowser_HTML activity = Robolectric.buildActivity(Activity_BookBrowser_HTML.class, intent).setup().get();
        idle();
        assertEquals("打开书籍失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
