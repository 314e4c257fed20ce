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

import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.read.school.R;

/**
 * Keeps the app's ongoing notification (title/text from the start intent); each start posts
 * message 1 to its NotificationHandler, which makes the helper on first use and refreshes it.
 */
public class NotificationService extends Service {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_CANCEL = "cancel";
    static final int NOTIFICATION_ID = 0x1e0d;

    NotificationHelper notificationHelper;
    final NotificationHandler handler = new NotificationHandler(this);
    String title;
    String text;

    void initNotificationHelper() {
        notificationHelper = new NotificationHelper(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_CANCEL, false)) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TITLE)) title = intent.getStringExtra(EXTRA_TITLE);
            if (intent.hasExtra(EXTRA_TEXT)) text = intent.getStringExtra(EXTRA_TEXT);
        }
        handler.sendEmptyMessage(1);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    static class NotificationHelper {
        static final String CHANNEL_ID = "ireader_ongoing";
        final NotificationService service;

        NotificationHelper(NotificationService service) {
            this.service = service;
        }

        void refresh() {
            NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
            }
            PendingIntent pi = PendingIntent.getActivity(service, 0, new Intent(service, ActivityBookShelf.class), PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(service, CHANNEL_ID) : new Notification.Builder(service);
            nm.notify(NOTIFICATION_ID, b.setSmallIcon(R.mipmap.icon).setContentTitle(service.title == null ? "" : service.title)
                    .setContentText(service.text == null ? "" : service.text).setOngoing(true).setContentIntent(pi).build());
        }
    }
}
