package com.torbedor.iReader.JNI.tuya;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Tuya绘制接口<b>JNI可见</b>
 */
public interface JNITuyaPainter {

	/** 准备绘制 */
	public void beginPaint(Canvas canvas);
	
	/** 平移画布 */
	public void translate(float dx,float dy);
	
	/** 保存画布状态 */
	public void saveClip();
	
	/** 重载画布状态 */
	public void restoreClip();
	
	/** 画布内缩 */
	public void clipRect(float left,float top,float right,float bottom);
	
	/** 
	 * 绘制文件夹图标
	 * @param left	绘制起始点X
	 * @param top	绘制起始点y
	 * @return	绘制区域
	 */
	public RectF drawFolderIcon(float left,float top);
	
	/** 
	 * 绘制单条Tuya
	 * @param track	Tuya
	 */
	public void drawTrack(JNITuyaSingleTrack track);
	
	/**
	 * 开始翻转模拟
	 * @param clip 当前翻转页面的有效区域
	 */
	public void beginPage(RectF clip);
	
	/**
	 * 结束翻转模拟
	 */
	public void endPage();
	
	/** 结束绘制 */
	public void endPaint();
}
