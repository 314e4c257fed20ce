/*
 * Groups the reading states and the touch, key-action and key-code values as nested enums; apart
 * from ReadStatus, each set puts its Unknow member first, so that member has ordinal 0.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIEnum {

	/** 读书状态 */
	public enum ReadStatus {
		Read, HandScroll, AutoScroll, Select
	};
	
	/** view事件定义 */
	public static enum TouchAction {
		TouchAction_Unknow, TouchAction_Down, TouchAction_Up, TouchAction_Move, TouchAction_Cancel
	};
	
	/** view事件定义 */
	public static enum KeyAction {
		KeyAction_Unknow, KeyAction_Down, KeyAction_Up, KeyAction_Move, KeyAction_Scroll
	};
	
	/** view事件定义 */
	public static enum KeyCode {
		KeyCode_Unknow, Keycode_Back, KeyCode_Volume_Down, KeyCode_Volume_Up, KeyCode_Menu, KeyCode_Search, KeyCode_Media_Prev, KeyCode_Media_Next
	};
	
}
