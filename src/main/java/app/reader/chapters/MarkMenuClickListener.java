/*
 * Handles the context menu for a bookmark entry. Id 1 deletes the single entry, and id 2 opens a
 * confirmation using the mark-clear strings.
 */
package app.reader.chapters;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

class MarkMenuClickListener implements OnZYItemClickListener {
    final Object data;
    final CatalogPanel host;

    MarkMenuClickListener(CatalogPanel panel, Object item) {
        this.host = panel;
        this.data = item;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> adapterView, View view, int index, long id) {
        this.host.menuHelper.updateView(index);
        switch ((int) id) {
            case 1:
                // The position passed to deleteItem is always 0 here, unlike the note menu, which
                // passes the menu index.
                this.host.deleteItem(this.data, 0);
                break;
            case 2:
                this.host.confirmClear(APP.getString(R.string.mark_clear),  this.data, APP.getString(R.string.tanks_tip_all_delete_mark));
                break;
            default:
                break;
        }
    }
}
