package com.torbedor.iReader.Platform.Share;

import android.content.Context;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.read.school.R;

import org.json.JSONObject;

/**
 * Share to a reading circle: opens the circle's page given in the request's circle info
 * ({"url": ...}).
 */
public class GroupShareTask extends ShareBase {

    public GroupShareTask(Context context, MessageReq req) {
        super(context, req);
    }

    @Override
    public void share() {
        String url = "";
        try {
            url = new JSONObject(req.mCircleInfo).optString("url", "");
        } catch (Exception e) {
            url = "";
        }
        if (url.length() == 0) {
            notifyShareStatus(2, context.getString(R.string.share_fail));
            return;
        }
        OnlineLauncher.openUrl(url);
        notifyShareSuccess();
    }
}
