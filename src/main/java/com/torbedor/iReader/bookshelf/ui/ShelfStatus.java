package com.torbedor.iReader.bookshelf.ui;

/**
 * Whether the shelf page has been built and is live.
 */
public class ShelfStatus {

    private static volatile boolean active;

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static boolean isActive() {
        return active;
    }
}
