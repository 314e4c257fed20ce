/*
 * Accepts only non-empty file names ending in .zycp, which are the chapter files the delete dialog
 * listener removes.
 */
package com.torbedor.iReader.read.ui;

import android.text.TextUtils;

import java.io.File;
import java.io.FilenameFilter;

class EpubFileFilter implements FilenameFilter {
	final DeleteEpubDialogListener owner;

	EpubFileFilter(DeleteEpubDialogListener ref) {
		owner = ref;
	}

	@Override
	public boolean accept(File dir, String filename) {
		return !TextUtils.isEmpty(filename) && filename.endsWith(".zycp");
	}
}
