package com.torbedor.iReader.ui.view.booklibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * The reader's store tabs: a long press starts editing, and while editing a tab is dragged to
 * another place. The adapter (a DragAdapter) moves the tab; the callbacks hear of it.
 */
public class DraggableGridView extends MoreChannelGridView implements AdapterView.OnItemLongClickListener {
    public interface DragStateCallback {
        void onDragStateChanged(boolean editing);
    }

    public interface DragEventCallback {
        void onDragEnabledChanged(boolean enabled);

        void onChannelMoved(int index);
    }

    /** An adapter whose tabs can be moved. */
    public interface DragAdapter {
        void moveItem(int from, int to);
    }

    private DragStateCallback dragStateCallback;
    private DragEventCallback dragEventCallback;
    private boolean editMode;
    private boolean animating;
    private int hiddenPosition = INVALID_POSITION;
    private int dragPosition = INVALID_POSITION;

    public DraggableGridView(Context context) {
        this(context, null);
    }

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public void setDragStateCallback(DragStateCallback callback) {
        dragStateCallback = callback;
    }

    public void setDragEventCallback(DragEventCallback callback) {
        dragEventCallback = callback;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    /** A tab being moved away stays invisible until the grid is laid out again. */
    public void setHiddenPosition(int position) {
        hiddenPosition = position;
    }

    public void notifyLayoutChanged() {
        hiddenPosition = INVALID_POSITION;
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.BaseAdapter) {
            ((android.widget.BaseAdapter) adapter).notifyDataSetChanged();
        }
        requestLayout();
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(getFirstVisiblePosition() + i == hiddenPosition ? INVISIBLE : VISIBLE);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!editMode && dragStateCallback != null) {
            dragStateCallback.onDragStateChanged(true);
        }
        dragPosition = position;
        return true;
    }

    /** Moves the tab at from to to, as a drag that ends there does. */
    public void moveItem(int from, int to) {
        if (from == to || !(getAdapter() instanceof DragAdapter)) {
            return;
        }
        ((DragAdapter) getAdapter()).moveItem(from, to);
        notifyLayoutChanged();
        if (dragEventCallback != null) {
            dragEventCallback.onDragEnabledChanged(true);
            dragEventCallback.onChannelMoved(to);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition != INVALID_POSITION && editMode) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = dragPosition;
                dragPosition = INVALID_POSITION;
                if (to != INVALID_POSITION) {
                    moveItem(from, to);
                }
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                dragPosition = INVALID_POSITION;
            } else if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
