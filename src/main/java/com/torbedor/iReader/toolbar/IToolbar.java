package com.torbedor.iReader.toolbar;

import android.view.MenuItem;
import android.view.View;

/**
 * Callbacks ToolbarHelper hands a ZYToolbar's host: set up once, navigation and menu clicks.
 */
public interface IToolbar {
    void assembleToolbar();

    void onNavigationClick(View view);

    boolean onToolMenuItemClick(MenuItem item);
}
