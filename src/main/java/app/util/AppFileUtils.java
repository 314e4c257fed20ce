package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebSettings;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;

import java.io.File;

/** Helpers of the ad code: sizes, device facts, and where ad files and schedules are kept. */
public class AppFileUtils {

    public static int dipToPx(Context context, int dip) {
        return Util.dipToPixel(context, dip);
    }

    public static int dipToPx(Resources res, int dip) {
        return (int) (dip * res.getDisplayMetrics().density + 0.5f);
    }

    public static int dp(Context context, int dip) {
        return dipToPx(context, dip);
    }

    public static int sp(Context context, float sp) {
        return Util.sp2px(context, sp);
    }

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static String urlEncode(String text) {
        return Util.urlEncode(text == null ? "" : text);
    }

    public static String encodeParam(String text) {
        return urlEncode(text);
    }

    public static String getImei(Context context) {
        return DeviceInfor.getIMEI();
    }

    /** a MAC is not given to apps any more: none */
    public static String getMac(Context context) {
        return "";
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }

    public static int getNetworkType(Context context) {
        return DeviceInfor.getNetTypeImmediately(context);
    }

    /** an ad resource is kept under the md5 of its url, with its type as extension */
    public static String getResourcePath(String url, int type) {
        return StoragePaths.getAdCacheDir() + MD5.getMD5(url) + "." + type;
    }

    public static File getAdFile(String url, int type) {
        return new File(getResourcePath(url, type));
    }

    public static String getSchedulePath(Context context, String user) {
        return new File(context.getFilesDir(), "ad_schedule_" + user).getAbsolutePath();
    }

    public static File getScheduleFile(Context context, String user) {
        return new File(getSchedulePath(context, user));
    }

    /** the ad schedule of the account that left is no longer used */
    public static void onAccountSwitched(Context context, String oldUser) {
        FILE.delete(getSchedulePath(context, oldUser));
    }
}
