/*
 * Collects three lists for one gallery id: image paths, main titles and sub titles, each appended
 * in call order. The getters return the live lists, so callers see later additions and can change
 * them.
 */
package com.torbedor.iReader.JNI.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册信息
 *
 */
public class JNIGalleryImageInfo {
	// 相册ID
	private int mGalleryId;

	// 相册内所有图片路径
	private List<String> mImagePaths;

	// 主标题内容
	private List<String> mMainTitles;

	// 辅助标题
	private List<String> mSubTitles;

	/**
	 * All three lists start empty, and nothing keeps their sizes equal.
	 */
	public JNIGalleryImageInfo(int id) {
		mGalleryId = id;
		mImagePaths = new ArrayList<String>();
		mMainTitles = new ArrayList<String>();
		mSubTitles = new ArrayList<String>();
	}

	/**
	 * 添加图片
	 * 
	 * @param path
	 */
	public void addGalleryImage(String path) {
		mImagePaths.add(path);
	}

	/**
	 * 添加主标题文本
	 * 
	 * @param txt
	 */
	public void addGalleryMainTitle(String txt) {
		mMainTitles.add(txt);
	}

	/**
	 * 添加辅助文本
	 * 
	 * @param txt
	 */
	public void addGallerySubTitle(String txt) {
		mSubTitles.add(txt);
	}

	/* 获取所有图片 */
	public List<String> getGalleryImages() {
		return mImagePaths;
	}

	/* 获取所有辅助标题 */
	public List<String> getGallerySubTitles() {
		return mSubTitles;
	}

	/* 获取所有主标题 */
	public List<String> getGalleryMainTitles() {
		return mMainTitles;
	}

	/* 获取相册ID */
	public int getGalleryId() {
		return mGalleryId;
	}
}
