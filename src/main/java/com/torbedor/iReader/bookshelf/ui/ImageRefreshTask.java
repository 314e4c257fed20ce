package com.torbedor.iReader.bookshelf.ui;

/**
 * After a book view's scale animation: redraw it, then run the caller's end action.
 */
class ImageRefreshTask implements Runnable {

    final ImageAnimationListener listener;

    ImageRefreshTask(ImageAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.view.postRedraw();
        if (listener.endAction != null) {
            listener.endAction.run();
        }
    }
}
