package com.vellelor.iReader.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the start path the way a user would: starts activities the app asks for, answers the
 * agreement dialog and permission requests, and lets the main looper and the app's threads run.
 */
class LaunchDriver {
    final Application app = RuntimeEnvironment.getApplication();
    final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    String agreementButton = "同意";
    boolean grantPermissions = true;
    File shotDir;
    private int shotCount;
    private Dialog answered;
    private Object answeredRequest;

    Activity current() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).get();
    }

    /** Tells the activity manager which activity is on top (the app checks it before taking one as current). */
    static void onTop(Class<?> cls) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), cls);
        android.app.ActivityManager am = (android.app.ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(java.util.Collections.singletonList(task));
    }

    Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        onTop(cls);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        shot(c.get().getClass().getName(), c.get().getWindow().getDecorView());
        return c.get();
    }

    static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.vellelor.iReader.ui.activity.WelcomeActivity");
        return intent;
    }

    /**
     * Runs until targetClass is the newest screen or the time is up; returns whether it was reached.
     */
    boolean runUntil(String targetClass, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // the app's clock moves on with the wall clock, so delayed steps run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Activity a = current();
            if (a != null && a.getClass().getName().equals(targetClass)) {
                return true;
            }
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing() && d != answered) {
                answered = d;
                shot("dialog", d.getWindow().getDecorView());
                // the agreement's button by its text; any other dialog (the permission
                // explanation) is left with Back
                if (!click(d.getWindow().getDecorView(), agreementButton)) {
                    d.cancel();
                }
                continue;
            }
            if (a != null && answerPermissions(a)) {
                continue;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                continue;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private boolean answerPermissions(Activity a) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        if (req == null || req == answeredRequest) {
            return false;
        }
        answeredRequest = req;
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grantPermissions) {
            shadowOf(app).grantPermissions(req.requestedPermissions);
        }
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        return true;
    }

    static boolean click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (click(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    void shot(String name, View decor) {
        System.out.println("screen: " + name);
        if (shotDir == null) {
            return;
        }
        try {
            android.util.DisplayMetrics dm = app.getResources().getDisplayMetrics();
            int w = decor.getWidth() > 0 ? decor.getWidth() : dm.widthPixels;
            int h = decor.getHeight() > 0 ? decor.getHeight() : dm.heightPixels;
            if (decor.getWidth() == 0) {
                decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, w, h);
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            shotDir.mkdirs();
            String file = String.format("%02d-%s.png", ++shotCount, name.substring(name.lastIndexOf('.') + 1));
            try (FileOutputStream out = new FileOutputStream(new File(shotDir, file))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            System.out.println("no screenshot of " + name + ": " + e);
        }
    }
}
