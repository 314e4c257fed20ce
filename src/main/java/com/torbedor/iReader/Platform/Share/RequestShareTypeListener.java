package com.torbedor.iReader.Platform.Share;

import com.torbedor.iReader.app.APP;

/**
 * Target picked on the grid: the waiting request is shared there.
 */
class RequestShareTypeListener implements ShareTypeListener {
    final ShareStatus status;
    final MessageReq req;

    RequestShareTypeListener(ShareStatus status, MessageReq req) {
        this.status = status;
        this.req = req;
    }

    @Override
    public void onShareTypeSelected(ShareEnum type) {
        if (type == ShareEnum.WEIBO) {
            req.isHideEdit = status.bookShelfMoreHideEdit;
        }
        Share.getInstance().onShare(APP.getCurrActivity(), type, req, status, status.wxFriendSpecial);
    }
}
