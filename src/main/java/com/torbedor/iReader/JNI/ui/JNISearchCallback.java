package com.torbedor.iReader.JNI.ui;

/**
 * 正文内容搜索封装定义
 */
public interface JNISearchCallback {

	/** 开始搜索 */
	public void onSearchStart();
	
	/** 找到匹配内容 */
	public void onFind(String chapName, String content, String key);

	/** 结束搜索 */
	public void onSearchEnd(boolean failed);
}
