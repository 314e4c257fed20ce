/*
 * Relays camera auto-focus results to a handler. After setHandler registers a handler and message
 * id, each onAutoFocus posts that id with the Boolean success flag, delayed by 1.5 s. Without a
 * handler the result is only logged. The handler stays registered, so every later focus result is
 * relayed too.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 注册并处理相机自动对焦
 */
public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    private static final long AUTO_FOCUS_DELAY = 1500L; // 自动对焦间隔时间;
    private Handler handler;
    private int messageId;

    public CameraAutoFocusCallback() {
    }

    public void setHandler(Handler handlerNotifier, int messageId) {
        this.handler = handlerNotifier;
        this.messageId = messageId;
    }

    //注意 ，相机自动对焦返回的是一个boolean值， 判断是否成功
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message message = handler.obtainMessage(messageId, success);
            // Because of AUTO_FOCUS_DELAY, the receiver sees the result 1500 ms after focusing
            // ended.
            handler.sendMessageDelayed(message, AUTO_FOCUS_DELAY);
        } else {
            Log.e("scanTest", "Got auto-focus callback, but no handler for it");
        }
    }
}
