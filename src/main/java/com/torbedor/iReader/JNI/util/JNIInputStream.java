/*
 * Adapts a native file handle to InputStream: each override forwards to a native method with
 * mHandle, and finalize releases the handle. The native read reports end of data as 0, which both
 * read overloads turn into -1 as the InputStream contract expects.
 */
package com.torbedor.iReader.JNI.util;

import java.io.IOException;
import java.io.InputStream;

/** 文件流读取模块 */
public class JNIInputStream extends InputStream {

	private long mHandle;

	/**
	 * One-byte buffer reused by the single-byte read, so that path goes through the same native
	 * bulk read.
	 */
	private byte[] mChar = new byte[1];

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public int read() throws IOException {
		if (read(mHandle, mChar, 0, 1) == 0) {
			return -1;
		} else {
			// Masking with 0xff turns a signed byte such as -1 into 255, keeping byte values in
			// 0..255 and apart from the -1 end marker.
			return mChar[0] & 0Xff;
		}
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		int ret = read(mHandle, buffer, byteOffset, byteCount);
		if (ret == 0) {
			return -1;
		} else {
			return ret;
		}
	}

	@Override
	public long skip(long byteCount) throws IOException {
		return skip(mHandle, byteCount);
	}

	@Override
	public int available() throws IOException {
		return available(mHandle);
	}

	@Override
	public void close() throws IOException {
		close(mHandle);
	}

	@Override
	public void mark(int readLimit) {
		mark(mHandle, readLimit);
	}

	@Override
	public synchronized void reset() throws IOException {
		reset(mHandle);
	}
	
	/** JNI层直接传入文件句柄中 */
	public JNIInputStream(long handle) {
		mHandle = handle;
	}

	/**
	 * close and releaseHandle are separate native calls, so the handle is released here even when
	 * close was called earlier or never.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		releaseHandle(mHandle);
	}
	
	private static native long createHandle();

	private static native void releaseHandle(long handle);
	
	private native long skip(long handle, long byteCount);

	private native void reset(long handle);
	
	private native void mark(long handle, int readLimit);
	
	private native void close(long handle);
	
	private native int available(long handle);

	private native int read(long handle, byte[] buffer, int byteOffset,
			int byteCount);
	
	private static native boolean open(long handle,String fileName);
}
