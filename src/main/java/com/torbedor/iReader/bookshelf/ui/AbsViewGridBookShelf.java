package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
}
