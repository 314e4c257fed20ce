/*
 * Lazily creates one process-wide image loader and routes image requests through it. Setup runs
 * once. It builds a memory bitmap cache (LRU sized by MemorySizeCalculator, or SoftBitmapCache), a
 * disk cache under the app cache directory, a network layer and a request queue, then starts the
 * queue. The get overloads cover resource bitmaps keyed by an optional skin name, local files,
 * cache lookups and asynchronous network requests. The View variants keep the current
 * ImageContainer in a view tag, so a repeated bind reuses a finished bitmap and cancels the
 * request it supersedes. Many methods return null or do nothing when the loader is absent or the
 * cache key is empty.
 */
package com.torbedor.iReader.cache;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.base.RequestQueue;
import com.torbedor.iReader.cache.base.SoftBitmapCache;

import java.io.File;

import memorycache.BitmapMemoryCache;
import memorycache.LruBitmapCache;
import memorycache.MemoryAwareImageLoader;
import memorycache.MemorySizeCalculator;

public class VolleyLoader {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile VolleyLoader instance;
    private ImageLoader imageLoader;
    /**
     * Disk cache root, also used as the prefix of keys generated when a caller gives no cache key.
     */
    private String cacheDir;
    /**
     * Current skin name, guarded by this object's lock; when non-empty it is appended to resource
     * ids to form skin-specific cache keys.
     */
    private String skinName;

    private VolleyLoader() {
        // Same text as CACHE_LRU, so the constructor always selects the LRU memory cache.
        String cache = "lru";

        init(PATH.getCacheDir(), cache);
    }

    /**
     * The unlocked check avoids synchronising once the instance exists; the locked check stops two
     * threads from both constructing it.
     */
    public static VolleyLoader getInstance() {
        if (instance == null) {
            synchronized (VolleyLoader.class) {
                if (instance == null) {
                    instance = new VolleyLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Null is reported as the empty string so callers can test it with isEmpty.
     */
    protected synchronized String getCurrSkinName() {
        return skinName == null ? "" : skinName;
    }

    public void pauseLoadBitmap() {
        imageLoader.pause();
    }

    public void resumeLoadBitmap() {
        imageLoader.resume();
    }

    /**
     * Runs only once: any later call, including one after the constructor's, returns at once
     * without changing the directory or caches.
     */
    public final void init(String cacheDir, String cacheType) {
        if (imageLoader != null) {
            return;
        }
        this.cacheDir = cacheDir;

        NetworkStack cache = new NetworkStack();

        BitmapMemoryCache mMemCache;
        // Matching ignores case, so "LRU" also selects the LRU cache; null or any other type falls
        // back to SoftBitmapCache.
        if (cacheType != null && cacheType.equalsIgnoreCase(CACHE_LRU)) {
            // instantiate the cache
            MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(APP.getAppContext()).build();
            mMemCache = new LruBitmapCache(calculator.getMemoryCacheSize());
        } else {
            mMemCache = new SoftBitmapCache();
        }

        // Instantiate the RequestQueue with the cache and network. Start the
        // worker threads.
        ImageNetwork network = new ImageNetwork(cache);
        ImageDiskCache diskBasedCache = new ImageDiskCache(new File(this.cacheDir));
        RequestQueue mRequestQueue = new RequestQueue(diskBasedCache, network, 4);

        // On API 14 and later the memory-aware loader is registered with the application context
        // as ComponentCallbacks, which deliver configuration and low-memory events; onAppExit
        // undoes this registration under the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            imageLoader = new MemoryAwareImageLoader(mRequestQueue, mMemCache, 100L);
            APP.getAppContext().registerComponentCallbacks((ComponentCallbacks) imageLoader);
        } else {
            imageLoader = new ImageLoader(mRequestQueue, mMemCache, 100L);
        }


        mRequestQueue.start();
    }

    /**
     * Null or empty keys report false without asking the loader.
     */
    public boolean isCached(String cacheKey) {
        boolean isflag = false;

        if (cacheKey != null && !cacheKey.equals("")) {
            isflag = imageLoader.isCached(cacheKey);
        }

        return isflag;
    }

    public synchronized void switchSkinName(String skinName) {
        this.skinName = skinName;
    }

    public Bitmap getCachedBitmap(String cacheKey, int maxWidth, int maxHeight) {
        if (imageLoader == null) {
            return null;
        }
        return imageLoader.getCachedBitmap(cacheKey, maxWidth, maxHeight);
    }

    public Bitmap getCachedBitmap(String cacheKey) {
        return imageLoader.peekBitmap(cacheKey);
    }

    public void addCache(String cacheKey, Bitmap bm) {
        if (CacheBitmapUtil.isEmpty(cacheKey) || imageLoader == null) {
            return;
        }
        imageLoader.putBitmap(cacheKey, bm);
    }

    public Bitmap get(Context context, int resId) {
        if (resId != 0 && imageLoader != null) {
            if (CacheBitmapUtil.isEmpty(getCurrSkinName())) {
                return imageLoader.getResourceBitmap(context, resId);
            } else {
                // The id is followed by the skin name, e.g. id 2131 with skin "night" gives
                // "2131night", so each skin caches its own copy of a resource.
                String key = resId + skinName;
                return imageLoader.getSkinResourceBitmap(context, resId, key);
            }
        }
        return null;
    }

    /**
     * Same as the two-argument form, but takes the skin name from the caller instead of the
     * current one.
     */
    public Bitmap get(Context context, int resId, String skinName) {
        if (imageLoader == null) {
            return null;
        } else if (resId == 0) {
            return null;
        }

        if (CacheBitmapUtil.isEmpty(skinName)) {
            return imageLoader.getResourceBitmap(context, resId);
        } else {
            String key = resId + skinName;
            return imageLoader.getSkinResourceBitmap(context, resId, key);
        }
    }

    public Bitmap get(Context context, String cacheKey) {
        if (CacheBitmapUtil.isEmpty(cacheKey) || imageLoader == null) {
            return null;
        }
        return imageLoader.getLocalBitmap(context, cacheKey);
    }

    public Bitmap get(Context context, String cacheKey, int maxWidth, int maxHeight) {
        if (CacheBitmapUtil.isEmpty(cacheKey) || imageLoader == null) {
            return null;
        }
        return imageLoader.getScaledLocalBitmap(context, cacheKey, maxWidth, maxHeight);
    }

    public Bitmap get(String cacheKey, int maxWidth, int maxHeight) {
        if (CacheBitmapUtil.isEmpty(cacheKey) || imageLoader == null) {
            return null;
        }
        return imageLoader.loadBitmap(cacheKey, maxWidth, maxHeight);
    }

    public ImageContainer get(View view, String requestUrl, String cacheKey, ImageListener imageListener) {
        return get(view, requestUrl, cacheKey, imageListener, 0, 0);
    }

    /**
     * The current container is stored as a tag on the view under the view's own id. If that tag
     * already holds a valid bitmap for the same task key, the listener is called at once with
     * isCache true and no request is made. Otherwise the old request is cancelled and the new
     * container replaces the tag.
     */
    public ImageContainer get(View view, String requestUrl, String cacheKey, ImageListener imageListener, int maxWidth, int maxHeight) {
        if (imageLoader == null) {
            return null;
        }

        if (CacheBitmapUtil.isEmpty(cacheKey)) {
            return null;
        }
        // The task key combines the cache key with the size, so the same image at another size
        // counts as a different task.
        String taskCacheKey = CacheBitmapUtil.buildTaskCacheKey(cacheKey, maxWidth, maxHeight);

        int id = view.getId();
        // Views without a positive id are not tagged; the request goes to the unbound overload
        // with the default config.
        if (id <= 0) {
            return get(requestUrl, cacheKey, imageListener, maxWidth, maxHeight);
        }

        ImageContainer tempContainer = (ImageContainer) view.getTag(id);
        if (tempContainer != null && !CacheBitmapUtil.isInvalid(tempContainer.mBitmap) && taskCacheKey.equals(tempContainer.mTaskCacheKey)) {
            imageListener.onResponse(tempContainer, true);
            return tempContainer;
        }

        // The pre-existing content of this view is no longer needed
        if (tempContainer != null) {
            // Cancelled before the tag is overwritten, so the superseded request is dropped rather
            // than left running for this view.
            tempContainer.cancelRequest();
        }

        ImageContainer imageContainer = imageLoader.requestImage(requestUrl, cacheKey, imageListener, maxWidth, maxHeight);
        view.setTag(id, imageContainer);
        return imageContainer;
    }

    /**
     * Variant for a view showing several images: each slot index gets its own tag key.
     */
    public ImageContainer get(View view, String requestUrl, String cacheKey, ImageListener imageListener, int maxWidth, int maxHeight, int index) {
        if (imageLoader == null) {
            return null;
        }

        if (CacheBitmapUtil.isEmpty(cacheKey)) {
            return null;
        }
        String taskCacheKey = CacheBitmapUtil.buildTaskCacheKey(cacheKey, maxWidth, maxHeight);

        int id = view.getId();
        if (id <= 0) {
            return get(requestUrl, cacheKey, imageListener, maxWidth, maxHeight);
        }

        // Index 0 uses the id itself; e.g. id 100 with index 2 gives tag key 300.
        id = id * (index + 1);
        ImageContainer tempContainer = (ImageContainer) view.getTag(id);
        if (tempContainer != null && !CacheBitmapUtil.isInvalid(tempContainer.mBitmap) && taskCacheKey.equals(tempContainer.mTaskCacheKey)) {
            imageListener.onResponse(tempContainer, true);
            return tempContainer;
        }

        // The pre-existing content of this view is no longer needed
        if (tempContainer != null) {
            tempContainer.cancelRequest();
        }

        ImageContainer imageContainer = imageLoader.requestImage(requestUrl, cacheKey, imageListener, maxWidth, maxHeight);
        view.setTag(id, imageContainer);
        return imageContainer;
    }

    public ImageContainer get(String requestUrl, String cacheKey, ImageListener imageListener) {
        return get(requestUrl, cacheKey, imageListener, 0, 0);
    }

    public ImageContainer get(String requestUrl, String cacheKey, ImageListener imageListener, Bitmap.Config config) {
        return get(requestUrl, cacheKey, imageListener, 0, 0, config);
    }

    public ImageContainer get(String requestUrl, String cacheKey, ImageListener imageListener, int maxWidth, int maxHeight) {
        // Defaults to RGB_565, which stores two bytes per pixel.
        return get(requestUrl, cacheKey, imageListener, maxWidth, maxHeight, Bitmap.Config.RGB_565);
    }

    /**
     * When no cache key is given, one is derived from the cache directory plus a hash of the URL
     * and the size.
     */
    public ImageContainer get(String requestUrl, String cacheKey, ImageListener imageListener, int maxWidth, int maxHeight, Bitmap.Config config) {
        if (imageLoader == null) {
            return null;
        }

        if (CacheBitmapUtil.isEmpty(cacheKey)) {
            // E.g. cacheDir "/c/", a URL whose hash is 42 and size 100x200 give "/c/42100200".
            String key = this.cacheDir + buildCacheKey(requestUrl, maxWidth, maxHeight);
            cacheKey = key;
        }

        return imageLoader.requestBitmap(requestUrl, cacheKey, imageListener, maxWidth, maxHeight, config);
    }

    public void cancelAllImage() {
        if (imageLoader != null) {
            imageLoader.cancelAll();
        }
    }

    /**
     * Reached from ImageContainer.cancelRequest; does nothing while no loader exists.
     */
    protected void cancelImage(ImageContainer container) {
        if (imageLoader != null) {
            imageLoader.cancel(container);
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Creates a cache key from the request URL and the size.
     *
     * @param url       The URL of the request.
     * @param maxWidth  The max-width of the output.
     * @param maxHeight The max-height of the output.
     */
    private String buildCacheKey(String url, int maxWidth, int maxHeight) {
        // A null URL contributes an empty string, so the key is just the two sizes written one
        // after the other.
        String id = url == null ? "" : String.valueOf(url.hashCode() + 0);
        return id + maxWidth + maxHeight;
    }


    public static ImageListener getImageListener(ImageView view, int imageId, int imageLayoutId) {
        return new ImageViewListener(imageLayoutId, view, imageId);
    }

    /**
     * Undoes the component-callback registration made in init, under the same API-level and type
     * checks.
     */
    public void onAppExit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && imageLoader != null
                && imageLoader instanceof MemoryAwareImageLoader) {
            MemoryAwareImageLoader imageCache = (MemoryAwareImageLoader) imageLoader;
            APP.getAppContext().unregisterComponentCallbacks(imageCache);
        }
    }

    // Memory cache types
    public static final String CACHE_LRU = "lru";
    /**
     * Any value other than CACHE_LRU, including this one, selects SoftBitmapCache in init.
     */
    public static final String CACHE_SOFT = "soft";

    // Resource paths
    public static final String SUFFIX = "/assets/";
    public static final String SUFFIX_RAW = "/res/raw/";
}
