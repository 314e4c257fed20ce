/*
 * Applies a note check result to ShareCardDialog. A checkResult of exactly 1 accepts
 * checkedNoteText as ideaText, and any other value clears ideaText and shows a not-passed toast.
 * The edit views and adapter are refreshed either way.
 */
package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.read.school.R;

class NoteCheckRunnable implements Runnable {
    final int checkResult;
    final ShareCardDialog dialog;

    NoteCheckRunnable(ShareCardDialog dialog, int i) {
        this.dialog = dialog;
        this.checkResult = i;
    }

    public void run() {
        boolean pass = true;
        if (this.checkResult != 1) {
            pass = false;
        }
        if (pass) {
            dialog.ideaText = dialog.checkedNoteText;
        } else {
            dialog.ideaText = "";
        }
        // commentText is rebuilt only from non-empty text, so a failed check, say result 0, leaves
        // the previous commentText in place.
        if (!StringUtil.isEmpty(dialog.ideaText)) {
            dialog.commentText = ZyEditorHelper.fromHtml(dialog.ideaText);
        }
        dialog.refreshEditViews(false);
        dialog.adapter.notifyDataSetChanged();
        if (!pass) {
            APP.showToast(R.string.share_note_check_not_pass);
        }
    }
}
