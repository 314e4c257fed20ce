/*
 * Mutable set of page rendering settings with defaults: colors, font sizes and families, spacing,
 * indent, info bars, background image, padding and margins. Most values are plain fields behind
 * getters and setters. The exceptions are getIndentChar, which returns 0 when indent is off, and
 * setPaddingTop, which may raise the value to a floor taken from DisplayConfig.
 */
package com.torbedor.iReader.read.Core;

import com.torbedor.iReader.tools.DisplayConfig;

public class RenderConfig {
	// 背景色默认为白色
	private int bgColor = 0xFFFFFFFF;
	// 字号默认为24
	private int fontSize = 24;
	/**
	 * Stays 0 until set, unlike fontSize, which starts at 24.
	 */
	private int defFontSize;// 基准字号
	// 字体颜色默认为黑色
	private int fontColor = 0xFF000000;

	/**
	 * Float defaults with no unit fixed here; setSectSapce is the setter for sectSpace.
	 */
	private float lineSpace = 0.2f;
	private float sectSpace = 0.5f;
	/**
	 * Stored width, which getIndentChar returns only while enableIndent is true.
	 */
	private float indentWidth = 2f;
	private int infoBarHeight = 24;
	private float infobarFontSize = 20f;

	private boolean showBlankLine = false;
	/**
	 * Of the three info bar flags, only showInfoBar starts true; showTopInfoBar and
	 * showBottomInfoBar start false and are set on their own, not through it.
	 */
	private boolean showInfoBar = true;
	private boolean showLastLine;
	private boolean showTopInfoBar;
	private boolean showBottomInfoBar;
	private boolean useBgImgPath = false;
	/**
	 * Defaults to true; read and written through the two IsRealBookMode overloads.
	 */
	private boolean realBookMode = true;
	private boolean enableIndent = true;
	private String fontFamily;
	private String fontEnFamily;// 英文字体
	private String bgImgPath;
	/**
	 * The padding and margin ints all start at 0.
	 */
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private int marginBottom;

	public RenderConfig() {
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getDefFontSize() {
		return defFontSize;
	}

	public void setDefFontSize(int defFontSize) {
		this.defFontSize = defFontSize;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public float getLineSpace() {
		return lineSpace;
	}

	public void setLineSpace(float lineSpace) {
		this.lineSpace = lineSpace;
	}

	public float getSectSpace() {
		return sectSpace;
	}

	public void setSectSapce(float sectSpace) {
		this.sectSpace = sectSpace;
	}

	/**
	 * Returns 0 while indent is disabled, whatever width was set.
	 */
	public float getIndentChar() {
		if (enableIndent)
			return indentWidth;
		else
			return 0;
	}

	public void setIndentWidth(float indentChar) {
		this.indentWidth = indentChar;
	}

	public boolean getIsShowBlankLine() {
		return showBlankLine;
	}

	public void setIsShowBlankLine(boolean isShowBlankLine) {
		this.showBlankLine = isShowBlankLine;
	}

	public boolean getIsShowLastLine() {
		return showLastLine;
	}

	public void setIsShowLastLine(boolean b) {
		showLastLine = b;
	}

	public boolean getIsShowInfoBar() {
		return showInfoBar;
	}

	public void setIsShowInfoBar(boolean isShowInfoBar) {
		this.showInfoBar = isShowInfoBar;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getFontEnFamily() {
		return fontEnFamily;
	}

	public void setFontEnFamily(String fontEnFamily) {
		this.fontEnFamily = fontEnFamily;
	}

	public boolean isUseBgImgPath() {
		return useBgImgPath;
	}

	/**
	 * A setter despite its name; the no-argument overload is the getter.
	 */
	public void isUseBgImgPath(boolean useBgImgPath) {
		this.useBgImgPath = useBgImgPath;
	}

	public String getBgImgPath() {
		return bgImgPath;
	}

	public void setBgImgPath(String bgImgPath) {
		this.bgImgPath = bgImgPath;
	}

	public boolean IsRealBookMode() {
		return realBookMode;
	}

	public void IsRealBookMode(boolean realBookMode) {
		this.realBookMode = realBookMode;
	}

	public boolean IsShowTopInfobar() {
		return showTopInfoBar;
	}

	public boolean isShowBottomInfobar() {
		return showBottomInfoBar;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	/**
	 * When DisplayConfig.enableMinPadding is set, the value is raised to at least
	 * DisplayConfig.minPaddingTop: a floor of 30 turns 10 into 30 and leaves 40 as it is.
	 * Otherwise the value is stored as given.
	 */
	public void setPaddingTop(final int value) {
		paddingTop = DisplayConfig.enableMinPadding ? Math.max(DisplayConfig.minPaddingTop, value) : value;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	/**
	 * Unlike setPaddingTop, this stores the value without any floor, as do the other padding and
	 * margin setters.
	 */
	public void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	public int getInfoBarHeight() {
		return infoBarHeight;
	}

	public void setInfoBarHeight(int infoBarHeight) {
		this.infoBarHeight = infoBarHeight;
	}

	public void setEnableIndent(boolean enableIndent) {
		this.enableIndent = enableIndent;
	}

	/**
	 * Read back through IsShowTopInfobar, while the bottom flag is read through
	 * isShowBottomInfobar.
	 */
	public void setEnableShowTopInfoBar(boolean enableShow) {
		showTopInfoBar = enableShow;
	}

	public void setEnableShowBottomInfoBar(boolean enableShow) {
		showBottomInfoBar = enableShow;
	}

	/**
	 * A float that defaults to 20, unlike infoBarHeight, an int that defaults to 24.
	 */
	public void setInfobarFontSize(float size) {
		infobarFontSize = size;
	}

	public float getInfobarFontSize() {
		return infobarFontSize;
	}
}
