/*
 * Handles the context menu for a note entry. Id 1 deletes it, id 2 opens a clear confirmation and
 * id 3 edits it, each through the host panel. Delete and edit also log an event.
 */
package app.reader.chapters;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

import java.util.HashMap;

class NoteMenuClickListener implements OnZYItemClickListener {
    final Activity activity;
    final Object data;
    final boolean enabled;
    final CatalogPanel host;

    NoteMenuClickListener(CatalogPanel panel, boolean hasSelection, Activity act, Object item) {
        this.host = panel;
        this.enabled = hasSelection;
        this.activity = act;
        this.data = item;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> adapterView, View view, int index, long id) {
        this.host.menuHelper.updateView(index);
        switch ((int) id) {
            case 1:
                // The menu position is passed to deleteItem here, while the bookmark menu passes
                // 0.
                this.host.deleteItem(this.data, index);
                HashMap<String, String> params1 = new HashMap<>();
                params1.put("set", "2");
                // Delete and edit log the same event name and differ only by the set value: 2 for
                // delete, 1 for edit.
                BEvent.event("uc0102", params1);
                break;
            case 2:
                // Clearing only opens a confirmation here, so no event is logged.
                this.host.confirmClear(APP.getString(R.string.notes_clear),  this.data, APP.getString(R.string.tanks_tip_all_delete_note));
                break;
            case 3:
                // Editing depends on the flag given at construction. When it is false, id 3 does
                // nothing beyond the view update and logs no event.
                if (this.enabled) {
                    this.host.editNote(this.activity,  this.data);
                    HashMap<String, String> params2 = new HashMap<>();
                    params2.put("set", "1");
                    BEvent.event("uc0102", params2);
                }
                break;
            default:
                break;
        }
    }
}
