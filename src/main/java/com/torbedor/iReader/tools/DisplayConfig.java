package com.torbedor.iReader.tools;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/** Screen cut-out (notch) settings read from the window insets. */
public class DisplayConfig {

    public static boolean enabled;
    public static boolean hasNotch;
    public static int notchHeight;
    public static int topInset;
    public static int rightPadding;
    public static boolean isNarrowScreen;
    public static boolean enableMinPadding;
    public static int minPaddingTop;
    private static int leftInset;

    /** reads the cut-out of the window once its insets are known */
    public static void apply(Window window, View decor) {
        decor.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                read(insets);
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    public static void setupWindow(Window window, View root) {
        apply(window, root);
    }

    private static void read(WindowInsets insets) {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        hasNotch = cutout != null;
        enabled = hasNotch;
        enableMinPadding = hasNotch;
        if (cutout != null) {
            topInset = cutout.getSafeInsetTop();
            notchHeight = topInset;
            minPaddingTop = topInset;
            leftInset = cutout.getSafeInsetLeft();
            rightPadding = cutout.getSafeInsetRight();
        } else {
            topInset = 0;
            notchHeight = 0;
            minPaddingTop = 0;
            leftInset = 0;
            rightPadding = 0;
        }
    }

    public static boolean hasTopInset() {
        return topInset > 0;
    }

    /** left and right safe insets */
    public static int[] getSideInsets() {
        return new int[]{leftInset, rightPadding};
    }

    /** horizontal and top padding a page needs */
    public static int[] getPadding() {
        return new int[]{Math.max(leftInset, rightPadding), topInset};
    }

    /** the top inset applies in portrait */
    public static int getPortraitValue() {
        return topInset;
    }

    /** the side inset applies in landscape */
    public static int getLandscapeValue() {
        return Math.max(leftInset, rightPadding);
    }
}
