/*
 * Shares a request as weibo status text. Availability means a stored weibo authorization. Both
 * authorize and share first check that the client package is installed and report status 2 if it
 * is not. share() chooses a link by request type and stores it in shareUrl. composeAndShare then
 * builds the speaker, title and content text, truncates it to fit 140 characters with the tag, and
 * appends the tag and the link. WeiboAuthCallback resumes the flow after authorization.
 * WeiboShortUrlCallback can swap shareUrl for a parsed short link and compose the text again.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.thirdAuthor.AuthCallback;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;
import com.torbedor.read.school.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微博分享实现类
 * <p>
 * <p>
 */
public class WeiboShareHandler extends ShareBase {

    /**
     * 分享的最大文字长度
     */
    private static final int MAX_TEXT_LENGTH = 140;

    private static final String SHORTEN_URL_API = "https://api.weibo.com/2/short_url/shorten.json";

    public static final String STATUS_KEY = "status";

    public static final String PIC_KEY = "pic";

    private static final String ACCESS_TOKEN_KEY = "access_token";

    private static final String URL_LONG_KEY = "url_long";
    String shareUrl; // 经过分享消息发回来之后会被赋值新链接，有可能是原链接

    private NetCallback shortUrlCallback = new WeiboShortUrlCallback(this);
    private AuthCallback authCallback = new WeiboAuthCallback(this);


    public WeiboShareHandler(Context context, MessageReq req) {
        super(context, req);
    }

    public void onStatusChanged(int status) {
    }

    @Override
    public boolean isAvailable() {
        // This checks only for stored authorization, not whether the client is installed; share()
        // checks installation separately.
        return ThirdAuthHelper.isAuthorized(context, "weibo");
    }

    @Override
    public void authorize() {
        // Without the client, status 2 is reported and no authorization starts.
        if (!isWeiboInstalled(context)) {
            notifyShareStatus(2, APP.getString(R.string.tip_no_weibo));
            return;
        }
        // The outcome arrives in WeiboAuthCallback.
        ThirdAuthHelper.authorize(context, "weibo", authCallback);
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    public void share() {
        if (!isWeiboInstalled(context)) {
            notifyShareStatus(2, APP.getString(R.string.tip_no_weibo));
            return;
        }
        // LocalFileMessageReq extends MessageReqImageWithUrl, so it must be tested first. Only
        // this branch falls back to the default share URL when url is empty.
        if (req instanceof LocalFileMessageReq) {
            shareUrl = ((LocalFileMessageReq) req).url;
            if (StringUtil.isEmpty(shareUrl))
                shareUrl = ShareUtil.getDefaultShareURL();
        } else if (req instanceof MessageReqImageWithUrl) {
            shareUrl = ((MessageReqImageWithUrl) req).url;
        } else if (req instanceof MessageReqNote) {

        } else if (req instanceof MessageReqImage) {
            // Plain image requests link their mExtraUrl.
            shareUrl = ((MessageReqImage) req).mExtraUrl;
        }
        composeAndShare();
    }

    private void requestShortUrl(String longUrl) {
        String[] params = new String[]{longUrl};

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

        map.put(ACCESS_TOKEN_KEY, ThirdAuthHelper.getAccessToken(context, "weibo"));
        map.put(URL_LONG_KEY, params[0]);

        new HttpPostTask(shortUrlCallback).post(SHORTEN_URL_API, map);
    }

    private LinkedHashMap<String, String> buildStatusParams(Context context, String status) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(ACCESS_TOKEN_KEY, ThirdAuthHelper.getAccessToken(this.context, "weibo"));
        map.put(STATUS_KEY, status);
        return map;
    }

    private int parseShareErrorCode(String response) {
        try {
            int result = 0;
            JSONObject object = new JSONObject(response);
            if (object.has("error_code")) {
                String error = object.getString("error_code");
                if (error.equals("20019")) {
                    result = 1;
                } else {
                    // 出错
                    result = 2;
                }
            }
            return result;
        } catch (Exception e) {
            return 2;
        }
    }

    /**
     * 将文字内容截取为指定的长度
     */
    private String truncateText(String content, int shortUrlLen) {
        // The content plus the reserved length must fit in 140 characters. With a reserve of 6 the
        // limit is 134, so a 200-character text keeps its first 131 characters plus "..." for 134
        // in total. A 134-character text is kept whole.
        int len = content.length();
        StringBuilder text = new StringBuilder();
        if (len > MAX_TEXT_LENGTH - shortUrlLen) {
            text.append(content.substring(0, MAX_TEXT_LENGTH - shortUrlLen - 3));// 防止最大值被占满
            text.append("...");
        } else {
            text.append(content);
        }
        return text.toString();
    }

    /**
     * Reads url_short from the first entry of the urls array. It returns null when that entry's
     * result is not "true", and an empty string when the JSON cannot be parsed.
     */
    final String parseShortUrl(String jsonString) {
        String shortUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            jsonObject = jsonObject.getJSONArray("urls").getJSONObject(0);
            if ("true".equals(jsonObject.getString("result"))) {
                shortUrl = jsonObject.getString("url_short");
            } else {
                shortUrl = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            shortUrl = "";
        }
        return shortUrl;
    }

    final void composeAndShare() {
        // A missing link becomes empty, so the concatenation below adds nothing instead of "null".
        shareUrl = shareUrl == null ? "" : shareUrl;

        StringBuilder text = new StringBuilder();
        // The prefix is nothing for the default web speaker, the read_share_content string for an
        // empty speaker, and the speaker otherwise. A non-empty title follows with "——", and then
        // the content.
        text.append(ShareUtil.isDefaultWebSpeaker(req.mSpeaker) ? "" :
                StringUtil.isEmpty(req.mSpeaker) ? context.getString(R.string.read_share_content) : req.mSpeaker)
                .append((TextUtils.isEmpty(req.mTitle) ? "" : req.mTitle + "——")).append(req.mContent);
        // truncateText reserves the tag's length of 6. The link appended after the tag is not
        // counted.
        String str = "#示例应用#";
        // req.mContent is overwritten here, so a second call, such as one from
        // WeiboShortUrlCallback, composes on top of the first result.
        req.mContent = truncateText(text.toString(), str.length());
        req.mContent += str + shareUrl;
        // Only MessageReqImage requests supply a picture URL; all others pass an empty string.
        String pic = req instanceof MessageReqImage ? ((MessageReqImage) req).mImageURL : "";
        onShareComplete(req.mContent, pic);
    }

    private void onShareComplete(String content, String pic) {
    }

    /**
     * Scans every installed package for the client package name. Lowercasing with Locale.ENGLISH
     * avoids locale-specific case rules. A null manager or any Throwable gives false.
     */
    public static boolean isWeiboInstalled(Context context) {
        try {
            PackageManager manager = context.getApplicationContext().getPackageManager();
            if (manager == null)
                return false;
            List<PackageInfo> infos = manager.getInstalledPackages(0);//获取所有已经安装的包名信息列表
            for (PackageInfo info : infos)//遍历列表中的元素
            {
                if ("com.sina.weibo".equals(info.packageName.toLowerCase(Locale.ENGLISH)))
                    return true;
            }
        } catch (Throwable e) {

        }
        return false;
    }

}
