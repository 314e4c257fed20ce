/*
 * Reloads the search host when its reconnect view is tapped.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.view.View;

//-----bind listener
class SearchReconnectClickListener implements View.OnClickListener {
    SearchReconnectClickListener(BookListSearchBookFrameLayout host) {
        _host = host;
    }

    @Override
    public void onClick(View v) {
        // Other views that share this listener are ignored.
        if (v == _host.reconnectView) {//重新连接
            _host.reload();
        }
    }

    final BookListSearchBookFrameLayout _host;
}
