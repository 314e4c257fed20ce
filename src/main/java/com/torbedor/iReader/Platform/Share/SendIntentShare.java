package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import java.io.File;

/**
 * What the app-to-app handlers send: the request as an ACTION_SEND intent (text, link, and the
 * image when it is a local file).
 */
final class SendIntentShare {

    static Intent build(MessageReq req, String packageName) {
        StringBuilder text = new StringBuilder();
        if (req.mTitle != null && req.mTitle.length() > 0) {
            text.append(req.mTitle).append('\n');
        }
        text.append(req.mContent == null || req.mContent.length() == 0 ? (req.mSummary == null ? "" : req.mSummary) : req.mContent);
        String link = req instanceof MessageReqImageWithUrl ? ((MessageReqImageWithUrl) req).url
                : req instanceof MessageReqImage ? ((MessageReqImage) req).mExtraUrl : null;
        if (link != null && link.length() > 0) {
            text.append('\n').append(link);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, req.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (req instanceof MessageReqImage && ((MessageReqImage) req).isLocal()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((MessageReqImage) req).mImageURL)));
        } else {
            intent.setType("text/plain");
        }
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        return intent;
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
