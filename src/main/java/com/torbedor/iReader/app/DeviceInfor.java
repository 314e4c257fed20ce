package com.torbedor.iReader.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;

import java.util.HashMap;
import java.util.Map;

/** Device facts: screen, network type, ids, and the device part of request parameters. */
public class DeviceInfor {

    public enum DeviceType {
        PHONE, PAD
    }

    public static String mModelNumber = Build.MODEL;
    public static String mBrand = Build.BRAND;
    public static DeviceType mScreenType = DeviceType.PHONE;
    public static String oaid = "";

    /** -1 no network, 3 wifi, 2 mobile */
    public static final int NET_NONE = -1;
    public static final int NET_MOBILE = 2;
    public static final int NET_WIFI = 3;

    private static int sWidth;
    private static int sHeight;
    private static int sLastNetType = NET_NONE;
    private static String sImei;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sWidth = Math.min(dm.widthPixels, dm.heightPixels);
        sHeight = Math.max(dm.widthPixels, dm.heightPixels);
        mScreenType = isTabletDevice() ? DeviceType.PAD : DeviceType.PHONE;
        getNetTypeImmediately(context);
    }

    private static DisplayMetrics metrics() {
        return APP.getAppContext().getResources().getDisplayMetrics();
    }

    public static int DisplayWidth() {
        return metrics().widthPixels;
    }

    public static int DisplayHeight() {
        return metrics().heightPixels;
    }

    public static boolean isTabletDevice() {
        int layout = APP.getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** screen size class of the display, sent to the server as p5 */
    public static String getLCDType() {
        if (sWidth == 0) {
            DisplayMetrics dm = metrics();
            sWidth = Math.min(dm.widthPixels, dm.heightPixels);
            sHeight = Math.max(dm.widthPixels, dm.heightPixels);
        }
        return sWidth + "x" + sHeight;
    }

    public static boolean isLowMemory() {
        ActivityManager am = (ActivityManager) APP.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    public static boolean isCanImmersive(Context context) {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight(Context context) {
        return Util.getNavigationBarHeight(context);
    }

    // ---------------- network ----------------

    public static int getNetTypeImmediately(Context context) {
        int type = NET_NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                type = info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
            }
        } catch (Exception e) {
            // no permission: unknown counts as none
        }
        sLastNetType = type;
        return type;
    }

    public static int getNetType(Context context) {
        return getNetTypeImmediately(context);
    }

    /** the type seen by the last check, without asking the system again */
    public static int getLastNetType(Context context) {
        return sLastNetType;
    }

    // ---------------- ids and params ----------------

    /** a stable id of the device: the md5 of ANDROID_ID */
    public static String getIMEI() {
        if (sImei == null) {
            String id = Settings.Secure.getString(APP.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            sImei = MD5.getMD5(id == null ? "" : id);
        }
        return sImei;
    }

    public static String getApkPackageName() {
        return APP.getPackageName();
    }

    /** device parameters of requests: p1 device id, p2 channel, p3 version, p5 screen, p7 model, p21 net */
    public static Map<String, String> getBaseParams(Context context) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("p1", getIMEI());
        map.put("p2", Device.getChannel());
        map.put("p3", Device.FIXED_VERSION_CODE);
        map.put("p5", getLCDType());
        map.put("p7", mModelNumber);
        map.put("p21", String.valueOf(getNetType(context)));
        return map;
    }

    /** the same parameters as "p1=..&p2=..&p3=.." for a url */
    public static String getURL(Context context) {
        Map<String, String> map = getBaseParams(context);
        String[] keys = {"p1", "p2", "p3", "p5", "p7", "p21"};
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(Util.urlEncode(map.get(key)));
        }
        return sb.toString();
    }
}
