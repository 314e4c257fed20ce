/*
 * Handles taps on the shelf's bottom edit menu, dispatching on the tapped view's Integer tag to
 * delete, move-to-folder, add-to-book-list, detail and share actions on the currently selected
 * books. Before dispatching, it drops taps while search is showing or during rapid repeat taps. It
 * hands the tap to the fragment's edit listener when a folder is open, and refuses with a toast
 * when nothing is selected.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.Map;

class BookShelfMenuClickListener implements ShelfListeners.OnMenuClickListener {
    final BookShelfFragment fragment;

    BookShelfMenuClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuClick(View view) {
        /* 如果正在显示搜索界面，则点击无效 */
        if (fragment.isSearchShowing()) {
            return;
        }

        /* 快速点击 */
        if (Util.inQuickClick(100)) {
            return;
        }

        /* 文件夹展开时交给编辑监听处理 */
        if (fragment.folderLayout != null && fragment.folderLayout.isShown()) {
            // An open folder view takes precedence over the menu action, so the tapped tag is
            // ignored here.
            fragment.editListener.onClick(fragment.folderLayout);
            return;
        }

        final int bookCount = BookShelfManager.getInstance().getBookCount();
        /* 被选中条目不能为空 */
        if (bookCount == 0) {
            String error = fragment.getResources().getString(R.string.bookshelf__toast__request_select_book);
            APP.showToast(error);
            return;
        }

        // Only the move case fills this map; the add-to-book-list and share cases receive it
        // empty.
        final ArrayMap<String, String> properties = new ArrayMap<>();
        // The tag must be an Integer; tags other than 1, 2, 3, 4 and 6 do nothing.
        switch ((Integer) view.getTag()) {
            case 1:
                fragment.deleteSelectedBooks();
                break;
            case 2:
                properties.put("num", String.valueOf(bookCount));
                BEvent.event("ps0601", properties);
                fragment.loadMoveToFolderList(0);
                break;
            case 6:
                fragment.addToBookList(properties);
                break;
            case 3:
                BEvent.event("mu0204");
                // The detail action uses the first entry of the selected-books map, so with
                // several books selected it shows whichever one iteration yields first.
                BookShelfData.BookHolder bookHolder = (BookShelfData.BookHolder) ((Map.Entry) BookShelfManager.getInstance().getBooks().entrySet().iterator().next()).getValue();
                if (bookHolder == null) {
                    return;
                }
                fragment.showBookDetailFor(bookHolder);
                break;
            case 4:
                fragment.shareSelectedBooks(bookCount, properties);
                break;
            default:
                break;
        }
    }
}
