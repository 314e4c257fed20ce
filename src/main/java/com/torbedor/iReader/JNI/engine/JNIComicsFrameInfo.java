package com.torbedor.iReader.JNI.engine;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画分镜信息
 *
 */
public class JNIComicsFrameInfo {
	// 一幅图片
	private String mImagePath;

	// 一幅图里的多个框
	private List<RectF> mFrameRects;

	/**
	 * Starts with an empty frame list; the image path stays null until setFrameImage.
	 */
	public JNIComicsFrameInfo() {
		mFrameRects = new ArrayList<RectF>();
	}

	/**
	 * 设置图片地址
	 * 
	 * @param path
	 */
	public void setFrameImage(String path) {
		mImagePath = path;
	}

	/**
	 * 添加一个框
	 * 
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void addFrameRect(float left, float top, float right, float bottom) {
		RectF frame = new RectF(left, top, right, bottom);
		mFrameRects.add(frame);
	}

	/* 获取图片路径 */
	public String getFrameImagePath() {
		return mImagePath;
	}

	/* 获取所有框 */
	public List<RectF> getFrameRects() {
		// Returns the live list, so changes by the caller alter this object.
		return mFrameRects;
	}
}
