/*
 * Handles a long press on a folder cell: it always calls onLongPress first, then may start a drag
 * at the recorded long-press coordinates.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewGridFolder folder;

    GridItemLongClickListener(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long j) {
        this.folder.onLongPress();
        // Returns false, leaving the event unconsumed, when the pressed position differs from
        // dragPosition or that position is off screen; it returns true once the drag starts.
        if (this.folder.dragPosition != position || this.folder.dragPosition > this.folder.getLastVisiblePosition() || this.folder.dragPosition < this.folder.getFirstVisiblePosition()) {
            return false;
        }
        this.folder.startDrag(this.folder.longPressX, this.folder.longPressY);
        return true;
    }
}
