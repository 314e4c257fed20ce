package com.torbedor.iReader.thirdplatform.barcode.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.torbedor.iReader.thirdplatform.barcode.ui.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import camera.CameraManager;

/**
 * Scanning: the camera (Robolectric's) hands a preview frame holding a QR code made by zxing; the
 * decode thread reads it and the screen offers the web address for the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureFragmentTest {

    private ActivityController<CaptureActivity> controller;
    private ShadowSurfaceView.FakeSurfaceHolder holder;

    /** NV21 frame: the luminance plane of the code, then neutral colour */
    private static byte[] frameOf(String text, int width, int height) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) (m.get(x, y) ? 0 : 255);
            }
        }
        for (int i = width * height; i < frame.length; i++) {
            frame[i] = (byte) 128;
        }
        return frame;
    }

    private static boolean waitFor(java.util.concurrent.Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @After
    public void tearDown() {
        // the surface goes away: the decode thread ends and the camera is released
        if (holder != null) {
            for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
                c.surfaceDestroyed(holder);
            }
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void qrCodeInAPreviewFrameIsOfferedForTheBrowser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(top));
        controller = Robolectric.buildActivity(CaptureActivity.class).setup();
        CaptureActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        CaptureFragment fragment = (CaptureFragment) activity.getCoverFragmentManager().getTopFragment();

        // the preview surface appears; the camera permission is asked for and granted
        holder = shadowOf(fragment.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
            c.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        }
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.get());
        assertNotNull("the camera was not opened", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        String url = "http://127.0.0.1/book/12";
        shadowOf(camera).invokePreviewCallback(frameOf(url, size.width, size.height));

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertNotNull(browse);
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(url, browse.getDataString());
    }
}
