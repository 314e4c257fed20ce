package com.torbedor.iReader.JNI.ui;

import android.graphics.RectF;

/**
 * UI响应回调事件<b>JNI可见</b>
 */
public interface JNIEventCallback {

	/**
	 * UI通知读取当前页上下章节广告
	 * @param chapIndex 获取广告页对应章节序列,当前无视该字段
	 * @param prePage 当前页上一页与下一页选择标识
	 * @return 广告Htm与对应图片路径
	 */
	public JNIHtmlItem onLoadPageAdHtml(int chapIndex, int prePage, RectF rect,
			RectF rect2, int pageWidth, boolean isAd);
	
	/**
	 * UI通知读取当前页上下章节Patch采样Htm
	 * @param chapIndex 获取采样页对应章节序列,当前无视该字段
	 * @param count 一页范围内Patch可容纳数量,返回数据不可超过此数量
	 * @param ad 是否存在广告页
	 * @param isTwoPage 是否两页显示模式
	 * @return 返回可能的Html式Patch
	 */
	public JNIHtmlItem onLoadPagePatchHtml(int chapIndex, int count,
			boolean ad, boolean isTwoPage);
	
	/**
	 * UI通知读取<b>付费广告</b>采样HTML
	 * @param type	广告Sample种类,无视该参数
	 * @return 返回付费广告页Html式Sample
	 */
	public JNIHtmlItem onLoadFeeHtml(int type);
	
	/**
	 * Returns a plain String, matching the String type of JNIInformation.mIdeaCount. Its
	 * parameters parallel mPageIndex, mReadPercent and mPowerPercent there.
	 */
	public String onLoadInformationIdeaCountEvent(int pageIndex,float progress,int chapOffset,float powerPercent);
	
}
