/*
 * Sends the trimmed query to the presenter's cloud search; query must not be null.
 */
package com.torbedor.iReader.cloud3.ui;


class SearchQueryRunnable implements Runnable {
    final CloudFragment fragment;
    final String query;

    SearchQueryRunnable(CloudFragment fragment, String query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public void run() {
        fragment.mPresenter.searchCloud(query.trim());
    }
}
