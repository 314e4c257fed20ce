package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.DialogInterface;

/**
 * Told when a dialog goes away, with the dialog's parameter object.
 */
public interface IDismissListener {
    void onDismiss(DialogInterface dialog, Object param);
}
