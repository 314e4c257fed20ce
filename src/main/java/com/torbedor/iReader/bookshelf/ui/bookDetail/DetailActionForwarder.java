/*
 * Forwards each detail-page action from the pager adapter to the listener held by the given
 * gallery, read at call time.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

class DetailActionForwarder implements BookDetailPagerAdapter.OnDetailActionListener {
    final BookDetailGallery gallery;

    @Override
    public void onAction() {
        gallery.listener.onAction();
    }

    DetailActionForwarder(BookDetailGallery bookDetailGallery) {
        this.gallery = bookDetailGallery;
    }
}
