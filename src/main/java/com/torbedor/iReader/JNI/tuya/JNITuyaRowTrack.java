/*
 * Wraps a native Tuya object behind a long handle: the public constructor has native code build it
 * from the encoded bytes and density, the size getters and draw pass mHandle to native calls, and
 * finalize releases it.
 */
package com.torbedor.iReader.JNI.tuya;

/**
 * Native对象 Tuya数据封装
 */
public class JNITuyaRowTrack {

	private long mHandle;
	
	/** 编码文件流生成Tuya;<b>存在磁盘IO,上层需自行切线程</b> */
	public JNITuyaRowTrack(byte[] data, float desity) {
		super();
		mHandle = nativeCreateHandle(data, desity);
	}
	
	private JNITuyaRowTrack(long handle) {
		mHandle = handle;
	}

	/** 获取Tuya宽度 */
	public float getWidth(){
		return nativeGetWidth(mHandle);
	}
	
	/** 获取Tuya高度 */
	public float getHeight(){
		return nativeGetHeight(mHandle);
	}
	
	/** 绘制Tuya数据至画布 */
	public void draw(JNITuyaPainter painter){
		nativeDraw(mHandle,painter);
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Release happens only when the collector finalizes this object, so the native object
		// lives until then.
		nativeReleaseHandle(mHandle);
	}
	
	private static native long nativeCreateHandle(byte[] data,float desity);
	
	private static native float nativeGetWidth(long handle);
	
	private static native float nativeGetHeight(long handle);
	
	private static native void nativeDraw(long handle,JNITuyaPainter painter);
	
	private static native void nativeReleaseHandle(long handle);
}
