package com.torbedor.iReader.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.DB.SPHelper;

/**
 * Eye protection: while the filter is on, every active screen gets a warm translucent layer on top.
 * The service keeps running while the filter is on, so the setting lasts as long as the app.
 */
public class ScreenFilterService extends Service {

    private static final int FILTER_COLOR = 0x33FF9900;
    private static final String KEY = "screen_filter_on";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static boolean isOn() {
        return SPHelper.getInstance().getBoolean(KEY, false);
    }

    /** starts the service when the filter was left on */
    public static void start(Activity activity) {
        if (isOn()) {
            activity.startService(new Intent(activity, ScreenFilterService.class));
            setActivityActive(activity, true);
        }
    }

    public static void startFilter(Context context) {
        SPHelper.getInstance().setBoolean(KEY, true);
        context.startService(new Intent(context, ScreenFilterService.class));
        if (APP.getCurrActivity() != null) {
            setActivityActive(APP.getCurrActivity(), true);
        }
    }

    public static void stopFilter(Context context) {
        SPHelper.getInstance().setBoolean(KEY, false);
        if (APP.getCurrActivity() != null) {
            setActivityActive(APP.getCurrActivity(), false);
        }
        stop(context);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, ScreenFilterService.class));
    }

    /** a screen coming to the front gets the layer while the filter is on; one going back loses it */
    public static void setActivityActive(Activity activity, boolean active) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View layer = decor.findViewWithTag(KEY);
        if (active && isOn()) {
            if (layer == null) {
                layer = new View(activity);
                layer.setTag(KEY);
                layer.setBackgroundColor(FILTER_COLOR);
                layer.setClickable(false);
                decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else if (layer != null) {
            decor.removeView(layer);
        }
    }
}
