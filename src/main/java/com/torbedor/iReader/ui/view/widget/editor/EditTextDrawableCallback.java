/*
 * Connects emot drawable invalidation to a ZyEditText. Whenever such a drawable asks to be
 * redrawn, the edit text's text refresher is asked to refresh.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

class EditTextDrawableCallback implements com.torbedor.iReader.ui.view.widget.editor.emot.EmotDrawable.InvalidateListener {

    final ZyEditText editText;

    EditTextDrawableCallback(ZyEditText editText) {

        this.editText = editText;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {

        editText.getTextRefresher().refresh(null);
    }
}
