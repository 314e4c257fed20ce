package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.KeyEvent;

/**
 * Sees a ZYDialog's keys first; true consumes the key.
 */
public interface OnZYKeyListener {
    boolean onKeyCallback(ZYDialog dialog, int keyCode, KeyEvent event);
}
