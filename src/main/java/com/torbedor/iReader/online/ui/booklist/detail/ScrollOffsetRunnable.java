/*
 * Moves the fragment's list view by the float offset captured at construction, at the time the
 * runnable is run.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ScrollOffsetRunnable implements Runnable {
    final BookListDetailFragment fragment;
    final float offset;

    ScrollOffsetRunnable(BookListDetailFragment fragment, float offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public void run() {
        fragment.listView.offsetBy(this.offset);
    }

}
