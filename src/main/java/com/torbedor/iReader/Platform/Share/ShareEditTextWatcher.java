/*
 * Mirrors the share editor's text into the preview after each edit, making the preview's parent
 * view visible once the text is non-empty.
 */
package com.torbedor.iReader.Platform.Share;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.torbedor.iReader.tools.StringUtil;

class ShareEditTextWatcher implements TextWatcher {
    final UIShareEdit editor;

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    ShareEditTextWatcher(UIShareEdit editor) {
        this.editor = editor;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        String str = this.editor.editText.getText().toString();
        // Clearing the text leaves the last preview text and its visibility unchanged, since the
        // empty case does nothing.
        if (!StringUtil.isEmpty(str)) {
            ((View) this.editor.previewText.getParent()).setVisibility(View.VISIBLE);
            this.editor.previewText.setText(str);
        }
    }
}
