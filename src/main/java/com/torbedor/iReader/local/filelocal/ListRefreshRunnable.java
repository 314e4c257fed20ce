/*
 * Shows the result of a folder scan on the UI thread. It closes the progress dialog, stores the
 * scanned list on the fragment, refreshes the local adapter and the list mode, then scrolls to the
 * top or to the book named by bookName.
 */
package com.torbedor.iReader.local.filelocal;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.tools.StringUtil;

import java.util.ArrayList;

class ListRefreshRunnable implements Runnable {
    final FileLoadCallback owner;

    final ArrayList<LocalFileItem> books;

    ListRefreshRunnable(FileLoadCallback owner, ArrayList<LocalFileItem> books) {
        this.owner = owner;
        this.books = books;
    }

    @Override
    public void run() {
        owner.fragment.progressHelper.dismissDialog();
        owner.fragment.scannedBooks = books;
        owner.fragment.localFileAdapter.replaceItemsAndRefresh(owner.fragment.scannedBooks);
        // The sort type saved under fileSortType falls back to 2 when nothing is stored.
        int fileType = SPHelper.getInstance().getInt("fileSortType", 2);
        owner.fragment.listView_localfile.setMode(fileType);
        owner.fragment.refreshTabView();
        if (StringUtil.isEmpty(owner.fragment.bookName)) {
            owner.fragment.listView_localfile.setSelection(0);
        } else {
            int totale = owner.fragment.scannedBooks == null ? 0 : owner.fragment.scannedBooks
                    .size();
            for (int index = 0; index < totale; index++) {
                LocalFileItem temp = owner.fragment.scannedBooks.get(index);
                // Items without a file are skipped, and the first item whose name matches wins.
                if (temp.file != null && temp.file.getName().equals(owner.fragment.bookName)) {
                    // The row one above the match is selected, so a match at index 5 selects row 4
                    // and a match at index 0 passes -1.
                    owner.fragment.listView_localfile.setSelection(index - 1);
                    break;
                }
            }
        }
        owner.fragment.updateSelectionBar();
    }
}
