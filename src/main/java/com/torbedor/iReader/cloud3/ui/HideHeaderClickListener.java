/*
 * Removes the reserve header from the recent list for good. It stores a preference flag, takes the
 * header view out of the list, then refreshes the adapter so the list redraws.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.DB.SPHelper;

class HideHeaderClickListener implements View.OnClickListener {
    final CloudFragment fragment;

    HideHeaderClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SPHelper.getInstance().setBoolean("reserve_header_show_tag", true);
        fragment.recentListView.removeHeaderView(fragment.reserveHeaderView);
        fragment.recentAdapter.notifyDataSetChanged();
    }
}
