package com.torbedor.iReader.online.ui;

/**
 * The web screen other parts open with an "url" extra: an ActivityOnline hosting a WebFragment.
 */
public class ActivityWeb extends ActivityOnline {
}
