/*
 * Toolbar menu handler on the my-book-list screen. It opens the creator activity for a result and
 * logs a click event. Every menu item is handled the same way and reported as consumed.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class CreateMenuItemListener implements Toolbar.OnMenuItemClickListener {
    final ActivityMyBookList activity;

    CreateMenuItemListener(ActivityMyBookList activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Marks creation as started before the creator opens.
        activity.creatingBookList = true;
        Intent intent = new Intent(activity, ActivityBookListCreater.class);
        intent.putExtra("CreateType", 0);
        activity.startActivityForResult(intent, 4360);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
        // The event fields tag this click as an add action on the booklist page.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "booklist");
        map.put("cli_res_type", "add");
        BEvent.clickEvent(map, true, null);
        return true;
    }
}
