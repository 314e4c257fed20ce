// Stand-in for the WeChat SDK set-up helper: builds the SDK's API object with no registered app id.
package com.torbedor.iReader.thirdAuthor;

import android.content.Context;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtil {

    public static IWXAPI createWxApi(Context context) {
        return WXAPIFactory.createWXAPI(context, ThirdAuthHelper.getAppId(context, "weixin"), false);
    }

    public static IWXAPI createRegisteredWxApi(Context context) {
        IWXAPI api = createWxApi(context);
        api.registerApp(ThirdAuthHelper.getAppId(context, "weixin"));
        return api;
    }

    public static boolean isWxInstalled(Context context, IWXAPI api) {
        return api != null && api.isWXAppInstalled();
    }

    public static boolean isSendAuthSupported(Context context, IWXAPI api) {
        return isWxInstalled(context, api);
    }

    public static boolean isPaySupported(Context context, IWXAPI api) {
        return isWxInstalled(context, api) && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
