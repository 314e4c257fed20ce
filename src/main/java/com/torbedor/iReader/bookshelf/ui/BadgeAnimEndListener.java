package com.torbedor.iReader.bookshelf.ui;

/**
 * End of the folder badge's pop: the view is redrawn without the scaling, then the caller's end
 * task runs.
 */
class BadgeAnimEndListener implements Runnable {
    final BookImageView view;
    final Runnable endListener;

    BadgeAnimEndListener(BookImageView view, Runnable endListener) {
        this.view = view;
        this.endListener = endListener;
    }

    @Override
    public void run() {
        view.postRedraw();
        if (endListener != null) {
            endListener.run();
        }
    }
}
