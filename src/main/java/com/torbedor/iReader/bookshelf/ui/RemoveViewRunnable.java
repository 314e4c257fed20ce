/*
 * Removes the fragment's tip view from the header, clears the pause flag, then posts a shelf
 * adapter refresh to run afterwards on the fragment's handler.
 */
package com.torbedor.iReader.bookshelf.ui;

class RemoveViewRunnable implements Runnable {
    final BookShelfFragment fragment;

    RemoveViewRunnable(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        // A null or already detached tip view makes repeated runs do nothing.
        if (fragment.tipView == null || fragment.tipView.getParent() == null) {
            return;
        } else {
            fragment.isPaused = false;
            fragment.headerLayout.removeView(fragment.tipView);
            fragment.tipView = null;
            fragment.getHandler().post(new PostRemoveRunnable(this));
        }
    }
}
