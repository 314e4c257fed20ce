package com.torbedor.iReader.Platform.Share;

import android.view.View;

/**
 * Turns a grid button's tag into a share type.
 */
class ShareGridItemClick implements View.OnClickListener {
    final ShareGridDialog owner;

    ShareGridItemClick(ShareGridDialog owner) {
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        ShareEnum result = null;
        // A view without an Integer tag would fail here.
        switch ((Integer) v.getTag()) {
            case 1:
                result = ShareEnum.WEIXIN;
                break;
            case 2:
                result = ShareEnum.WEIXIN_FRIEND;
                break;
            case 3:
                result = ShareEnum.WEIBO;
                break;
            case 4:
                result = ShareEnum.QQ;
                break;
            case 5:
                result = ShareEnum.QQ_ZONE;
                break;
            case 6:
                result = ShareEnum.GROUP;
                break;
        }
        // The grid closes before the listener is told.
        this.owner.dismiss();
        if (this.owner.listener != null) {
            this.owner.listener.onShareTypeSelected(result);
        }
    }
}
