package com.torbedor.iReader.Platform.Share;

import android.view.View;
import android.widget.AdapterView;

import com.android.internal.util.Predicate;

class ShareDialogItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShareDialog dialog;

    ShareDialogItemClickListener(ShareDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Predicate.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before dispatch. With no listener set, the click still closes it and
        // the choice is dropped.
        dialog.dismiss();
        ShareItem item = (ShareItem) dialog.adapter.getItem(position);
        if (dialog.listener != null) {
            dialog.listener.onShareTypeSelected(item.getShareEnum());
        }
    }
}
