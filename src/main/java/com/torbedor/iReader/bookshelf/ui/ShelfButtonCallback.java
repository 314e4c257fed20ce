package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

/**
 * A tap on the background of the folder or move-to-folder layer.
 */
public interface ShelfButtonCallback {
    void onClick(View view);
}
