/*
 * Refreshes the digest manager with true when the network is available; without network it only
 * switches the digest layout to its update state.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.tools.NetDiagnoseUtils;

class RefreshRunnable implements Runnable {
    final BookShelfFragment fragment;

    RefreshRunnable(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void run() {
        if (NetDiagnoseUtils.isNetworkUnavailable()) {// 网络不可用
            fragment.digestLayout.showUpdate();
        } else {// 网络可用
            fragment.digestManager.refresh(true);
        }
    }
}
