package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;

/**
 * A click on a view of a ZYDialog tagged with setTagOnZYClick.
 */
public interface OnZYClickListener {
    void onClick(ZYDialog dialog, View view);
}
