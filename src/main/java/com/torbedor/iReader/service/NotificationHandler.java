/*
 * Handles main-thread messages for the notification service: code 1 refreshes the notification
 * helper, creating it first if none exists yet, and other codes are ignored.
 */
package com.torbedor.iReader.service;

import android.os.Handler;
import android.os.Message;

class NotificationHandler extends Handler {
    final NotificationService service;

    NotificationHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (this.service.notificationHelper == null) {
                this.service.initNotificationHelper();
            }
            this.service.notificationHelper.refresh();
        }
    }
}
