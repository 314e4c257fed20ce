/*
 * Passes a detail view's tap to the adapter's listener, reading the field on each call, and drops
 * it when no listener is set.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

class PagerItemClickForwarder implements BookDetailView.OnBookClickListener {
    final BookDetailPagerAdapter adapter;

    PagerItemClickForwarder(BookDetailPagerAdapter bookDetailPagerAdapter) {
        this.adapter = bookDetailPagerAdapter;
    }

    @Override
    public void onAction() {
        if(adapter.listener!=null){
            adapter.listener.onAction();
        }
    }
}
