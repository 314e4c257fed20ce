package com.torbedor.iReader.ui.view.widget;

import android.widget.Toast;

import com.torbedor.iReader.app.APP;

/**
 * A short toast in the app's context.
 */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(APP.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
