package com.torbedor.iReader.ui.activity;

/**
 * A container that keeps the status bar shown.
 */
public class ActivityNotFullScreen extends ActivityContainer {
}
