/*
 * Holds an entitlement asset for an album or course audio, filled by fastjson from JSON keys such
 * as audioId, token and vipStatus. mUrl and mStatus are left out when the bean is written back to
 * JSON, and mType has no name override, so its key is the field name itself.
 */
package com.torbedor.iReader.voice.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 权益资产实体类
 * 1. 专辑统一包月（使用vip积分）
 * 2. 课程按次购买
 */
public class AlbumAssetBean
{
    @JSONField(name = "audioId")
    public int   mAudioId;
    @JSONField(name = "albumId")
    public int   mAlbumId;
    
    @JSONField(name = "quality")
    public int mQuality;
    
    @JSONField(name = "token")
    public String mToken;
    
    @JSONField(name = "type")
    public String mTokenType;
    
    public int    mType; // 2正常，135过期，主动熔断
    
    @JSONField(name = "vipStatus")
    public int    mDrmStatus; // 是否需要走DRM解密
    
    @JSONField(serialize = false)
    public String mUrl;      // DRM下载地址
    
    @JSONField(name = "vipCode")
    public String mVipCode;     // 试读提示语
    
    @JSONField(serialize = false)
    public int mStatus; //  1包月订阅，2按次购买，3当周卡
    
    public AlbumAssetBean()
    {
    }
    
    /**
     * Valid only when both the token and the DRM download address are non-empty. The annotation
     * keeps fastjson from emitting this isX getter as a "valid" property.
     */
    @JSONField(serialize = false)
    public boolean isValid()
    {
        return !TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mUrl);
    }
}
