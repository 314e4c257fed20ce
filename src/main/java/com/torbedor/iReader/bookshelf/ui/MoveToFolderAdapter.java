package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.tools.BitmapUtil;

import java.util.ArrayList;

import shelfdata.ShelfDataManager;

/**
 * A cell per folder row (shelfitem of type 2) of the cursor: the folder's covers, its name as the
 * cell's book path. The cursor is read once and closed.
 */
public class MoveToFolderAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> folders = new ArrayList<>();
    private final boolean showRadioButton;

    public MoveToFolderAdapter(Context context, ViewGridMoveToFolder grid, Cursor cursor, boolean showRadioButton) {
        this.context = context;
        this.showRadioButton = showRadioButton;
        try {
            int index = cursor.getColumnIndex("shelfItemClass");
            while (cursor.moveToNext()) {
                folders.add(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookImageView view = convertView instanceof BookImageView ? (BookImageView) convertView : new BookImageView(context);
        view.resetState();
        view.setEditMode(true);
        view.setBookPath(folders.get(position));
        view.setFolderIcon(new FolderIconDrawable());
        ArrayList<BookHolder> books = new ArrayList<>(ShelfDataManager.getInstance().getFolderBooks(folders.get(position)));
        for (int i = 0; i < books.size() && i < BookImageView.maxBooks; i++) {
            view.addBook(books.get(i));
            view.bindBook(context, i, BitmapUtil.getDefaultCover(books.get(i).type), books.get(i).coverPath, false, true,
                    false, false);
        }
        view.setViewMode(showRadioButton ? BookImageView.ViewMode.Edit : BookImageView.ViewMode.Normal);
        return view;
    }
}
