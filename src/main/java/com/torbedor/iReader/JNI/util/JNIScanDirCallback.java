package com.torbedor.iReader.JNI.util;

/**
 * Native 下层文件检索通知,开启新线程,请勿进行气泡提示
 */
public interface JNIScanDirCallback {

	/** 通知下层时间开启 */
	public void onScanStart();

	/** 通知下层查找到<b><u>文件即时</u></b>通知 */
	public void onFind(String dir, String name, String extra,int itemType, long size,long time);

	/** 发送结束通知 */
	public void onScanEnd();
}
