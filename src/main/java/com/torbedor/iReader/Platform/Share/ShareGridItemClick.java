/*
 * Turns the integer tag of a clicked ShareGridDialog button into a ShareEnum, dismisses the
 * dialog, and passes the result to its listener when one is set.
 */
package com.torbedor.iReader.Platform.Share;

import android.view.View;

class ShareGridItemClick implements View.OnClickListener {
    final ShareGridDialog owner;

    ShareGridItemClick(ShareGridDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A tag outside 1 to 6 leaves result null, and null is still passed on; for example, tag 7
        // reaches onShareTypeSelected(null).
        ShareEnum result = null;
        switch ((Integer) v.getTag()) {
            case ShareGridDialog.TAG_WEIXIN:
                result = ShareEnum.WEIXIN;
                break;
            case ShareGridDialog.TAG_FRIENDS_CIRCLE:
                result = ShareEnum.WEIXIN_FRIEND;
                break;
            case ShareGridDialog.TAG_WEIBO:
                result = ShareEnum.WEIBO;
                break;
            case ShareGridDialog.TAG_QQ:
                result = ShareEnum.QQ;
                break;
            case ShareGridDialog.TAG_QZONE:
                result = ShareEnum.QQ_ZONE;
                break;
            case ShareGridDialog.TAG_GROUP:
                result = ShareEnum.GROUP;
                break;
        }
        this.owner.dismiss();
        if (this.owner.listener != null) {
            this.owner.listener.onShareTypeSelected(result);
        }
    }
}
