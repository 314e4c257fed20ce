/*
 * Scrolls a list back to the row index and pixel offset saved in WindowUIChapList's static fields,
 * then marks the host's scroll as restored.
 */
package app.reader.chapters;

import android.widget.ListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

class RestoreScrollTask implements Runnable {
    final ListView listView;
    final CatalogPanel host;

    RestoreScrollTask(CatalogPanel panel, ListView view) {
        this.host = panel;
        this.listView = view;
    }

    @Override
    public void run() {
        this.listView.setSelectionFromTop(WindowUIChapList.gMarkLastIndex, WindowUIChapList.gMarkLastOffset);
        // The flag is set only after the jump, so ScrollPositionListener does not overwrite the
        // saved position before it is used.
        this.host.scrollRestored = true;
    }
}
