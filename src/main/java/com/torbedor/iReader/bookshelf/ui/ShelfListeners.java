package com.torbedor.iReader.bookshelf.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * The callbacks between the shelf's grids, menus and the fragment.
 */
public class ShelfListeners {

    /** A button of the edit bar (delete, move, detail, ...). */
    public interface OnMenuClickListener {
        void onMenuClick(View view);
    }

    /** An adapter whose cell at the select position is hidden (the cell being dragged). */
    public interface SelectableAdapter {
        void setSelectPosition(int position);

        int getSelectPosition();
    }

    /** Touches forwarded from a grid while a book is dragged: 1 move, 2 release. */
    public interface TouchActionListener {
        void onTouchAction(int action, MotionEvent event);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    /** A book let go over a folder (or another book) reached it: target 2. */
    public interface FolderActionCallback {
        void onFolderAction(int target);
    }

    /** A cell moved while a drag ends finished its move: action 1. */
    public interface DragCompleteCallback {
        void onDragComplete(int action);
    }

    /** The drag view: 1 = it stands over the grid, so the dragged cell can be hidden. */
    public interface DragViewCallback {
        void onDragReleased(int target);
    }

    /** A let-go in a folder's grid: flag 1 pending, 2 done with id 21 outside, 22 back, 23 moved. */
    public interface MenuActionListener {
        void onMenuAction(int flag, int id, int extra);
    }

    /** Touches of a grid while a book is dragged: 1 move, 2 release. */
    public interface GestureCallback {
        void handleGesture(int state, MotionEvent ev);
    }
}
