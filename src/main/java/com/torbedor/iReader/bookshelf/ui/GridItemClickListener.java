/*
 * Passes a grid click on as onBookClick(view, 0) only when the clicked position equals
 * dragPosition, that position lies within the visible range and a folder item listener is set.
 * Other clicks are dropped.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ViewGridFolder folder;

    GridItemClickListener(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        if (this.folder.dragPosition == position && this.folder.dragPosition <= this.folder.getLastVisiblePosition() && this.folder.dragPosition >= this.folder.getFirstVisiblePosition() && this.folder.folderItemClickListener != null) {
            this.folder.folderItemClickListener.onBookClick(view, 0);
        }
    }
}
