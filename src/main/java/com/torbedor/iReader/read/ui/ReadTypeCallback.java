package com.torbedor.iReader.read.ui;

import readtype.ReadTypeHelper;

/** The reader listens to the reading-mode window of its book. */
class ReadTypeCallback implements ReadTypeHelper.ReadTypeListener {
    final BookBrowserFragment fragment;

    ReadTypeCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }
}
