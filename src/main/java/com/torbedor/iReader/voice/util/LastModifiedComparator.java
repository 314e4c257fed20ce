/*
 * A raw Comparator that orders Files by last-modified time, oldest first, so CacheTrimmer's sort
 * puts the files to delete at the front.
 */
package com.torbedor.iReader.voice.util;

import java.io.File;
import java.util.Comparator;

class LastModifiedComparator implements Comparator
{

	LastModifiedComparator(CacheTrimmer cacheTrimmer)
	{
		this.cacheTrimmer = cacheTrimmer;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareByLastModified((File)o1, (File)o2);
	}

	public int compareByLastModified(File first, File second)
	{
		// Long.compare avoids the sign errors that subtracting two long timestamps into an int
		// would cause.
		return Long.compare(first.lastModified(), second.lastModified());
	}

	final CacheTrimmer cacheTrimmer;
}
