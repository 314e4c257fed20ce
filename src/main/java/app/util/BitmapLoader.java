/*
 * Decodes images from files or streams into Bitmaps, optionally scaled to fit a requested width
 * and height while keeping the aspect ratio. The file methods open a buffered stream, pass it to
 * decodeStream and return null on any failure. decodeStream works out target sizes and a
 * power-of-two sample size, then scales the result down exactly when it is still too large.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapLoader {
	public static Bitmap decodeFile(File file,Config inPreferredConfig, int reqWidth,
			int reqHeight) {
		try{
			// A null file throws inside the try and also ends as null.
			if(!file.exists()){
				return null;
			}
			try(InputStream ins = new BufferedInputStream(new FileInputStream(file))){
				return decodeStream(ins, inPreferredConfig, reqWidth, reqHeight);
			}
		}catch(Throwable e){
			return null;
		}
	}
	
	public static Bitmap decodeFilePath(String filePath,Config inPreferredConfig, int reqWidth,
			int reqHeight) {
		try{
			if(filePath == null || filePath.equals("")){
				return null;
			}
			File file = new File(filePath);
			if(!file.exists()){
				return null;
			}
			try(InputStream ins = new BufferedInputStream(new FileInputStream(file))){
				return decodeStream(ins, inPreferredConfig, reqWidth, reqHeight);
			}
		}catch(Throwable e){
			return null;
		}
	}

	public static Bitmap decodeStream(InputStream in,Config inPreferredConfig, int reqWidth,
			int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		Bitmap originalBitmap = null;
		Bitmap ret = null;
		try{
			Rect rect = new Rect();
			// With both sizes 0 the image is decoded once at full size; this is the only path that
			// applies inPreferredConfig.
			if(reqWidth == 0 && reqHeight == 0){
				options.inPreferredConfig = inPreferredConfig;
				originalBitmap = BitmapFactory.decodeStream(in, rect, options);
				return originalBitmap;
			}
			// First decode with inJustDecodeBounds=true to check dimensions; the mark lets the
			// second decode read the stream again from its start
			options.inJustDecodeBounds = true;
			// The bounds pass reads only the image header. mark and reset let the second pass
			// reread the same stream, which needs a stream that supports marks, such as the
			// BufferedInputStream the file methods pass.
			in.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(in, rect, options);
			in.reset();
			// Calculate inSampleSize
			int originalWidth = options.outWidth;
			int originalHeight = options.outHeight;
			
			//先计算需要加载的宽高
			int targetWidth = computeTargetSize(reqWidth, reqHeight, originalWidth,
					originalHeight);
			int targetHeight = computeTargetSize(reqHeight, reqWidth, originalHeight,
					originalWidth);
			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			// Continuing the example, both ratios are 2.5, so inSampleSize is 2 and the decode is
			// about 500x250.
			options.inSampleSize = computeSampleSize(originalWidth, originalHeight, targetWidth,
					targetHeight);
			originalBitmap = BitmapFactory.decodeStream(in, rect, options);
			// 500x250 is still larger than 400x200, so it is scaled to exactly 400x200 and the
			// larger bitmap is recycled.
			if (originalBitmap != null && (originalBitmap.getWidth() > targetWidth || originalBitmap.getHeight() > targetHeight)) {
				ret = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
				originalBitmap.recycle();
				originalBitmap = null;
				return ret;
			}
			return originalBitmap;
		}catch(Throwable e){
			// Returns whatever was built before the failure: the scaled bitmap, the unscaled one,
			// or null.
			System.gc();
			return ret != null ? ret : originalBitmap;
		}
	}
	
	private static int computeSampleSize(int originalWidth,
			int originalHeight, int targetWidth, int targetHeight) {
		double sampleW = (double)originalWidth / (double)targetWidth;
		double sampleH = (double)originalHeight / (double)targetHeight;
		double sampleContainer = Math.min(sampleW, sampleH);
		float sampleRate = 1f;
		// Picks the largest power of two not above the smaller ratio: 2.5 gives 2, and 4 gives 4.
		while(2*sampleRate <= sampleContainer){
			sampleRate*=2;
		}
		return (int)sampleRate;
		
	}
	
	private static int computeTargetSize(int reqWidth,
			int reqHeight, int originalWidth, int originalHeight) {
		int target;
		if (reqWidth == 0 && reqHeight == 0) {
			target = originalWidth;
		} else if (reqWidth == 0) {
			target = (int) (((double) reqHeight / (double) originalHeight) * originalWidth);
		} else if (reqHeight == 0) {
			target = reqWidth;
		} else {
		// If we have requested an image size, scale it to fit. One of
		// the dimensions will be scaled down more than it needs to be
		// so that it fits; the other will be accurate.
			double r1 = ((double) originalHeight / (double) originalWidth);
			double r2 = (double) reqHeight;
			// Keeps the image inside the box: if scaling to reqWidth would overshoot reqHeight,
			// this side is derived from reqHeight instead, which is how 1000x500 into 400x400 gets
			// a height of 200.
			if (((double) reqWidth * r1 > r2)) {
				target = (int) (r2 / r1);
			} else {
				target = reqWidth;
			}
		}
		return target;
		
	}
	
	
	
	
}
