/*
 * Long-press handler for the bookmark list. It looks up the pressed row in the host's mark adapter
 * and hands it, with the adapter and position, to the host's item listener.
 */
package app.reader.chapters;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CatalogPanel host;

    ItemLongClickListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int index, long id) {
        if (this.host.itemListener != null) {
            this.host.itemListener.onNoteItemLongClick(this.host.markAdapter.getItem(index),  this.host.markAdapter, index);
        }
        // Returns true even with no listener, which consumes the long press so no click follows.
        return true;
    }
}
