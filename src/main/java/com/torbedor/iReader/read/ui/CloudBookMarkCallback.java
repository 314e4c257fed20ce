/*
 * Receives cloud book data. It always queues a bookmark refresh first. When the first item exists
 * and the fragment still has its layout core and book, it stores that item as the book note,
 * clears mCloudShown and sends message 2006.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudDataCallback;

import java.util.ArrayList;

class CloudBookMarkCallback implements CloudDataCallback {
    
    final BookBrowserFragment fragment;

    CloudBookMarkCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public void onData(ArrayList v) {

        fragment.getHandler().post(new RefreshBookMarksTask(this));

        // A null list counts as empty, so no note is stored.
        int count = v == null ? 0 : v.size();

        if (fragment.layoutCore == null || fragment.book == null)
            return;
        if (count > 0) {
            fragment.mBookNote = (CloudBookInfo) v.get(0);
            fragment.mCloudShown = false;
            if (fragment.getHandler() != null) {
                fragment.getHandler().sendEmptyMessage(2006);
            }
        }
    }

    public void onError(int ecode) {

        // do nothing
    }
}
