package com.torbedor.iReader.local.filelocal;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.local.fileindex.FileIndexItem;

import java.util.ArrayList;

/**
 * 菜单子项点击方法
 *
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final LocalBookFragment fragment;

    /**
     * True to act on the fragment's currentIndexItem, false to act on its currentLocalBook.
     */
    final boolean singleSelect;

    MenuItemClickListener(LocalBookFragment fragment, boolean singleSelect) {
        this.fragment = fragment;
        this.singleSelect = singleSelect;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id picks the action, not the position. Id 1 asks to add the item to the shelf,
        // 2 renames it and 3 deletes it; any other id does nothing. Each action needs
        // its current item to be non-null.
        switch ((int) id) {
            case 1:
                if (singleSelect) {
                    if (fragment.currentIndexItem != null) {
                        // The add and delete methods take lists, so the single item is wrapped
                        // in a one-element list.
                        ArrayList<FileIndexItem> items = new ArrayList<FileIndexItem>();
                        items.add(fragment.currentIndexItem);
                        fragment.showImportIndexDialog(items, true);
                    }
                } else {
                    if (fragment.currentLocalBook != null) {
                        ArrayList<LocalFileItem> items = new ArrayList<LocalFileItem>();
                        items.add(fragment.currentLocalBook);
                        fragment.showImportLocalDialog(items, true);
                    }
                }

                break;
            case 2:
                if (singleSelect) {
                    if (fragment.currentIndexItem != null) {
                        // Rename takes no item, so the null check above is its only guard.
                        fragment.importIndexBook();
                    }
                } else {
                    if (fragment.currentLocalBook != null) {
                        fragment.importLocalBook();
                    }
                }

                break;
            case 3:
                if (singleSelect) {
                    if (fragment.currentIndexItem != null) {
                        ArrayList<FileIndexItem> items = new ArrayList<FileIndexItem>();
                        items.add(fragment.currentIndexItem);
                        fragment.deleteIndexBooks(items, true);
                    }
                } else {
                    if (fragment.currentLocalBook != null) {
                        ArrayList<LocalFileItem> books = new ArrayList<LocalFileItem>();
                        books.add(fragment.currentLocalBook);
                        fragment.deleteLocalBooks(books, true);
                    }
                }
                break;
        }
    }
}
