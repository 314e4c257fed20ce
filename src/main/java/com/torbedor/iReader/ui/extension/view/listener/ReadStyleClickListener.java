package com.torbedor.iReader.ui.extension.view.listener;

import com.torbedor.iReader.read.Config.ReadStyleItem;

/**
 * A tapped theme (type 1) or layout style (type 2).
 */
public interface ReadStyleClickListener {
    void onStyleClick(ReadStyleItem item, int type);
}
