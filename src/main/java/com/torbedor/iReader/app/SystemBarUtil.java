/*
 * Controls the status bar and the navigation bar of an Activity. The open and close methods use
 * immersive flags when the reading config enables immersive mode and the device supports it.
 * Otherwise they change the flags only on a device that has a navigation bar. getSystemBar makes
 * the status bar translucent on API 19 and above and builds a SystemBarTintManager with a chosen
 * color. The other helpers update or enable that manager later, and each of them does nothing
 * below API 19 or when given a null manager.
 */
package com.torbedor.iReader.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.read.school.R;
import device.DeviceUtil;
import app.theme.ThemeColors;

public class SystemBarUtil {
    private static final String nightModeViewTag = "night_mode_view_tag";

    public SystemBarUtil() {
    }

    /**
     * 切换虚拟导航栏的显示状态
     *
     * @param setTranslsate true 显示导航栏并使布局延伸到系统栏下，false 隐藏导航栏和状态栏
     */
    public static void setNavVisibility(boolean setTranslsate, Activity context) {
        // Hiding: the flags hide both the status bar and the navigation bar; IMMERSIVE_STICKY lets
        // a swipe show them for a moment without leaving this mode, and the LAYOUT flags keep the
        // content from resizing.
        if (!setTranslsate) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            context.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        } else {
            // Showing: the window flag keeps the status bar visible, and the LAYOUT flags let the
            // content draw under both bars.
            context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            int flags =
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            context.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }


    /**
     * 全面屏可用则使用沉浸式、否则使用以前的方案
     */
    public static void openNavigationBar(Activity context) {
        if (ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive
                && DeviceInfor.isCanImmersive(context.getApplicationContext())) {
            setNavVisibility(true, context);
        } else if (DeviceInfor.hasNavigationBar(context.getApplicationContext())) {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every UI flag that was set before.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    /**
     * 全面屏可用则使用沉浸式、否则使用以前的方案
     */
    public static void closeNavigationBar(Activity context) {
        if (ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive
                && DeviceInfor.isCanImmersive(context.getApplicationContext())) {
            setNavVisibility(false, context);
        } else if (DeviceInfor.hasNavigationBar(context.getApplicationContext())) {
            // Low profile only dims the navigation bar and does not hide it.
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * 全面屏可用则使用沉浸式、否则使用以前的方案
     */
    public static void closeNavigationBar(Activity context, boolean isHideStatusBar) {
        if (ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive
                && DeviceInfor.isCanImmersive(context.getApplicationContext())) {
            setNavVisibility(false, context);
        } else if (DeviceInfor.hasNavigationBar(context.getApplicationContext())) {
            int visibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
            // With isHideStatusBar the status bar is hidden as well, for example LOW_PROFILE |
            // FULLSCREEN | LAYOUT_STABLE | IMMERSIVE_STICKY.
            if (isHideStatusBar)
                visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            context.getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    public static SystemBarTintManager getSystemBar(Activity act) {
        try {
            // Any error is swallowed here, and the caller gets null.
            return getSystemBar(act, false);
        } catch (Throwable e) {
        }
        return null;
    }

    public static SystemBarTintManager getSystemBar(Activity act, boolean isThemeBg) {
        try {
            // 只支持4.4以上系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                setTranslucentStatus(true, act);
                SystemBarTintManager tintManager = new SystemBarTintManager(act);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                // A backgroundColor of 0 counts as "no theme color", so the choice falls through
                // to the day or night rule.
                if (isThemeBg && ThemeColors.backgroundColor != 0) {
                    tintManager.setStatusBarTintColor(ThemeColors.backgroundColor);
                } else if (!ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                    if (DeviceUtil.hasStatusBarColor()) {
                        int resultStatusBarColor = DeviceUtil.getStatusBarColor();
                        tintManager.setStatusBarTintColor(resultStatusBarColor);
                    } else {
                        tintManager.setStatusBarTintResource(R.color.read_menu_bg);// 设置一个颜色给系统栏
                    }
                } else {
                    tintManager.setStatusBarTintResource(R.color.read_menu_bg);// 设置一个颜色给系统栏
                }
                // The color is set, but status bar tinting is switched off before return; a caller
                // enables it with setSystemBarEnabled(tintManager, true).
                tintManager.setStatusBarTintEnabled(false);
                return tintManager;
            }
        } catch (Throwable e) {
            LOG.e(e);
        }
        // Null below API 19 or when any step throws, so callers must check for null.
        return null;
    }

    public static void invalidateAll(SystemBarTintManager tintManager) {
        // 只支持4.4以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && tintManager != null) {
            tintManager.invalidateAll();
        }
    }

    public static void setSystemBarNoFull(Activity act) {
        // 只支持4.4以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Removes only the translucent status flag and leaves the other window flags as they
            // are.
            setTranslucentStatus(false, act);
        }
    }

    public static void setSystemBarTheme(SystemBarTintManager tintManager) {
        // 只支持4.4以上系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && tintManager != null) {
            // With no theme color the fixed menu background resource is used, the same color as
            // the night-mode case in getSystemBar.
            if (ThemeColors.backgroundColor == 0) {
                tintManager.setStatusBarTintResource(R.color.read_menu_bg);// 设置一个颜色给系统栏
            } else {
                tintManager.setStatusBarTintColor(ThemeColors.backgroundColor);// 设置一个颜色给系统栏
            }
        }
    }


    public static void setSystemBarEnabled(SystemBarTintManager tintManager, boolean enable) {
        try {
            // 只支持4.4以上系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && tintManager != null) {
                // Errors are swallowed, so a failed toggle leaves the tint state unchanged and
                // gives no signal.
                tintManager.setStatusBarTintEnabled(enable);
            }
        } catch (Throwable e) {
        }
    }

    @TargetApi(19)
    private static void setTranslucentStatus(boolean on, Activity act) {
        Window win = act.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
