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
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import shelfdata.ShelfDataManager;

/**
 * The shelf's main grid. A tap on a cell is reported to the item listener as click type 0. A long
 * press picks the cell up (its picture follows the finger, the grid scrolls at its edges): let go
 * over a folder a book goes into it, over the middle of another book both make a new folder,
 * elsewhere the item takes that place.
 */
public class ViewGridBookShelf extends AbsViewGridBookShelf {

    public interface GridListener {
        void onItemsCleared();
    }

    /** The in-grid search box, when one is shown. */
    public View searchView;
    /** Adapter position of the cell pressed, then of the book being dragged; -1 when none. */
    public int dragPosition = -1;
    boolean preDrawPending;

    /** The picture that follows the finger, null when no drag runs. */
    BookDragView dragView;
    View dragSource;
    BookHolder dragBook;
    float downX, downY;
    int touchX, touchY;
    /** A drag above this y scrolls up. */
    int topScrollEdge;
    boolean autoScrolling;
    final Runnable autoScrollTask = new AutoScrollTask(this);
    /** Where the hole of the dragged item was before a reorder, -1 when none. */
    int movePosition = -1;
    ShelfListeners.SelectableAdapter dragStateListener;

    BookShelfFragment fragment;
    private BookClickCallback itemActionListener;
    private BookEditCallback editCallback;
    private ShelfListeners.TouchActionListener folderTouchListener;
    private final ShelfListeners.GestureCallback gestureCallback = new GestureShelfListener(this);
    private ShelfListeners.RefreshListener adapterCallback;
    private GridListener gridListener;
    private ViewShelfHeadParent headParent;
    /** Below the title bar (without the status bar, which the fragment adds). */
    private int extraTopPadding = getResources().getDimensionPixelSize(R.dimen.bookshelf_editbar_height)
            + getResources().getDimensionPixelSize(R.dimen.bookshelf_default_top_padding);

    public ViewGridBookShelf(Context context) {
        super(context);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemActionListener != null) {
                    itemActionListener.onBookClick(view, 0);
                }
            }
        });
        setOnItemLongClickListener(new ItemLongClickListener(this));
    }

    public void setFragment(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public BookShelfFragment getFragment() {
        return fragment;
    }

    public void setItemActionListener(BookClickCallback listener) {
        itemActionListener = listener;
    }

    public void setEditCallback(BookEditCallback callback) {
        editCallback = callback;
    }

    public void setFolderTouchListener(ShelfListeners.TouchActionListener listener) {
        folderTouchListener = listener;
    }

    public void setScrollCallback(AbsListView.OnScrollListener listener) {
        setOnScrollListener(listener);
    }

    public void setAdapterCallback(ShelfListeners.RefreshListener callback) {
        adapterCallback = callback;
    }

    public void setGridListener(GridListener listener) {
        gridListener = listener;
    }

    public void setHeadParent(ViewShelfHeadParent headParent) {
        this.headParent = headParent;
    }

    public void setExtraTopPadding(int padding) {
        extraTopPadding = padding;
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }

    public int getExtraTopPadding() {
        return extraTopPadding;
    }

    public int getTopOffset() {
        return getPaddingTop();
    }

    public void updateTheme() {
        invalidateViews();
    }

    /** The cell of the folder named className, when on screen. */
    public BookImageView findFolderView(String className) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BookImageView && ((BookImageView) child).editMode
                    && className != null && className.equals(((BookImageView) child).getBookPath())) {
                return (BookImageView) child;
            }
        }
        return null;
    }

    public void scrollToChild(int index, int offset) {
        smoothScrollToPositionFromTop(getFirstVisiblePosition() + index, offset);
    }

    /** A book dragged out of a folder lands first on the shelf; the folder goes when left empty. */
    public void dropItem(BookHolder book, BookDragView dragView) {
        DBAdapter db = DBAdapter.getInstance();
        db.updateBookClass(book.id, DBAdapter.CLASS_SHELF);
        db.updateShelfItemAll(book.id, DBAdapter.CLASS_SHELF, -1, db.queryFirstOrder() - 1, 1);
        if (fragment != null) {
            fragment.deleteEmptyFolder(book);
        }
        ViewTreeObserver vto = getViewTreeObserver();
        if (dragView == null || !dragView.active) {
            reloadShelf();
            vto.addOnPreDrawListener(new PreDrawReorderTask(this, vto));
            return;
        }
        // The finger still holds the book: its drag goes on over the shelf, where it stands first.
        this.dragView = dragView;
        dragView.setDragEndCallback(new DragEndListener(this));
        dragBook = book;
        dragSource = null;
        dragPosition = 0;
        dragStateListener = getAdapter() instanceof ShelfListeners.SelectableAdapter ? (ShelfListeners.SelectableAdapter) getAdapter() : null;
        if (dragStateListener != null) {
            dragStateListener.setSelectPosition(0);
        }
        reloadShelf();
        vto.addOnPreDrawListener(new PreDrawSelectionTask(this, vto, 0));
    }

    /** The touches of a drag handed over from the view from (an open folder's grid). */
    void followDrag(View from, MotionEvent ev) {
        int[] a = new int[2];
        int[] b = new int[2];
        from.getLocationInWindow(a);
        getLocationInWindow(b);
        MotionEvent e = MotionEvent.obtain(ev);
        e.offsetLocation(a[0] - b[0], a[1] - b[1]);
        onTouchEvent(e);
        e.recycle();
    }

    public void cancelDrag() {
        removeCallbacks(autoScrollTask);
        autoScrolling = false;
        post(new DragViewRecycleTask(this));
    }

    public void resetDragState() {
        dragPosition = -1;
        preDrawPending = false;
    }

    /** Forgets an auto scroll still running from an earlier drag. */
    void resetTouchState() {
        removeCallbacks(autoScrollTask);
        autoScrolling = false;
    }

    /** Picks up the cell at dragPosition, touched at (x, y) of the grid. */
    void doLongClick(float x, float y) {
        BookImageView view = (BookImageView) getChildAt(dragPosition - getFirstVisiblePosition());
        ShelfDataManager.ShelfEntry entry = ShelfDataManager.getInstance().getItem(dragPosition);
        if (view == null || entry == null || getRootView() == this) {
            return;
        }
        if (editCallback != null) {
            editCallback.onEditStart(view, 1);
        }
        dragSource = view;
        dragBook = entry.item;
        touchX = (int) x;
        touchY = (int) y;
        topScrollEdge = getPaddingTop() + Util.dipToPixel2(getContext(), 20);
        dragStateListener = getAdapter() instanceof ShelfListeners.SelectableAdapter ? (ShelfListeners.SelectableAdapter) getAdapter() : null;
        if (dragStateListener != null) {
            dragStateListener.setSelectPosition(dragPosition);
        }
        dragView = new BookDragView(getContext());
        dragView.setDragViewCallback(new DragStateListener(this));
        dragView.setDragEndCallback(new DragEndListener(this));
        dragView.show(view, x - view.getLeft(), y - view.getTop());
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** The finger moved while a book is dragged. */
    void processTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return;
        }
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        int[] at = new int[2];
        getLocationInWindow(at);
        dragView.moveTo(at[0] + touchX, at[1] + touchY);
        updateDragTarget();
        if (!autoScrolling) {
            post(autoScrollTask);
        }
    }

    /** The dragged book is let go where the finger last was. */
    void handleGestureUp() {
        resetTouchState();
        if (dragView == null) {
            return;
        }
        clearDropHighlight();
        int target = pointToPosition(touchX, touchY);
        BookImageView view = target < 0 ? null : (BookImageView) getChildAt(target - getFirstVisiblePosition());
        ShelfDataManager.ShelfEntry entry = ShelfDataManager.getInstance().getItem(dragPosition);
        if (view == null || target == dragPosition || entry == null) {
            dragView.returnTo(getChildAt(dragPosition - getFirstVisiblePosition()), new ShelfRefreshTask(this));
            return;
        }
        // A book that came out of a folder keeps its drag view until the shelf is redrawn.
        boolean book = entry.info.type == 1;
        if (book && view.editMode) {
            dragView.dropOn(view, dragView.addedToShelf ? new AddToFolderAction(this, view) : new MoveToFolderAction(this, view));
        } else if (book && Math.abs(touchX - (view.getLeft() + view.getRight()) / 2) < view.getWidth() / 4) {
            dragView.dropOn(view, dragView.addedToShelf ? new CreateFolderFromDragAction(this, view) : new CreateFolderAction(this, view));
        } else {
            moveTo(target);
        }
    }

    /** The item dragged takes the place target; the items between move up or down by one. */
    private void moveTo(int target) {
        DBAdapter db = DBAdapter.getInstance();
        ShelfDataManager data = ShelfDataManager.getInstance();
        java.util.ArrayList<ShelfDataManager.ShelfEntry> items = new java.util.ArrayList<>();
        for (int i = 0; i < data.getCount(); i++) {
            items.add(data.getItem(i));
        }
        items.add(target, items.remove(dragPosition));
        db.beginTransaction();
        for (int i = 0; i < items.size(); i++) {
            ShelfDataManager.ShelfEntry e = items.get(i);
            if (e.info.type == 2) {
                db.updateShelfOrderByClass(e.item.className, 1000000 + i);
            } else {
                db.updateShelfOrderById(e.item.id, 1000000 + i);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        movePosition = dragPosition;
        dragPosition = target;
        if (dragStateListener != null) {
            dragStateListener.setSelectPosition(target);
        }
        reloadShelf();
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new PreDrawScrollTask(this, vto, target));
        dragView.returnTo(getChildAt(target - getFirstVisiblePosition()), new ShelfRefreshTask(this));
    }

    /** The cell under the finger shows that the dragged book would go there. */
    void updateDragTarget() {
        clearDropHighlight();
        int target = pointToPosition(touchX, touchY);
        View view = target < 0 || target == dragPosition ? null : getChildAt(target - getFirstVisiblePosition());
        if (view instanceof BookImageView) {
            ((BookImageView) view).dropHighlight = true;
            view.invalidate();
        }
    }

    private void clearDropHighlight() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BookImageView && ((BookImageView) getChildAt(i)).dropHighlight) {
                ((BookImageView) getChildAt(i)).dropHighlight = false;
                getChildAt(i).invalidate();
            }
        }
    }

    void invalidateDragView() {
        if (dragView != null) {
            dragView.invalidate();
        }
    }

    /** The dragged book went into the folder (or made one with) view: the drag ends. */
    void endDragOnFolder(BookImageView view) {
        new DragEndListener(this).onDragEnd();
        post(new DragEndTask(this, view));
        if (gridListener != null && ShelfDataManager.getInstance().getCount() == 0) {
            gridListener.onItemsCleared();
        }
    }

    /** The book from a folder went into the folder (or made one with) view: the drag ends. */
    void restoreDragOnFolder(BookImageView view) {
        post(new DragRestoreTask(this, view));
        if (fragment != null) {
            fragment.onShelfItemClick(BookShelfFragment.ShelfMode.Edit_Normal, null, null);
        }
    }

    void reloadShelf() {
        if (adapterCallback != null) {
            adapterCallback.onRefresh();
        } else {
            ShelfDataManager.getInstance().reload();
            if (getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /** The moves of a drag are over: every cell shows again. */
    void finishReload() {
        movePosition = -1;
        if (dragView == null) {
            dragPosition = -1;
            dragBook = null;
        }
        if (getAdapter() instanceof ShelfListeners.SelectableAdapter) {
            ((ShelfListeners.SelectableAdapter) getAdapter()).setSelectPosition(dragView == null ? -100 : dragPosition);
        }
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** The hole of the dragged item went from from to to; when its cell is done the drag is finished. */
    void moveItems(int from, int to) {
        final BookImageView hole = (BookImageView) slideCells(from, to);
        if (hole == null) {
            post(new ShelfRefreshTask(this));
            return;
        }
        hole.setClickListener(new DragCompleteListener(this));
        hole.animate().withEndAction(new Runnable() {
            @Override
            public void run() {
                if (hole.dragCompleteCallback != null) {
                    hole.dragCompleteCallback.onDragComplete(1);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && dragView == null) {
            downX = ev.getX();
            downY = ev.getY();
            dragPosition = pointToPosition((int) downX, (int) downY);
        }
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        if (folderTouchListener != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            folderTouchListener.onTouchAction(1, ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            gestureCallback.handleGesture(1, ev);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
            gestureCallback.handleGesture(2, ev);
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        return true;
    }
}
