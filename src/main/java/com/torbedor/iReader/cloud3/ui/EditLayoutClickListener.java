/*
 * Handles taps on the top edit bar. Tag 1 toggles between selecting and deselecting all books, and
 * only select-all is logged. Tag 2 hands the adapter to CloudFragment.applyEditAdapter.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class EditLayoutClickListener implements View.OnClickListener {

    final BookLongClickListener longClickListener;
    final CloudListAdapter adapter;

    EditLayoutClickListener(BookLongClickListener longClickListener, CloudListAdapter adapter) {
        this.longClickListener = longClickListener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A view without a tag maps to -1, which matches neither action and is ignored.
        int type = view.getTag() == null ? -1 : ((Integer) view.getTag());
        if (type == 1) {
            // Compares the adapter's item count with the fragment's selectedCount. With 5 items
            // and 5 selected, a tap deselects all; with 3 of 5 selected, it selects all and logs
            // the event.
            if (adapter.getCount() == longClickListener.fragment.selectedCount) {
                adapter.deselectAll();
            } else {
                adapter.selectAll();
                ArrayMap<String, String> eventArgs = new ArrayMap<>();
                eventArgs.put("page_type", "my_book");
                eventArgs.put("page_name", "我的书籍");
                eventArgs.put("page_key", "");
                eventArgs.put("cli_res_type", "select_all");
                eventArgs.put("block_type", "tab");
                eventArgs.put("block_name", longClickListener.fragment.pagerAdapter.getPageTitle(longClickListener.fragment.getCurrentPosition()).toString());
                eventArgs.put("block_id", "");
                eventArgs.put("block_pos", String.valueOf(longClickListener.fragment.getCurrentPosition() + 1));
                BEvent.clickEvent(eventArgs, true, null);
            }
        } else if (type == 2) {
            CloudFragment.applyEditAdapter(longClickListener.fragment, adapter);
        }
    }
}
