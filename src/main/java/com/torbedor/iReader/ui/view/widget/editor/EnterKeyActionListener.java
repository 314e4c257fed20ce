/*
 * Consumes an editor action only when enterToSubmit is set and the action comes from an Enter key
 * event. Actions without a KeyEvent return false and fall through to default handling.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyActionListener
        implements android.widget.TextView.OnEditorActionListener {

    final ZyEditText editText;

    EnterKeyActionListener(ZyEditText editText) {

        this.editText = editText;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

        return editText.enterToSubmit && event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
