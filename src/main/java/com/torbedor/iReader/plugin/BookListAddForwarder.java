/*
 * Adapts a plugin's add-to-book-list listener to the host BookOperationListener, forwarding errors
 * and success positions.
 */
package com.torbedor.iReader.plugin;

import com.torbedor.iReader.online.ui.booklist.BookOperationListener;

final class BookListAddForwarder implements BookOperationListener {
    final PluginRely.IPluginAddBook2BookListListener listener;

    BookListAddForwarder(PluginRely.IPluginAddBook2BookListListener listener) {
        this.listener = listener;
    }

    @Override // com.torbedor.iReader.online.ui.booklist.BookOperationListener
    public void onError() {
        // A null plugin listener is allowed, and both callbacks then do nothing.
        if (listener != null) {
            listener.onError();
        }
    }

    @Override // com.torbedor.iReader.online.ui.booklist.BookOperationListener
    public void onSuccess(int position) {
        if (listener != null) {
            // The position is passed through unchanged.
            listener.onSuccess(position);
        }
    }
}
