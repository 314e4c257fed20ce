package com.torbedor.iReader.core.download.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torbedor.iReader.voice.down.DownloadStatus;
import com.torbedor.iReader.voice.entity.ChapterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import stubserver.MediaHandlers;
import stubserver.StubServer;

/**
 * Audio chapters download into the account's folder (.abk); a partial file from an earlier run
 * is continued, not started again, and chapters left at exit are taken up at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchDownloaderManagerTest {

    private static ChapterBean chapter(int bid, int cid) {
        ChapterBean bean = new ChapterBean();
        bean.mBookId = bid;
        bean.mChapterId = cid;
        bean.mType = 26;
        bean.mMediaUrl = StubServer.start() + "/ting/chapter?bid=" + bid + "&cid=" + cid;
        return bean;
    }

    private static void waitFor(ChapterBean bean) throws Exception {
        for (int i = 0; i < 400 && bean.mStatus != DownloadStatus.FINISH && bean.mStatus != DownloadStatus.ERROR; i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void downloadResumesAPartialFile() throws Exception {
        BatchDownloaderManager manager = BatchDownloaderManager.instance();
        manager.init();
        DownloadPaths paths = manager.getPaths();
        byte[] whole = MediaHandlers.audioFile(8, 4);
        File tmp = new File(paths.getAbkTmpPath("8", 4));
        tmp.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(whole, 0, 1000);
        }
        ChapterBean bean = chapter(8, 4);
        manager.addChapter(bean);
        waitFor(bean);

        assertEquals(DownloadStatus.FINISH, bean.mStatus);
        assertEquals("bytes=1000-", MediaHandlers.lastRange.get("/ting/chapter?8_4"));
        assertArrayEquals(whole, Files.readAllBytes(new File(paths.getAbkPath("8", 4)).toPath()));
        assertFalse(tmp.exists());
        assertEquals(paths.getAbkPath("8", 4), bean.mFilePath);
        assertEquals(0, manager.getNoneFinishTaskCount());
    }

    @Test
    public void chaptersLeftAtExitAreTakenUpAtTheNextStart() throws Exception {
        BatchDownloaderManager manager = BatchDownloaderManager.instance();
        DownloadPaths paths = manager.getPaths();
        File list = new File(paths.getDownListInfoPath());
        list.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(list)) {
            out.write(new org.json.JSONArray().put(new org.json.JSONObject().put("bookId", 8).put("chapterId", 6)
                    .put("type", 26).put("url", chapter(8, 6).mMediaUrl)).toString().getBytes("UTF-8"));
        }
        manager.init();
        File abk = new File(paths.getAbkPath("8", 6));
        for (int i = 0; i < 400 && !abk.exists(); i++) {
            Thread.sleep(25);
        }
        assertArrayEquals(MediaHandlers.audioFile(8, 6), Files.readAllBytes(abk.toPath()));
        for (int i = 0; i < 400 && manager.getNoneFinishTaskCount() > 0; i++) {
            Thread.sleep(25);
        }
        assertEquals(0, manager.getNoneFinishTaskCount());
        assertEquals("[]", new String(Files.readAllBytes(list.toPath()), "UTF-8"));
    }

    @Test
    public void failedChapterStaysInTheList() throws Exception {
        BatchDownloaderManager manager = BatchDownloaderManager.instance();
        manager.init();
        ChapterBean bean = chapter(8, 5);
        bean.mMediaUrl = StubServer.start() + "/ting/none";
        manager.addChapter(bean);
        waitFor(bean);
        assertEquals(DownloadStatus.ERROR, bean.mStatus);
        assertEquals(1, manager.getNoneFinishTaskCount());
        manager.clearAllRunningTasks();
        assertEquals(0, manager.getNoneFinishTaskCount());
    }
}
