/*
 * Receives the result of a cover image load; when the bitmap is usable and the service has
 * notification views, it puts the image into the cover slot and refreshes the notification. Load
 * errors change nothing.
 */
package com.torbedor.iReader.service;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.read.school.R;

class CoverImageListener implements ImageListener {
    final int notificationId;
    final AudioNotificationServiceBase service;

    CoverImageListener(AudioNotificationServiceBase service, int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isCache) {
        // Both checks gate the update: an invalid bitmap is skipped, and a null remoteViews leaves
        // nothing to draw into.
        if (!BitmapUtil.isInvalid(response.mBitmap) && this.service.remoteViews != null) {
            this.service.remoteViews.setImageViewBitmap(R.id.img_notification_cover, response.mBitmap);
            this.service.updateNotification(this.notificationId, true);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
