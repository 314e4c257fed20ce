/*
 * Applies a finished deletion of index items on the UI thread, posted by FileDeleteCallback. It
 * removes each item from the index adapter and, if one exists, from the search adapter. It then
 * closes the progress dialog, shows the delete toast and switches between the empty view and the
 * list. It also refreshes the search results when the search list is showing.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.local.fileindex.FileIndexItem;
import com.torbedor.read.school.R;

import java.util.ArrayList;

class DeleteFilesRunnable implements Runnable {
    final FileDeleteCallback owner;

    final ArrayList<FileIndexItem> items;

    final int position;

    DeleteFilesRunnable(FileDeleteCallback owner, ArrayList<FileIndexItem> items, int position) {
        this.owner = owner;
        this.items = items;
        this.position = position;
    }

    @Override
    public void run() {
        if (items != null && items.size() > 0) {
            for (FileIndexItem item : items) {
                // indexFileAdapter is used here and below with no null check, so the index list
                // must already be built when this runs.
                owner.fragment.indexFileAdapter.removeItem(item);
                if (owner.fragment.searchFileAdapter != null) {
                    owner.fragment.searchFileAdapter.removeItem(item);
                }
            }
        }
        owner.fragment.progressHelper.dismissDialog();
        APP.showToast(APP.getString(R.string.file_tip_delete));
        owner.fragment.indexFileAdapter.decrementSelected(position);
        owner.fragment.indexFileAdapter.notifyDataSetChanged();
        // A null or empty fileIndexItems shows the empty view and hides the index list; otherwise
        // the empty view is hidden and the list is shown.
        if (owner.fragment.fileIndexItems == null || owner.fragment.fileIndexItems.size() == 0) {
            owner.fragment.showEmptyInitView();
            owner.fragment.listView_indexlist.setVisibility(View.INVISIBLE);
        } else {
            owner.fragment.index_emptyView.setVisibility(View.INVISIBLE);
            owner.fragment.listView_indexlist.setVisibility(View.VISIBLE);
        }
        owner.fragment.updateSelectionBar();

        // Search results are refreshed only when a search adapter exists and its list is visible.
        if (owner.fragment.searchFileAdapter != null && owner.fragment.listView_searchBooks.getVisibility() == View.VISIBLE) {
            owner.fragment.searchFileAdapter.refreshItems();
            owner.fragment.updateSearchResult();
        }
    }
}
