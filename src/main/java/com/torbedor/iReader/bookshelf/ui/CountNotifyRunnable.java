/*
 * Delivers one count callback on the thread that runs it, reading the manager's book-map size at
 * that moment rather than when it was posted.
 */
package com.torbedor.iReader.bookshelf.ui;

class CountNotifyRunnable implements Runnable {
    final BookShelfManager manager;
    final BookShelfManager.CountListener listener;

    CountNotifyRunnable(BookShelfManager bookShelfManager, BookShelfManager.CountListener countListener) {
        this.manager = bookShelfManager;
        this.listener = countListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.listener.onCountChanged(this.manager.books.size());
    }
}
