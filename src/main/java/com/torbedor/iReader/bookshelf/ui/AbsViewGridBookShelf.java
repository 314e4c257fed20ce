package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * The grid the shelf's book views stand in: it knows which cell is pressed and whether its
 * animations have run.
 */
public class AbsViewGridBookShelf extends GridView {

    /** Pixels an auto scroll moves per step while a book is dragged near an edge. */
    public static int scrollStep = 12;

    /** Adapter position of the cell under the finger, -1 when none. */
    int pressedPosition = -1;
    boolean animEnded;
    boolean animationDone;

    public AbsViewGridBookShelf(Context context) {
        super(context);
    }

    public AbsViewGridBookShelf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The hole of a dragged item went from position from to position to: the cells between slide
     * from their old place (one further, or one back) to theirs, the hole's cell from from.
     * Returns the hole's cell, null when it is not on screen.
     */
    View slideCells(int from, int to) {
        int first = getFirstVisiblePosition();
        if (getChildCount() == 0 || getNumColumns() <= 0 || from == to) {
            return null;
        }
        int step = from < to ? 1 : -1;
        for (int p = Math.max(first, Math.min(from, to)); p <= Math.max(from, to) && p <= getLastVisiblePosition(); p++) {
            View cell = getChildAt(p - first);
            int old = p == to ? from : p + step;
            cell.setTranslationX(slotX(old) - slotX(p));
            cell.setTranslationY(slotY(old) - slotY(p));
            cell.animate().translationX(0).translationY(0).setDuration(BookDragView.DURATION);
        }
        return getChildAt(to - first);
    }

    private int slotX(int position) {
        View cell = getChildAt(0);
        int columns = getNumColumns();
        return cell.getLeft() + (position % columns - getFirstVisiblePosition() % columns) * (cell.getWidth() + getHorizontalSpacing());
    }

    private int slotY(int position) {
        View cell = getChildAt(0);
        int columns = getNumColumns();
        return cell.getTop() + (position / columns - getFirstVisiblePosition() / columns) * (cell.getHeight() + getVerticalSpacing());
    }
}
