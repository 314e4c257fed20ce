/*
 * Routes a load-more network result. Mark 5 passes the response to the screen, mark 0 posts the
 * footer error state to the UI thread, and other marks are ignored.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.net.NetCallback;

class LoadMoreCallback implements NetCallback {

    final AbsActivityDetailLoadMore loadMore;

    LoadMoreCallback(AbsActivityDetailLoadMore more) {
        this.loadMore = more;
    }

    @Override
    public void onResult(int mark, Object object) {
        switch (mark) {
            case 5: { // request succeeded
                // handleResponse runs on whatever thread delivers this callback, not through
                // runOnUiThread.
                loadMore.handleResponse(object);
            }
            break;
            case 0: { // request failed
                loadMore.runOnUiThread(new FooterLoadErrorRunnable(this));
            }
            break;
        }
    }
}
