package com.torbedor.iReader.Platform.Share;

/**
 * One share target of share.cfg: type ("sina", "weixin", ...), sort order, label and icon URL.
 */
public class ShareItem {
    public String type;
    public int order;
    public String name;
    public String iconUrl;

    public ShareEnum getShareEnum() {
        if ("sina".equals(type)) {
            return ShareEnum.WEIBO;
        } else if ("qq".equals(type)) {
            return ShareEnum.QQ;
        } else if ("qq_zone".equals(type)) {
            return ShareEnum.QQ_ZONE;
        } else if ("weixin".equals(type)) {
            return ShareEnum.WEIXIN;
        } else if ("weixin_friend".equals(type)) {
            return ShareEnum.WEIXIN_FRIEND;
        } else if ("sms".equals(type)) {
            return ShareEnum.SMS;
        } else if ("alipay".equals(type)) {
            return ShareEnum.ALIPAY;
        } else if ("other".equals(type)) {
            return ShareEnum.OTHER;
        }
        return ShareEnum.NONE;
    }
}
