/*
 * Applies the bookmark decision after a pull-down release. If the recorded offset passed
 * bookMarkPullDistance, it adds a bookmark when none lies on the current page, or deletes every
 * one that does. It then clears the highlighter's animating flag, redraws the page and hides the
 * hint views 100 ms later. Bookmark changes go through BookData and are mirrored into the
 * highlighter's list.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.task.TaskMgr;

import java.util.ArrayList;

class UpdateBookMarkTask implements Runnable {
    final BookMarkAnimListener pullListener;

    UpdateBookMarkTask(BookMarkAnimListener listener)
    {
        super();
        pullListener = listener;
    }

    @Override
    public void run() {
        // Bookmarks change only when all three collaborators are non-null. The flag reset, refresh
        // and hide steps below still run either way.
        if (pullListener.owner.bookMarkManager != null && pullListener.owner.readCore != null && pullListener.owner.highLighter != null) {
            BookMark bookMark = null;
            //下拉超过书签区域时添加或移除书签
            if (pullListener.bookMarkOffset > 0 && pullListener.bookMarkOffset > ReadMarkPullController.bookMarkPullDistance) {
                // Keeps the last bookmark whose position falls on the current page. Here it
                // matters only whether any such bookmark exists.
                int delPosition = pullListener.owner.highLighter.getBookMarks().size();
                ArrayList<BookMark> mBMList = pullListener.owner.highLighter.getBookMarks();
                for (int i = 0; i < delPosition; i++) {
                    if (pullListener.owner.readCore.isPositionInCurPage(mBMList.get(i).mPositon)) {
                        bookMark = mBMList.get(i);
                    }
                }

                // With none on the page, a bookmark is added through BookData with arguments null,
                // 0 and 0. The highlighter's list is then replaced by BookData's list so the two
                // match.
                if (bookMark == null) {
                    TaskMgr.getInstance().addFeatureTask(7);
                    pullListener.owner.bookMarkManager.addBookMark(null, 0, 0);
                    pullListener.owner.highLighter.setBookMarks(pullListener.owner.bookMarkManager.getBookMarkList());
                } else {
                    // Collects every bookmark on the current page, so several marks on one page
                    // are all removed by a single release.
                    ArrayList<BookMark> delBMList = new ArrayList<BookMark>();
                    ArrayList<BookMark> mBookMarks = pullListener.owner.highLighter.getBookMarks();
                    int position = mBookMarks.size();
                    for (int i = 0; i < position; i++) {
                        if (pullListener.owner.readCore.isPositionInCurPage(mBookMarks.get(i).mPositon)) {
                            delBMList.add(mBookMarks.get(i));
                        }
                    }
                    int size = delBMList.size();
                    if (size > 0) {
                        // On success the same marks are removed from the highlighter's list and
                        // synced as deletions. On failure nothing is synced and the highlighter
                        // list is reloaded from BookData.
                        if (pullListener.owner.bookMarkManager.deleteBookMarks(delBMList)) {
                            pullListener.owner.highLighter.getBookMarks().removeAll(delBMList);
                            pullListener.owner.saveBookMarks(delBMList);
                        } else {
                            pullListener.owner.highLighter.setBookMarks(pullListener.owner.bookMarkManager.getBookMarkList());
                        }
                    }
                }
            }
        }

        // Runs after every pull-down release, whether or not a bookmark changed, and ends the
        // animating state set in updatePullProgress.
        if (pullListener.owner.highLighter != null && pullListener.owner.highLighter.getBookMarkAniming()) {
            pullListener.owner.highLighter.setBookMarkAniming(false);
        }
        if (pullListener.owner.readCore != null) {
            pullListener.owner.readCore.onRefreshPage(false);
        }
        // The hint views are hidden only after a 100 ms delay that follows the refresh request,
        // not at once.
        pullListener.owner.activity.mHandler.postDelayed(new HideBookMarkViewsTask(this), 100);
    }
}
