/*
 * Finds the cut-edge region of a bitmap in native code. The static entry picks a pixel-format code
 * from the bitmap config and creates a native handle for that code. It then feeds the whole bitmap
 * in and asks for the region, sized to the bitmap's width and height. The handle lives in mHandle
 * and is freed only in finalize.
 */
package com.torbedor.iReader.JNI;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class BitmapEdger {
	
	private static final int BITMAP_TYPE_RGBA8888 = 0;
	private static final int BITMAP_TYPE_ARGB8888 = 1;
	private static final int BITMAP_TYPE_RGB565 = 2;
	
	private long mHandle;
	
	/**
	 * 获取图片的剪切边界
	 * @param bitmap  待处理的bitmap 
	 * @return  剪切边界位置,bitmap的坐标系
	 */
	public static  RectF  getBitmapCutEdgeRegion(Bitmap bitmap){
		// Any config other than ARGB_8888 or RGB_565 throws IllegalArgumentException here, before
		// a native handle exists.
		int bitmapType = getBitmapType(bitmap);
		BitmapEdger edger = new BitmapEdger(bitmapType);
		edger.addAllEdge(edger.mHandle, bitmap);
		return edger.getCutEdgeRegion(edger.mHandle,bitmap.getWidth(), bitmap.getHeight());
	}
	
	private static int getBitmapType(Bitmap bitmap){
		Bitmap.Config config = bitmap.getConfig();
		if(config == Bitmap.Config.ARGB_8888){
			// ARGB_8888 is passed to native code as 0, the value named RGBA8888.
			return BITMAP_TYPE_RGBA8888;
		}else if (config == Bitmap.Config.RGB_565) {
			return BITMAP_TYPE_RGB565;
		}
		throw new IllegalArgumentException("BitmapEdger not support bitmap with config:" + config.toString());
	}
	
	
	private BitmapEdger(int bitmapType){
		mHandle = createHandle(bitmapType);
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		releaseHandle(mHandle);
	}
	
	private native void addEdge(long handle,int edge,Bitmap bitmap);
	
	private native void addAllEdge(long handle,Bitmap bitmap);
	
	private native boolean isEdgeFinish(long handle,int edge);
	
	private native RectF getCutEdgeRegion(long handle,int bmpWidth, int bmpHeight);
	
	private static native long createHandle(int bitmapType);

	private static native void releaseHandle(long handle);

	
}
