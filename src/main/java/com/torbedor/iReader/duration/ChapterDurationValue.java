/*
 * Mutable holder for one chapter: the tracker adds up duration in milliseconds, while the database
 * reader fills json with seconds per date and hour.
 */
package com.torbedor.iReader.duration;

public class ChapterDurationValue {

	public int duration;
	public int chapterSize;
	public String json;

	public ChapterDurationValue() {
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
