package app.reader.chapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.ui.Catalog;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

import java.util.List;

/** The chapters of the catalog; a row of an online book tells whether its chapter is cached. */
class ChapterAdapter extends Catalog.ChapterList {
    final int bookId;

    ChapterAdapter(Context context, List<ChapterItem> chapters, int bookId) {
        super(context, chapters);
        this.bookId = bookId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        ViewHolder holder = new ViewHolder(view, (ChapterItem) getItem(position), bookId);
        view.setTag(holder);
        holder.refresh();
        return view;
    }

    static class ViewHolder {
        final TextView view;
        final ChapterItem chapter;
        final int bookId;

        ViewHolder(TextView view, ChapterItem chapter, int bookId) {
            this.view = view;
            this.chapter = chapter;
            this.bookId = bookId;
        }

        /** Chapter files are named by the chapter id, which is one above the index. */
        void refresh() {
            boolean cached = bookId > 0 && FILE.isExist(PATH.getChapPathName(bookId, chapter.getId() + 1));
            view.setText(cached ? chapter.getName() + "  " + APP.getString(R.string.chap_download_cache_tip) : chapter.getName());
        }
    }
}
