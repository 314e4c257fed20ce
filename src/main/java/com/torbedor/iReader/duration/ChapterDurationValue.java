package com.torbedor.iReader.duration;

import com.android.internal.util.Predicate;

/**
 * In the tracker, duration is in milliseconds. When read from the database, json holds seconds per
 * date and hour.
 */
public class ChapterDurationValue {

	public int duration;
	public int chapterSize;
	public String json;

	public ChapterDurationValue() {
		if (Boolean.FALSE) {
			System.out.println(Predicate.class);
		}
	}

	@Override
	public String toString() {
		return "ChapterDurationValue{" +
				"durationCache=" + duration +
				", size=" + chapterSize +
				", json='" + json + '\'' +
				'}';
	}
}
