/*
 * Handles the notes list menu. The row id picks copy, share or export of the host's notes text or
 * data, while the row position only updates the menu's view.
 */
package app.reader.chapters;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

class ListMenuClickListener implements OnZYItemClickListener {
    final CatalogPanel host;

    ListMenuClickListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> adapterView, View view, int index, long id) {
        this.host.menuHelper.updateView(index);
        // The id, not the position, selects the action. Ids other than 5, 6 and 7 do nothing
        // beyond the view update.
        switch ((int) id) {
            case 5:
                this.host.copyNotes(this.host.getNotesText());
                return;
            case 6:
                // Share and export both title their output as the book name, a dash, then the
                // read_bz string. Share and copy send the plain notes text, while export sends the
                // notes data.
                this.host.shareNotes(this.host.book.getBookItem().mName + "-" + APP.getString(R.string.read_bz),  this.host.getNotesText());
                return;
            case 7:
                String markContent = this.host.book.getBookItem().mName + "-" + APP.getString(R.string.read_bz);
                this.host.exportNotes(markContent,  this.host.getNotesData());
                return;
            default:
                return;
        }
    }
}
