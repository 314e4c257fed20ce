/*
 * Supplies grid cells for a folder of books from a CopyOnWriteArrayList of BookHolder entries.
 * Each cell is a BookImageFolderView that is inflated once and then reused. getView resets the
 * recycled view and compares the book it last showed with the new one to decide whether to reset
 * the cover. It then picks Normal, Edit or Selected mode from BookShelfManager's current mode and
 * selection, and loads the cover. selectedPosition, set through setSelectPosition, hides the cell
 * that follows a drag.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.concurrent.CopyOnWriteArrayList;

public class BookFolderAdapter extends BaseAdapter implements ShelfListeners.SelectableAdapter {
    /**
     * Starts at -100, which matches no adapter position, so every cell stays visible until
     * setSelectPosition gives a real index.
     */
    private int selectedPosition = -100;
    private int lastFolderId = -1;
    private Context context;
    private CopyOnWriteArrayList<BookShelfData.BookHolder> folders;

    /**
     * Swaps the list reference and calls notifyDataSetChanged so the grid rebuilds its cells from
     * the new list.
     */
    public void setData(CopyOnWriteArrayList<BookShelfData.BookHolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public BookFolderAdapter(Context c, CopyOnWriteArrayList<BookShelfData.BookHolder> folders) {
        this.context = c;
        this.folders = folders;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        BookImageFolderView folderView;
        // Inflates with a null parent, hence the InflateParams suppression; a recycled convertView
        // is reused as it is.
        if (convertView == null) {
            folderView = (BookImageFolderView) ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.bookshelf_grid_folder_item,
                            null);
        } else
            folderView = (BookImageFolderView) convertView;
        folderView.resetState();
        // Reads the id of the book the recycled view last showed before clearCover and addBook
        // change it; -1 means it showed none.
        int curFolderId = -1;
        if (folderView.getBook(0) != null) {
            curFolderId = folderView.getBook(0).bookId;
        }
        folderView.clearCover();
        BookShelfData.BookHolder book = folders != null ? folders.get(position) : null;
        if (book != null) {
            // resetCover runs only when the view now shows a different book, so rebinding the same
            // book keeps its cover state.
            if (book.bookId != curFolderId) {
                folderView.resetCover();
            }
            folderView.setBookStatus(book.state);
            // In either edit mode a cell is Selected when the manager holds the book's id,
            // otherwise Edit. updateBook hands the manager the current holder for a selected book.
            if (BookShelfManager.getInstance().getMode() == BookShelfFragment.ShelfMode.Edit_Normal
                    || BookShelfManager.getInstance().getMode() == BookShelfFragment.ShelfMode.Eidt_Drag) {
                if (BookShelfManager.getInstance().containsBook(
                        Long.valueOf(book.id))) {
                    folderView
                            .setViewMode(BookImageView.ViewMode.Selected);
                    BookShelfManager.getInstance().updateBook(book);
                } else
                    folderView
                            .setViewMode(BookImageView.ViewMode.Edit);
            } else {
                folderView
                        .setViewMode(BookImageView.ViewMode.Normal);
            }
            BookSHUtil.updateBookStatus(book);
            folderView.addBook(book);
            String local = PATH.getBookCoverPath(book.path);
            // For type 12, a coverPath equal to the local cover path derived from book.path is
            // blanked before loading; otherwise coverPath is kept. The change is written back into
            // the shared holder.
            book.coverPath = (book.type == 12 && local
                    .equals(book.coverPath)) ? ""
                    : book.coverPath;
            folderView.loadCover(
                    this.context,
                    10,
                    BitmapUtil.getDefaultCover(book.type),
                    book.coverPath,
                    book.name,
                    false,
                    book.label,
                    book.cornerMark);
            Util.setContentDesc(folderView,
                    "bookself_folder_ebook_cover");
        }
        // 移动的时候不显示当前的这个跟随手指移动的
        if (position == selectedPosition)
            folderView.setVisibility(View.INVISIBLE);
        else
            folderView.setVisibility(View.VISIBLE);
        // Adds an extra invalidate for the first cell only when the device runs API level 15.
        if (position == 0 && 15 == android.os.Build.VERSION.SDK_INT) {
            folderView.invalidate();
        }
        return folderView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers reach books through the list rather than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items move.
        return (long) position;
    }

    /**
     * True only when every book's id is in the manager's selection; an empty list gives true. Any
     * exception thrown in the loop, such as an index past the end if the list shrinks meanwhile,
     * yields false.
     */
    public boolean isAllSelected() {
        try {
            for (int i = 0; i < getCount(); i++) {
                BookShelfData.BookHolder book = folders.get(i);
                if (!BookShelfManager.getInstance().containsBook(
                        Long.valueOf(book.id)))
                    return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void setSelectPosition(int position) {
        selectedPosition = position;

    }

    @Override
    public int getSelectPosition() {
        return selectedPosition;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored and never reach the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
