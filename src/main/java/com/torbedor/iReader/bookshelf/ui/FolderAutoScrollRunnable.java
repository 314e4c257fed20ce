/*
 * Keeps a ViewGridFolder scrolling while a dragged book is held near its bottom or top edge. It
 * reposts itself every 10 ms until the drag leaves the edge zone or the grid can scroll no
 * further, and it keeps the folder's autoScrolling flag in step.
 */
package com.torbedor.iReader.bookshelf.ui;

class FolderAutoScrollRunnable implements Runnable {
    final ViewGridFolder folder;

    FolderAutoScrollRunnable(ViewGridFolder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        // Scrolls down when the finger is within half a cover height of the bottom and either the
        // last item is not visible yet or the last visible cell's bottom (its top plus viewHeight)
        // still lies past the grid height.
        if (this.folder.dragView != null && this.folder.dragView.isShown() && this.folder.moveY > this.folder.getHeight() - (BookImageView.coverHeight / 2) && (this.folder.getLastVisiblePosition() != this.folder.getCount() - 1 || this.folder.getChildAt(this.folder.getLastVisiblePosition() - this.folder.getFirstVisiblePosition()).getTop() + BookImageFolderView.viewHeight > this.folder.getHeight())) {
            this.folder.autoScrolling = true;
            this.folder.smoothScrollBy(AbsViewGridBookShelf.scrollStep, 10);
            this.folder.postDelayed(this.folder.autoScrollRunnable, 10);
        } else if (this.folder.dragView != null && this.folder.dragView.isShown() && this.folder.moveY < this.folder.topScrollEdge && (this.folder.getFirstVisiblePosition() != 0 || this.folder.getChildAt(0).getTop() < 0)) {
            this.folder.autoScrolling = true;
            int dis = -AbsViewGridBookShelf.scrollStep;
            // A full step up could overshoot the first row. When the first cell's top lies between
            // -scrollStep and the top padding, the distance is cut to that top; e.g. with a step
            // of 20 and a top of -8, the grid scrolls by -8.
            if (this.folder.getFirstVisiblePosition() == 0 && this.folder.getChildAt(0).getTop() < this.folder.getPaddingTop() && this.folder.getChildAt(0).getTop() > dis) {
                dis = this.folder.getChildAt(0).getTop();
            }
            this.folder.smoothScrollBy(dis, 10);
            this.folder.postDelayed(this.folder.autoScrollRunnable, 10);
        } else {
            // Clearing the flag without reposting ends the loop.
            this.folder.autoScrolling = false;
        }
    }
}
