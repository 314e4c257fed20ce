/*
 * Holds one patch HTML item for a page; the constructor rejects a null itemID, htmlPath or
 * htmlData with IllegalArgumentException, so instances built through it have all three set, while
 * forbidSelfPage stays false until assigned.
 */
package com.torbedor.iReader.JNI.ui;

/**
 * 页面对应Patch存在HTML文件 
 */
public class JNIChapterPatchItem {

	/** Patch对应标识<b>不可重复</b> */
	public String itemID;
	/** Patch对应HTML相对路径 */
	public String htmlPath;
	/** Patch对应HTML原始数据 */
	public byte[] htmlData;
	/** Patch锁定字段 <b>对应页面与Patch不一致,false时防止当前页被滉断</b> */
	public boolean forbidSelfPage;
	
	//非法Item初始化读取,理应抛出<b>IllegalArgumentException</b>异常
	public JNIChapterPatchItem(String itemID,String htmlPath,byte[] htmlData){
		if (itemID == null || htmlPath == null || htmlData == null) {
			throw new IllegalArgumentException();
		}
		
		this.itemID 	= itemID;
		this.htmlPath	= htmlPath;
		this.htmlData	= htmlData;
	}
}
