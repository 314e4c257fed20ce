/*
 * Deletes the oldest cache files once enough have built up. trimOldFiles lists the files that end
 * with the suffix and returns if fewer than totalCount exist. Otherwise it sorts them oldest first
 * through LastModifiedComparator and deletes the first keepCount.
 */
package com.torbedor.iReader.voice.util;

import java.io.File;
import java.util.Arrays;

public class CacheTrimmer  {
	private File directory;
	private int totalCount;
	private int keepCount;

	/**
	 * Package-private so that FilenameSuffixFilter can read it each time a file name is checked.
	 */
	String suffix;

	public CacheTrimmer(File directory,String suffix, int totalCount, int keepCount) {
		this.directory = directory;
		this.suffix=suffix;
		this.totalCount = totalCount;
		this.keepCount = keepCount;
		// Because keepCount never exceeds totalCount, which is the minimum number of files, the
		// delete loop stays inside the listed array.
		if(keepCount>totalCount){
			throw new IllegalArgumentException("清理长度大于总长度");
		}
	}

	// Deletes the keepCount oldest matching files once at least totalCount exist
	public void trimOldFiles() {
		File files[] = directory.listFiles(new FilenameSuffixFilter(this));
		// listFiles returns null when the directory is missing or unreadable.
		if (files == null || files.length<totalCount) {
			return;
		}
		Arrays.sort(files, new LastModifiedComparator(this));
		for (int i = 0; i < keepCount; i++) {
			files[i].delete();
		}
	}



}
