/*
 * Connects the chapter seek bar to the reader.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.cartoon.ChapterInfo;
import com.torbedor.iReader.ui.window.WindowCartoonRead;

class SeekBarListener implements ListenerSeek {
    final ActivityCartoon activity;
    final WindowCartoonRead readWindow;

    SeekBarListener(ActivityCartoon activity, WindowCartoonRead readWindow) {
        this.activity = activity;
        this.readWindow = readWindow;
    }

    /**
     * Both callbacks treat progress and max as pages scaled by 100. For example, progress 350 and
     * max 2000 give page 3 of 20. Seeking jumps within the current chapter.
     */
    @Override
    public void onSeek(View seekbar, int progress, int max) {
        if (activity.chapterCache == null || activity.chapterCache.size() < 1) {
            return;
        }
        WindowCartoonRead readWindow1 = readWindow;
        // Integer division drops the remainder, so progress 399 still maps to page 3.
        int page = progress / 100;
        readWindow1.setPagePercent(page, max / 100);
        ActivityCartoon activity1 = activity;
        int chapter = activity.cartoonReader.getChapterIndex();
        activity1.jumpToPage(1, chapter, page, 0);
    }

    /**
     * Runs while the bar is being adjusted. It only updates the remind label, chapter name and
     * page count, and never jumps.
     */
    @Override
    public void adjust(View seekbar, int progress, int max) {
        if (activity.chapterCache == null || activity.chapterCache.size() < 1) {
            return;
        }
        // Negative progress or a zero max skips the display update.
        if (progress >= 0 && max > 0) {
            ChapterInfo chapterInfo = activity.chapterCache.get(activity.cartoonReader.getChapterIndex());
            if (chapterInfo != null) {
                readWindow.setRemindVisible(0);
                readWindow.setChapName(chapterInfo.chapterName);
                int page = progress / 100;
                readWindow.setPagePercent(page, max / 100);
            }
        }
    }
}
