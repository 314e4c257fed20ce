package memorycache;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.torbedor.iReader.cache.ImageLoader;
import com.torbedor.iReader.cache.base.RequestQueue;

/** The image loader that empties its memory cache when the system asks for memory. */
public class MemoryAwareImageLoader extends ImageLoader implements ComponentCallbacks2 {

    public MemoryAwareImageLoader(RequestQueue queue, BitmapMemoryCache cache, long delay) {
        super(queue, cache, delay);
    }

    @Override
    public void onTrimMemory(int level) {
        if (level >= TRIM_MEMORY_MODERATE) {
            onLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
