/*
 * Tells the user when a chapter load fails, by hiding the progress dialog and showing the
 * pack_accept_fail toast.
 */
package app.reader.chapters;

import chapter.ChapterLoadCallback;
import chapter.ChapterLoadTask;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

class PackAcceptListener implements ChapterLoadCallback {
    final CatalogPanel host;

    PackAcceptListener(CatalogPanel panel) {
        this.host = panel;
    }

    @Override
    public void onFinish(ChapterLoadTask task, boolean  success, Object extra) {
        // On success this callback leaves the progress dialog as it is.
        if (!success) {
            APP.hideProgressDialog();
            APP.showToast(APP.getString(R.string.pack_accept_fail));
        }
    }
}
