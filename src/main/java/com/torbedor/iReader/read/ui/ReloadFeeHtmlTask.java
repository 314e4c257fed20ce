/*
 * Reloads fee pages for the chosen chapters and refreshes the page only if the reload returns
 * true.
 */
package com.torbedor.iReader.read.ui;

class ReloadFeeHtmlTask implements Runnable {
    
    final BookBrowserFragment fragment;
    final int chapterIndex;

    ReloadFeeHtmlTask(BookBrowserFragment fragment, int chapterIndex) {
        this.fragment = fragment;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        // A chapterIndex of -1 means the book's current chapter and -2 passes null. Any other
        // value is taken as 1-based, so 5 becomes index 4.
        int[] chaps = null;
        if (chapterIndex == -1) {
            chaps = new int[1];
            chaps[0] = fragment.book.getCurrChapterIndex();
        } else {
            if (chapterIndex == -2) {
                chaps = null;
            } else {
                chaps = new int[1];
                chaps[0] = chapterIndex - 1;
            }
        }
        boolean ret = fragment.layoutCore.reloadFeeHtml(chaps);
        if (ret)
            fragment.layoutCore.onRefreshPage(true);
    }
}
