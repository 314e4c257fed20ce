package com.torbedor.iReader.JNI.ui;

import java.util.List;

/**
 * JNI:Patch读取通知
 * <b>回调方法内部磁盘IO,进入JNI回调时自行切工作线程,
 * 并采用两把Object锁锁定JNI内部对应,防止间隔时间内切换章节出现数据错乱</b>
 */
public interface JNIChapterPatchLoadCallback {

	/**
	 * 通知上层查询章节对应的Patch中是否存在文件写入
	 * <b>内部磁盘IO操作,切工作线程</b>
	 * <i>该方法存在调用时书/章节刷新导致数据时效问题,可能导致刷新章节用于划线之后章节页码错乱</i>
	 * @param chapterIndex 指定章节
	 * @return 返回不为空时JNI写入Zip对应文件内容进入缓存
	 */
	public List<JNIChapterPatchItem> loadChapterFooter(int chapterIndex);
	
}
