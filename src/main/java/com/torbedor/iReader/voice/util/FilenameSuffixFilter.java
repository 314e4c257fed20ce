/*
 * Accepts a file name only when it ends with the suffix of the owning CacheTrimmer, which is read
 * on every call, so the trimmer lists only its own cache files.
 */
package com.torbedor.iReader.voice.util;

import java.io.File;
import java.io.FilenameFilter;

class FilenameSuffixFilter implements FilenameFilter {

	final CacheTrimmer cacheTrimmer;

	FilenameSuffixFilter(CacheTrimmer cacheTrimmer) {
		this.cacheTrimmer = cacheTrimmer;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.endsWith(this.cacheTrimmer.suffix);
	}
}
