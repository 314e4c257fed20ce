package com.torbedor.iReader.cartoon.view;

/**
 * Paired callbacks for when the reader reaches the first and the last chapter.
 */
public interface CartoonPageListener {
	public void onFirstChapter();
	public void onLastChapter();
}
