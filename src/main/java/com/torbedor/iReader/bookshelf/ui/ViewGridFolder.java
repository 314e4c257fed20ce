package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * The grid of an open folder's books. A tap acts like a tap on the shelf; a book long-pressed
 * and let go outside the grid is dragged out of the folder onto the shelf.
 */
public class ViewGridFolder extends GridView {

    /** The search box of the folder, when one is shown. */
    public View searchView;

    private BookShelfFragment fragment;
    private String folderName;
    private BookEditCallback editCallback;
    private BookDragCallback dragCallback;
    private ShelfListeners.TouchActionListener folderTouchListener;
    private int dragPosition = -1;

    public ViewGridFolder(Context context) {
        super(context);
        setNumColumns(3);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (fragment != null) {
                    new BookItemClickListener(fragment).onBookClick(view, 0);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                if (editCallback != null && view instanceof BookImageView) {
                    editCallback.onEditStart((BookImageView) view, 1);
                }
                return true;
            }
        });
    }

    public void setFragment(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setEditCallback(BookEditCallback callback) {
        editCallback = callback;
    }

    public void setDragCallback(BookDragCallback callback) {
        dragCallback = callback;
    }

    public void setScrollCallback(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    public void setFolderTouchListener(ShelfListeners.TouchActionListener listener) {
        folderTouchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition >= 0 && folderTouchListener != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            folderTouchListener.onTouchAction(1, ev);
        }
        if (dragPosition >= 0 && ev.getAction() == MotionEvent.ACTION_UP) {
            Rect bounds = new Rect();
            getHitRect(bounds);
            View view = getChildAt(dragPosition - getFirstVisiblePosition());
            if (!bounds.contains((int) ev.getX() + getLeft(), (int) ev.getY() + getTop())
                    && view instanceof BookImageView && dragCallback != null) {
                dragCallback.onDrop(((BookImageView) view).getBook(0), new BookDragView(getContext()));
            }
            if (editCallback != null && view instanceof BookImageView) {
                editCallback.onEditEnd((BookImageView) view, 1);
            }
            dragPosition = -1;
        }
        return super.onTouchEvent(ev);
    }
}
