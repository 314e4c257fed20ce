/*
 * Serializable holder that fastjson fills with integer asset ids read from the assetList key.
 */
package com.torbedor.iReader.batch.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 已下载模块数据 音频外链部分
 */
public class AssetsAudio implements Serializable {
	@JSONField(name = "assetList")
	public List<Integer> assetList;

	public AssetsAudio() {
	}
}
