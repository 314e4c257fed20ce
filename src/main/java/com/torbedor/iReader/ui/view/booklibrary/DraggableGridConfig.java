package com.torbedor.iReader.ui.view.booklibrary;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * The spacing of the store-tab grids, shared by the grids and the moving-tab animations.
 */
public final class DraggableGridConfig {
    public static int horizontalSpacing = Util.dipToPixel(APP.getAppContext(), 10);
    public static int verticalSpacing = Util.dipToPixel(APP.getAppContext(), 10);

    private DraggableGridConfig() {
    }
}
