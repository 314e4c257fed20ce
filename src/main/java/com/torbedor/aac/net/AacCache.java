package com.torbedor.aac.net;

import java.io.File;

/**
 * Cache of streamed audio under the work dir. APP sets it up at start; a change of account drops
 * the cached audio that has no token file beside it.
 */
public class AacCache {

    private static final AacCache sInstance = new AacCache();

    private Config mConfig;

    public static AacCache instance() {
        return sInstance;
    }

    public void init(Config config) {
        mConfig = config;
    }

    public Config getConfig() {
        return mConfig;
    }

    public File getCacheDir() {
        return mConfig == null ? null : new File(mConfig.cacheDir, "aac");
    }

    public void clearNoToken() {
        File dir = getCacheDir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (!f.getName().endsWith(".token") && !new File(f.getPath() + ".token").exists()) {
                f.delete();
            }
        }
    }

    public static class Config {
        public String cacheDir;
        public int cacheSize;
        public int cacheMode;
        public String packageName;

        public static class Builder {
            private final Config mConfig = new Config();

            public Builder setCacheDir(String dir) {
                mConfig.cacheDir = dir;
                return this;
            }

            public Builder setCacheSize(int size) {
                mConfig.cacheSize = size;
                return this;
            }

            public Builder setCacheMode(int mode) {
                mConfig.cacheMode = mode;
                return this;
            }

            public Builder setPackageName(String packageName) {
                mConfig.packageName = packageName;
                return this;
            }

            public Config build() {
                return mConfig;
            }
        }
    }
}
