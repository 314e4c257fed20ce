package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.graphics.drawable.Drawable;

/**
 * Emoticon drawables tell their host text to redraw through InvalidateListener.
 */
public class EmotDrawable {

    public interface InvalidateListener {
        void invalidateDrawable(Drawable drawable);
    }
}
