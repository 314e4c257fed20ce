package com.torbedor.iReader.JNI.ui;

import java.util.List;

/**
 * JNI:正文内容缓存<b>是否存在</b>通知
 */
public interface JNIChapterGraphKeywordCallback {

	/**
	 * 通知上层查询对应图形码是否存在<b>JNI不负责缓存写入</b>;
	 * <b>建议每次方法回调时根据实际章节重新查询,切勿缓存</b>
	 * <i>该方法存在调用时书/章节刷新导致数据时效问题,可能导致刷新章节用于划线之后章节页码错乱</i>
	 * @return 返回不为空时JNI层忽略图形码绘制
	 */
	public List<String> loadChapterGraphKeyword(int startIndex);
}
