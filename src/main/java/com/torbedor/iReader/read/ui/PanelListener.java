package com.torbedor.iReader.read.ui;

/** The stages of a panel shown over the page. */
interface PanelListener {
    void onShowStarted();

    void onHideStarted();

    void onHidden();
}
