/*
 * Runnable that, when PluginRely reports a successful login, shows the container's bitmap in the
 * owner's avatar view, or on every layout through AvatarHelper when the owner has no layout.
 */
package app.background;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.plugin.PluginRely;

class AvatarImageTask implements Runnable {
    final ImageContainer container;
    final AvatarImageListener owner;

    AvatarImageTask(AvatarImageListener owner, ImageContainer imgContainer) {
        this.owner = owner;
        container = imgContainer;
    }

    @Override
    public void run() {
        if (PluginRely.isLoginSuccess()) {
            if (owner.layout != null) {
                owner.layout.avatarImage.setImageBitmap(container.mBitmap);
            } else {
                AvatarHelper.setBitmapOnAllLayouts(container.mBitmap);
            }
        }
    }
}
