package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

import shelfdata.ShelfDataManager;

/**
 * The shelf's main grid. A tap on a cell is reported to the item listener as click type 0, a long
 * press as 1; a book long-pressed and let go over a folder moves into that folder.
 */
public class ViewGridBookShelf extends AbsViewGridBookShelf {

    public interface GridListener {
        void onItemsCleared();
    }

    /** The in-grid search box, when one is shown. */
    public View searchView;
    /** Adapter position of the book being dragged, -1 when none. */
    public int dragPosition = -1;
    boolean preDrawPending;

    private BookShelfFragment fragment;
    private BookClickCallback itemActionListener;
    private ShelfListeners.TouchActionListener folderTouchListener;
    private ShelfListeners.RefreshListener adapterCallback;
    private GridListener gridListener;
    private ViewShelfHeadParent headParent;
    private int extraTopPadding;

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
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                dragPosition = position;
                if (itemActionListener != null) {
                    itemActionListener.onBookClick(view, 1);
                }
                return true;
            }
        });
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
        ShelfDataManager.getInstance().reload();
        if (getAdapter() instanceof ShelfAdapter) {
            ((ShelfAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    public void cancelDrag() {
        dragPosition = -1;
    }

    public void resetDragState() {
        dragPosition = -1;
        preDrawPending = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition >= 0 && folderTouchListener != null && ev.getAction() == MotionEvent.ACTION_MOVE) {
            folderTouchListener.onTouchAction(1, ev);
        }
        if (dragPosition >= 0 && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            int target = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (ev.getAction() == MotionEvent.ACTION_UP && moveIntoFolder(dragPosition, target) && adapterCallback != null) {
                adapterCallback.onRefresh();
            }
            dragPosition = -1;
        }
        return super.onTouchEvent(ev);
    }

    /** Moves the book at source into the folder at target; false when they are no book and folder. */
    boolean moveIntoFolder(int source, int target) {
        ShelfDataManager data = ShelfDataManager.getInstance();
        ShelfDataManager.ShelfEntry book = data.getItem(source);
        ShelfDataManager.ShelfEntry folder = data.getItem(target);
        if (source == target || book == null || folder == null || book.info.type != 1 || folder.info.type != 2) {
            return false;
        }
        String className = folder.item.className;
        DBAdapter db = DBAdapter.getInstance();
        db.updateShelfItemAll(book.item.id, className, db.queryFirstInFolderOrder(className) - 1, 0, 3);
        db.updateBookClass(book.item.id, className);
        if (gridListener != null && data.getCount() == 0) {
            gridListener.onItemsCleared();
        }
        return true;
    }
}
