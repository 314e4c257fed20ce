/*
 * Posted by the cloud bookmark callback. It pushes the book's current bookmarks into the
 * highlighter and redraws the page, and skips both when the highlighter or book is null.
 */
package com.torbedor.iReader.read.ui;

class RefreshBookMarksTask implements Runnable {
    
    final CloudBookMarkCallback parentCallback;

    RefreshBookMarksTask(CloudBookMarkCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run() {
        if (parentCallback.fragment.highLighter == null)
            return;
        if (parentCallback.fragment.book == null)
            return;
        parentCallback.fragment.highLighter.setBookMarks(parentCallback.fragment.book.getBookMarks());
        parentCallback.fragment.layoutCore.onRefreshPage(false);
    }
}
