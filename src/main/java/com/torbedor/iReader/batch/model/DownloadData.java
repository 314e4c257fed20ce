/*
 * Base type for rows in the download lists. It holds a check status and a download status, and
 * leaves book and chapter identity to subclasses.
 */
package com.torbedor.iReader.batch.model;

public abstract class DownloadData<T> {

	public int mCheckStatus;
	public int downloadStatus;

	/**
	 * The asset and download-state hooks here return false or do nothing; subclasses override them
	 * as needed.
	 */
	public boolean isMaterialVipFree() {
		return false;
	}

	public boolean isAsset() {
		return false;
	}

	public void setAsset(boolean isAsset) {

	}

	public void setNeedsDownload() {

	}

	public void setDownloaded() {

	}

	public DownloadData() {
		// New rows start with check status 0, the same value CartoonDetailModel sets on loaded
		// chapters.
		mCheckStatus = 0;
	}


	public void setCheckStatus(int status) {
		mCheckStatus = status;
	}

	public int getCheckedStatus() {
		return mCheckStatus;
	}

	public abstract String getBookName();

	public abstract String getBookId();

	public abstract int getChapterId();

	public abstract String getChapterName();

	public abstract int getType();

	public String getFileSize() {
		return "";
	}

	public abstract boolean checkEquals(String bookId, int chapterId);

	public abstract boolean checkEquals(T o);

	/**
	 * The default match by type and chapter always returns false.
	 */
	public boolean checkEquals(int type, int chapterId) {
		return false;
	}

}
