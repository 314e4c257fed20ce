package com.torbedor.iReader.JNI.ui;

/**
 * 信息栏数据
 */
public class JNIInformation implements Cloneable {

	/** 当前页位置 */
	public int mPageIndex;
	/** 页面颜色 */
	public int mPageColor;
	/** 书籍名(可选) */
	public String mBookName;
	/** 章节名(可选) */
	public String mChapName;
	/** 进度百分比 */
	public float mReadPercent;
	/** 时间字符串 */
	public String mTimeStr;
	/** 电量百分比 */
	public float mPowerPercent;
	/** 页数 */
	public int mPageCount;
	/** 想法条数 */
	public String mIdeaCount;
	/** 是否双页模式 */
	public boolean mIsTwoPage;
	
}
