/*
 * Runnable that closes the system navigation bar for the fragment's host activity when run, so the
 * call can be posted or delayed.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;

class CloseNavigationBarTask implements Runnable {
    
    final BookBrowserFragment fragment;

    CloseNavigationBarTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
    }
}
