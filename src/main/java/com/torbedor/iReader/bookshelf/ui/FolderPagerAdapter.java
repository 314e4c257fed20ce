package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.torbedor.iReader.ui.adapter.ViewPagerAdapter;

import java.util.List;

import shelfdata.ShelfDataManager;

/**
 * A page per folder, holding the grid of its books.
 */
public class FolderPagerAdapter extends ViewPagerAdapter {

    private final Context context;
    private List<String> folders;

    public FolderPagerAdapter(Context context, List<String> folders) {
        this.context = context;
        this.folders = folders;
    }

    public void setFolders(List<String> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGridFolder grid = new ViewGridFolder(context);
        grid.setId(position);
        grid.setFolderName(folders.get(position));
        grid.setAdapter(new BookFolderAdapter(context, ShelfDataManager.getInstance().getFolderBooks(folders.get(position))));
        container.addView(grid);
        return grid;
    }
}
