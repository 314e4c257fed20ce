package memorycache;

import android.graphics.Bitmap;

/** Bitmaps kept in memory by cache key. */
public interface BitmapMemoryCache {
    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);

    void clear();
}
