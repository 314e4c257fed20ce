/*
 * Advances the loading dots by one frame. It moves leftX by speed times the milliseconds since the
 * last draw, reflects it off either end while flipping speed and direction, then mirrors rightX
 * and requests a redraw.
 */
package com.torbedor.iReader.cloud3.ui;

import android.os.SystemClock;

import com.torbedor.iReader.tools.LOG;

class LoadingDrawableUpdater implements Runnable {
    final LoadingDrawable drawable;

    LoadingDrawableUpdater(LoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        long elapsed = SystemClock.elapsedRealtime() - drawable.lastFrameTime;
        LOG.I("LoadingDrawable", "dt:" + elapsed);
        drawable.leftX = drawable.leftX + drawable.speed * elapsed;
        // bounce back when a dot passes either edge
        if (drawable.leftX <= drawable.radius) {
            drawable.leftToRight = true;
            drawable.speed = -drawable.speed;
            // Reflects the overshoot back inside the range; for example, radius 4.5 and leftX 3.5
            // give 4.5 + (4.5 - 3.5) = 5.5.
            drawable.leftX = drawable.radius + (drawable.radius - drawable.leftX);
        } else if (drawable.leftX >= drawable.totalWidth - drawable.radius) {
            drawable.leftToRight = false;
            drawable.speed = -drawable.speed;
            drawable.leftX = drawable.totalWidth - drawable.radius - (drawable.leftX - (drawable.totalWidth - drawable.radius));
        }
        drawable.rightX = drawable.totalWidth - drawable.leftX;
        drawable.invalidateSelf();
    }
}
