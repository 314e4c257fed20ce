/*
 * Runnable that hides the system navigation bar for the fragment's current activity, so that it
 * can be posted to run later.
 */
package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.SystemBarUtil;

/** @ASM 关闭虚拟键 */
class NavigationBarCloseTask implements Runnable {
    final BookBrowserFragment fragment;

    NavigationBarCloseTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        SystemBarUtil.closeNavigationBar(fragment.getActivity());
    }
}
