package com.torbedor.iReader.online.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/**
 * The dictionary page loads its url and shows the error page on a failed load; the order page
 * opened by K12Rely.startFeeUrl loads the order's url with the app's parameters.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DictAndFeeTest {

    static CustomWebView find(android.view.View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CustomWebView found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDictionaryPageLoadsAndShowsItsErrorPage() {
        StubServer.reset();
        String url = URL.URL_ONLINE_CATEGORY;
        ActivityDictOnline dict = Robolectric.buildActivity(ActivityDictOnline.class,
                new Intent().putExtra("url", url)).setup().get();
        CustomWebView web = (CustomWebView) dict.findViewById(R.id.dict_webview);
        ShadowWebView shadow = (ShadowWebView) shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl().startsWith(url));
        shadow.getWebViewClient().onReceivedError(web, -2, "net::ERR", url);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dict.findViewById(R.id.online_error_btn_retry));
    }

    @Test
    public void theOrderPageLoadsTheOrder() {
        StubServer.reset();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // On Q+ setCurrActivity keeps only the task's top activity, which Robolectric does not report.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.app.APP.class, "currActivity", page);
        K12Rely.startFeeUrl(URL.URL_ONLINE_CATEGORY, null, null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityFee.class.getName(), started.getComponent().getClassName());
        ActivityFee fee = Robolectric.buildActivity(ActivityFee.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomWebView web = find(fee.getWindow().getDecorView());
        String loaded = ((ShadowWebView) shadowOf(web)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(URL.URL_ONLINE_CATEGORY) && loaded.contains("usr="));
    }
}
