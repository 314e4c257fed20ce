/*
 * Wraps a native render engine whose handle is created in the constructor. Page size, page edges,
 * opening a book and paging all forward to that handle. drawPage points one reused AndroidVDC at
 * the given Canvas before native code draws through it. The handle is released in finalize.
 */
package com.torbedor.iReader.JNI.engine;

import android.graphics.Canvas;

import com.torbedor.iReader.JNI.graphics.AndroidVDC;

//渲染引擎封装
public class RenderEngine {
	/**
	 * Native handle created once per instance and passed to every native call.
	 */
	private long mHandler;
	private AndroidVDC mVDC = new AndroidVDC();
	public RenderEngine() {
		mHandler = createHandler();
	}
	
	public void setLayoutPageSize(float width,float height){
		setLayoutPageSize(mHandler,width,height);
	}
	public void setLayoutPageEdge(float left,float top,float right,float bottom){
		setLayoutPageEdge(mHandler,left,top,right,bottom);
		
	}
	
	public boolean openBook(String filepath){
		return openBook(mHandler,filepath);
	}
	
	public boolean gotoNextPage(){
		return gotoNextPage(mHandler);
	}
	public boolean gotoPrevPage(){
		return gotoPrevPage(mHandler);
	}
	
	/**
	 * The same AndroidVDC serves every call; only its canvas is swapped before drawing.
	 */
	public void drawPage(Canvas canvas){
		mVDC.setCanvas(canvas);
		drawPage(mHandler,mVDC);
	}

	@Override
	protected void finalize() throws Throwable {
		releaseHandler(mHandler);
		super.finalize();
	}
	
	public void setResDownloader(ResDownloader resDownloader){
		
	}
	public void notifyResDownloadOver(){
		
	}
	
	private static native long createHandler();
	private static native void releaseHandler(long handler);
	private static native void setLayoutPageSize(long handler,float width,float height);
	private static native void setLayoutPageEdge(long handler,float left,float top,float right,float bottom);
	private static native boolean openBook(long handler,String filePath);
	private static native boolean gotoNextPage(long handler);
	private static native boolean gotoPrevPage(long handler);
	private static native void drawPage(long handler,AndroidVDC vdc);
}
