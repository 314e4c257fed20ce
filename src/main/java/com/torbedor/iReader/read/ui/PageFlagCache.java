/*
 * Process-wide cache of one boolean per chapter id, created lazily as a double-checked volatile
 * singleton. The ArrayMap itself is not synchronized, so callers share it without locking.
 */
package com.torbedor.iReader.read.ui;

import android.support.v4.util.ArrayMap;

public class PageFlagCache {
    private static volatile PageFlagCache instance;
    private ArrayMap<Integer, Boolean> flags;

    private PageFlagCache() {
        flags = new ArrayMap<Integer, Boolean>();
    }

    public static PageFlagCache getInstance() {
        if (instance == null){
            synchronized (PageFlagCache.class){
                if (instance == null) {
                    instance = new PageFlagCache();
                }
            }
        }
        return instance;
    }


    public void setFlag(int chapId, boolean flag) {
        // The removal is equivalent to a plain put; the result is that the chapter now maps to the
        // new flag.
        if (flags.containsKey(chapId)){
            flags.remove(chapId);
        }
        flags.put(chapId, flag);
    }

    public void updateFlag(int chapId, boolean flag) {
        // 其实，如果没有这个章节的缓存，也可以不写
        if (!flag && !flags.containsKey(chapId)){
            return ;
        }
        flags.put(chapId, flag);
    }

    public boolean hasFlag(int chapId) {
        return flags.containsKey(chapId);
    }

    public boolean getFlag(int chapId) {
        // Call hasFlag first: for an absent id, get returns null and unboxing it throws.
        return flags.get(chapId);
    }

    public void clear() {
        flags.clear();
    }
}
