/*
 * Handles a tap on a shelf grid item. It blocks repeat taps and back, logs the shelf size and the
 * tapped path, and shows a processing dialog. It then has the fragment check the book
 * asynchronously, passing a ShelfRefreshRunnable to run afterwards.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class ShelfItemClickListener implements AdapterView.OnItemClickListener {
    final BookShelfFragment fragment;

    ShelfItemClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // isSortPending blocks further item clicks until ScrollToTopAfterSortRunnable clears it after
        // the refresh.
        if (fragment.isSortPending) {
            return;
        }
        fragment.isSortPending = true;
        // Clearing isLoading stops a running MoveBooksRunnable loop after its current book.
        fragment.isLoading = false;
        BookImageView view = (BookImageView) v;
        String path = view.getBookPath();
        fragment.isBackBlocked = true;
        Runnable refreshRunnable = new ShelfRefreshRunnable(this);
        ArrayMap<String, String> map = new ArrayMap<>();
        int size = BookShelfManager.getInstance().getBookCount();
        // Both values are logged as text, and a null path becomes "null" through concatenation.
        map.put("set", size + "");
        map.put("cag", path + "");
        BEvent.event("mu0202", map);
        String msg = APP.getString(R.string.bksh_dialog_processing);
        fragment.showLoadingDialog(msg);
        fragment.checkBookAsync(view, path, refreshRunnable);
    }
}
