/*
 * Wraps a dialog footer listener so that the forwarded event carries the checkbox state instead of
 * the original message. That state is the checked flag while the box is visible, and otherwise
 * true.
 */
package com.vellelor.iReader.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class CheckBoxFooterListener implements IDefaultFooterListener
{
    CheckBoxFooterListener(IDefaultFooterListener listener, CheckBox checkBox)
    {
        this.listener = listener;
        this.checkBox = checkBox;
    }

    final IDefaultFooterListener listener;
    final CheckBox checkBox;

    public void onEvent(int event, Object msg)
    {
        // A null listener drops the event silently. The incoming msg is never passed on.
        if (listener != null)
            listener.onEvent(event, checkBox.getVisibility() == View.VISIBLE ? checkBox.isChecked() : true);
    }
}
