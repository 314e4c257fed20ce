package com.torbedor.iReader.ui.fragment.base;

/**
 * When set, pages and activities leave without their exit animation.
 */
public class ExitAnimConfig {
    public static boolean disabled;
}
