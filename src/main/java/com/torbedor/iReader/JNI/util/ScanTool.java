/*
 * Wraps a native directory scanner: the constructor creates a native handle from the callback and
 * focus settings, scanPath and stop forward that handle, and finalize releases it. The callback
 * object is handed to native create.
 */
package com.torbedor.iReader.JNI.util;

/**
 * JNI深度文件盘扫封装
 */
public class ScanTool {
	
	/** JNI下层句柄 */
	private long mPtr;

	/** JNI回调对象 */
	private JNIScanDirCallback mCallback;
	
	public ScanTool(JNIScanDirCallback callback, int focusType,int focusMinimizeSize) {
		super();
		// The field keeps the callback reachable from Java for as long as this object lives.
		mCallback = callback;
		mPtr = create(callback,focusType,focusMinimizeSize);
	}
	
	public void scanPath(String[] root,String[] suffixAll,int[] suffixInt,int suffixCount){
		scanPath(mPtr,root,suffixAll,suffixInt,suffixCount);
	}
	
	public void stop(){
		stop(mPtr);
	}
	
	@Override
	protected void finalize() throws Throwable {
		release(mPtr);
		super.finalize();
	}
	
	private native long create(Object callback,int focusType,int focusMinimizeSize);

	private native void scanPath(long handle,String[] root,String[] suffixAll,int[] suffix,int minSize);

	public static native void delFilesInDir(String root);
	
	public native static int getFileCountInDir(String root);
	
	private native void stop(long handle);
	
	private native void release(long handle);
		
	static {
		System.loadLibrary("UiControl");
    }
}
