package com.torbedor.iReader.View.box.listener;

import android.view.View;

/**
 * A seek row's value: adjust while it moves, onSeek when a drag ends.
 */
public interface ListenerSeek {
    void adjust(View view, int value, int max);

    void onSeek(View view, int value, int max);
}
