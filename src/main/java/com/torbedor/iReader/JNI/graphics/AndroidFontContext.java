/*
 * Measures text with an Android Paint. setFont loads a typeface through a TypefaceManager found by
 * reflection and applies size, skew and bold. It then caches the font metrics that the height,
 * ascent and spacing getters read. Width and box calls reuse a one-char buffer and a Rect, so
 * concurrent calls on one instance share them.
 */
package com.torbedor.iReader.JNI.graphics;

import android.graphics.Paint;
import android.graphics.Rect;

import java.lang.reflect.Method;

public class AndroidFontContext {

	static public interface ForceBolder{
		void forceBoldText(String fontName,Paint paint);
	}
	
	private Paint mPaint;
	private Paint.FontMetrics mFontMetric = new Paint.FontMetrics();
	private char[] mCh =new char[1];
	private Rect mRect =new Rect();
	private ITypefaceManager mTypefaceManager ;
	
	private static ForceBolder mForceBolder=null;
	public AndroidFontContext(){
		super();
		mPaint =new Paint();
		mPaint.setAntiAlias(true);
		mTypefaceManager = getTypefaceManager();
	}
	public AndroidFontContext(Paint paint){
		this.mPaint = paint;
		mTypefaceManager = getTypefaceManager();
	}
	
	static public void setForceBolder(ForceBolder forceBolder){
		mForceBolder = forceBolder;
	}
	
	/**
	 * Loads the class by name and calls its static getInstance. Any failure is rethrown as
	 * NoClassDefFoundError, so construction fails without that class.
	 */
	private ITypefaceManager getTypefaceManager(){
		String className = "com.torbedor.iReader.JNI.reflect.TypefaceManager";
		try {
			Class<?> tempClass = Class.forName(className);
			Method getInstanceMethod = tempClass.getMethod("getInstance");
			return (ITypefaceManager) getInstanceMethod.invoke(null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new NoClassDefFoundError("error:create TypefaceManager fail with " + className + ".getInstance().");
		}
	}
	
	/**
	 * These read cached metrics, which stay zero until setFont runs; for example, ascent -20 and
	 * descent 5 give a height of 25 and an ascent of 20.
	 */
	float getFontRealHeight(){
		return mFontMetric.descent-mFontMetric.ascent;
	}
	float getAscent(){
		return -mFontMetric.ascent;
	}
	float getDescent(){
		return mFontMetric.descent;
	}
	float getTopSpace(){
		return mFontMetric.ascent-mFontMetric.top;
	}
	float getBottomSpace(){
		return mFontMetric.bottom-mFontMetric.descent;
	}
	
	public float getCharWidth(char ch){
		mCh[0]=ch;
		return mPaint.measureText(mCh,0,1);
	}
	
	public float getStringWidth(char[] txts, int length){
		return mPaint.measureText(txts, 0, length);
	}
	public void getStringWidths(char[] txts, int length,float[] posBuff){
		for (int i=0;i<length;i++){
			mCh[0]=txts[i];
			posBuff[i]=mPaint.measureText(mCh,0,1);
		}
	}
	public void getCharBBox(char ch, float[] bbox){
		mCh[0]=ch;
		mPaint.getTextBounds(mCh, 0, 1, mRect);
		bbox[0]=mRect.left;
		// Shifts baseline-relative bounds down by the ascent so the box is measured from the line
		// top; for example, a top of -15 with ascent 20 gives 5.
		bbox[1]=mRect.top+getAscent();
		bbox[2]=mRect.right;
		bbox[3]=mRect.bottom+getAscent();
	}
	
	public void setFont(String faceName, boolean isBold, boolean isItalic, float size){
		// Style 0 is always passed; bold and italic are applied below instead.
		mPaint.setTypeface(mTypefaceManager.getTypeFace(faceName,0));
		mPaint.setTextSize(size);
		if(isItalic){
			mPaint.setTextSkewX(-0.2f);
		}else{
			mPaint.setTextSkewX(0f);
		}
		mPaint.setFakeBoldText(isBold);		
		if(mForceBolder!=null){
			mForceBolder.forceBoldText(faceName,mPaint);
		}
		mPaint.getFontMetrics(mFontMetric);
	}
	
	

}
