package com.torbedor.iReader.app.ui;

import android.content.DialogInterface;

import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

/** When the screen's alert dialog closes, the parameter it carried is dropped. */
class DialogParamClearListener implements IDismissListener {

    final ActivityBase activity;

    DialogParamClearListener(ActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog, Object param) {
        activity.mDialogParam = null;
    }
}
