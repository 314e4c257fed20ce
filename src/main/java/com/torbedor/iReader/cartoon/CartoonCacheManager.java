package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;

import java.io.File;

/**
 * Cached data of a cartoon book: its page images and its chapter list (.cps).
 */
public class CartoonCacheManager {

    private static final CartoonCacheManager sInstance = new CartoonCacheManager();

    public static CartoonCacheManager getInstance() {
        return sInstance;
    }

    public void deleteCache(String bookId) {
        CartoonPanelManager.getInstance().clearImageCache(bookId);
        new File(PATH.getPaintListPath(bookId)).delete();
    }
}
