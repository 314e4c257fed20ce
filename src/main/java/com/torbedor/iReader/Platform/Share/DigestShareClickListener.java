/*
 * Shares a snapshot of the digest card. The clicked button's Integer tag picks the platform, and
 * the dialog is dismissed. Its container view is then captured and saved to the cache dir, and the
 * file path goes into a MessageReqImage built from digestData's mCardTitle, mCardRecLag and
 * mCardPic. Share.onShare then runs with the dialog's activity and a new ShareStatus.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.BitmapUtil;

class DigestShareClickListener implements View.OnClickListener {
    final DigestShareDialog dialog;

    DigestShareClickListener(DigestShareDialog digestShareDialog) {
        this.dialog = digestShareDialog;
    }

    /**
     * A missing or non-Integer tag gives 0 and falls to friends.
     */
    public void onClick(View v) {
        MessageReqImage imageRequest = new MessageReqImage(this.dialog.digestData.mCardTitle, this.dialog.digestData.mCardRecLag, "", "", "", this.dialog.digestData.mCardPic);
        int tag = 0;
        try {
            tag = ((Integer) v.getTag()).intValue();
        } catch (Throwable th) {
        }
        ShareEnum shareType;
        switch (tag) {
            case DigestShareDialog.TYPE_WEIXIN:
                shareType = ShareEnum.WEIXIN;
                break;
            case DigestShareDialog.TYPE_FRIENDS:
                shareType = ShareEnum.WEIXIN_FRIEND;
                break;
            case DigestShareDialog.TYPE_WEIBO:
                shareType = ShareEnum.WEIBO;
                break;
            default:
                shareType = ShareEnum.WEIXIN_FRIEND;
                break;
        }
        // The container is still captured after dismiss, because it stays a live view held by the
        // dialog.
        this.dialog.dismiss();
        // The name comes from this listener's hash, and the dialog makes one listener for all
        // three buttons, so repeated shares from one dialog write the same file.
        String imagePath = PATH.getCacheDir() + "screen_" + hashCode();
        BitmapUtil.saveBitmap(BitmapUtil.captureView(this.dialog.container), imagePath);
        imageRequest.mImageURL = imagePath;
        Share.getInstance().onShare(this.dialog.activity, shareType, imageRequest, new ShareStatus());
    }
}
