/*
 * Opens web and online pages. Each method clears the app's book status, builds an Intent with the
 * url and any options, starts the Activity for a result, and applies a start transition. Some
 * variants start from the current Activity that APP reports, others from the Activity passed in.
 * The OnUiThread variants instead hand a Runnable task to that Activity's UI thread.
 * resolveActivityClass returns the default class it is given, so the caller's default decides the
 * target screen.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.ActivityWeb;
import com.torbedor.iReader.tools.Util;

public class OnlineLauncher {
    /**
     * Sent as naviIndex when no navigation index is chosen, as openUrlFull does.
     */
    public static final int NO_NAVI_INDEX = -1;

    public OnlineLauncher() {
    }

    public static final String IS_ONLINE_KEY = "isOnline";

    public static final void openUrl(String url) {
        // Passes an empty string rather than null, so the receiver always finds a string under
        // rightStr.
        openUrlWithRightText(url, "");
    }

    public static final void openUrlWithRightText(String url, String rightStr) {
        Activity activity = APP.getCurrActivity();
        // Without a current Activity there is nothing to start from, so the method returns before
        // clearing book status.
        if (activity == null) return;
        // Book status is cleared before the new page opens. Every entry method here does this
        // right after its null check.
        APP.clearBookStatus();
        Class<?> activityClass = resolveActivityClass(url, ActivityOnline.class);
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        intent.putExtra("rightStr", rightStr);
        // Direct launches here use request code 4099, while the Runnable tasks use 24576, so
        // onActivityResult can tell online pages from web pages.
        activity.startActivityForResult(intent, 4099);
        Util.setStartActivitTransition(activity);
    }

    public static final void openUrlWithNaviIndex(String url, int naviIndex, String rightStr) {
        Activity activity = APP.getCurrActivity();
        if (activity == null) return;
        APP.clearBookStatus();
        Class<?> activityClass = resolveActivityClass(url, ActivityOnline.class);
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        // naviIndex is stored as an int. openUrlFull sends NO_NAVI_INDEX (-1) under the same key.
        intent.putExtra("naviIndex", naviIndex);
        intent.putExtra("rightStr", rightStr);
        activity.startActivityForResult(intent, 4099);
        Util.setStartActivitTransition(activity);
    }

    public static final void openUrlFromActivity(Activity activity, String url, String rightStr) {
        if (activity == null) return;
        APP.clearBookStatus();
        Class<?> activityClass = resolveActivityClass(url, ActivityOnline.class);
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        intent.putExtra("rightStr", rightStr);
        activity.startActivityForResult(intent, 4099);
        Util.setStartActivitTransition(activity);
    }

    public final static void openUrlWithBackAction(Activity activity, String url, int backFrom,
            int slideBack) {
        if (activity == null) return;
        APP.clearBookStatus();
        Class<?> activityClass = resolveActivityClass(url, ActivityOnline.class);
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        intent.putExtra("backAction", slideBack);
        activity.startActivityForResult(intent, 4099);
        Util.setStartActivitTransition(activity);
    }

    /**
     * @param ani      if true, start with animation. if false, no animation.
     */
    public final static void openUrlWithTransition(Activity activity, String url, boolean ani) {
        if (activity == null) return;
        APP.clearBookStatus();
        Class<?> activityClass = resolveActivityClass(url, ActivityOnline.class);
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, 4099);

        // Passing 0 and 0 to the override means no enter or exit animation for this launch.
        if (ani) Util.setStartActivitTransition(activity);
        else Util.overridePendingTransition(activity, 0, 0);
    }

    public final static void openUrlWithExtras(Activity activity, String url,
            boolean isStartShelf, Bundle extras) {
        if (activity == null) return;
        APP.clearBookStatus();
        // This variant alone uses ActivityOnline directly instead of going through
        // resolveActivityClass.
        Intent intent = new Intent(activity, ActivityOnline.class);
        intent.putExtra("url", url);
        // The receiver must read this flag under the key exactly as spelled here.
        intent.putExtra("startShelef", isStartShelf);
        // The bundle is merged after url and the shelf flag, so a bundle entry with either key
        // replaces the value set above.
        intent.putExtras(extras);
        activity.startActivityForResult(intent, 4099);
        Util.setStartActivitTransition(activity);
    }

    public final static void openUrlOnUiThread(Activity activity, String url,
            boolean haveDownloadManager) {
        if (activity == null) return;
        APP.clearBookStatus();
        // The launch runs inside OpenUrlTask. runOnUiThread runs it at once when already on the UI
        // thread and otherwise posts it.
        activity.runOnUiThread(new OpenUrlTask(activity, url, haveDownloadManager));
    }

    public final static void openUrlOnUiThreadDelayed(Activity activity, String url,
            boolean haveDownloadManager, boolean back) {
        if (activity == null) return;
        APP.clearBookStatus();
        // Posts OpenUrlImmediateTask through runOnUiThread; no delay is added here.
        activity.runOnUiThread(new OpenUrlImmediateTask(activity, url, haveDownloadManager));
    }

    public final static void openPageOnUiThread(Activity activity, String target,
            boolean startShelf, boolean appLauch, int animId) {
        if (activity == null) return;
        APP.clearBookStatus();
        // OpenPageTask receives only target, startShelf and the activity, and decides itself
        // between its two launch paths.
        activity.runOnUiThread(new OpenPageTask(target, startShelf, activity));

    }

    public final static void openUrlNoTitleOnUiThread(Activity activity, String url) {
        if (activity == null) return;
        APP.clearBookStatus();
        activity.runOnUiThread(new OpenWebNoTitleTask(activity, url));
    }

    public final static void openUrlOnShelf(String url, boolean isStartPlugin) {
        // Shelf entry: closeback takes isStartPlugin, backfrom is false, from is empty, and the
        // transition is animated.
        openUrlFull(url, isStartPlugin, false, "", true);
    }

    public final static void openUrlFull(String url, boolean isStartPlugin, boolean backFrom,
            String from, boolean ani) {
        Activity activity = APP.getCurrActivity();
        if (activity == null) return;
        APP.clearBookStatus();
        Class<?> activityClass = resolveActivityClass(url, ActivityOnline.class);
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra("url", url);
        // openUrlFull always sends NO_NAVI_INDEX and an empty rightStr alongside the closeback,
        // backfrom and from extras.
        intent.putExtra("naviIndex", NO_NAVI_INDEX);
        intent.putExtra("rightStr", "");
        intent.putExtra("closeback", isStartPlugin);
        intent.putExtra("backfrom", backFrom);
        intent.putExtra("from", from);

        activity.startActivityForResult(intent, 4099);

        if (ani) Util.setStartActivitTransition(activity);
        else Util.overridePendingTransition(activity, 0, 0);
    }

    public static final Class<?> getWebActivityClass(String url) {
        // Uses ActivityWeb as the default. OpenUrlTask and OpenUrlImmediateTask pick their target
        // screen through this method.
        return resolveActivityClass(url, ActivityWeb.class);
    }

    public static final Class<?> resolveActivityClass(String url, Class<?> normalType) {
        // The url is not inspected. For example, resolveActivityClass(anyUrl, ActivityWeb.class)
        // returns ActivityWeb.class.
        return normalType;
    }
}
