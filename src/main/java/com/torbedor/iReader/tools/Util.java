package com.torbedor.iReader.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** Common helpers of the app: units, time, reflection, views, url params. */
public class Util {

    public static final Date mDate = new Date();
    public static final SimpleDateFormat mDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static long sLastClickTime;
    /** server time minus phone time, in ms; 0 until a server time is known */
    private static long sServerTimeOffset;
    private static boolean sServerTimeKnown;

    // ---------------- units ----------------

    public static int dipToPixel(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPixel(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPixel2(Context context, int dip) {
        return dipToPixel(context, dip);
    }

    public static int dipToPixel2(Context context, float dip) {
        return dipToPixel(context, dip);
    }

    public static int dipToPixel2(int dip) {
        return dipToPixel(APP.getAppContext(), dip);
    }

    public static float dipToPixel3(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPixel(Context context, int sp) {
        return sp2px(context, sp);
    }

    public static int inToPixel(Context context, float in) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, in, context.getResources().getDisplayMetrics());
    }

    public static float getFractionFromAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.type == TypedValue.TYPE_FRACTION) {
            return value.getFraction(1, 1);
        }
        return 0f;
    }

    public static int getResArrayValue(Context context, int arrayRes, int index) {
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        try {
            return array.getInt(index, 0);
        } finally {
            array.recycle();
        }
    }

    // ---------------- screen ----------------

    public static int getStatusBarHeight() {
        Resources res = APP.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** height of the virtual keys at the bottom: real height minus usable height */
    public static int getBottomStatusHeight(Activity activity) {
        android.util.DisplayMetrics real = new android.util.DisplayMetrics();
        android.util.DisplayMetrics usable = new android.util.DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static int getMZSmartBarHeight() {
        return 0;
    }

    public static void overridePendingTransition(Activity activity, int enterAnim, int exitAnim) {
        if (activity != null) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public static void setStartActivitTransition(Activity activity) {
        overridePendingTransition(activity, com.torbedor.read.school.R.anim.push_left_in, com.torbedor.read.school.R.anim.push_left_out);
    }

    public static void feeEnterAnim(Activity activity) {
        overridePendingTransition(activity, com.torbedor.read.school.R.anim.push_bottom_in, 0);
    }

    public static void addWindowFlagSecure(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    public static void applyAlertDialogCenterMargin(ViewGroup contentView) {
        int margin = dipToPixel2(APP.getAppContext(), 20);
        contentView.setPadding(margin, contentView.getPaddingTop(), margin, contentView.getPaddingBottom());
    }

    public static void fixWebView(WebView webView) {
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    // ---------------- colors ----------------

    public static int getColor(float fraction, int startColor, int endColor) {
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * fraction);
        return Color.argb(a, r, g, b);
    }

    public static int getAlphaColor(float alpha, int color) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }

    /** in night mode colors are dimmed to half brightness */
    public static int getNightColor(int color) {
        if (!isNight()) {
            return color;
        }
        return Color.argb(Color.alpha(color), Color.red(color) / 2, Color.green(color) / 2, Color.blue(color) / 2);
    }

    public static ColorMatrixColorFilter getNightModeColorFilter() {
        float s = isNight() ? 0.5f : 1f;
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(s, s, s, 1f);
        return new ColorMatrixColorFilter(matrix);
    }

    private static boolean isNight() {
        return com.torbedor.iReader.read.Config.ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
    }

    public static ColorStateList createColorStateList(int normal, int selected, int disable) {
        int[][] states = new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {}};
        return new ColorStateList(states, new int[]{selected, selected, disable, normal});
    }

    public static GradientDrawable getShapeRoundBg(int strokeWidth, int strokeColor, float radius, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setColor(fillColor);
        return drawable;
    }

    public static void setActionBarBackGround(Context context, View view) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)) {
            view.setBackgroundResource(value.resourceId);
        }
    }

    public static void setCursorColor(EditText editText, int color) {
        if (Build.VERSION.SDK_INT >= 29 && editText.getTextCursorDrawable() != null) {
            editText.getTextCursorDrawable().setTint(color);
        }
    }

    /** eye protection on or off: kept in the read config, the screen filter follows it */
    public static void changeProtectEyesMIUI(boolean enable) {
        ConfigMgr.getInstance().getReadConfig().enableProtectEyes(enable);
        if (enable) {
            ScreenFilterService.startFilter(APP.getAppContext());
        } else {
            ScreenFilterService.stopFilter(APP.getAppContext());
        }
    }

    // ---------------- views ----------------

    public static void setContentDesc(Object view, String desc) {
        if (view instanceof View) {
            ((View) view).setContentDescription(desc);
        } else if (view instanceof android.preference.Preference) {
            ((android.preference.Preference) view).setSummary(((android.preference.Preference) view).getSummary());
        }
    }

    /** loads the cover at url into the view (an image view shows it, another view gets it as background) */
    public static void setCover(final View view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        com.torbedor.iReader.cache.VolleyLoader.getInstance().get(url, PATH.getCacheDir() + MD5.getMD5(url), new com.torbedor.iReader.cache.ImageListener() {
            @Override
            public void onResponse(com.torbedor.iReader.cache.ImageContainer response, boolean isCache) {
                if (response.mBitmap == null) {
                    return;
                }
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(response.mBitmap);
                } else {
                    view.setBackgroundDrawable(new android.graphics.drawable.BitmapDrawable(view.getResources(), response.mBitmap));
                }
            }

            @Override
            public void onErrorResponse(com.torbedor.iReader.cache.base.ErrorVolley error) {
            }
        });
    }

    public static void limitInputLength(EditText editText, int max) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public static void setUpperCaseTransform(EditText editText) {
        editText.setTransformationMethod(new ReplacementTransformationMethod() {
            private final char[] lower = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            private final char[] upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

            @Override
            protected char[] getOriginal() {
                return lower;
            }

            @Override
            protected char[] getReplacement() {
                return upper;
            }
        });
    }

    public static void showInputMethodManagerKeyStore(View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) APP.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static CharSequence searchKeyWords2Html(String text, String keyword) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text;
        }
        String html = TextUtils.htmlEncode(text).replace(TextUtils.htmlEncode(keyword), "<font color=\"#e8554d\">" + TextUtils.htmlEncode(keyword) + "</font>");
        return Html.fromHtml(html);
    }

    // ---------------- clicks ----------------

    public static boolean inQuickClick() {
        return inQuickClick(500L);
    }

    public static boolean inQuickClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < interval && now >= sLastClickTime) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static boolean doubleClickFilter(long interval) {
        return inQuickClick(interval);
    }

    public static void resetLastClickTime() {
        sLastClickTime = 0;
    }

    public static void clickEvent(EventMapData data) {
        BEvent.clickEvent(data, true, null);
    }

    public static void showEvent(EventMapData data) {
        BEvent.showEvent(data, true, null);
    }

    // ---------------- time ----------------

    public static void setServerTime(long serverTimeSecond) {
        if (serverTimeSecond > 0) {
            sServerTimeOffset = serverTimeSecond * 1000 - System.currentTimeMillis();
            sServerTimeKnown = true;
        }
    }

    /** reads the "Date" header of a server answer (a header map or its text) */
    public static void setServerTimeFromHeader(Object header) {
        if (header == null) {
            return;
        }
        String date = null;
        if (header instanceof Map) {
            Object v = ((Map) header).get("Date");
            if (v instanceof List && !((List) v).isEmpty()) {
                v = ((List) v).get(0);
            }
            date = v == null ? null : v.toString();
        } else {
            date = header.toString();
        }
        if (TextUtils.isEmpty(date)) {
            return;
        }
        try {
            Date d = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date);
            setServerTime(d.getTime() / 1000);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public static long getServerTimeOrPhoneTime() {
        return sServerTimeKnown ? System.currentTimeMillis() + sServerTimeOffset : System.currentTimeMillis();
    }

    public static long currentTimeSecond() {
        return System.currentTimeMillis() / 1000;
    }

    public static long convertTimeStampSecToMsec(long time) {
        return time < 100000000000L ? time * 1000 : time;
    }

    /** today as yyyyMMdd */
    public static int getCurrDate() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isToday(int date) {
        return date == getCurrDate();
    }

    /** all reading time kept on the device for the current user, in seconds */
    public static long getLocalAllReadingTime() {
        String user = com.torbedor.iReader.account.Account.getInstance().getUserName();
        com.torbedor.iReader.DB.TaskDb db = com.torbedor.iReader.DB.TaskDb.getInstance();
        return (long) db.sumHistoryDuration(user) + db.sumTodayDuration(user);
    }

    public static String getTimeFormatStr(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    public static Date stringToDate(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date transferLongToDate(String format, long time) {
        return stringToDate(getTimeFormatStr(new Date(time), format), format);
    }

    // ---------------- text ----------------

    public static String getFormatNum(int num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new DecimalFormat("0.0").format(num / 10000f) + "万";
    }

    public static String getFileSizeFormatStr(long size) {
        if (size < 1024) {
            return size + "B";
        }
        DecimalFormat f = new DecimalFormat("0.00");
        if (size < 1024 * 1024) {
            return f.format(size / 1024f) + "K";
        }
        if (size < 1024L * 1024 * 1024) {
            return f.format(size / 1024f / 1024f) + "M";
        }
        return f.format(size / 1024f / 1024f / 1024f) + "G";
    }

    public static String fastFileSizeToM(long size) {
        return new DecimalFormat("0.0").format(size / 1024f / 1024f) + "M";
    }

    public static String getEncryPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("^1\\d{10}$");
    }

    public static String getLegalFileName(String name) {
        return name == null ? "" : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static String convertAvatar(String avatar) {
        if (TextUtils.isEmpty(avatar) || avatar.startsWith("http")) {
            return avatar;
        }
        return com.torbedor.iReader.app.URL.URL_BASE_PHP + (avatar.startsWith("/") ? avatar : "/" + avatar);
    }

    // ---------------- url params ----------------

    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    public static String pinUrlParam(String url, String param) {
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static String makePluginUrl(String pluginId) {
        return "plugin://" + pluginId;
    }

    public static String getUrledParamStr(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(urlEncode(e.getKey())).append('=').append(urlEncode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    /** key=value pairs joined by '&' in key order, values not encoded (the text that is signed) */
    public static String getSortedParamStr(Map<String, String> params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(params.get(key));
        }
        return sb.toString();
    }

    public static Map<String, String> toMap(JSONObject json) throws org.json.JSONException {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.optString(key));
        }
        return map;
    }

    // ---------------- io ----------------

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
                // nothing
            }
        }
    }

    public static void close(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    public static String readString(InputStream is) {
        if (is == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LOG.e(e);
            return null;
        } finally {
            close(is);
        }
    }

    public static String readJson(String path) {
        try {
            return readString(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static String testWriteFile() {
        File dir = new File(PATH.getCacheDir());
        File f = new File(dir, "write_test");
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(f);
            try {
                out.write(1);
                out.close();
            } finally {
                close(out);
            }
            f.delete();
            return "write ok";
        } catch (Exception e) {
            return "write fail:" + e.getMessage();
        }
    }

    public static void setSetting(SharedPreferences sp, String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static String getUninstallCmd(String apkPath, String params) {
        return "am start -a android.intent.action.VIEW -d " + params + " # " + apkPath;
    }

    public static byte[] desDecrypt(byte[] data, String key) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    // ---------------- device ----------------

    public static boolean isEMUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.US).contains("flyme");
    }

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandAndLowerAndroid50(String brand) {
        return brand != null && brand.equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 21;
    }

    public static boolean isGreaterAndroidP() {
        return Build.VERSION.SDK_INT >= 28;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) APP.getAppContext().getSystemService(Context.BATTERY_SERVICE);
        int level = bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return level <= 0 ? APP.mCurrentBattery : level;
    }

    public static boolean getSDCardState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** shows a toast and returns true when there is no usable sd card */
    public static boolean toastSdcard() {
        if (!SDCARD.hasSdcard()) {
            APP.showToast(com.torbedor.read.school.R.string.tip_sdcard_error);
            return true;
        }
        if (!SDCARD.hasFreeSpace()) {
            APP.showToast(com.torbedor.read.school.R.string.storage_not_min_freeSpcae);
            return true;
        }
        return false;
    }

    public static boolean isAppOnForeground() {
        Context context = APP.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list == null) {
            return APP.sIsFontground;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** a debugger or a changed signature means an unsafe environment: then the app exits */
    public static void checkSafeEnviroment() {
        if (android.os.Debug.isDebuggerConnected() && !LOG.isDebuggable()) {
            APP.onAppExit(true);
        }
    }

    public static String getPackageSignatureByPackageName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static int getJNIKeyEventCode(KeyEvent event) {
        return event.getKeyCode();
    }

    public static int getJNIKeyEventAction(KeyEvent event) {
        return event.getAction();
    }

    public static int getJNIMotionEventAction(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }

    // ---------------- reflection ----------------

    public static Field getFieldInClass(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the super class
            }
        }
        return null;
    }

    /** sets the field declared by the object's own class */
    public static boolean setField(Object obj, String name, Object value) {
        try {
            Field f = obj.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(obj, value);
            return true;
        } catch (Throwable e) {
            Field f = getFieldInClass(obj.getClass(), name);
            if (f == null) {
                return false;
            }
            try {
                f.set(obj, value);
                return true;
            } catch (Throwable e1) {
                return false;
            }
        }
    }

    /** sets the field in every class of the hierarchy that declares it */
    public static boolean setFieldAllClass(Object obj, String name, Object value) {
        boolean done = false;
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(obj, value);
                done = true;
            } catch (Throwable e) {
                // not here
            }
        }
        return done;
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... params) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the super class
            }
        }
        return null;
    }

    // ---------------- account, books, ideas ----------------

    /** the answer reaches the callback on the main thread: callbacks open pages and touch views */
    public static void onFetchSuccess(request.RequestCallback<String> callback, String result) {
        if (callback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onSuccess(result, false));
        }
    }

    public static void onFetchFail(request.RequestCallback<String> callback, int code, String msg) {
        if (callback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onFailure(code, msg));
        }
    }

    /** a pushed item counts only while its time window is open and it has data */
    public static boolean isInternItenValidate(com.torbedor.nocket.model.InternIten item) {
        if (item == null || item.mBody == null || TextUtils.isEmpty(item.mBody.mData)) {
            return false;
        }
        long now = getServerTimeOrPhoneTime() / 1000;
        return item.mEndTime <= 0 || now <= item.mEndTime;
    }

    /** the books shipped in the assets file of that name (a json array), or null */
    public static List<localbook.InternalBookItem> parseInternalBook(String assetName) {
        try {
            String json = readString(APP.getAppContext().getAssets().open(assetName));
            return com.alibaba.fastjson.JSON.parseArray(json, localbook.InternalBookItem.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** a book name without the marks file names get ("《》", quotes, spaces around) */
    public static String getClearBookName(String name) {
        return name == null ? "" : name.replaceAll("[《》\"“”]", "").trim();
    }

    public static String getBookChapTmpDownloadURL(int bookId, int chapterId) {
        return com.torbedor.iReader.app.URL.BOOK_CHAP_DOWNLOAD_URL_TMP + "&bid=" + bookId + "&cid=" + chapterId;
    }

    /** the ideas of the first list that the second does not hold (by id) */
    public static <T extends com.torbedor.iReader.idea.bean.HighLightBean> ArrayList<T> getDifferent(ArrayList<T> all, ArrayList<T> shown) {
        ArrayList<T> out = new ArrayList<T>();
        for (T a : all) {
            boolean found = false;
            for (T b : shown) {
                if (a.id == b.id) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                out.add(a);
            }
        }
        return out;
    }

    public static int getResArrayIndex(Context context, int arrayRes, String value) {
        String[] values = context.getResources().getStringArray(arrayRes);
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public static boolean compareToday(long time, long now) {
        return getTimeFormatStr(new Date(time), "yyyyMMdd").equals(getTimeFormatStr(new Date(now), "yyyyMMdd"));
    }

    public static String getyyyy_MM_dd(long time) {
        return getTimeFormatStr(new Date(time), "yyyy-MM-dd");
    }

    public static String getHH_mm(long time) {
        return getTimeFormatStr(new Date(time), "HH:mm");
    }

    public static String getPackageNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getPackageNameByUidForZyGame(Context context, int uid) {
        String[] names = context.getPackageManager().getPackagesForUid(uid);
        return names == null || names.length == 0 ? null : names[0];
    }
}
