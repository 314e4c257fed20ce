// Stand-in for the third-party sign-in SDKs (WeChat, QQ, Weibo login): every authorization is refused.
package com.torbedor.iReader.thirdAuthor;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class ThirdAuthHelper {

    public static final int STATE_FAILED = 2;

    public static void authorize(Context context, String type, AuthCallback callback) {
        if (callback != null) {
            callback.onAuthResult(type, STATE_FAILED, null, "third-party sign-in is not available");
        }
    }

    public static boolean isAuthorized(Context context, String type) {
        return false;
    }

    public static String getAccessToken(Context context, String type) {
        return "";
    }

    public static void resetAuth(Context context, String type) {
    }

    public static String getAppId(Context context, String type) {
        return "";
    }

    /** @return false: no sign-in request of ours is pending */
    public static boolean onWeixinResponse(BaseResp resp) {
        return false;
    }
}
