/*
 * Runnable that calls refresh on the BookCoverKeys singleton when run; the BookShelfPresenter
 * given to it is kept in a final field.
 */
package com.torbedor.iReader.ui.presenter;

import app.background.BookCoverKeys;

class DelayedRefreshTask implements Runnable {
        final BookShelfPresenter presenter;

        DelayedRefreshTask(BookShelfPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void run() {
            BookCoverKeys.getInstance().refresh();
        }
    }
