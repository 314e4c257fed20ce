/*
 * Applies a book list detail response on the main thread, or defers it while the fragment is
 * animating.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

class ApplyDetailRunnable implements Runnable {
    final DetailDataCallback outer;

    ApplyDetailRunnable(DetailDataCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.fragment.pendingRefresh = outer.showErrorOnFail;
        // During an animation only pendingLoad is raised, and onBookListLoaded is not called here.
        if (outer.fragment.isAnimating()) {
            outer.fragment.pendingLoad = true;
        } else {
            outer.fragment.pendingLoad = false;
            outer.fragment.onBookListLoaded(outer.fragment.pendingRefresh);
        }
    }

}
