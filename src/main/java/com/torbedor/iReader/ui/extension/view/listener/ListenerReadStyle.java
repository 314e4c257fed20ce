package com.torbedor.iReader.ui.extension.view.listener;

import com.torbedor.iReader.read.Config.ReadStyleItem;

/**
 * A theme chosen for the page.
 */
public interface ListenerReadStyle {
    void onStyleChange(ReadStyleItem theme, int operation);
}
