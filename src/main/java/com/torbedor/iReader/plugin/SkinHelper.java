package com.torbedor.iReader.plugin;

/** The app's helper for skin plugins; the skin itself is applied by the theme manager. */
public class SkinHelper {
}
