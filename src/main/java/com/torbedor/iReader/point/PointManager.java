package com.torbedor.iReader.point;

import com.torbedor.iReader.DB.SPHelper;

/** The red point (badge) config the server sends is kept for the screens that show points. */
public class PointManager {

    private static final PointManager sInstance = new PointManager();

    public static PointManager getInstance() {
        return sInstance;
    }

    public void parseConfig(String config) {
        if (config != null) {
            SPHelper.getInstance().setString("point_config", config);
        }
    }
}
