/*
 * Captures the share card and reports a share statistic, posted by ShareWayClickListener after the
 * dialog is dismissed. It saves a bitmap of the current page's share_layout to the cache dir and
 * hands the path to the dialog's shareListener if one is set. It then fills the click's params
 * with book id, chapter id, type and template index and sends them as a "cpl_share" event.
 */
package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class ShareStatsRunnable implements Runnable {
    final ArrayMap params;
    final ShareEnum shareEnum;
    final ShareWayClickListener clickListener;

    ShareStatsRunnable(ShareWayClickListener shareWayClickListener, ShareEnum shareEnum, ArrayMap arrayMap) {
        this.clickListener = shareWayClickListener;
        this.shareEnum = shareEnum;
        this.params = arrayMap;
    }

    public void run() {
        // The name comes from this runnable's identity hash, and a new runnable is made per click,
        // so each share usually gets its own file.
        String path = PATH.getCacheDir() + "screen_" + hashCode();
        Bitmap bitmap = this.clickListener.dialog.captureViewBitmap(this.clickListener.dialog.editViews.get(this.clickListener.dialog.viewPager.getCurrentItem()).findViewById(R.id.share_layout));
        BitmapUtil.saveBitmap(bitmap, path);
        if (this.clickListener.dialog.shareListener != null) {
            this.clickListener.dialog.shareListener.onShare(this.shareEnum, "", path);
        }
        // A null book or chapter id is sent as an empty string, not left out.
        String chapterId = this.clickListener.dialog.shareData.getString("ChapterId");
        ArrayMap arrayMap = this.params;
        String key = "bid";
        String value = TextUtils.isEmpty(this.clickListener.dialog.bookId) ? "" : this.clickListener.dialog.bookId;
        arrayMap.put(key, value);
        arrayMap = this.params;
        key = "cid";
        value = TextUtils.isEmpty(chapterId) ? "" : chapterId;
        arrayMap.put(key, value);
        // A null shareType is handled like a non-comment share. For example, a plain share with
        // empty ideaText sends type "shuzhai", and with an idea it sends "xiangfa".
        if (this.clickListener.dialog.shareType == null || this.clickListener.dialog.shareType != ShareCardDialog.ShareType.SHARE_TYPE_COMMENT) {
            arrayMap = this.params;
            key = "type";
            value = TextUtils.isEmpty(this.clickListener.dialog.ideaText) ? "shuzhai" : "xiangfa";
            arrayMap.put(key, value);
        } else {
            this.params.put("type", "pic");
        }
        // tpl_id is the current pager index, for example "2" when the third template is showing.
        this.params.put("tpl_id", String.valueOf(this.clickListener.dialog.viewPager.getCurrentItem()));
        BEvent.event("cpl_share", this.params);
    }
}
