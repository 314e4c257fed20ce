/*
 * Returns the paging touch slop through a fixed SlopImpl.
 */
package com.torbedor.iReader.View.box;

import android.view.ViewConfiguration;

public class ViewConfigCompat {
    interface SlopImpl {
        public int getSlop(ViewConfiguration config);
    }

    static class LegacySlopImpl implements SlopImpl {
        LegacySlopImpl() {
        }

        @Override
        public int getSlop(ViewConfiguration config) {
            return config.getScaledTouchSlop();
        }
    }

    static class PagingSlopHelper {
        PagingSlopHelper() {
        }

        public static int getPagingSlop(ViewConfiguration config) {
            return config.getScaledPagingTouchSlop();
        }
    }

    static class PagingSlopApi28Impl implements SlopImpl {
        PagingSlopApi28Impl() {
        }

        @Override
        public int getSlop(ViewConfiguration config) {
            return PagingSlopHelper.getPagingSlop(config);
        }
    }

    /**
     * Always set to PagingSlopApi28Impl, so getPagingTouchSlop returns
     * ViewConfiguration.getScaledPagingTouchSlop for the given configuration.
     */
    static final SlopImpl IMPL = new PagingSlopApi28Impl();

    public ViewConfigCompat() {
    }

    public static int getPagingTouchSlop(ViewConfiguration config) {
        return IMPL.getSlop(config);
    }
}
