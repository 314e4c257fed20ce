package com.torbedor.iReader.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.UrlConfig;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/**
 * The debug environment screen: the chosen environment and test-server number are stored and
 * applied by the app's URL setting, while the local-server setting keeps every base on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DgConfigTest {

    @Test
    public void chosenEnvironmentIsStoredAndAppliedButServersStayLocal() {
        ActivityOnline activity = Robolectric.buildActivity(ActivityOnline.class,
                new Intent().putExtra("url", URL.URL_ONLINE_CATEGORY)).setup().get();
        DgConfigFragment page = new DgConfigFragment();
        activity.getCoverFragmentManager().startFragment(page);
        shadowOf(Looper.getMainLooper()).idle();
        View root = page.getView();
        root.findViewById(R.id.switch_simulate).performClick();
        ((EditText) root.findViewById(R.id.simulate_configure_edit)).setText("2");
        root.findViewById(R.id.dg_commit).performClick();

        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences(UrlConfig.prefsName,
                APP.getPreferenceMode()).getInt(UrlConfig.keyUrlType, 0));
        assertEquals(UrlConfig.UrlType.TYPE_PREPARE, UrlConfig.urlType);
        assertEquals(2, UrlConfig.configure);
        assertEquals(StubServer.start(), URL.URL_BASE_PHP);
    }
}
