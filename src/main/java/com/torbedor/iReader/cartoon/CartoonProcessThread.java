package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cartoon.download.ChapterRecordMgr;

/**
 * Deletes downloaded chapters of a cartoon off the main thread: each chapter's file, head and
 * cached pages, and its download record; then tells the screen in front (message 202). Stops
 * between chapters when interrupted.
 */
public class CartoonProcessThread extends Thread {

    private final String bookId;
    private final ArrayList<Integer> chapterIds;

    public CartoonProcessThread(String bookId, ArrayList<Integer> chapterIds) {
        super("CartoonProcessThread");
        this.bookId = bookId;
        this.chapterIds = chapterIds == null ? new ArrayList<Integer>() : chapterIds;
    }

    @Override
    public void run() {
        List<Integer> records = ChapterRecordMgr.getInstance().getRecords(bookId);
        for (Integer chapterId : chapterIds) {
            if (isInterrupted()) {
                break;
            }
            String cid = String.valueOf(chapterId);
            FILE.delete(PATH.getPaintPath(bookId, cid));
            FILE.delete(PATH.getCartoonPaintHeadPath(bookId, cid));
            String pagePrefix = PATH.getChapterPageCacheNameStart(bookId, cid);
            File[] pages = new File(PATH.getCartoonCacheDir()).listFiles();
            for (int i = 0; pages != null && i < pages.length; i++) {
                if (pages[i].getName().startsWith(pagePrefix)) {
                    pages[i].delete();
                }
            }
            synchronized (ChapterRecordMgr.getInstance()) {
                records.remove(chapterId);
            }
        }
        ChapterRecordMgr.getInstance().saveRecord(bookId);
        APP.sendMessage(202, bookId);
    }
}
