package com.torbedor.iReader.JNI.ui;

/**
 * JNI HTML资源收发对象
 */
public class JNIHtmlItem {

	/** Html数据文件本地路径 */
	public String htmlPath;
	/** Html数据 */
	public byte[] htmlData;
}
