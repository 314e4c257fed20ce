package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.tools.BitmapUtil;

import shelfdata.ShelfDataManager;

/**
 * The cells of the shelf grid from ShelfDataManager: a book shows its cover, a folder (editMode
 * set, its name as book path) the covers of up to four of its books.
 */
public class ShelfAdapter extends BaseAdapter implements ShelfListeners.SelectableAdapter {

    private final Context context;
    /** The cell of the book being dragged stays hidden; -100 = none. */
    private int selectPosition = -100;

    public ShelfAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ShelfDataManager.getInstance().getCount();
    }

    @Override
    public Object getItem(int position) {
        return ShelfDataManager.getInstance().getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setSelectPosition(int position) {
        selectPosition = position;
    }

    @Override
    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookImageView view = convertView instanceof BookImageView ? (BookImageView) convertView : new BookImageView(context);
        view.resetState();
        view.setVisibility(position == selectPosition ? View.INVISIBLE : View.VISIBLE);
        ShelfDataManager.ShelfEntry entry = ShelfDataManager.getInstance().getItem(position);
        if (entry == null) {
            return view;
        }
        boolean editing = BookShelfManager.getInstance().getMode() != BookShelfFragment.ShelfMode.Normal;
        if (entry.info.type == 2) {
            view.setEditMode(true);
            view.setBookPath(entry.item.className);
            view.setFolderIcon(new FolderIconDrawable());
            for (int i = 0; i < entry.books.size() && i < BookImageView.maxBooks; i++) {
                BookHolder book = entry.books.get(i);
                view.addBook(book);
                view.bindBook(context, i, BitmapUtil.getDefaultCover(book.type), book.coverPath, false, true, false, false);
            }
            view.setViewMode(editing ? BookImageView.ViewMode.Edit : BookImageView.ViewMode.Normal);
        } else {
            BookHolder book = entry.item;
            view.setEditMode(false);
            view.setBookPath(book.path);
            view.addBook(book);
            view.bindBook(context, BookImageView.SLOT_SINGLE, BitmapUtil.getDefaultCover(book.type), book.coverPath,
                    false, false, true, false);
            view.setViewMode(!editing ? BookImageView.ViewMode.Normal
                    : BookShelfManager.getInstance().containsBook(book.id) ? BookImageView.ViewMode.Selected
                    : BookImageView.ViewMode.Edit);
        }
        return view;
    }
}
