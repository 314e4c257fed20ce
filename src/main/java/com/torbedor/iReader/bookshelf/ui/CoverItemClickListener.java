/*
 * Forwards each grid item click to ActivityUpdateCover.onCoverItemClick with only the clicked
 * view. The position and id are dropped, so the activity has to work from the view alone.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class CoverItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityUpdateCover cover;

    CoverItemClickListener(ActivityUpdateCover activityUpdateCover) {
        this.cover = activityUpdateCover;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.cover.onCoverItemClick(view);
    }
}
