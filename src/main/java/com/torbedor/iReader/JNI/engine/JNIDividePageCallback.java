package com.torbedor.iReader.JNI.engine;

/**
 * 解析页数回调
 *
 */
public interface JNIDividePageCallback {
	/**
	 * 开始解析
	 */
	public void onStart();
	
	/**
	 * 已解析完pageIndex页
	 * @param pageIndex 已解析页数
	 */
	public void onChange(int pageIndex);
	
	/**
	 * 结束解析
	 */
	public void onEnd();
}
