/*
 * Shares a request by opening the SMS compose screen with its text already filled in. The handler
 * needs no authorization and always reports itself available. share() does all the work and
 * reports the outcome through the ShareBase notify methods.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.torbedor.iReader.tools.StringUtil;

import java.util.List;

/**
 * 短信分享实现类
 * </br>
 *
 */
public class SmsShareHandler extends ShareBase {

    public SmsShareHandler(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void authorize() {
    }

    @Override
    public void share() {

        try {
            String content = req.mContent;
            // Blank content falls back to the summary. If the summary is empty too, the body
            // becomes an empty string.
            if (StringUtil.isBlank(content)) {
                content = req.mSummary;
            }
            // An smsto: URI with no number opens the composer without a recipient.
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra("sms_body", StringUtil.isEmpty(content) ? "" : content);
            context.startActivity(intent);
            // Success is reported as soon as the compose screen starts, not when a message is
            // sent.
            notifyShareSuccess();
        } catch (Exception e) {
            // Any exception, such as no activity handling the intent, reports status 2 with the
            // failure text.
            notifyShareStatus(2, "短信分享失败");
        }
    }

    // 判断是否安装短信
    private boolean hasMmsShareTarget() {
        boolean hasMMS = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ResolveInfo> resInfo = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        if (false == resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                ActivityInfo act = info.activityInfo;
                if (act.packageName.contains("mms")
                        || act.name.contains("mms")
                        || (act.taskAffinity != null && act.taskAffinity
                        .contains("mms"))) {
                    hasMMS = true;
                    break;

                }
            }
        }

        return hasMMS;
    }

}
