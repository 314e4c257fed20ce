/*
 * Handles HTTP events for a chapter's pre-read download. Event 5 with a String body parses it into
 * the order's pre-read value, caches the order in BookPresenter's shared cache and tells the view.
 * Event 0, or event 5 without a String body or cache, sends message 90072 with the book and
 * chapter ids.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.serializedEpub.bean.ReadOrder;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class PreReadDownloadListener implements HttpEventListener {
    final String bookId;
    final ReadOrder order;
    final BookPresenter presenter;

    PreReadDownloadListener(BookPresenter bookPresenter, String str, ReadOrder readOrder) {
        this.presenter = bookPresenter;
        this.bookId = str;
        this.order = readOrder;
    }

    @Override // com.torbedor.net.HttpEventListener
    public void onHttpEvent(HttpEvent httpEvent, int i, Object obj) {
        // Any event other than 0 or 5 is ignored.
        if (i != 0) {
            if (i == 5) {
                if (obj != null && (obj instanceof String) && BookPresenter.preReadCache != null) {
                    this.order.mPreReadValue = this.presenter.parsePreReadValue((String) obj, false);
                    // The cache key is plain concatenation: for example, book 12 with chapter 3
                    // gives 123.
                    String str = this.bookId + this.order.downloadInfo.chapterId;
                    // Any earlier entry for this key is removed before the new order is stored.
                    BookPresenter.preReadCache.remove(str);
                    BookPresenter.preReadCache.put(str, this.order);
                    // The order stays cached even when there is no view to notify.
                    if (this.presenter.mView != null) {
                        this.presenter.mView.onPreReadLoaded(this.order.downloadInfo.chapterId);
                    }
                } else {
                    APP.sendMessage(90072, Integer.parseInt(this.bookId), this.order.downloadInfo.chapterId);
                }
            }
        } else {
            // Integer.parseInt throws NumberFormatException if bookId is not numeric.
            APP.sendMessage(90072, Integer.parseInt(this.bookId), this.order.downloadInfo.chapterId);
        }
    }
}
