/*
 * Process-wide reading progress record, reached through getInstance, holding overall and section
 * progress as floats plus book and chapter names.
 */
package com.torbedor.iReader.read.Core.Class;

import java.text.DecimalFormat;

public class ReadProgress {
	private float progress;
	private float sectionProgress;
	private DecimalFormat percentFormat = new DecimalFormat("0.00");
	private String bookName;
	private String chapterName;
	private String title;
	private static ReadProgress instance;

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static ReadProgress getInstance() {
		if (instance == null) {
			instance = new ReadProgress();
		}
		return instance;
	}

	private ReadProgress() {
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public float getSectionProgress() {
		return sectionProgress;
	}

	public void setSectionProgress(float sectionProgress) {
		this.sectionProgress = sectionProgress;
	}

	/**
	 * Treats progress as a fraction: 0.5 formats as "50.00%", always with two decimals and the
	 * default locale's decimal symbol.
	 */
	public String getProgressText() {
		return percentFormat.format(progress * 100) + "%";
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

}
