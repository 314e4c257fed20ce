package com.torbedor.iReader.Platform.Share;

import android.content.Context;

import com.torbedor.read.school.R;

/**
 * Alipay friends: the request goes to the Alipay client; its answer comes back through
 * apshare.ShareEntryActivity (Share.onShareApSuccess).
 */
public class AlipayShareTask extends ShareBase {

    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public AlipayShareTask(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public void share() {
        if (!SendIntentShare.isInstalled(context, ALIPAY_PACKAGE)) {
            notifyShareStatus(2, context.getString(R.string.share_fail));
            return;
        }
        context.startActivity(SendIntentShare.build(req, ALIPAY_PACKAGE));
    }
}
