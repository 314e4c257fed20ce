package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/**
 * Runs after a chapter download when the book has no DRM index file yet. The DRM engine is not
 * part of this build, so no DRM file is made: the callback is told whether the downloaded chapter
 * file is there to read.
 */
public class DrmConvertTask extends Thread {

    public static class Callback {
        public void onConvertFinished(String bookId, int chapterId, boolean ok) {
        }
    }

    final String bookId;
    final int chapterId;
    final boolean isNext;
    final Callback callback;

    public DrmConvertTask(String bookId, int chapterId, boolean isNext, Callback callback) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.isNext = isNext;
        this.callback = callback;
        setName("DrmConvertTask");
    }

    @Override
    public void run() {
        boolean ok = new File(PATH.getPaintPath(bookId, String.valueOf(chapterId))).exists();
        if (callback != null) {
            callback.onConvertFinished(bookId, chapterId, ok);
        }
    }
}
