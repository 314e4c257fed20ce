/*
 * Long-press handler for the notes list. It looks up the pressed row in the host's note adapter
 * and hands it, with that adapter and the position, to the host's item listener.
 */
package app.reader.chapters;

import android.view.View;
import android.widget.AdapterView;

class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CatalogPanel host;

    ListItemLongClickListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (this.host.itemListener != null) {
            this.host.itemListener.onNoteItemLongClick(this.host.noteAdapter.getItem(index),  this.host.noteAdapter, index);
        }
        // Returns true even with no listener, which consumes the long press so no click follows.
        return true;
    }
}
