/*
 * Handles a tap on an auto-create row's button. With no network it only shows a toast. If
 * autoCreateList has an entry for this row that is marked for update, a bottom dialog asks for a
 * name, and its submit goes through NameDialogCallback. Otherwise the folder is created at once,
 * using the name held in the button's tag for both names.
 */
package com.torbedor.iReader.online.ui.booklist;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.read.school.R;

class AutoCreateClickListener implements View.OnClickListener {
    final int position;
    final AutoCreateAdapter parent;

    AutoCreateClickListener(AutoCreateAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A net type of -1 is treated as no connection, and nothing is sent.
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }
        // do/while(false) lets both "no list yet" and "entry not marked for update" break out to
        // the direct create call at the end.
        do {
            if (parent.creater.autoCreateList == null) {
                break;
            }
            for (ActivityBookListCreater.AutoCreateItem it : parent.creater.autoCreateList) {
                if (it.position != position) {
                    continue;
                }
                // The first entry for this row decides; if it is not marked for update, control
                // falls through to direct creation.
                if (it.updatePosition != position) {
                    break;
                }

                BaseAdapter adapter = (BaseAdapter) parent.creater.listView.getAdapter();
                // The row's name from the adapter is kept and passed as the second name to
                // createFolder when the dialog is submitted.
                final String name = (String) adapter.getItem(position);
                BookListNameDialog dialogView = new BookListNameDialog(parent.creater, null, null, name);
                final Dialog dialog = ZYDialog.newDialog(APP.getCurrActivity()).setTheme(R.style.search_Dialog).setAnimationId(R.style.Animation_ZYDialog_Bottom).setGravity(Gravity.BOTTOM).setContent(dialogView.getContainer()).create();
                dialogView.setListener(new NameDialogCallback(this, name, dialogView, dialog));
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                // Returning here keeps the direct create below from also running.
                return;
            }
        } while (false);
        parent.creater.createFolder((String) v.getTag(), (String) v.getTag(), true, new AutoCreateResultCallback(this));
    }
}
