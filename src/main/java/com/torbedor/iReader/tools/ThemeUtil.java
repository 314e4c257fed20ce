package com.torbedor.iReader.tools;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.read.school.R;

/** Title and status bar backgrounds of the current theme. */
public class ThemeUtil {

    public static Drawable getTitleBarBackground() {
        return new ColorDrawable(ThemeManager.getInstance().getColor(R.color.theme_color));
    }

    public static Drawable getStatusBarBackground() {
        return new ColorDrawable(ThemeManager.getInstance().getColor(R.color.theme_color));
    }

    public static void setViewBackground(View view) {
        view.setBackgroundDrawable(getTitleBarBackground());
    }

    /** a skin other than the default one draws its own status bar, so no dark cover is added */
    public static boolean needAddStatusCover() {
        return ThemeManager.getInstance().isDefaultTheme();
    }
}
