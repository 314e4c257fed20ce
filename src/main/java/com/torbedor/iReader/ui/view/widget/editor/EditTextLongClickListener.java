/*
 * Long-click handler for ZyEditText. It forwards the click to the edit text's longClickCallback
 * only while longClickConsumed is false.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.view.View;

class EditTextLongClickListener implements View.OnLongClickListener {

    final ZyEditText editText;

    EditTextLongClickListener(ZyEditText editText) {

        this.editText = editText;
    }

    @Override
    public boolean onLongClick(View view) {

        if (!editText.longClickConsumed && editText.longClickCallback != null)
            editText.longClickCallback.onLongClicked(view);
        // Returning longClickConsumed tells the view system whether the event was consumed. True
        // means the callback was skipped and the click ends here.
        return editText.longClickConsumed;
    }
}
