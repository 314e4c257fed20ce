/*
 * Callback contract that reports, as one boolean, whether refreshing is currently allowed.
 */
package com.torbedor.iReader.online.ui;

public interface RefreshStateListener {
	public void onStateChanged(boolean refreshable);
}
