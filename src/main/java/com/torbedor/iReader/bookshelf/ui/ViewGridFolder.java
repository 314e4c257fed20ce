package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

import java.util.List;

import shelfdata.ShelfDataManager;

/**
 * The grid of an open folder's books. A tap acts like a tap on the shelf. A long press picks the
 * book up (the grid scrolls at its edges): let go outside the grid it is dragged out of the
 * folder onto the shelf, over another book of the folder it takes that place.
 */
public class ViewGridFolder extends AbsViewGridBookShelf {

    /** The search box of the folder, when one is shown. */
    public View searchView;

    BookShelfFragment fragment;
    private String folderName;
    private BookEditCallback editCallback;
    private BookDragCallback dragCallback;
    private ShelfListeners.TouchActionListener folderTouchListener;
    private final ShelfListeners.TouchActionListener touchListener = new FolderTouchListener(this);
    private final ShelfListeners.MenuActionListener menuListener = new FolderMenuListener(this);
    /** Adapter position of the cell pressed, then of the book being dragged; -1 when none. */
    int dragPosition = -1;
    float longPressX, longPressY;
    /** The picture that follows the finger, null when no drag runs. */
    BookDragView dragView;
    View dragSource;
    float moveX, moveY;
    /** A drag above this y scrolls up. */
    int topScrollEdge;
    boolean autoScrolling;
    final Runnable autoScrollRunnable = new FolderAutoScrollRunnable(this);
    /** False while a let-go is being handled. */
    boolean menuActionDone = true;
    ShelfListeners.SelectableAdapter selectAdapter;
    /** Where the dragged book goes in a reorder. */
    int targetPosition = -1;
    BookClickCallback folderItemClickListener;

    public ViewGridFolder(Context context) {
        super(context);
        setNumColumns(3);
        setOnItemClickListener(new GridItemClickListener(this));
        setOnItemLongClickListener(new GridItemLongClickListener(this));
    }

    public void setFragment(BookShelfFragment fragment) {
        this.fragment = fragment;
        folderItemClickListener = fragment == null ? null : new BookItemClickListener(fragment);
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

    /** The folder's books again from iReader.db. */
    void refresh() {
        if (getAdapter() instanceof BookFolderAdapter) {
            ((BookFolderAdapter) getAdapter()).setData(ShelfDataManager.getInstance().getFolderBooks(folderName));
        }
    }

    /** A long press: an auto scroll still running stops. */
    void onLongPress() {
        removeCallbacks(autoScrollRunnable);
        autoScrolling = false;
    }

    /** Picks up the book at dragPosition, touched at (x, y) of the grid. */
    void startDrag(float x, float y) {
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (!(view instanceof BookImageView) || getRootView() == this) {
            return;
        }
        if (editCallback != null) {
            editCallback.onEditStart((BookImageView) view, 1);
        }
        dragSource = view;
        moveX = x;
        moveY = y;
        topScrollEdge = getPaddingTop() + BookImageView.coverHeight / 2;
        selectAdapter = getAdapter() instanceof ShelfListeners.SelectableAdapter ? (ShelfListeners.SelectableAdapter) getAdapter() : null;
        if (selectAdapter != null) {
            selectAdapter.setSelectPosition(dragPosition);
        }
        dragView = new BookDragView(getContext());
        dragView.setDragViewCallback(new FolderHideListener(this));
        dragView.setDragEndCallback(new FolderDragListener(this));
        dragView.show(view, x - view.getLeft(), y - view.getTop());
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void handleDragMove(MotionEvent ev) {
        if (dragView == null || !dragView.dropEnabled) {
            return;
        }
        moveX = ev.getX();
        moveY = ev.getY();
        if (moveX < 0 || moveY < 0 || moveX > getWidth() || moveY > getHeight()) {
            menuListener.onMenuAction(1, 0, 0);
            menuListener.onMenuAction(2, 21, 0);
            return;
        }
        int[] at = new int[2];
        getLocationInWindow(at);
        dragView.moveTo(at[0] + moveX, at[1] + moveY);
        if (!autoScrolling) {
            post(autoScrollRunnable);
        }
    }

    /** The book is let go: outside the grid (21), back on its place (22) or on another place. */
    void handleDragRelease() {
        onLongPress();
        if (dragView == null) {
            return;
        }
        menuListener.onMenuAction(1, 0, 0);
        if (moveX < 0 || moveY < 0 || moveX > getWidth() || moveY > getHeight()) {
            menuListener.onMenuAction(2, 21, 0);
            return;
        }
        int target = pointToPosition((int) moveX, (int) moveY);
        if (target < 0 || target == dragPosition) {
            dragView.returnTo(dragSource, new Runnable() {
                @Override
                public void run() {
                    menuListener.onMenuAction(2, 22, 0);
                }
            });
            return;
        }
        List<BookHolder> books = ShelfDataManager.getInstance().getFolderBooks(folderName);
        books.add(target, books.remove(dragPosition));
        DBAdapter db = DBAdapter.getInstance();
        db.beginTransaction();
        for (int i = 0; i < books.size(); i++) {
            db.updateShelfOrderInFolder(books.get(i).id, 1000000 + i);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        targetPosition = target;
        refresh();
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new FolderPreDrawListener(this, vto, dragPosition));
        dragView.returnTo(getChildAt(target - getFirstVisiblePosition()), new Runnable() {
            @Override
            public void run() {
                menuListener.onMenuAction(2, 23, 0);
            }
        });
    }

    /** The hole of the dragged book went from position to target: the books between slide. */
    void animateToPosition(int target, int position) {
        slideCells(position, target);
        dragPosition = target;
        if (selectAdapter != null) {
            selectAdapter.setSelectPosition(target);
        }
    }

    /**
     * The book taken outside the grid goes onto the shelf, whose grid follows the finger from now
     * on; when the shelf does not take it, it stays in the folder's drag.
     */
    void onDropOutside() {
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (view instanceof BookImageView && dragCallback != null) {
            dragCallback.onDrop(((BookImageView) view).getBook(0), dragView);
        }
        dragView.dropEnabled = !dragView.addedToShelf;
    }

    void clearDragState() {
        onLongPress();
        targetPosition = -1;
    }

    /** The drag is over: the folder's books are shown again. */
    void onDragFinish() {
        View view = getChildAt(dragPosition - getFirstVisiblePosition());
        if (selectAdapter != null) {
            selectAdapter.setSelectPosition(-100);
        }
        if (editCallback != null && view instanceof BookImageView) {
            editCallback.onEditEnd((BookImageView) view, 1);
        }
        dragPosition = -1;
        post(new FolderRefreshRunnable(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dragView == null) {
            longPressX = ev.getX();
            longPressY = ev.getY();
            dragPosition = pointToPosition((int) longPressX, (int) longPressY);
        }
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        boolean up = ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL;
        if (dragView.dropEnabled && ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (folderTouchListener != null) {
                folderTouchListener.onTouchAction(1, ev);
            }
            touchListener.onTouchAction(1, ev);
        } else if (dragView.dropEnabled && up) {
            moveX = ev.getX();
            moveY = ev.getY();
            touchListener.onTouchAction(2, ev);
        }
        if (dragView != null && !dragView.dropEnabled) {
            if (fragment != null) {
                fragment.bookGrid.followDrag(this, ev);
            }
            if (up) {
                dragView = null;
                dragSource = null;
                onDragFinish();
            }
        }
        if (up) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
