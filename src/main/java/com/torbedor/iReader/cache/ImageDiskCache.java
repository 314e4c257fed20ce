package com.torbedor.iReader.cache;

import com.torbedor.iReader.tools.FILE;

import java.io.File;

/** The disk cache of images: an image is kept in the file its cache key names (under root). */
public class ImageDiskCache {

    private final File mRoot;

    ImageDiskCache(File root) {
        mRoot = root;
    }

    File file(String cacheKey) {
        File f = new File(cacheKey);
        return f.isAbsolute() ? f : new File(mRoot, cacheKey);
    }

    boolean has(String cacheKey) {
        return file(cacheKey).isFile();
    }

    void put(String cacheKey, byte[] data) {
        FILE.writeFile(data, file(cacheKey).getAbsolutePath());
    }
}
