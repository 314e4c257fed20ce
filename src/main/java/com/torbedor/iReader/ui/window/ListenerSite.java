package com.torbedor.iReader.ui.window;

import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

/**
 * A choice in a site list window.
 */
public interface ListenerSite {
    void onSite(MenuItem item);
}
