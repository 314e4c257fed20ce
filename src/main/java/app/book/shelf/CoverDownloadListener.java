/*
 * Handles cover image downloads. Errors are ignored, and a successful response sends app message
 * 10110, the same message OpenBookUtil sends after it changes the shelf.
 */
package app.book.shelf;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

final class CoverDownloadListener implements ImageListener {
    @Override
    public void onErrorResponse(ErrorVolley error) {}

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        APP.sendEmptyMessage(10110);
    }
}
