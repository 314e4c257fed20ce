package com.torbedor.iReader.ui.window;

/**
 * 自动翻页接口 
 *
 */
public interface ListenerAutoScroll {
	/**
	 * 改变滚动状态
	 */	
	void changeScrollStatus(boolean isPlaying);	
	
	/**
	 * 改变自动滚动速度 
	 * @param speed 新速度
	 */	
	void changeSpeed(int speed);		
}
