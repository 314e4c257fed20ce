/*
 * Runnable that chooses the share handler for a request. It rejects the NONE and NONE_GROUP types
 * through the status callback; otherwise it stores a new handler matching req.mEnum in the Share
 * instance's mBase field, gives that handler the status listener and calls Share.onShareCompleted.
 * QQ and QQ_ZONE share one handler class, as do WEIXIN and WEIXIN_FRIEND.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;

class ShareDispatchTask implements Runnable {
    final Activity activity;
    final Share share;
    final IShareStatus status;
    final MessageReq req;
    final boolean withSummary;

    ShareDispatchTask(Share share, MessageReq req, IShareStatus status, Activity activity, boolean withSummary) {
        this.share = share;
        this.req = req;
        this.status = status;
        this.activity = activity;
        this.withSummary = withSummary;
    }

    @Override // java.lang.Runnable
    public void run() {
        // For these two types status code 7 is reported with a prompt text; with a null status the
        // run simply ends.
        if (this.req.mEnum == ShareEnum.NONE || this.req.mEnum == ShareEnum.NONE_GROUP) {
            if (this.status != null) {
                this.status.onShareStatus(this.req, 7, "请选择分享的类型");
                return;
            }
            return;
        }
        switch (this.req.mEnum) {
            case SMS:
                this.share.mBase = new SmsShareHandler(this.activity, this.req);
                break;
            case ALIPAY:
                this.share.mBase = new AlipayShareTask(this.activity, this.req);
                break;
            case WEIXIN:
                this.share.mBase = new WeixinShareHandler(this.activity, this.req);
                break;
            case WEIXIN_FRIEND:
                // When withSummary is set, a WEIXIN_FRIEND share takes the summary as its title
                // before the handler is built with the request.
                if (this.withSummary) {
                    this.req.setTitle(this.req.mSummary);
                }
                this.share.mBase = new WeixinShareHandler(this.activity, this.req);
                break;
            case WEIBO:
                this.share.mBase = new WeiboShareHandler(this.activity, this.req);
                break;
            case QQ_ZONE:
            case QQ:
                this.share.mBase = new QQShareTask(this.activity, this.req);
                break;
            case NOTE:
                this.share.mBase = new NoteShareTask(this.activity, this.req);
                break;
            case GROUP:
                this.share.mBase = new GroupShareTask(this.activity, this.req);
                break;
            case OTHER:
                this.share.mBase = new OtherShareTask(this.activity, this.req);
                break;
            // A type with no case here ends the run without touching mBase or the status.
            default:
                return;
        }
        this.share.mBase.setStatus(this.status);
        this.share.onShareCompleted();
    }
}
