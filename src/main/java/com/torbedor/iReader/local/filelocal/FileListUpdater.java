/*
 * Runnable that shows the removal of a batch of index items. It takes each item out of the index
 * adapter and, when one exists, the search adapter. It then passes position to decrementSelected
 * and notifies the index adapter. The empty view or the list is shown according to the fragment's
 * stored index items. While the search list is visible, the search adapter recounts and the search
 * result is refreshed.
 */
package com.torbedor.iReader.local.filelocal;

import android.view.View;
import com.torbedor.iReader.local.fileindex.FileIndexItem;

import java.util.ArrayList;
import java.util.Iterator;

class FileListUpdater implements Runnable {
    final FileEventCallback host;
    final ArrayList files;
    final int position;

    FileListUpdater(FileEventCallback callback, ArrayList list, int i) {
        host = callback;
        files = list;
        position = i;
    }

    public void run() {
        // A null or empty batch skips removal, but the count, notification and view updates below
        // still run.
        if (files != null && files.size() > 0) {
            Iterator<FileIndexItem> iterator = files.iterator();
            while (iterator.hasNext()) {
                FileIndexItem fileIndexItem = iterator.next();
                host.fragment.indexFileAdapter.removeItem(fileIndexItem);
                if (host.fragment.searchFileAdapter != null) {
                    host.fragment.searchFileAdapter.removeItem(fileIndexItem);
                }
            }
        }
        host.fragment.indexFileAdapter.decrementSelected(position);
        host.fragment.indexFileAdapter.notifyDataSetChanged();
        if (host.fragment.fileIndexItems == null || host.fragment.fileIndexItems.size() == 0) {
            host.fragment.showEmptyInitView();
            host.fragment.listView_indexlist.setVisibility(View.INVISIBLE);
        } else {
            host.fragment.index_emptyView.setVisibility(View.INVISIBLE);
            host.fragment.listView_indexlist.setVisibility(View.VISIBLE);
        }
        // The recount runs only when the search list is visible, so a hidden search result is left
        // as it is.
        if (host.fragment.searchFileAdapter != null && host.fragment.listView_searchBooks.getVisibility() == View.VISIBLE) {
            host.fragment.searchFileAdapter.countFiles();
            host.fragment.updateSearchResult();
        }
    }
}
