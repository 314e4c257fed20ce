/*
 * Handles the create-folder dialog. When what is 11 and the name is not null, it skips names the
 * fragment reports as taken. Otherwise it shows a processing dialog, runs CreateFolderRunnable on
 * a new thread so the database work leaves the calling thread, and adds feature task 2 to TaskMgr.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.read.school.R;

class CreateFolderListener implements IDefaultFooterListener {
    final BookShelfFragment fragment;

    CreateFolderListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what == 11 && obj != null) {
            String name = (String) obj;
            if (fragment.isFolderNameTaken(name)) {
                return;
            }
            String msg = APP.getString(R.string.bksh_dialog_processing);
            fragment.showLoadingDialog(msg);
            Thread task = new Thread(new CreateFolderRunnable(this, name));
            task.start();
            TaskMgr.getInstance().addFeatureTask(2);
        }
    }
}
