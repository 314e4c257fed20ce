package com.torbedor.iReader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.cache.base.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import memorycache.BitmapMemoryCache;

/**
 * The image loader: a bitmap comes from the memory cache, else from the file its cache key
 * names, else from its url (then kept in that file). Answers arrive on the main thread; while
 * paused (list flinging) they wait, and go out batchDelay ms after resume.
 */
public class ImageLoader {

    private final RequestQueue mQueue;
    private final BitmapMemoryCache mCache;
    private final long mBatchDelay;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ImageContainer>> mInFlight = new HashMap<String, List<ImageContainer>>();
    private final List<Runnable> mPaused = new ArrayList<Runnable>();
    private final List<List<ImageContainer>> mDelivering = new ArrayList<List<ImageContainer>>();
    private boolean mPause;

    public ImageLoader(RequestQueue queue, BitmapMemoryCache cache, long batchDelay) {
        mQueue = queue;
        mCache = cache;
        mBatchDelay = batchDelay;
    }

    public synchronized void pause() {
        mPause = true;
    }

    public void resume() {
        final List<Runnable> list;
        synchronized (this) {
            mPause = false;
            list = new ArrayList<Runnable>(mPaused);
            mPaused.clear();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Runnable r : list) {
                    r.run();
                }
            }
        }, mBatchDelay);
    }

    private void deliver(Runnable r) {
        synchronized (this) {
            if (mPause) {
                mPaused.add(r);
                return;
            }
        }
        mHandler.post(r);
    }

    public boolean isCached(String cacheKey) {
        return mCache.getBitmap(cacheKey) != null;
    }

    public Bitmap peekBitmap(String cacheKey) {
        return mCache.getBitmap(cacheKey);
    }

    public Bitmap getCachedBitmap(String cacheKey, int maxWidth, int maxHeight) {
        return mCache.getBitmap(CacheBitmapUtil.buildTaskCacheKey(cacheKey, maxWidth, maxHeight));
    }

    public void putBitmap(String cacheKey, Bitmap bitmap) {
        if (bitmap != null) {
            mCache.putBitmap(cacheKey, bitmap);
        }
    }

    public Bitmap getResourceBitmap(Context context, int resId) {
        String key = "res:" + resId;
        Bitmap b = mCache.getBitmap(key);
        if (b == null) {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
            putBitmap(key, b);
        }
        return b;
    }

    /** a skin's version of the resource, kept under key */
    public Bitmap getSkinResourceBitmap(Context context, int resId, String key) {
        Bitmap b = mCache.getBitmap(key);
        if (b == null) {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
            putBitmap(key, b);
        }
        return b;
    }

    /** the image in the file cacheKey names */
    public Bitmap getLocalBitmap(Context context, String cacheKey) {
        return loadBitmap(cacheKey, 0, 0);
    }

    public Bitmap getScaledLocalBitmap(Context context, String cacheKey, int maxWidth, int maxHeight) {
        return loadBitmap(cacheKey, maxWidth, maxHeight);
    }

    public Bitmap loadBitmap(String cacheKey, int maxWidth, int maxHeight) {
        String key = CacheBitmapUtil.buildTaskCacheKey(cacheKey, maxWidth, maxHeight);
        Bitmap b = mCache.getBitmap(key);
        if (b == null) {
            b = decode(((ImageDiskCache) mQueue.diskCache).file(cacheKey).getAbsolutePath(), maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
            putBitmap(key, b);
        }
        return b;
    }

    private static Bitmap decode(String path, int maxWidth, int maxHeight, Bitmap.Config config) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = config;
        if (maxWidth > 0 || maxHeight > 0) {
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            int sample = 1;
            while ((maxWidth > 0 && o.outWidth / (sample * 2) >= maxWidth) || (maxHeight > 0 && o.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            o.inJustDecodeBounds = false;
            o.inSampleSize = sample;
        }
        return BitmapFactory.decodeFile(path, o);
    }

    public ImageContainer requestImage(String url, String cacheKey, ImageListener listener, int maxWidth, int maxHeight) {
        return requestBitmap(url, cacheKey, listener, maxWidth, maxHeight, Bitmap.Config.RGB_565);
    }

    public ImageContainer requestBitmap(final String url, final String cacheKey, ImageListener listener, final int maxWidth,
                                        final int maxHeight, final Bitmap.Config config) {
        final String taskKey = CacheBitmapUtil.buildTaskCacheKey(cacheKey, maxWidth, maxHeight);
        Bitmap cached = mCache.getBitmap(taskKey);
        if (cached != null && !cached.isRecycled()) {
            ImageContainer c = new ImageContainer(cached, url, cacheKey, taskKey, listener);
            if (listener != null) {
                listener.onResponse(c, true);
            }
            return c;
        }
        ImageContainer container = new ImageContainer(null, url, cacheKey, taskKey, listener);
        synchronized (mInFlight) {
            List<ImageContainer> waiting = mInFlight.get(taskKey);
            if (waiting != null) {
                waiting.add(container);
                return container;
            }
            waiting = new ArrayList<ImageContainer>();
            waiting.add(container);
            mInFlight.put(taskKey, waiting);
        }
        mQueue.add(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    ImageDiskCache disk = (ImageDiskCache) mQueue.diskCache;
                    if (!disk.has(cacheKey)) {
                        if (url == null || url.length() == 0) {
                            throw new java.io.FileNotFoundException(cacheKey);
                        }
                        disk.put(cacheKey, ((ImageNetwork) mQueue.network).fetch(url));
                    }
                    bitmap = decode(disk.file(cacheKey).getAbsolutePath(), maxWidth, maxHeight, config);
                    if (bitmap == null) {
                        throw new java.io.IOException("not an image: " + cacheKey);
                    }
                    putBitmap(taskKey, bitmap);
                } catch (Exception e) {
                    error = e;
                }
                final List<ImageContainer> list;
                synchronized (mInFlight) {
                    list = mInFlight.remove(taskKey);
                    if (list != null) {
                        mDelivering.add(list);
                    }
                }
                if (list == null) {
                    return;
                }
                final Bitmap result = bitmap;
                final ErrorVolley failure = error == null ? null : new ErrorVolley(cacheKey, error);
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        final List<ImageContainer> targets;
                        synchronized (mInFlight) {
                            mDelivering.remove(list);
                            targets = new ArrayList<ImageContainer>(list);
                        }
                        for (ImageContainer c : targets) {
                            if (c.mListener == null) {
                                continue;
                            }
                            if (failure != null) {
                                c.mListener.onErrorResponse(failure);
                            } else {
                                c.mBitmap = result;
                                c.mListener.onResponse(c, false);
                            }
                        }
                    }
                });
            }
        });
        return container;
    }

    /** the container's listener is not told any more */
    public void cancel(ImageContainer container) {
        synchronized (mInFlight) {
            List<ImageContainer> list = mInFlight.get(container.mTaskCacheKey);
            if (list != null) {
                list.remove(container);
            }
            for (List<ImageContainer> pending : mDelivering) {
                pending.remove(container);
            }
        }
    }

    public void cancelAll() {
        synchronized (mInFlight) {
            for (List<ImageContainer> list : mInFlight.values()) {
                list.clear();
            }
        }
    }

    public void onLowMemory() {
        mCache.clear();
    }
}
