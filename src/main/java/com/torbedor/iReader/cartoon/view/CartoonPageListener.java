package com.torbedor.iReader.cartoon.view;

/**
 * Paired callbacks for when a cartoon page starts and stops.
 */
public interface CartoonPageListener {
	public void onPageStart();
	public void onPageStop();
}
