/*
 * Drawing target that native rendering calls into. It wraps a Canvas, taken from a bitmap, a
 * Picture recording, a given canvas, or one set later. It draws with one shared Paint, and an
 * AndroidFontContext measures text on that same Paint. Shape calls change style or antialias for
 * themselves, then restore the style from mOriginPaint, an untouched default Paint. Bitmap draws
 * turn off bitmap filtering and, in night mode, darken through a color-matrix paint.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class AndroidVDC {
	/**
	 * Fraction taken off each RGB channel at night; the matrix scales R, G and B by 1 - 0.6 = 0.4.
	 */
	public static final float NIGHT_PERCENT_DIM = 0.6f;
	/**
	 * Never changed; it supplies the default stroke width, path effect and style used to undo
	 * per-call changes.
	 */
	private Paint mOriginPaint = new Paint();
	private Paint mNightPaint = new Paint();
	private Paint mPaint = new Paint();
	private RectF mRect = new RectF();
	private char[] mCh = new char[1];
	private AndroidFontContext mFontContext = new AndroidFontContext(mPaint);
	private Canvas mCanvas;
	private boolean mIsNightModel;
	Bitmap mBitmap = null;

	Bitmap getBitmap() {
		return mBitmap;
	}

	/**
	 * Sets antialias and builds the night filter; called by the three constructors that take a
	 * drawing surface.
	 */
	private void init() {
		mPaint.setAntiAlias(true);

		// 夜间模式下将RGB通道按比例调暗
		ColorMatrix cm = new ColorMatrix();
		// The rows scale R, G and B by 0.4 and keep alpha; for example, a pixel of 200,100,50
		// becomes 80,40,20.
		cm.set(new float[] { 1 - NIGHT_PERCENT_DIM, 0, 0, 0, 0, 0,
				1 - NIGHT_PERCENT_DIM, 0, 0, 0, 0, 0, 1 - NIGHT_PERCENT_DIM, 0, 0, 0,
				0, 0, 1f, 0 });
		ColorMatrixColorFilter ccf = new ColorMatrixColorFilter(cm);
		mNightPaint.setColorFilter(ccf);
	}

	public AndroidVDC(Bitmap bitmap) {
		// With a null bitmap, init is skipped and mCanvas stays null until setCanvas is called.
		if (bitmap == null) {
			return;
		}
		mCanvas = new Canvas(bitmap);
		mBitmap = bitmap;
		init();
	}

	public AndroidVDC(Picture picture, int width, int height) {
		// Draws are recorded into the picture; endRecording is not called here.
		mCanvas = picture.beginRecording(width, height);
		init();
	}

	public AndroidVDC(Canvas canvas) {
		mCanvas = canvas;
		init();
	}

	public AndroidVDC() {
		super();
		mPaint.setAntiAlias(true);
	}

	public AndroidFontContext getFontContext() {
		return mFontContext;
	}

	public Paint getPaint() {
		return mPaint;
	}

	public void setCanvas(Canvas canvas) {
		mCanvas = canvas;
	}

	public Canvas getCanvas() {
		return mCanvas;
	}

	public void setNightModel(boolean isNightModel) {
		mIsNightModel = isNightModel;
	}

	public void setColor(int color) {
		mPaint.setColor(color);
	}

	public void setLineWidth(float lineWidth) {
		// Zero restores the stroke width of a default Paint.
		if (lineWidth == 0) {
			mPaint.setStrokeWidth(mOriginPaint.getStrokeWidth());
		} else {
			mPaint.setStrokeWidth(lineWidth);
		}
	}

	public void setLineDash(float[] intervals) {
		// Null restores the default path effect; otherwise the intervals alternate on and off
		// lengths, starting at phase 0.
		if (intervals == null) {
			mPaint.setPathEffect(mOriginPaint.getPathEffect());
		} else {
			PathEffect pathEffect = new DashPathEffect(intervals, 0);
			mPaint.setPathEffect(pathEffect);
		}
	}

	public void drawPoint(float x, float y) {
		mCanvas.drawPoint(x, y, mPaint);
	}

	public void drawLine(float x1, float y1, float x2, float y2) {
		mCanvas.drawLine(x1, y1, x2, y2, mPaint);
	}

	public void drawRect(float x, float y, float width, float height) {
		mPaint.setAntiAlias(false);
		mPaint.setStyle(Paint.Style.STROKE);
		// The outline covers width by height pixels, so right and bottom are inset by one; for
		// example, x 10 and width 5 give 10 to 14.
		mRect.set(x, y, x + width - 1, y + height - 1);
		mCanvas.drawRect(mRect, mPaint);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(mOriginPaint.getStyle());
	}

	public void drawSolidRect(float x, float y, float width, float height) {
		mPaint.setAntiAlias(false);
		mPaint.setStyle(Paint.Style.FILL);
		// Unlike drawRect, the fill spans the full x to x + width.
		mRect.set(x, y, x + width, y + height);
		mCanvas.drawRect(mRect, mPaint);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(mOriginPaint.getStyle());
	}

	public void drawCircle(float x, float y, float r) {
		mPaint.setStyle(Paint.Style.STROKE);
		mCanvas.drawCircle(x, y, r, mPaint);
		mPaint.setStyle(mOriginPaint.getStyle());
	}

	public void drawSolidCircle(float x, float y, float r) {
		mPaint.setStyle(Paint.Style.FILL);
		mCanvas.drawCircle(x, y, r, mPaint);
		mPaint.setStyle(mOriginPaint.getStyle());
	}

	public void drawImage(float x, float y, Bitmap bitmap) {
		// Bitmap filtering is cleared for this draw and set again afterwards, so the image is
		// sampled without smoothing.
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG));
		if (mIsNightModel) {
			mCanvas.drawBitmap(bitmap, x, y, mNightPaint);
		} else {
			mCanvas.drawBitmap(bitmap, x, y, null);
		}
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG,
				0));
	}

	public void drawResizeImage(float x, float y, float w, float h,
			Bitmap bitmap) {
		mRect.set(x, y, x + w, y + h);
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG));
		if (mIsNightModel) {
			mCanvas.drawBitmap(bitmap, null, mRect, mNightPaint);
		} else {
			mCanvas.drawBitmap(bitmap, null, mRect, null);
		}
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG,
				0));
	}

	public void drawChar(float x, float y, char ch) {
		// The incoming y is the line top; adding the ascent moves it to the baseline that drawText
		// expects. For example, a top of 100 with ascent 20 draws at 120.
		y = y + mFontContext.getAscent();
		mCh[0] = ch;
		mCanvas.drawText(mCh, 0, 1, x, y, mPaint);
	}

	public void drawString(float x, float y, char[] txts, int length) {
		mCanvas.drawText(txts, 0, length, x, y, mPaint);
	}

	private float[] m_textPos = new float[256];

	/**
	 * Builds x,y pairs from posBuff with one shared baseline. The buffer grows to 2 * length when
	 * needed and is kept; for example, length 200 needs 400 floats.
	 */
	public void drawString(char[] txts, float[] posBuff, float ybase,
			int length, int kind) {

		// Empty text returns before the buffer or canvas is touched.
		if (length == 0) {
			return;
		}
		if (m_textPos.length < length * 2) {
			m_textPos = new float[length * 2];
		}
		int index = 0;
		for (int i = 0; i < length && i < posBuff.length; i++) {
			m_textPos[index++] = posBuff[i];
			m_textPos[index++] = ybase;
		}
		mCanvas.drawPosText(txts, 0, length, m_textPos, mPaint);
	}

	void openTextShadow(float dx, float dy, float blur, int color) {
		mPaint.setShadowLayer(blur, dx, dy, color);
	}

	void closeTextShadow() {
		mPaint.clearShadowLayer();
	}

	public void drawPath(Path path) {
		mPaint.setStyle(Paint.Style.STROKE);
		mCanvas.drawPath(path, mPaint);
		mPaint.setStyle(mOriginPaint.getStyle());
	}

	public void fillPath(Path path) {
		mPaint.setStyle(Paint.Style.FILL);
		mCanvas.drawPath(path, mPaint);
		mPaint.setStyle(mOriginPaint.getStyle());
	}

	public void setClip(float ox, float oy, float w, float h) {
		// REPLACE discards any earlier clip and sets this rectangle; intersectClip narrows the
		// current clip instead.
		mCanvas.clipRect(ox, oy, ox + w, oy + h, Region.Op.REPLACE);
	}

	public void intersectClip(float ox, float oy, float w, float h) {
		mCanvas.clipRect(ox, oy, ox + w, oy + h, Region.Op.INTERSECT);
	}

	public void intersectClip(Path path) {
		mCanvas.clipPath(path, Region.Op.INTERSECT);
	}

	public void saveClip() {
		// Pairs with restoreClip, so a clip set in between can be undone.
		mCanvas.save(Canvas.CLIP_SAVE_FLAG);
	}

	public void restoreClip() {
		mCanvas.restore();
	}

	public void translate(float dx, float dy) {
		mCanvas.translate(dx, dy);
	}

	public void setMatrix(Matrix m) {
		mCanvas.setMatrix(m);
	}

	public void getMatrix(Matrix m) {
		mCanvas.getMatrix(m);
	}

	public void reSetMatrix() {
		// An identity matrix drops any translate or setMatrix applied earlier.
		Matrix m = new Matrix();
		mCanvas.setMatrix(m);
	}

	public void drawImage(RectF srcRect, RectF dstRect, Bitmap bitmap) {
		// Source bounds are truncated to whole pixels; for example, 10.7 becomes 10.
		Rect srcR = new Rect((int) srcRect.left, (int) srcRect.top,
				(int) srcRect.right, (int) srcRect.bottom);
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.FILTER_BITMAP_FLAG));
		if (mIsNightModel) {
			mCanvas.drawBitmap(bitmap, srcR, dstRect, mNightPaint);
		} else {
			mCanvas.drawBitmap(bitmap, srcR, dstRect, null);
		}
		mCanvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.FILTER_BITMAP_FLAG,
				0));
	}

}
