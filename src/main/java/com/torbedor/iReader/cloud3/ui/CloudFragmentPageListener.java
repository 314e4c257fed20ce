/*
 * Passes page callbacks from the cloud list adapter to the fragment. Selection counts are stored
 * in the fragment's fields before the selection UI is refreshed, and each load-state change
 * refreshes edit state for the current adapter.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

class CloudFragmentPageListener implements CloudListAdapter.CloudPageListener {
    final CloudFragment fragment;

    CloudFragmentPageListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int selected, int total) {
        fragment.selectedCount = selected;
        fragment.totalCount = total;
        fragment.refreshSelectionUi();
    }

    @Override
    public void onLoadStateChanged(boolean loading) {
        fragment.refreshEditState(fragment.getCurrentAdapter());
        // A list-state update for the current page is pushed only when loading starts; the end of
        // a load only refreshes edit state.
        if (loading) {
            fragment.updateListState(fragment.getCurrentPosition(), fragment.getCurrentPageView(), true, loading);
        }
    }

    @Override
    public void onRetryClick(View errorView) {
        fragment.hideKeyboard();
    }
}
