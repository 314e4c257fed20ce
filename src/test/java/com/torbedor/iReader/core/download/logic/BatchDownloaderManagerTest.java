package com.torbedor.iReader.core.download.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.voice.down.DownloadStatus;
import com.torbedor.iReader.voice.entity.ChapterBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.MediaHandlers;
import stubserver.StubServer;

/**
 * Audio chapters are checked with the server, then each one's "down" action gives its media URL
 * and it downloads into the account's folder (.abk); a partial file from an earlier run is
 * continued, not started again, and chapters left at exit are taken up at the next start. Only
 * chapters the user owns pass the check and the "down" action.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloaderManagerTest {

    private final BatchDownloaderManager manager = BatchDownloaderManager.instance();
    /** "<event> <bookId>_<chapterId>" the download observers got */
    private final List<String> events = new ArrayList<>();
    private final PluginRely.OnDownloadStateChangedListener observer = new PluginRely.OnDownloadStateChangedListener() {
        public void onStart(int id, int cid) { }
        public void onError(int id, int cid, Exception e) { events.add("onError " + id + "_" + cid); }
        public void onProgressChanged(int id, int cid, int progress) { }
        public void onCompleted(int id, int cid) { events.add("onCompleted " + id + "_" + cid); }
        public void onStop(int id, int cid) { }
        public void onWait(int id, int cid) { }
        public void onLoadTasker(int id, int cid) { }
        public void onCancelFee(int id, int cid) { }
    };

    private static ChapterBean chapter(int bid, int cid) {
        ChapterBean bean = new ChapterBean();
        bean.mBookId = bid;
        bean.mChapterId = cid;
        bean.mType = 26;
        return bean;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    private void keepForNextStart(int bid, int cid) throws Exception {
        File list = new File(manager.getPaths().getDownListInfoPath());
        list.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write(new org.json.JSONArray().put(new org.json.JSONObject().put("bookId", bid).put("chapterId", cid)
                    .put("type", 26)).toString().getBytes("UTF-8"));
        }
    }

    @Before
    public void setUp() {
        StubServer.start();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        manager.addDownloadObserver(observer);
    }

    @After
    public void tearDown() {
        manager.clearAllRunningTasks();
        manager.removeDownloadObserver(observer);
    }

    @Test
    public void downloadResumesAPartialFile() throws Exception {
        manager.init();
        DownloadPaths paths = manager.getPaths();
        byte[] whole = MediaHandlers.audioFile(8, 4);
        File tmp = new File(paths.getAbkTmpPath("8", 4));
        tmp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(whole, 0, 1000);
        }
        MediaHandlers.own(8, 4);
        manager.addChapter(chapter(8, 4));
        File abk = new File(paths.getAbkPath("8", 4));
        waitFor(() -> events.contains("onCompleted 8_4"));

        assertEquals("bytes=1000-", MediaHandlers.lastRange.get("/ting/chapter?8_4"));
        assertArrayEquals(whole, Files.readAllBytes(abk.toPath()));
        assertFalse(tmp.exists());
        assertEquals(0, manager.getNoneFinishTaskCount());
        assertTrue(events.contains("onCompleted 8_4"));
    }

    @Test
    public void chaptersLeftAtExitAreTakenUpAtTheNextStart() throws Exception {
        keepForNextStart(8, 6);
        MediaHandlers.own(8, 6);
        manager.init();
        File abk = new File(manager.getPaths().getAbkPath("8", 6));
        waitFor(() -> abk.exists() && manager.getNoneFinishTaskCount() == 0);
        assertArrayEquals(MediaHandlers.audioFile(8, 6), Files.readAllBytes(abk.toPath()));
        assertEquals(0, manager.getNoneFinishTaskCount());
        assertEquals("[]", new String(Files.readAllBytes(new File(manager.getPaths().getDownListInfoPath()).toPath()), "UTF-8"));
    }

    /** the replies: a check allowing some chapters, a failed check, a refused "down" action */
    @Test
    public void onlyOwnedChaptersAreQueuedAndDownloaded() throws Exception {
        MediaHandlers.own(8, 7);
        ArrayList<ChapterBean> picked = new ArrayList<>();
        for (int cid : new int[]{7, 9}) {
            ChapterBean bean = chapter(8, cid);
            bean.mCheckStatus = 1;
            picked.add(bean);
        }
        manager.addChapters(picked);
        File abk = new File(manager.getPaths().getAbkPath("8", 7));
        waitFor(() -> abk.exists() && manager.isNoRunningTasks());
        assertTrue(abk.exists());
        assertNull(manager.getDownloadTask(8, 9, 26));
        assertFalse(new File(manager.getPaths().getAbkPath("8", 9)).exists());

        // none of them owned: the check fails, the first chapter's row hears of it, nothing is queued
        manager.addChapter(chapter(8, 11));
        waitFor(() -> events.contains("onError 8_11"));
        assertTrue(events.contains("onError 8_11"));
        assertTrue(manager.isNoRunningTasks());
        assertEquals(0, manager.getNoneFinishTaskCount());

        // a chapter kept from an earlier run but not owned: its "down" action is refused, it stays in the list
        keepForNextStart(8, 5);
        manager.init();
        waitFor(() -> manager.getDownloadTask(8, 5, 26) != null && manager.getDownloadTask(8, 5, 26).status == DownloadStatus.ERROR);
        assertEquals(DownloadStatus.ERROR, manager.getDownloadTask(8, 5, 26).status);
        assertTrue(events.contains("onError 8_5"));
        assertFalse(new File(manager.getPaths().getAbkPath("8", 5)).exists());
    }
}
