package com.torbedor.iReader.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.base.ErrorVolley;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Images from a url: fetched once into the file of their key, then given from memory. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VolleyLoaderTest {

    final List<String> got = new ArrayList<String>();

    ImageListener listener() {
        return new ImageListener() {
            @Override
            public void onResponse(ImageContainer response, boolean isCache) {
                got.add((isCache ? "cache:" : "net:") + response.mBitmap.getWidth() + "x" + response.mBitmap.getHeight());
            }

            @Override
            public void onErrorResponse(ErrorVolley error) {
                got.add("error:" + new File(error.mCacheKey).getName());
            }
        };
    }

    void waitFor(int count) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; got.size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void imageFromUrlIsKeptOnDiskAndInMemory() throws Exception {
        String base = StubServer.start();
        String key = PATH.getCacheDir() + "cover_test_" + System.nanoTime();
        VolleyLoader.getInstance().get(base + "/stub/image?w=16&h=8", key, listener());
        waitFor(1);
        assertEquals("[net:16x8]", got.toString());
        assertTrue(new File(key).isFile());
        VolleyLoader.getInstance().get(base + "/stub/image?w=16&h=8", key, listener());
        assertEquals("[net:16x8, cache:16x8]", got.toString());
        assertTrue(VolleyLoader.getInstance().isCached(CacheBitmapUtil.buildTaskCacheKey(key, 0, 0)));
    }

    @Test
    public void missingImageIsAnError() throws Exception {
        String base = StubServer.start();
        String key = PATH.getCacheDir() + "missing_" + System.nanoTime();
        VolleyLoader.getInstance().get(base + "/no/such/image", key, listener());
        waitFor(1);
        assertEquals("[error:" + new File(key).getName() + "]", got.toString());
        assertFalse(new File(key).exists());
    }
}
