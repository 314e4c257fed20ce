/*
 * Reports the bytes available on the filesystem that holds a path, as block size times available
 * blocks.
 */
package com.torbedor.iReader.voice.util;

import android.os.StatFs;

public class StorageUtil {
	public static long getAvailableBytes(String path) {
		// A null path gives 0 instead of building a StatFs.
		if(path == null) return 0;
		final StatFs stats = new StatFs(path);
		// Both operands are widened to long before multiplying, so large volumes do not overflow
		// int.
		final long available = ((long) stats.getBlockSize() * (long) stats.getAvailableBlocks());
		return available;
	}
}
