/*
 * Acts on footer event 11 for a clear request. For a bookmark, it deletes every bookmark of that
 * book from the database and empties the mark list. For a highlight, it drops the book's
 * highlights from the idea manager, the cache, the database, the book and the note panel.
 */
package app.reader.chapters;

import highlight.BookHighLightCache;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.HashMap;

class FooterDeleteListener implements IDefaultFooterListener {
    final Object data;
    final CatalogPanel host;

    FooterDeleteListener(CatalogPanel panel, Object item) {
        this.host = panel;
        this.data = item;
    }

    @Override
    public void onEvent(int what, Object obj) {
        // Any other event code does nothing, not even the final message.
        if (what == 11) {
            if (this.data instanceof BookMark) {
                BookMark mark = (BookMark) this.data;
                this.host.onClearMarks();
                DBAdapter.getInstance().deleteBookMarkByBookId(mark.mBookID);
                this.host.markAdapter.clear();
                this.host.markAdapter.notifyDataSetChanged();
                // Called after the adapter is cleared and notified, so it receives an empty
                // adapter.
                this.host.showEmpty(this.host.markAdapter, this.host.markListView);
                HashMap<String, String> params = new HashMap<>();
                params.put("set", "3");
                BEvent.event("uc0102", params);
                APP.sendEmptyMessage(309);
            } else if (this.data instanceof HighLightBean) {
                // Only the highlight's book id is used, so every highlight of that book is
                // deleted, not just this one.
                long bookID = ((HighLightBean) this.data).bookId;
                if (this.host.ideaManager != null) {
                    // Ideas are removed using the book's current highlight list, so this must run
                    // before clearHighLights empties that list below.
                    this.host.ideaManager.removeIdeas(this.host.book.getHighLights());
                }
                this.host.onClearNotes();
                BookHighLightCache.getInstance().removeBook(bookID);
                DBAdapter.getInstance().deleteHighLightByBookId(bookID);
                this.host.book.clearHighLights();
                if (this.host.notePanel != null) {
                    this.host.notePanel.clear();
                }
            }
            // Sent after either branch, and also when the data is neither a bookmark nor a
            // highlight.
            APP.sendEmptyMessage(300);
        }
    }
}
