/*
 * Receives tail info for a BookTailPresenter: on success, and only while the view is attached, it
 * stores the info on the presenter and asks the view to show it; errors are ignored.
 */
package com.torbedor.iReader.ui.presenter;

import model.TailInfo;
import request.TailInfoLoader;

class TailInfoLoadCallback implements TailInfoLoader.LoadCallback {
        final BookTailPresenter presenter;

        TailInfoLoadCallback(BookTailPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onTailInfoLoaded(String bookId, TailInfo tailInfo, boolean fromCache) {
            if (presenter.isViewAttached()) {
                presenter.tailInfo = tailInfo;
                presenter.getView().showTailInfo();
            }
        }

        @Override
        public void onTailInfoError(String msg) {
        }
    }
