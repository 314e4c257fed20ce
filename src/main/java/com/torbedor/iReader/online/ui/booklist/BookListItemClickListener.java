/*
 * Creates a folder from a tapped list row. After a network check, the row's name from the adapter
 * is passed to createFolder as both names with the flag true. Errors go to ItemCreateCallback
 * along with the row position.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.read.school.R;

class BookListItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityBookListCreater creater;

    BookListItemClickListener(ActivityBookListCreater creater) {
        this.creater = creater;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }
        BaseAdapter adapter = (BaseAdapter) creater.listView.getAdapter();
        String name = (String) adapter.getItem(position);
        // Null or empty names, such as the null the adapter returns past the end, are ignored.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        creater.createFolder(name, name, true, new ItemCreateCallback(this, position));
    }
}
