package com.torbedor.iReader.ui.presenter;

import app.background.BookCoverKeys;
import com.android.internal.util.Predicate;

/**
 * Runnable that, when run, only asks the BookCoverKeys singleton to refresh.
 */
class DelayedRefreshTask implements Runnable {
        final BookShelfPresenter presenter;

        DelayedRefreshTask(BookShelfPresenter presenter) {
            this.presenter = presenter;
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public void run() {
            BookCoverKeys.getInstance().refresh();
        }
    }
