/*
 * Sets the avatar bitmap delivered by AvatarImageListener into the fragment's avatarView, and runs
 * when queued through the fragment's runOnUi.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import com.torbedor.iReader.cache.ImageContainer;

class AvatarSetRunnable implements Runnable {
    final AvatarImageListener outer;
    final ImageContainer container;

    AvatarSetRunnable(AvatarImageListener outer, ImageContainer container) {
        this.outer = outer;
        this.container = container;
    }

    @Override
    public void run() {
        outer.outer.fragment.avatarView.setImageBitmap(container.mBitmap);
    }

}
