/*
 * Waits for the next pre-draw of a ViewGridFolder, then clamps the folder's targetPosition into
 * the visible range. It calls animateToPosition with that target and the stored position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class FolderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewGridFolder folder;
    final ViewTreeObserver observer;
    final int position;

    FolderPreDrawListener(ViewGridFolder viewGridFolder, ViewTreeObserver viewTreeObserver, int n2) {
        this.folder = viewGridFolder;
        this.observer = viewTreeObserver;
        this.position = n2;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so it runs once per registration; returning true lets this frame draw.
        this.observer.removeOnPreDrawListener(this);
        // E.g. with positions 4 to 11 visible, a target of 15 becomes 11 and a target of 2 becomes
        // 4.
        if (this.folder.targetPosition > this.folder.getLastVisiblePosition()) {
            this.folder.targetPosition = this.folder.getLastVisiblePosition();
        } else if (this.folder.targetPosition < this.folder.getFirstVisiblePosition()) {
            this.folder.targetPosition = this.folder.getFirstVisiblePosition();
        }
        this.folder.animateToPosition(this.folder.targetPosition, this.position);
        return true;
    }
}
