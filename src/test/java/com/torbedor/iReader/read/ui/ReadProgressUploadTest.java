package com.torbedor.iReader.read.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.account.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import com.torbedor.iReader.duration.ChapterDurationDb;
import com.torbedor.iReader.duration.DurationBean;
import com.torbedor.iReader.duration.DurationDbHelper;
import com.torbedor.iReader.duration.DurationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import database.ChapterCache;
import database.ReadProgressUploader;
import stubserver.StubServer;

/** The pages a reader read are kept when the reader closes and reach the server on the next start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReadProgressUploadTest {
    private final ReaderFeaturesTest reader = new ReaderFeaturesTest();

    @Before
    public void writeBook() throws Exception {
        reader.writeBook();
    }

    @Test
    public void readPagesAreSavedOnLeavingAndUploadedOnTheNextStart() throws Exception {
        StubServer.reset();
        Account.getInstance().updateAccount("ku9", "tk9", "", "k12_progress", "1", "reader", "", "13800000009");
        File txt = new File(RuntimeEnvironment.getApplication().getFilesDir(), "weather.txt");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class)
                .putExtra(Activity_BookBrowser_TXT.EXTRA_FILE_PATH, txt.getPath());
        ActivityController<Activity_BookBrowser_TXT> controller = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        BookBrowserFragment fragment = controller.get().browserFragment;
        GlRendererListener renderer = new GlRendererListener(fragment);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause().stop();
        File saved = new File(ChapterCache.getInstance().getCatalogFilePath(Account.getInstance().getUserName(), fragment.getBookIdText()));
        for (long end = System.currentTimeMillis() + 10000; !saved.exists() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        assertTrue(saved.exists());

        // the next start (APP.initOnThread) reads the kept progress and sends it
        ChapterCache.getInstance().loadCatalogCache();
        ChapterCache.getInstance().releaseCatalogCache();
        ChapterCache.getInstance().loadDurationCache();
        ChapterCache.getInstance().releaseDurationCache();
        for (long end = System.currentTimeMillis() + 10000; (uploads("reader.bookProgress") == null || uploads("reader.chapterProgress") == null
                || saved.exists()) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(uploads("reader.bookProgress").get(0).contains("nowNode"));
        assertTrue(uploads("reader.chapterProgress").get(0).contains("chapterData"));
        // sent, the kept copy is dropped
        assertTrue(!saved.exists());
    }

    @Test
    public void durationsSentWithoutAListenerAreDroppedLocally() throws Exception {
        StubServer.reset();
        Account.getInstance().updateAccount("ku8", "tk8", "", "k12_durations", "1", "reader", "", "13800000008");
        DurationDbHelper.getInstance().openWritableDb(); // as the start does (APP.initAppData)
        DurationBean bean = new DurationBean();
        bean.mBookId = "2001";
        bean.mChapter = "3";
        bean.mDuration = 60;
        ChapterDurationDb.getInstance().storeDurations(new ArrayList<>(Collections.singletonList(bean)));

        ReadProgressUploader.uploadChapterDuration(new ConcurrentHashMap<>(), null);
        for (long end = System.currentTimeMillis() + 10000; (uploads("reader.chapterProgress") == null
                || DurationManager.syncing) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(uploads("reader.chapterProgress").get(0).contains("2001"));
        // sent, the durations are not kept to be sent again
        assertTrue(ChapterDurationDb.getInstance().queryDurations("k12_durations").isEmpty());
    }

    @After
    public void logout() {
        Account.getInstance().logout();
        Account.getInstance().changeUser("", "");
    }

    @SuppressWarnings("unchecked")
    private static List<String> uploads(String key) {
        return (List<String>) StubServer.get().state.get(key);
    }
}
