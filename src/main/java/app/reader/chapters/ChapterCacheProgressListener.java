/*
 * Refreshes rows of the host panel's chapter list when chapter cache progress is reported.
 * Depending on the chapter type, it refreshes every visible row or only the row matching the
 * reported number.
 */
package app.reader.chapters;

import android.view.View;
import android.widget.ListView;

import com.torbedor.iReader.JNI.parser.SerialEpubChapterItem;
import com.torbedor.iReader.ui.window.WindowUIChapList;
import com.torbedor.read.school.R;

class ChapterCacheProgressListener implements WindowUIChapList.InvalidateChapCacheProgress {
    final CatalogPanel host;

    ChapterCacheProgressListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onProgress(int i) {
        ListView listView = (ListView) this.host.chapterView.findViewById(R.id.list_id);
        // getChildCount counts only the row views currently laid out, so chapters scrolled off
        // screen are not refreshed here.
        int count = listView.getChildCount();
        // -1 until decided; 1 for serial epub chapters (refresh only the matching one), 0 refreshes all
        int flag = -1;
        for (int n = 0; n < count; n++) {
            View view = listView.getChildAt(n);
            ChapterAdapter.ViewHolder holder = (ChapterAdapter.ViewHolder) view.getTag();
            if (holder.chapter != null) {
                if (flag == -1) {
                    // The first row that carries a chapter sets the mode for the whole pass. Rows
                    // without a chapter are skipped and do not set it.
                    flag = holder.chapter instanceof SerialEpubChapterItem ? 1 : 0;
                }
                if (flag == 1) {
                    // The reported value is one more than the chapter id: with i = 5, only the row
                    // whose chapter id is 4 refreshes.
                    if (holder.chapter.getId() + 1 == i) {
                        holder.refresh();
                    }
                } else {
                    holder.refresh();
                }
            }
        }
    }
}
