/*
 * Handles a tap in the share grid. The dialog is dismissed first. Then the adapter item at that
 * position is read as a ShareItem, and its ShareEnum goes to the dialog's listener if one is set.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;
import android.widget.AdapterView;

class ShareDialogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShareDialog dialog;

    ShareDialogItemClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        ShareItem item = (ShareItem) dialog.adapter.getItem(position);
        if (dialog.listener != null) {
            dialog.listener.onShareTypeSelected(item.getShareEnum());
        }
    }
}
