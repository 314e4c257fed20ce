/*
 * Hands a single camera preview frame to a handler. setHandler registers a handler and message id.
 * The next onPreviewFrame sends the frame bytes with the camera resolution width as arg1 and
 * height as arg2, then drops the handler. Later frames are only logged until setHandler is called
 * again.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import camera.CameraManager;

public class PreviewFrameCallback implements Camera.PreviewCallback {
    private Handler handler;
    private int messageId;
    private boolean oneShot;

    public PreviewFrameCallback(boolean oneShot) {
        this.oneShot = oneShot;
    }

    public void setHandler(Handler handlerNotifier, int messageId) {
        this.handler = handlerNotifier;
        this.messageId = messageId;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = CameraManager.getInstance().getCameraResolution();
        // With oneShot false, the camera's preview callback is cleared here; with oneShot true, it
        // is left registered.
        if (!oneShot && camera != null) {
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, cameraResolution.x, cameraResolution.y, data);
            message.sendToTarget();
            // Deliver only one frame per registered handler
            handler = null;
        } else {
            Log.e("scanTest", "Got preview callback, but no handler for it");
        }
    }
}
