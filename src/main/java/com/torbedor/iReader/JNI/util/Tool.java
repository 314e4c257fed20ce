/*
 * Static helpers that decode a Bitmap from a path, byte array or stream, at full size or
 * subsampled, and write a Bitmap to a file. Every decoder catches OutOfMemoryError, prints it and
 * returns null, so callers must handle null both from that and from BitmapFactory failing to
 * decode.
 */
package com.torbedor.iReader.JNI.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** JNI下层图片资源管理 */
public class Tool {

	/** 读取磁盘文件中原始Bitmap图片*/
	public static Bitmap createBitmap(String path) {
		try {
			return BitmapFactory.decodeFile(path);
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}
	}

	/** 读取磁盘文件中压缩存在的Bitmap图片*/
	public static Bitmap createSimpleBitmap(String path, int scale) {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize subsamples the decode: a scale of 4 turns a 1000x800 image into about
			// 250x200, one sixteenth of the pixels.
			options.inSampleSize = scale;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}
	}

	/** 读取内存数据中原始Bitmap图片*/
	public static Bitmap createBitmap(byte[] data) {
		try {
			// data.length is read before decoding, so a null array throws NullPointerException
			// instead of returning null.
			return BitmapFactory.decodeByteArray(data, 0, data.length);			
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}
	}
	
	/** 读取内存数据中压缩存在的Bitmap图片*/
	public static Bitmap createSimpleBitmap(byte[] data, int scale) {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);			
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}
	}

	/** 读取内存数据中原始Bitmap图片*/
	public static Bitmap createBitmap(InputStream is) {
		try {
			return BitmapFactory.decodeStream(is);	
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}

	}
	
	/** 读取内存数据中压缩存在的Bitmap图片*/
	public static Bitmap createSimpleBitmap(InputStream is, int scale) {
		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = scale;
			return BitmapFactory.decodeStream(is, null, options);	
		} catch (OutOfMemoryError e){
			e.printStackTrace();
			return null;
		}

	}

	/** 图片缓存写入,带透明通道时存为PNG,否则存为JPEG */
	public static boolean saveBitmap(Bitmap bmp, int quality, int format,
			String fileName) {
		FileOutputStream out = null;
		boolean ret = false;
		try {
			out = new FileOutputStream(fileName);
			// Alpha decides the format: bitmaps with alpha are written as lossless PNG at 100, so
			// quality applies only to the JPEG branch.
			boolean ifHasAlpha = bmp.hasAlpha();
			if (ifHasAlpha) {
				ret = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} else {
				ret = bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
			}
		} catch (FileNotFoundException e) {
			ret = false;
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
