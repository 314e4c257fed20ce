package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

/**
 * A scroll position chosen on a progress bar.
 */
public interface ListenerProgressSeek {
    void onSeek(View view, float scrollX);
}
