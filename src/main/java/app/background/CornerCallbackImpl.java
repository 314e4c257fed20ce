/*
 * Clears the owner's corner map on reset, and on load or failure posts message 3007 through APP;
 * of these three callbacks, only onLoaded also writes the map to disk.
 */
package app.background;

import android.os.Message;

import com.torbedor.iReader.app.APP;

class CornerCallbackImpl implements BookCornerCache.BookCornerCallback {
    final BookCornerCache owner;

    CornerCallbackImpl(BookCornerCache bookCornerCache) {
        owner = bookCornerCache;
    }

    @Override
    public void onReset() {
        owner.corners.clear();
    }

    @Override
    public void onLoaded() {
        Message msg = new Message();
        msg.what = 3007;
        APP.sendMessage(msg);
        owner.save();
    }

    @Override
    public void onFailed() {
        Message msg = new Message();
        msg.what = 3007;
        APP.sendMessage(msg);
    }
}
