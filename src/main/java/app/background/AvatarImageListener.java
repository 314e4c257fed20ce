/*
 * Receives the result of the avatar download started by AvatarHelper.refreshAvatar. A usable
 * bitmap is handed, with this listener and its layout, to an AvatarImageTask run on the UI thread.
 * Errors are ignored, so the placeholder already set stays in place.
 */
package app.background;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.widget.AvaterRelativeLayout;

final class AvatarImageListener implements ImageListener {
    final AvaterRelativeLayout layout;

    AvatarImageListener(AvaterRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onResponse(ImageContainer container, boolean fromCache) {
        if (!BitmapUtil.isRecycled(container.mBitmap)) {
            IreaderApplication.getInstance().runOnUiThread(new AvatarImageTask(this, container));
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
