/*
 * Tap handler for the bookmark list. It closes the chapter list window, then passes the tapped
 * mark entry, the mark adapter and the position to the host's item listener.
 */
package app.reader.chapters;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CatalogPanel host;

    ListItemClickListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The window is closed first, even when no item listener is set.
        this.host.chapListWindow.close();
        if (this.host.itemListener != null) {
            this.host.itemListener.onNoteItemClick(this.host.markAdapter.getItem(index),  this.host.markAdapter, index);
        }
    }
}
