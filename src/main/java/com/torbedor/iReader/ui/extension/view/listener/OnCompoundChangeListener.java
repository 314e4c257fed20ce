package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

/**
 * A button of a button group chosen: the button, its text, its index and the group's tag.
 */
public interface OnCompoundChangeListener {
    void onCompoundChange(View view, CharSequence text, int index, Object tag);
}
