package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/**
 * The cartoon reader's settings and its page image cache: reset puts the settings back to their
 * defaults, clearImageCache drops the cached pages of one book.
 */
public class CartoonPanelManager {

    private static final CartoonPanelManager sInstance = new CartoonPanelManager();

    public static CartoonPanelManager getInstance() {
        return sInstance;
    }

    /**
     * Settings are read from the preferences on each use, so after a restore there is nothing held
     * here to re-read.
     */
    public void reload() {
    }

    public void reset() {
        CartoonBookUtil.setDoubleClickZoom(true);
        CartoonBookUtil.setHorizScreenSensor(false);
        CartoonBookUtil.setNetworkRead(true);
        CartoonBookUtil.setNetRemindEnabled(true);
    }

    public void clearImageCache(String bookId) {
        File[] files = new File(PATH.getCartoonCacheDir()).listFiles();
        String start = PATH.getCartoonDirNameStart(bookId);
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().startsWith(start)) {
                files[i].delete();
            }
        }
    }
}
