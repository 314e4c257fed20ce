package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;

/**
 * A share target handler: Share calls authorize until isAuthorized, then showEditView (unless the
 * request hides it) or share. Results go to the request's IShareStatus.
 */
public abstract class ShareBase {

    protected Context context;
    protected MessageReq req;
    protected IShareStatus shareListener;

    public ShareBase(Context context, MessageReq req) {
        this.context = context;
        this.req = req;
    }

    /** Targets that need no authorization are always available and authorize nothing. */
    public boolean isAvailable() {
        return true;
    }

    public void authorize() {
    }

    public abstract void share();

    public boolean isAuthorized() {
        return isAvailable();
    }

    public void setStatus(IShareStatus status) {
        shareListener = status;
    }

    public void setShareStatus(IShareStatus status) {
        setStatus(status);
    }

    /**
     * Lets the user edit the text first; the edited request is shared through Share.onEditedShare.
     */
    public void showEditView() {
        if (!(context instanceof Activity)) {
            share();
            return;
        }
        new UIShareEdit((Activity) context, req, new EditDoneListener()).show();
    }

    protected void notifyShareStatus(int status, String des) {
        if (shareListener != null) {
            shareListener.onShareStatus(req, status, des);
        }
    }

    protected void notifyShareSuccess() {
        Share.getInstance().setSharedStatus(Share.ShareResultCode.SUCCESS);
        notifyShareStatus(0, "");
    }

    /**
     * The target app reported the share as done.
     */
    public void onShareSuccess() {
        notifyShareSuccess();
        release();
    }

    /**
     * A share to the WeChat Moments is about to be sent; its result comes back later.
     */
    protected void onShareToTimeline() {
        Share.getInstance().setSharedStatus(Share.SHARE_STATUS_INIT);
    }

    protected void release() {
    }

    private class EditDoneListener implements UIShareEdit.OnEditListener {
        @Override
        public void onEdit(String text, String imagePath) {
            req.mContent = text;
            if (req instanceof MessageReqImage && imagePath != null && imagePath.length() > 0) {
                ((MessageReqImage) req).mImageURL = imagePath;
            }
            Share.getInstance().onEditedShare((Activity) context, req, shareListener);
        }
    }
}
