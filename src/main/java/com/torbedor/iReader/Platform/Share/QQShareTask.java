package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torbedor.read.school.R;

/**
 * QQ and Qzone: the request goes to the QQ client; its answer comes back through the activity's
 * onActivityResult.
 */
public class QQShareTask extends ShareBase {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final int REQUEST_CODE = 10103;

    public QQShareTask(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public void share() {
        if (!(context instanceof Activity) || !SendIntentShare.isInstalled(context, QQ_PACKAGE)) {
            notifyShareStatus(2, context.getString(R.string.share_fail));
            return;
        }
        ((Activity) context).startActivityForResult(SendIntentShare.build(req, QQ_PACKAGE), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            onShareSuccess();
        } else {
            Share.getInstance().setSharedStatus(Share.ShareResultCode.CANCEL);
        }
    }
}
