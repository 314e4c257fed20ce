package com.torbedor.nocket.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import util.Logger;

public abstract class AbsGrayService extends Service {

    private static final String TAG = "AbsGrayService";

    protected static final int NOTIFICATION_ID = -9526;
    private static int foregroundId = -1001;

    @Override
    public void onCreate() {
        Logger.info(TAG  + this + "->onCreate");
        super.onCreate();
    }

    protected abstract void onServiceCommand(Intent intent, int flags, int startId);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        foregroundId = resolveNotificationId();
        Logger.info(TAG  + this + "->onStartCommand" + foregroundId);
        if (Build.VERSION.SDK_INT < 18) {
            //SDK小于18直接setForground显示Notification
            startForeground(foregroundId, new Notification());
        } else if (Build.VERSION.SDK_INT > 18) {
            try {
                //SDK大于18本service设置setForground显示Notification，同时起动AbsGrayInnerService（内部类），AbsGrayInnerService也会setForground显示Notification
                startService(new Intent(this, AbsGrayInnerService.class));
                startForeground(foregroundId, new Notification());
            } catch (Throwable t) {
                if (t != null) t.printStackTrace();
            }
        }
        onServiceCommand(intent, flags, startId);
        return START_STICKY;
    }

    protected abstract int resolveNotificationId();

    protected void stopSelfNow() {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG  + this + "->onDestroy");
        super.onDestroy();
    }

    public static class AbsGrayInnerService extends Service {
        @Override
        public void onCreate() {
            Logger.info(TAG + this + " -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Logger.info(TAG + this + " -> onStartCommand" + foregroundId);
            try {
                startForeground(foregroundId, new Notification());
            } catch (Throwable t) {
                if (t != null) t.printStackTrace();
            }
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Logger.info(TAG + this + " -> onDestroy");
            super.onDestroy();
        }
    }
}
