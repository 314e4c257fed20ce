package com.torbedor.iReader.Platform.Share;

import android.graphics.Bitmap;

/**
 * Puts the card image into the share layout on the UI thread.
 */
class SetShareImageRunnable implements Runnable {
    final ShareLayout layout;
    final Bitmap image;

    SetShareImageRunnable(ShareLayout layout, Bitmap image) {
        this.layout = layout;
        this.image = image;
    }

    @Override
    public void run() {
        layout.ensureImageView();
        layout.imageView.setImageBitmap(image);
        layout.invalidate();
    }
}
