package com.torbedor.iReader.read.ui;

import dispatch.Dispatcher;

/** The reader's place among the listeners of app events. */
class DispatchListener implements Dispatcher.Listener {
    final BookBrowserFragment fragment;

    DispatchListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }
}
