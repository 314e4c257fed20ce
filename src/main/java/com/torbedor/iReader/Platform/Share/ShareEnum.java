package com.torbedor.iReader.Platform.Share;

/**
 * Share destinations. doShare maps request type strings onto these, and unknown strings become
 * NONE.
 */
public enum ShareEnum {
	
	/**
	 * 微博
	 */
	WEIBO,
	/**
	 * QQ
	 */
	QQ,
	/**
	 * QQ空间
	 */
	QQ_ZONE,
	/**
	 * 朋友圈
	 */
	WEIXIN,
	/**
	 * 微信
	 */
	WEIXIN_FRIEND,
	/**
	 * 短信
	 */
	SMS,
	/**
	 * 支付宝
	 */
	ALIPAY,
	/**
	 * 第三方分享
	 */
	OTHER,
	/**
	 * 写笔记
	 **/
	NOTE,
	/**
	 * 什么都不分享
	 */
	NONE,
	/**
	 * 不走网络
	 **/
	NONE_GROUP,
	/**
	 * 支持多选
	 **/
	 GROUP;

	ShareEnum() {
	}
}
