package com.torbedor.iReader.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.torbedor.read.school.R;

/**
 * A playing service with a notification (remoteViews) that opens getActivityClass(); a wake lock is
 * held while it plays. The subclass names its actions: show / update / clear the notification,
 * play and start / stop foreground, exit.
 */
public abstract class AudioNotificationServiceBase extends Service {

    public static final String CHANNEL_ID = "audio";
    public RemoteViews remoteViews;
    private PowerManager.WakeLock mLock;

    public abstract Class getActivityClass();

    public int getNotificationId() {
        return 1;
    }

    public abstract String getShowNotificationAction();

    public abstract String getUpdateNotificationAction();

    public abstract String getClearNotificationAction();

    public abstract String getPlayAction();

    public abstract String getStopForegroundAction();

    public abstract String getStartForegroundAction();

    public abstract String getExitAction();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            if (action.equals(getShowNotificationAction()) || action.equals(getUpdateNotificationAction())) {
                updateNotification(getNotificationId(), action.equals(getShowNotificationAction()));
            } else if (action.equals(getClearNotificationAction())) {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getNotificationId());
            } else if (action.equals(getStartForegroundAction()) || action.equals(getPlayAction())) {
                startForeground(getNotificationId(), build());
                acquireLock();
            } else if (action.equals(getStopForegroundAction())) {
                stopForeground(true);
            } else if (action.equals(getExitAction())) {
                stopForeground(true);
                releaseLock();
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    private Notification build() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
        if (remoteViews == null) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_voice);
        }
        Intent open = new Intent(this, getActivityClass());
        PendingIntent pi = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        return b.setSmallIcon(R.mipmap.icon).setContent(remoteViews).setContentIntent(pi).build();
    }

    /** shows the notification again with the current remoteViews; with show it is also made visible first time */
    public void updateNotification(int id, boolean show) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, build());
    }

    private void acquireLock() {
        if (mLock == null) {
            mLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ireader:audio");
        }
        if (!mLock.isHeld()) {
            mLock.acquire(60 * 60 * 1000L);
        }
    }

    public void releaseLock() {
        if (mLock != null && mLock.isHeld()) {
            mLock.release();
        }
    }

    @Override
    public void onDestroy() {
        releaseLock();
        super.onDestroy();
    }
}
