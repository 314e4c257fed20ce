package com.torbedor.iReader.ui.extension.view.listener;

import android.view.View;

/**
 * A reading position chosen on a progress bar.
 */
public interface SeekChangeListener {
    void onSeekChanged(View view, float progress);
}
