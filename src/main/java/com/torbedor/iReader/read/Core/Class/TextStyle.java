/*
 * Inline text style that apply writes onto an Android Paint. The base size, color fallback,
 * strike-through and typeface come from a source paint. The size is the source size scaled by
 * sizeRatio, and the other flags come from this style. merge and copyFrom combine styles before
 * apply.
 */
package com.torbedor.iReader.read.Core.Class;

import android.graphics.Paint;

import com.torbedor.iReader.app.FontManager;

public class TextStyle {
	/**
	 * Fraction added to the source paint's size; 0 keeps the source size.
	 */
	float sizeRatio = 0f;
	/**
	 * 0 means no color is set, and apply then takes the source paint's color.
	 */
	int color = 0;
	int size = 0;
	float textSize;
	boolean bold;
	boolean italic;
	boolean underline;
	boolean strikeThrough;
	String fontFamily;
	/**
	 * Static, so every TextStyle shares this one metrics object, which apply overwrites.
	 */
	static final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

	/**
	 * Leaves fontFamily and textSize unchanged.
	 */
	public final void reset() {
		sizeRatio = 0f;
		color = 0;
		size = 0;
		bold = false;
		italic = false;
		underline = false;
		strikeThrough = false;
	}

	public TextStyle() {
	}

	public TextStyle(int sizeRatio, int color, int size, boolean bold, boolean italic, boolean underline,
			boolean strikeThrough) {
		this.sizeRatio = sizeRatio;
		this.color = color;
		this.size = size;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.strikeThrough = strikeThrough;
	}

	public final void setAll(int sizeRatio, int color, int size, boolean bold, boolean italic, boolean underline,
			boolean strikeThrough) {
		this.sizeRatio = sizeRatio;
		this.color = color;
		this.size = size;
		this.bold = bold;
		this.italic = italic;
		this.underline = underline;
		this.strikeThrough = strikeThrough;
	}

	public final void copyFrom(TextStyle src) {
		sizeRatio = src.sizeRatio;
		color = src.color;
		size = src.size;
		bold = src.bold;
		italic = src.italic;
		underline = src.underline;
		strikeThrough = src.strikeThrough;
	}

	/**
	 * Size and color are taken from add outright, while each flag stays on if either style has it;
	 * sizeRatio and fontFamily are kept.
	 */
	public final void merge(TextStyle add) {
		size = add.size;
		color = add.color;
		bold |= add.bold;
		italic |= add.italic;
		underline |= add.underline;
		strikeThrough |= add.strikeThrough;
	}

	public final void setColorAndSize(int color, int size) {
		this.color = color;
		this.size = size;
	}

	public final Paint apply(Paint paint, Paint source) {
		textSize = source.getTextSize();
		// Example: source size 40 and sizeRatio 0.5 give 40 + 20 = 60.
		float size = textSize + (this.sizeRatio * textSize);
		// 未设置颜色时沿用源画笔的颜色
		if (this.color == 0) {
			// Stored back into this style, so later calls keep this color even if the source
			// paint's color changes.
			this.color = source.getColor();
		}
		paint.setTextSize(size);
		paint.setColor(this.color);
		paint.setFakeBoldText(bold);
		// A negative skew slants the glyphs to the right to fake italic.
		paint.setTextSkewX(italic ? -0.25f : 0);
		// Strike-through is on when either this style or the source paint has it; underline comes
		// only from this style.
		paint.setStrikeThruText(strikeThrough | source.isStrikeThruText());
		paint.setUnderlineText(underline);
		paint.getFontMetricsInt(fontMetrics);
		paint.setTypeface(source.getTypeface());
		if (fontFamily != null) {
			paint.setTypeface(FontManager.getInstance().getTypefaceOrDefault(fontFamily));
		}
		return paint;
	}

	public final int getSize() {
		return size;
	}

	public final int getColor() {
		return color;
	}

	public final void setBold(boolean bold) {
		this.bold = bold;
	}

	public final void setItalic(boolean italic) {
		this.italic = italic;
	}

	public final void setUnderline(boolean underline) {
		this.underline = underline;
	}

	public final void setStrikeThrough(boolean strikeThrough) {
		this.strikeThrough = strikeThrough;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	public final void setFontFamily(String family) {
		this.fontFamily = family;
	}

	public final void setSizeRatio(float ratio) {
		this.sizeRatio = ratio;
	}

}
