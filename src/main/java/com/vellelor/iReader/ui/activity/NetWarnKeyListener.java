/*
 * Dialog key listener that consumes the back key so the dialog stays open. Any other key is left
 * for normal handling.
 */
package com.vellelor.iReader.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class NetWarnKeyListener implements DialogInterface.OnKeyListener
{
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
