/*
 * Thread whose run hands its stored handle to a native run routine.
 */
package com.torbedor.iReader.JNI.graphics;

public class AndroidThread extends Thread {
	private long mHanldle;
	
	public AndroidThread(long handle){
		this.mHanldle = handle;
	}
	
	@Override
	public void run(){
		run(mHanldle);
	}
	
	private static native void run(long handle);
}
