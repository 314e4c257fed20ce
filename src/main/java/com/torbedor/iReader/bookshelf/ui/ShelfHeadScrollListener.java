/*
 * Reacts when the shelf header reaches a scroll ratio of exactly 1. If a read-time refresh is
 * pending and the network is up, it refreshes the digest; otherwise it shows the digest's update
 * state.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.NetDiagnoseUtils;

class ShelfHeadScrollListener implements ViewShelfHeadParent.ScrollListener {
    final BookShelfFragment fragment;

    ShelfHeadScrollListener(BookShelfFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onScrollChanged(float ratio) {
        if (1 == ratio) {
            if (APP.mNeedRefreshReadTime) {//需要更新阅读时间
                // The pending flag is cleared even without network, so a later scroll shows the
                // update state instead of retrying.
                APP.mNeedRefreshReadTime = false;
                if (!NetDiagnoseUtils.isNetworkUnavailable()) {//网络可用
                    fragment.digestManager.refresh();
                    return;
                }
            }
            fragment.digestLayout.showUpdate();
        }
    }
}
