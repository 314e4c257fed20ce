package com.torbedor.iReader.JNI.engine;

/**
 * Filled by native code; param1, param2 and paramStr carry detail only when code is 1.
 */
public class ZLError {
	/**
	 * －1：参数错误，
	 * 0：内存错误
	 * 1：无效的token
	 * 2：无效的服务器时间
	 * 3：token expire
	 * 4：校验信息失败
	 * 5：打开token失败！
	 * 6：校验aac失败
	 */
	public int code;
	
	/**
	 * code为１时，表示corrupted items的个数
	 */
	public int param1;
	
	/**
	 * code为１时，表示corrupted items的总数
	 */
	public int param2; 
	
	/**
	 * code为１时，表示corrupted item 的id列表
	 */
	public String paramStr; 
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(String.format("code:%d,param1:%d,param2:%d,paramStr:%s", code,param1,param2,paramStr));
		return sb.toString();
	}
}
