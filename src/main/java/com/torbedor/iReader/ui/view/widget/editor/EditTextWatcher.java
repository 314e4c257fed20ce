package com.torbedor.iReader.ui.view.widget.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Forwards text changes first to the edit text, then to its optional textChangeListener.
 */
class EditTextWatcher implements TextWatcher {

    final ZyEditText editText;

    EditTextWatcher(ZyEditText zyedittext) {

        editText = zyedittext;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // afterTextChanged goes only to the external listener. The edit text itself is not
        // notified.
        if (editText.textChangeListener != null)
            editText.textChangeListener.afterTextChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

        // The edit text is notified before the external listener, so it sees each change first.
        editText.notifyBeforeTextChanged(charsequence, i, j, k);
        if (editText.textChangeListener != null)
            editText.textChangeListener.beforeTextChanged(charsequence, i, j, k);
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {

        editText.notifyTextChanged(charsequence, i, j, k);
        if (editText.textChangeListener != null)
            editText.textChangeListener.onTextChanged(charsequence, i, j, k);
    }
}
