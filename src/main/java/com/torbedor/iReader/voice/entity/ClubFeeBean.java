/*
 * Carries the answer of a fee or playback-address request. fastjson maps orderInfo to the order to
 * pay, downLoadInfo to the audio address with its token and DRM flag, and status to the kind of
 * entitlement. The preview and duration fields have no name override, so their JSON keys equal the
 * field names.
 */
package com.torbedor.iReader.voice.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class ClubFeeBean
{
    @JSONField(name = "orderInfo")
    public OrderInfo mOrderInfo;
    
    @JSONField(name = "downLoadInfo")
    public DownLoadInfo mDownloadInfo;
    
    @JSONField(name = "status")
    public int mStatus;   // 1，2，3对应包月，按次，7天，8：按次（使用vip积分专辑包月资产）
    
    public String        preAudioUrl;
    
    /**
     * isPreview is a String here, unlike the boolean field of the same name on ChapterBean, so
     * copying between the two needs a conversion.
     */
    public String isPreview;
    
    public int    preAudioDuration;
    public int    audioDuration;
    
    public ClubFeeBean()
    {
    }
    
    /**
     * DownLoadInfo and OrderInfo are non-static inner classes. Creating one needs an enclosing
     * ClubFeeBean instance, so neither can be built on its own.
     */
    public class DownLoadInfo
    {
        @JSONField(name = "audioUrl")
        public String mDownloadUrl; // 下载地址
        
        @JSONField(name = "token")
        public String mToken; // token
        
        @JSONField(name = "type")
        public String mType; // 2 正常, 135 过期，主动熔断
        
        @JSONField(name = "vipStatus")
        public int mDrmStatus;//  1走DRM解密流程
        
        @JSONField(name = "vipCode")
        public String mVipCode;// 1 试读提示语
        
        @JSONField(name = "isHighQuality")
	    public int  isHighQuality; // 是否高音质
        
        public DownLoadInfo()
        {
        }
    }
    
    public class OrderInfo
    {
        @JSONField(name = "price")
        public String mPrice;
        
        @JSONField(name = "code")
        public int code; // 1是平台币 2是币，3积分，4积分+币
        
        @JSONField(name = "url")
        public String mUrl;
        
        @JSONField(name = "orderId")
        public String mOrderId;
        
        @JSONField(name = "msg")
        public String msg;
        
        @JSONField(name = "name")
        public String mName;
        
        public OrderInfo()
        {
        }
    }
    
}
