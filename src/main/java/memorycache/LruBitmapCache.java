package memorycache;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps up to maxBytes; the least recently used go first. */
public class LruBitmapCache extends LruCache<String, Bitmap> implements BitmapMemoryCache {

    public LruBitmapCache(int maxBytes) {
        super(Math.max(1, maxBytes));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String key) {
        return get(key);
    }

    @Override
    public void putBitmap(String key, Bitmap bitmap) {
        put(key, bitmap);
    }

    @Override
    public void clear() {
        evictAll();
    }
}
