/*
 * Repeating runnable that scrolls the shelf while a drag view is held near its bottom or top edge.
 * Each pass scrolls one step, reposts the shelf's autoScrollTask after 10 ms, and refreshes the
 * drag target and the drag view. When neither edge case applies it clears autoScrolling, and since
 * nothing is reposted the loop ends.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.tools.Util;

class AutoScrollTask implements Runnable
{
    final ViewGridBookShelf shelf;


    AutoScrollTask(ViewGridBookShelf shelf) {
        this.shelf = shelf;
    }


    @Override
    public void run() {
        // 支持自动滚动
        if ((shelf.dragView != null)
                && (shelf.dragView.isShown())
                          && (shelf.touchY > shelf.getHeight() - BookImageView.coverHeight / 2 + Util.dipToPixel2(shelf.getContext(), 20))
                          && ((shelf.getLastVisiblePosition() != shelf.getCount() - 1)
                                     || (shelf.getChildAt(shelf.getLastVisiblePosition() - shelf.getFirstVisiblePosition()).getTop() + BookImageView.shelfBottomY > shelf.getHeight()))) {
            // Downward case: the touch is below the bottom threshold, and either the last item is
            // not visible or its row still reaches past the shelf's height.
            shelf.autoScrolling = true;
            int step = AbsViewGridBookShelf.scrollStep;
            shelf.smoothScrollBy(step, 10);
            shelf.postDelayed(shelf.autoScrollTask, 10);
            shelf.updateDragTarget();
            shelf.invalidateDragView();

        } else if ((shelf.dragView != null)
                                   && (shelf.dragView.isShown())
                                             && (shelf.touchY < shelf.topScrollEdge)
                                             && ((shelf.getFirstVisiblePosition() != 0)
                                                        || (shelf.getChildAt(0).getTop() < shelf.getPaddingTop() + AbsViewGridBookShelf.scrollStep))) {
            // Upward case: the touch is above topScrollEdge, and the list is not already at the
            // top with the first row within one step of the top padding.
            shelf.autoScrolling = true;
            int off = -AbsViewGridBookShelf.scrollStep;
            boolean post = true;
            // Near the top the last step is trimmed to the exact gap. For example, a first-row top
            // of -8 with zero padding and a step of 20 scrolls by -8 and stops reposting.
            if ((shelf.getFirstVisiblePosition() == 0)
                                && (shelf.getChildAt(0).getTop() < 0)
                                && (shelf.getChildAt(0).getTop() - shelf.getPaddingTop() > -AbsViewGridBookShelf.scrollStep)) {
                off = shelf.getChildAt(0).getTop() - shelf.getPaddingTop();
                post = false;
            }
            shelf.smoothScrollBy(off, 10);
            if (post) {
                shelf.postDelayed(shelf.autoScrollTask, 10);
            }
            shelf.updateDragTarget();
            shelf.invalidateDragView();

        } else {
            shelf.autoScrolling = false;
        }
    }

}
