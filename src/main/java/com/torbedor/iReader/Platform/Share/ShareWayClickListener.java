/*
 * Handles taps on the share card dialog's platform buttons. While a note check is running it only
 * shows a toast. Otherwise it maps the button's Integer tag to a platform and a "share_way" value,
 * shows the QR code root on the current page, and dismisses the dialog. It then posts a
 * ShareStatsRunnable that captures the card and logs the share.
 */
package com.torbedor.iReader.Platform.Share;

import android.support.v4.util.ArrayMap;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.read.school.R;

class ShareWayClickListener implements View.OnClickListener {
    final ShareCardDialog dialog;

    ShareWayClickListener(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (this.dialog.isChecking) {
            APP.showToast(R.string.share_note_is_checking);
            return;
        }
        // Tag numbering differs from DigestShareDialog: here 1 is friends and 2 is wechat. A
        // missing or non-Integer tag gives 0 and falls to friends.
        int tag = 0;
        try {
            tag = ((Integer) v.getTag()).intValue();
        } catch (Throwable th) {
        }
        ShareEnum shareType;
        ArrayMap<String, String> params = new ArrayMap();
        switch (tag) {
            case 1:
                shareType = ShareEnum.WEIXIN_FRIEND;
                params.put("share_way", "friends");
                break;
            case 2:
                shareType = ShareEnum.WEIXIN;
                params.put("share_way", "wechat");
                break;
            case 3:
                shareType = ShareEnum.WEIBO;
                params.put("share_way", "weibo");
                break;
            default:
                shareType = ShareEnum.WEIXIN_FRIEND;
                params.put("share_way", "friends");
                break;
        }
        // Made visible before the capture so the QR code is part of the shared image.
        this.dialog.editViews.get(this.dialog.viewPager.getCurrentItem()).findViewById(R.id.share_book_drcode_root).setVisibility(View.VISIBLE);
        this.dialog.dismiss();
        // Posting defers the capture and stats to a later message on the application handler,
        // after this click handling and the dismiss return.
        IreaderApplication.getInstance().getHandler().post(new ShareStatsRunnable(this, shareType, params));
    }
}
