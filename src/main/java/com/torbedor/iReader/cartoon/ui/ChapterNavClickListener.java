/*
 * Handles taps on the chapter navigation controls, choosing the action from the tapped view's
 * string tag, compared without regard to case. "Reset" returns the reader to the chapter and page
 * derived from the stored path. "Pre" and "Next" first save the current read position, then move
 * to the previous or next chapter. That chapter is opened at page 1 when it is already in the
 * activity's chapter cache, and is requested otherwise. Only "Next" is tracked through
 * AutoBuyStore, and any other tag is ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;

import autobuy.AutoBuyStore;

import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.ChapterInfo;

class ChapterNavClickListener implements View.OnClickListener {
    final ActivityCartoon activity;
    /**
     * Only the "Reset" branch uses this, as the input to CartoonBookUtil.getChapterAndPage.
     */
    final String path;

    ChapterNavClickListener(ActivityCartoon activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        String cli_res_type = (String) view.getTag();
        if (cli_res_type.equalsIgnoreCase("Reset")) {
            // Reset is ignored until at least one chapter has been cached.
            if (activity.chapterCache == null || activity.chapterCache.size() < 1) {
                return;
            }
            int[] position = CartoonBookUtil.getChapterAndPage(path);
            // The jump happens only when the reader is elsewhere. For example, if the reader is at
            // chapter 3 page 5 and the path gives {3, 5}, nothing is done.
            if (activity.cartoonReader.getChapterIndex() != position[0] || activity.cartoonReader.getPageIndex() != position[1]) {
                activity.jumpToPage(1, position[0], position[1], 0);
            }
        } else if (cli_res_type.equalsIgnoreCase("Pre")) {
            // Set before the chapter changes, so whichever path follows (cached jump or request)
            // sees the flag already set.
            activity.feeRequired = true;
            CartoonPageAdapter adapter = activity.currentPageAdapter();
            if (adapter != null) {
                // The reader's current chapter and page are mapped to an adapter position to fetch
                // the PageInfo that is saved before leaving the chapter.
                ChapterInfo.PageInfo pageInfo = adapter.getPageInfo(adapter.getPosition(activity.cartoonReader.getChapterIndex(), activity.cartoonReader.getPageIndex()));
                activity.saveReadPosition(pageInfo);
            }
            // For example, chapter 4 becomes 3. If key 3 is in the cache the reader jumps to its
            // page 1, otherwise the chapter is requested with code 11.
            int chapter = activity.cartoonReader.getChapterIndex() - 1;
            if (activity.chapterCache.indexOfKey(chapter) >= 0) {
                activity.jumpToPage(1, chapter, 1, 0);
            } else {
                activity.requestChapter(chapter, 11);
            }
        } else if (cli_res_type.equalsIgnoreCase("Next")) {
            activity.feeRequired = true;
            CartoonPageAdapter adapter = activity.currentPageAdapter();
            if (adapter != null) {
                ChapterInfo.PageInfo pageInfo = adapter.getPageInfo(adapter.getPosition(activity.cartoonReader.getChapterIndex(), activity.cartoonReader.getPageIndex()));
                activity.saveReadPosition(pageInfo);
            }
            int chapter = activity.cartoonReader.getChapterIndex() + 1;
            if (activity.chapterCache.indexOfKey(chapter) >= 0) {
                activity.jumpToPage(1, chapter, 1, 0);
            } else {
                activity.requestChapter(chapter, 11);
            }
            // The previous-chapter branch records no such event.
            AutoBuyStore.getInstance().track("CLI_chapter_switch", "ReadMenu");
        }
    }
}
