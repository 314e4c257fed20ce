package com.torbedor.iReader.ui.view.widget;

/**
 * A scrolling page of the library tabs whose scroll position the tab header follows.
 */
public interface ILibraryTabLinkageItem {
    int getCustomScrollY();
}
