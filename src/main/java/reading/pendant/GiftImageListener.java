/*
 * Receives the gift picture from the image loader and puts it into the dialog's ImageView, tinting
 * it with the night-mode color filter when night mode is on. The bitmap is applied only when the
 * response's cache key equals the file name that ReadingPendant stored under R.id.bitmap_str_key
 * on this view. Only then is pendant.imageLoaded set, which GiftClickListener checks before it
 * allows a draw.
 */
package reading.pendant;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class GiftImageListener implements ImageListener {
    final ReadingPendant pendant;
    final ImageView imageView;

    GiftImageListener(ReadingPendant pendant, ImageView imageView) {
        this.pendant = pendant;
        this.imageView = imageView;
    }

    @Override
    public void onResponse(final ImageContainer response, boolean isImmediate) {
        // A recycled bitmap is skipped, so imageLoaded stays false.
        if (!BitmapUtil.isRecycled(response.mBitmap)) {
            if (response.mCacheKey.equals(imageView.getTag(R.id.bitmap_str_key))) {
                if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
                    Drawable drawable = new BitmapDrawable(response.mBitmap);
                    drawable.setColorFilter(Util.getNightModeColorFilter());
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setImageBitmap(response.mBitmap);
                }
                pendant.imageLoaded = true;
            }
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        // Errors are only logged; imageLoaded stays false, so a tap on the placeholder shows the
        // no-network message.
        LOG.I("error", error.toString());
    }
}
