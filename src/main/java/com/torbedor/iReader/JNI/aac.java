/*
 * Wraps a native decoder from the tingReader library behind the long pointer mPtr. The constructor
 * creates the decoder, and initStream and readStream pass caller buffers through with that
 * pointer. Error state comes back either as an int type or as a filled ZLError. The pointer is
 * deleted and zeroed by finalized, which finalize calls. The static natives need no instance.
 */
package com.torbedor.iReader.JNI;

import com.torbedor.iReader.JNI.engine.ZLError;

public class aac {
	public static final int PARSER_ERROR_INVALID_TOKEN   = 405;  //不合法的token
    public static final int PARSER_ERROR_INVALID_SERVER_TIME = 406;   //不合法的服务器时间
    public static final int PARSER_ERROR_TOKEN_EXPIRE = 407;    //token已经失效
    public static final int PARSER_ERROR_INFO_CHECK_FAIL = 417;	    //校验信息失败
    public static final int PARSER_ERROR_TOKEN_OPEN_FAIL = 416;     //打开书籍信息失败
    public static final int PARSER_ERROR_INVALID_AAC = 418;
    
    private long mPtr;
    
	static {
		System.loadLibrary("tingReader");
	}


	public aac(){
		mPtr = create();
		}
	
	public int initStream(byte[] buf,int bufLen,byte[] headerBuf,int headerBufLen){ 
		return initStream(mPtr,buf,bufLen,headerBuf,headerBufLen) ;
		
	}
	
	public int readStream(byte[] bufIn ,int inLen,byte[] bufOut,int outBufLen,int readOffset){ 
		return readStream(mPtr,bufIn,inLen,bufOut,outBufLen,readOffset) ;
		
	}
	
	public int getErrType(){
		return getErrType(mPtr);
	}
	
	
	/**
	 * Allocates a new ZLError and lets native code fill its fields, so each call returns a fresh
	 * object.
	 */
	public ZLError getOpenError(){
		ZLError err = new ZLError();
		getOperateError(mPtr, err);		
		return err;
	}
	
	
	/**
	 * Synchronized on the class, so calls through this method set the native time one at a time;
	 * direct setMemTime calls are not serialized.
	 */
	public static synchronized void setMemTimeUtil(String timeStr){
		setMemTime(timeStr);
	}
	
	public void finalized() throws Throwable{
		// The zero check keeps a second call, such as finalized followed by finalize, from
		// deleting the same pointer twice.
		if (mPtr != 0) {
			delete(mPtr);
			mPtr = 0;
		}
		super.finalize();
	}

	@Override
	protected void finalize() throws Throwable{
		finalized();
	}
	
	public native static int getHeaderLength(byte[] buffer, int bufferLen);
	public static native void setMemTime(String time);
	public native static boolean setPhoneCurtTime(long time);
	private static native int init(long decodePtr, String filePath,String deviceID);
	public static native int getAacInfo(String path, byte[] aacHeaderResult, int bufferLen);

	private static native long create();
	private static native void release(long decodePtr);
	private static native int initStream(long decodePtr,byte[] header,int headerLen,byte[] result,int resultBufLen);
	
	private static native int readStream(long decodePtr,byte[] header,int headerLen,byte[] readBuf,int readBufLen,int dataLength);
	    
	private static native int readData(long decodePtr, byte[] readBuf, int readBufLen, int dataLength);
		
	private static native  void delete(long decodePtr);

	private native void getOperateError(long decodePtr, ZLError err);
	private static native int getErrType(long decodePtr);		
}
