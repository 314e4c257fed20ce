/*
 * Puts the cursor of the given text field at position 0, then asks UiUtil to show the soft
 * keyboard for that field in the given activity.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.app.Activity;
import android.widget.EditText;

import com.torbedor.iReader.tools.UiUtil;

final class FocusEditTextRunnable implements Runnable {
    final Activity activity;
    final EditText editView;

    FocusEditTextRunnable(EditText editText, Activity activity) {
        this.editView = editText;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.editView.setSelection(0);
        UiUtil.requestVirtualKeyboard(this.activity, this.editView);
    }
}
