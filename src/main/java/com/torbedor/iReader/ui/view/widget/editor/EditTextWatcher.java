/*
 * Forwards the text change events of a ZyEditText. The before-change and during-change events go
 * first to the edit text's own notify methods and then to its optional textChangeListener.
 * afterTextChanged goes only to that listener.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {

    final ZyEditText editText;

    EditTextWatcher(ZyEditText editText) {

        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (editText.textChangeListener != null)
            editText.textChangeListener.afterTextChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // The edit text's own bookkeeping runs before the outside listener sees the change.
        editText.notifyBeforeTextChanged(s, start, count, after);
        if (editText.textChangeListener != null)
            editText.textChangeListener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        editText.notifyTextChanged(s, start, before, count);
        if (editText.textChangeListener != null)
            editText.textChangeListener.onTextChanged(s, start, before, count);
    }
}
