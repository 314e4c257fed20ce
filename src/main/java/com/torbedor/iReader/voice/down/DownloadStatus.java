package com.torbedor.iReader.voice.down;

/**
 * Download state of a chapter. ChapterBean treats null as needing download and counts only FINISH
 * as downloaded.
 */
public enum DownloadStatus {
	DEFAULT,	// 默认状态
	STOP,		// 暂停
	RUN,		// 下载中
	WAIT,		// 等待下载
	FINISH,		// 下载完成
	ERROR,		// 下载失败
	LOADING_FEE;// 正在获取下载地址

	DownloadStatus() {
	}
}
