package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;

/**
 * "Other": the system chooser of apps that take a shared text or image.
 */
public class OtherShareTask extends ShareBase {

    public OtherShareTask(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public void share() {
        try {
            Intent chooser = Intent.createChooser(SendIntentShare.build(req, null), req.mTitle);
            if (!(context instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
            notifyShareSuccess();
        } catch (Exception e) {
            notifyShareStatus(2, e.getMessage());
        }
    }
}
