package com.torbedor.iReader.online.ui.booklist.detail;

// 恢复后再次定位列表，等列表布局完成后生效
class ScrollRestoreRunnable implements Runnable {
    final BookListDetailFragment fragment;
    final int position;
    final int top;

    ScrollRestoreRunnable(BookListDetailFragment fragment, int position, int top) {
        this.fragment = fragment;
        this.position = position;
        this.top = top;
    }

    @Override
    public void run() {
        fragment.listView.setSelectionFromTop(position, top);
    }
}
