package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;

/**
 * Card dialog result: the card image becomes the image of the request, which is then shared to
 * the picked target.
 */
class CardImageShareListener implements ShareCardListener {
    final ShareStatus status;
    final MessageReq req;

    CardImageShareListener(ShareStatus status, MessageReq req) {
        this.status = status;
        this.req = req;
    }

    @Override
    public void onShare(ShareEnum type, String text, String imagePath) {
        MessageReqImage image = new MessageReqImage(req.mTitle, req.mContent, req.mSummary, req.mPos, req.mMsgType, imagePath);
        image.mSpeaker = req.mSpeaker;
        image.mData = req.mData;
        image.isHideEdit = true;
        Share.getInstance().onShare(APP.getCurrActivity(), type, image, status);
    }
}
