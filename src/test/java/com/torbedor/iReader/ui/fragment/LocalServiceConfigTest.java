package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The school-server setting: an address the server answers code 0
 * for becomes the local base URL and heads the history; an address that does not answer is not kept.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LocalServiceConfigTest {

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void answeredAddressBecomesTheLocalBaseAndAWrongOneIsNot() throws Exception {
        final String base = StubServer.start();
        URL.URL_LOCAL_BASE = "";
        FILE.delete(PATH.getCacheDir() + "local_service_histroy");
        // as the setting screen's "local service" entry does (SettingPresenter.openLocalService)
        ActivityOnline activity = Robolectric.buildActivity(ActivityOnline.class,
                new Intent().putExtra("url", URL.URL_ONLINE_CATEGORY)).setup().get();
        final LocalServiceConfigFragment page = new LocalServiceConfigFragment();
        activity.getCoverFragmentManager().startFragment(page);
        shadowOf(Looper.getMainLooper()).idle();
        TextView save = (TextView) page.getView().findViewById(R.id.button_config);

        page.editText.setInputText(base + "/nowhere");
        save.performClick();
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", URL.URL_LOCAL_BASE);

        page.editText.setInputText(base);
        save.performClick();
        waitFor(() -> base.equals(URL.URL_LOCAL_BASE));
        assertEquals(base + "#", FILE.read(PATH.getCacheDir() + "local_service_histroy"));
        assertTrue(StubServer.get().log.toString().contains("/k12base/cate/all"));
    }
}
