package device;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * Status bar handling of the screens: statusBarMode 2 and up means the bar can be drawn over
 * (transparent, tinted by the screen); sdkVersion tells which way it is done (2 = Lollipop+).
 */
public class DeviceUtil {

    public static int sdkVersion = Build.VERSION.SDK_INT >= 21 ? 2 : (Build.VERSION.SDK_INT >= 19 ? 1 : 0);
    public static int statusBarMode = sdkVersion >= 2 ? 2 : 0;
    private static int sStatusBarColor = Color.TRANSPARENT;

    public static void init(Activity activity, boolean translucent) {
        if (translucent && sdkVersion >= 2) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static boolean isStatusBarTranslucent() {
        return statusBarMode >= 2;
    }

    public static boolean isStatusBarTinted() {
        return statusBarMode >= 2;
    }

    public static boolean shouldTintStatusBar() {
        return isStatusBarTinted();
    }

    public static boolean hasStatusBarColor() {
        return sdkVersion >= 2;
    }

    public static int getStatusBarColor() {
        return sStatusBarColor;
    }

    public static int getStatusBarTintColor() {
        return sStatusBarColor;
    }

    /** the page colour behind the bar: dark at night */
    public static int getBackgroundColor() {
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? 0xFF1E1E1E : Color.WHITE;
    }

    /** the bar gets the screen's colour; the content starts below it (paddingTop) */
    public static void setupStatusBar(Activity activity, int paddingTop, int color) {
        sStatusBarColor = color;
        if (sdkVersion >= 2) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** dark icons on a light bar */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** in the reader: a transparent bar drawn over by the page; gives the mode set (1 transparent, 0 coloured, -1 none) */
    public static int setTxtStatusBarMode(Window window, boolean transparent) {
        if (sdkVersion < 2) {
            return -1;
        }
        window.setStatusBarColor(transparent ? Color.TRANSPARENT : sStatusBarColor);
        return transparent ? 1 : 0;
    }

    public static void setStatusBarVisible(Window window, boolean visible) {
        if (visible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** lays the screen out for the current bar mode (full screen content under a transparent bar) */
    public static void updateDisplay(Activity activity, boolean drawUnderBar) {
        if (sdkVersion >= 2 && drawUnderBar) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public static void applyNightMode(Activity activity, boolean withBar) {
        if (withBar && sdkVersion >= 2) {
            activity.getWindow().setStatusBarColor(getBackgroundColor());
        }
    }

    /** the dialog's window fills the width, with the gravity given (0 = default) */
    public static void adjustDialog(Dialog dialog, int gravity) {
        Window w = dialog.getWindow();
        if (w != null) {
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (gravity != 0) {
                w.setGravity(gravity);
            }
        }
    }
}
