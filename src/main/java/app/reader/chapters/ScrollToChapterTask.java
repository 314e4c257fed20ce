/*
 * Runnable that jumps a list to one chapter's row, using the host panel's indexOf to find that
 * chapter's position in the given chapter list.
 */
package app.reader.chapters;

import android.widget.ListView;

import com.torbedor.iReader.JNI.parser.ChapterItem;

import java.util.ArrayList;

class ScrollToChapterTask implements Runnable {
    final ChapterItem chapter;
    final ArrayList chapters;
    final ListView listView;
    final CatalogPanel host;

    ScrollToChapterTask(CatalogPanel panel, ListView view, ChapterItem item, ArrayList list) {
        this.host = panel;
        this.listView = view;
        this.chapter = item;
        this.chapters = list;
    }

    @Override
    public void run() {
        // setSelection places the row without a pixel offset, unlike RestoreScrollTask, which
        // restores both index and offset.
        this.listView.setSelection(this.host.indexOf(this.chapter,  this.chapters));
    }
}
