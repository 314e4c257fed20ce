/*
 * Runs the bulk action chosen on the edit-mode bottom bar, then logs a click event tagged with the
 * current tab's title and 1-based position.
 */
package com.torbedor.iReader.cloud3.ui;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

class BottomBarClickListener implements View.OnClickListener {

    final BookLongClickListener longClickListener;
    final CloudListAdapter adapter;

    BottomBarClickListener(BookLongClickListener longClickListener, CloudListAdapter adapter) {
        this.longClickListener = longClickListener;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag must be an Integer. A missing tag makes the unboxing throw.
        int operateType = ((Integer) view.getTag());
        // Tag 2 adds the selected books to the shelf and passes the fragment's pageListener as the
        // progress callback. Tag 3 deletes the selection. Any other tag does nothing and logs
        // nothing.
        if (operateType == 2) {
            // The event is logged right after the call returns, whether or not the add later
            // succeeds.
            adapter.addToShelf(longClickListener.fragment.pageListener);
            ArrayMap<String, String> eventArgs = new ArrayMap<>();
            eventArgs.put("page_type", "my_book");
            eventArgs.put("page_name", "我的书籍");
            eventArgs.put("page_key", "");
            eventArgs.put("cli_res_type", "join_bookshelf");
            eventArgs.put("block_type", "tab");
            eventArgs.put("block_name", longClickListener.fragment.pagerAdapter.getPageTitle(longClickListener.fragment.getCurrentPosition()).toString());
            eventArgs.put("block_id", "");
            eventArgs.put("block_pos", String.valueOf(longClickListener.fragment.getCurrentPosition() + 1));
            BEvent.clickEvent(eventArgs, true, null);
        } else if (operateType == 3) {
            adapter.deleteSelected();
            ArrayMap<String, String> eventArgs = new ArrayMap<>();
            eventArgs.put("page_type", "my_book");
            eventArgs.put("page_name", "我的书籍");
            eventArgs.put("page_key", "");
            eventArgs.put("cli_res_type", "delete");
            eventArgs.put("block_type", "tab");
            eventArgs.put("block_name", longClickListener.fragment.pagerAdapter.getPageTitle(longClickListener.fragment.getCurrentPosition()).toString());
            eventArgs.put("block_id", "");
            eventArgs.put("block_pos", String.valueOf(longClickListener.fragment.getCurrentPosition() + 1));
            BEvent.clickEvent(eventArgs, true, null);
        }
    }
}
