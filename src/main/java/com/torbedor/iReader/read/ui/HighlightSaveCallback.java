/*
 * Saves the result of the idea dialog. With addHighlight set, it first creates a highlight, per
 * paragraph for paragraph books or through the book otherwise, stores the id in the fragment,
 * shows the idea panel and then saves the note. Without it, only a non-empty idea is saved as a
 * standalone idea.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.read.Book.ParagraphBook;
import com.torbedor.iReader.task.TaskMgr;

class HighlightSaveCallback implements IdeaDialog.IdeaSaveCallback {
    final BookBrowserFragment fragment;
    final boolean addHighlight;
    final int paragraphIndex;
    final boolean showRemark;
    final boolean showNote;

    HighlightSaveCallback(BookBrowserFragment fragment, boolean addHighlight, int paragraphIndex, boolean showRemark, boolean showNote) {
        this.fragment = fragment;
        this.addHighlight = addHighlight;
        this.paragraphIndex = paragraphIndex;
        this.showRemark = showRemark;
        this.showNote = showNote;
    }

    @Override
    public void onSave(String idea, String remark, boolean star) {
        fragment.setNoteText(idea, remark, star);
        if (addHighlight) {
            // The color comes from the saved HighlightColor preference and defaults to -36352, the
            // same value that menu action 1 selects.
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            long id;
            boolean hasRemark = false;
            if (fragment.book instanceof ParagraphBook) {
                fragment.layoutCore.highlightParagraph(paragraphIndex);
                fragment.bookHighLight = ((ParagraphBook) fragment.book).addParagraphHighlight(null, color, false);
                hasRemark = fragment.bookHighLight != null && fragment.bookHighLight.hasRemark;
                // An id of -1 means the paragraph highlight got no id, including when
                // addParagraphHighlight returned null.
                fragment.mHighLightId = id = fragment.bookHighLight != null ? fragment.bookHighLight.id : -1;
                if (id == -1) {
                    // This falls back to the stored highlight with the same unique key, made of
                    // the book id, "_" and the two positions appended. Its id and remark are
                    // copied into the new object, which is then updated in the database.
                    BookHighLight bookHighLight = DBAdapter.getInstance().queryHighLightByUnique(fragment.book.getBookItem().mBookID, fragment.book.getBookItem().mBookID + "_" + fragment.layoutCore.getHighlightPosition(true) + fragment.layoutCore.getHighlightPosition(false));
                    if (bookHighLight != null) {
                        id = bookHighLight.id;
                        if (fragment.bookHighLight != null) {
                            fragment.bookHighLight.id = id;
                            fragment.bookHighLight.remark = bookHighLight.remark;
                            DBAdapter.getInstance().updateHighLight(fragment.bookHighLight);
                        }
                    }
                }
            } else {
                fragment.mHighLightId = id = fragment.book.addHighlight(idea, color);
            }
            fragment.showIdeaPanel(true);
            // Feature task 16 is queued after every added highlight, whether or not an id was
            // found.
            TaskMgr.getInstance().addFeatureTask(16);

            // Only a known id reloads the highlight and saves the note; if the paragraph had a
            // remark, the reloaded object gets the placeholder remark "remark".
            if (id != -1) {
                fragment.bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(id);
                if (hasRemark && fragment.bookHighLight != null) {
                    fragment.bookHighLight.remark = "remark";
                }
                fragment.saveNote(idea, star, remark, showRemark, showNote);
            }
        } else {
            if (TextUtils.isEmpty(idea)) return;
            fragment.saveIdea(idea, remark, star);
        }
    }
}
