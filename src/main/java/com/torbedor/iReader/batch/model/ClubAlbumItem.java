/*
 * Deprecated album record that fastjson fills from JSON. Each annotated field takes the key named
 * in its JSONField, not its own field name. count and storageSpace carry no annotation, so
 * fastjson maps them by their field names.
 */
package com.torbedor.iReader.batch.model;

import com.alibaba.fastjson.annotation.JSONField;

@Deprecated
public class ClubAlbumItem {
	/**
	 * 专辑ID 
	 */
	@JSONField(name = "albumId")
	public int mAlbumId;
	/**
	 * 专辑名字 
	 */
	@JSONField(name = "name")
	public String mAlbumName;
	/**
	 * 图片地址
	 */
	@JSONField(name = "cover873")
	public String mCoverPic;
	/**
	 * 图片地址
	 */
	@JSONField(name = "cover")
	public String mPicUrl;
	/**
	 * 头像图片地址
	 */
	@JSONField(name = "headPic1080")
	public String mHeadPic;
	/**
	 * 原价
	 */
	@JSONField(name = "basePrice")
	public String mOriginPrice;
	/**
	 * 折扣价
	 */
	@JSONField(name = "discountPrice")
	public String mPrice;
	/**
	 * 主播名字
	 */
	@JSONField(name = "speakerName")
	public String mPlayer;
	/**
	 * 专辑音频总条数
	 */
	@JSONField(name = "latestIssue")
	public int mAudioCount;
	/**
	 * 连载所需音频总条数
	 */
	@JSONField(name = "issues")
	public int mAudioMaxCount;
	/**
	 * 当前装载状态
	 */
	@JSONField(name = "status")
	public int mBookOverStatus;

	public int count;

	public long storageSpace;

	public ClubAlbumItem() {
	}
}
