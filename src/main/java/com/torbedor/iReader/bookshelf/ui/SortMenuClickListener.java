/*
 * Maps a sort menu button to an index into sortMenuItems and passes that item to
 * onSortItemSelected. It then closes the sort dialog and logs a click event naming the chosen
 * sort.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class SortMenuClickListener implements View.OnClickListener {
    final BookShelfFragment fragment;

    SortMenuClickListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Without the item list there is nothing to select, so the click is ignored before
        // anything is logged.
        if (this.fragment.sortMenuItems == null) {
            return;
        }

        // idx starts at 0 and str empty. The time button keeps index 0, and an unmatched id also
        // selects item 0 and logs an empty block name.
        int idx = 0;
        String str = "";

        switch (v.getId()) {
            case R.id.bookshelf_sort_by_folder:
                str = APP.getString(R.string.bookshelf_sort_by_folder);
                // Index mapping: name is 1, folder is 2, local is 3, time is 0.
                idx = 2;
                break;
            case R.id.bookshelf_sort_by_local:
                str = APP.getString(R.string.bookshelf_sort_by_local);
                idx = 3;
                break;
            case R.id.bookshelf_sort_by_name:
                str = APP.getString(R.string.bookshelf_sort_by_name);
                idx = 1;
                break;
            case R.id.bookshelf_sort_by_time:
                str = APP.getString(R.string.bookshelf_sort_by_time);
                break;
        }

        this.fragment.onSortItemSelected(this.fragment.sortMenuItems.get(idx));

        // The dismiss is guarded because ShelfMenuDismissListener sets this field to null when the
        // dialog closes.
        if (this.fragment.sortMenuDialog != null) {
            this.fragment.sortMenuDialog.dismiss();
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page_type", "bookshelf");
        params.put("page_name", "");
        params.put("page_key", "");
        params.put("cli_res_type", "sort");
        // block_name carries the localized label of the chosen sort.
        params.put("block_name", str);
        BEvent.clickEvent(params, true, null);
    }
}
