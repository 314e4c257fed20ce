package com.torbedor.iReader.JNI.ui;

/**
 * 信息栏数据
 */
public class JNIInformationbarArea implements Cloneable {
	/**UI设置上下是否显示*/
	public int mShowBarFlag;
	/**UI设置上下栏高度*/
	public int mBarHeightT,mBarHeightB;
	/**UI设置上下左右*/
	public int mTop,mBottom,mLeft,mRight;
	/**UI设置正文内容宽度*/
	public int mWidth;

	
}
