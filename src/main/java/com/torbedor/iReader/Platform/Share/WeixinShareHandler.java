/*
 * Shares a request to WeChat through the Tencent open SDK. share() checks in order for a network,
 * an installed client, pay support, and, for WEIXIN_FRIEND, send-auth support, reporting status 6
 * at the first failure. fillRequest then sets the scene and description and hands the request to a
 * fill method chosen by request type. Each fill method builds a 106x106 thumbnail and a media
 * object and returns false on any exception. The request is sent only when filling succeeds.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.thirdAuthor.WXUtil;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.read.school.R;

public class WeixinShareHandler extends ShareBase {

    /**
     * 微信分享的缩略图大小
     */
    private static final int THUMB_SIZE = 106;

    public WeixinShareHandler(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public boolean isAvailable() {
        // Always true, and authorize() does nothing, because readiness is checked inside share().
        return true;
    }

    @Override
    public void authorize() {
    }

    @Override
    public void share() {

        // A getNetType value of -1 reports status 6 with share_fail and stops the share.
        if (Device.getNetType() == -1) {
            notifyShareStatus(6, context
                    .getString(R.string.share_fail));
            return;
        }
        IWXAPI api = WXUtil.createWxApi(context);
        boolean isSupport_send = WXUtil.isSendAuthSupported(context, api);
        boolean isSupport_Pay = WXUtil.isPaySupported(context, api);
        boolean isWxInstalled = WXUtil.isWxInstalled(context, api);

        if (!isWxInstalled) {// 判断是否有安装微信客户端应用
            notifyShareStatus(6, context
                    .getString(R.string.WXAppInstalled_noSpace));
            return;
        }

        // Pay support is required for every share; WEIXIN_FRIEND also needs send-auth support,
        // checked below.
        if (!isSupport_Pay) {
            notifyShareStatus(6, context
                    .getString(R.string.WXAppInstalled_api_low_friend_fail));
            return;
        }

        if (isSupport_Pay && req.mEnum == ShareEnum.WEIXIN_FRIEND) {
            if (!isSupport_send) {
                notifyShareStatus(6, context
                        .getString(R.string.WXAppInstalled_api_low_friend_fail));
                return;
            }
        }

        SendMessageToWX.Req request = new SendMessageToWX.Req();
        // Nothing is sent when a fill method returns false. onShareToTimeline runs only for
        // WEIXIN_FRIEND, just before sendReq.
        if (fillRequest(request)) { //填充数据
            if (req.mEnum == ShareEnum.WEIXIN_FRIEND) {
                onShareToTimeline();
            }
            api.sendReq(request);
        }
    }


    private boolean fillRequest(SendMessageToWX.Req request) {

        WXMediaMessage msg = new WXMediaMessage();
        request.message = msg;
        // WEIXIN_FRIEND goes to the timeline scene and every other type goes to the session scene.
        request.scene = (req.mEnum == ShareEnum.WEIXIN_FRIEND) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        msg.title = req.mTitle;
        // The description is the full content for WEIXIN and the summary otherwise. The text
        // branch below sets it to the summary again.
        msg.description = req.mEnum == ShareEnum.WEIXIN ? req.mContent : req.mSummary;
        boolean flag = true;
        // LocalFileMessageReq is a MessageReqImageWithUrl, so it must be matched before that type.
        if (req instanceof LocalFileMessageReq) {
            flag = fillLocalOrWebpageMessage(request, msg);
        } else if (req instanceof MessageReqImageWithUrl) {
            flag = fillWebpageMessage(request, msg);
        } else if (req instanceof MessageReqNote) {
            flag = fillImageUrlMessage(request, msg);
        } else if (req instanceof MessageReqImage) {
            flag = fillImageMessage(request, msg);
        } else {
            // Any other request is sent as plain text from mContent, and this branch always yields
            // true.
            WXTextObject textObj = new WXTextObject();
            textObj.text = req.mContent;
            request.transaction = buildTransactionId("text");
            msg.description = req.mSummary;
            msg.mediaObject = textObj;
        }
        return flag;
    }


    /**
     * Sends the file itself only for WEIXIN with an existing local file and no url. Every other
     * case becomes a webpage share of message.url. Any exception returns false without reporting a
     * status.
     */
    private boolean fillLocalOrWebpageMessage(SendMessageToWX.Req request, WXMediaMessage msg) {
        try {
            LocalFileMessageReq message = (LocalFileMessageReq) req;
            Bitmap bitmap = message.getImage();
            // A missing or invalid image falls back to the default cover. The thumbnail is forced
            // to 106x106 whatever the aspect ratio.
            if (BitmapUtil.isInvalid(bitmap)) {
                bitmap = VolleyLoader.getInstance().get(ShareUtil.getDefaultCoverPath(), 0, 0);
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // This writes the default share URL into the request for WEIXIN_FRIEND, so that share
            // takes the webpage branch.
            if (message.hasLocalFile() && StringUtil.isEmpty(message.url) && req.mEnum == ShareEnum.WEIXIN_FRIEND) {
                message.url = ShareUtil.getDefaultShareURL();
            }
            if (message.hasLocalFile() && StringUtil.isEmpty(message.url) && req.mEnum == ShareEnum.WEIXIN) {
                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A 12 MiB file (12,582,912
                // bytes) reports status 5 directly to shareListener, and nothing is sent.
                if (FILE.getSize(message.filePath) > 10 * 1024 * 1024) {
                    shareListener.onShareStatus(req, 5, "");
                    return false;
                }

                WXAppExtendObject localFile = new WXAppExtendObject();
                request.transaction = buildTransactionId("appdata");
                localFile.filePath = message.filePath;
                localFile.extInfo = FILE.getName(message.filePath);
                // Here the thumbnail is attached with setThumbImage and is not recycled, unlike in
                // the webpage branch.
                msg.setThumbImage(thumbBmp);

                msg.mediaObject = localFile;
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = message.url;
                request.transaction = buildTransactionId("webpage");
                msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);
                // The scaled copy is recycled once its bytes are taken, so it must not be used
                // after this line.
                thumbBmp.recycle();
                msg.mediaObject = webpage;
                msg.title = req.mTitle;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Builds an image share from a MessageReqImage. The image path is set only when isLocal() is
     * true, but the 106x106 thumbnail is always attached.
     */
    public boolean fillImageMessage(SendMessageToWX.Req request, WXMediaMessage msg) {
        try {
            WXImageObject imgObj = new WXImageObject();
            MessageReqImage message = (MessageReqImage) req;

            Bitmap bitmap = message.getImage();
            if (BitmapUtil.isInvalid(bitmap)) {
                bitmap = VolleyLoader.getInstance().get(ShareUtil.getDefaultCoverPath(), 0, 0);
            }
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            if (message.isLocal()) {
                imgObj.setImagePath(message.mImageURL);
            }

            msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);
            request.transaction = buildTransactionId("img");
            BitmapUtil.recycle(thumbBmp);
            msg.mediaObject = imgObj;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Webpage share of message.url. A thumbnail is attached only when the image is valid;
     * otherwise the share goes ahead without one.
     */
    public boolean fillWebpageMessage(SendMessageToWX.Req request, WXMediaMessage msg) {
        try {

            MessageReqImageWithUrl message = (MessageReqImageWithUrl) req;
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = message.url;
            request.transaction = buildTransactionId("webpage");

            Bitmap bitmap = message.getImage();
            if (!BitmapUtil.isInvalid(bitmap)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = BitmapUtil.toByteArray(bitmap, true);
            }
            BitmapUtil.recycle(bitmap);
            msg.mediaObject = webpage;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Used for MessageReqNote. It casts to MessageReqImage, so a request of another type throws
     * and returns false. The image path comes from mImageURL without an isLocal() check.
     */
    public boolean fillImageUrlMessage(SendMessageToWX.Req request, WXMediaMessage msg) {
        try {
            WXImageObject imgObj = new WXImageObject();
            MessageReqImage message = (MessageReqImage) req;

            Bitmap bitmap = message.getImage();
            if (BitmapUtil.isInvalid(bitmap)) {
                bitmap = VolleyLoader.getInstance().get(ShareUtil.getDefaultCoverPath(), 0, 0);
            }

            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            imgObj.setImagePath(message.mImageURL);

            msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);
            request.transaction = buildTransactionId("img");
            BitmapUtil.recycle(thumbBmp);
            msg.mediaObject = imgObj;
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private String buildTransactionId(String type) {
        // Returns the type followed by the current milliseconds, or the milliseconds alone for a
        // null type. Two calls with the same type in the same millisecond give equal ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
