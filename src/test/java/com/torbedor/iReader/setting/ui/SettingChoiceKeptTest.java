package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A switch on the reader settings screen, tapped by the user, changes the setting, and the screen
 * opened again shows the choice; the immersive row shows and changes the reader's own setting;
 * 护眼模式's switch starts and stops the screen filter.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingChoiceKeptTest {

    private static FragmentSettingDefault open() {
        ActivitySettingDefault activity = Robolectric.buildActivity(ActivitySettingDefault.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSettingDefault fragment = (FragmentSettingDefault) activity.getFragmentManager()
                .findFragmentByTag(ActivityReaderSetting.DEFAULT_TYPE);
        assertNotNull(fragment);
        return fragment;
    }

    @Test
    public void autoDownloadFontSwitchIsKept() {
        FragmentSettingDefault fragment = open();
        String key = fragment.getString(R.string.setting_key_auto_download_font_string);
        PreferenceSwitch sw = (PreferenceSwitch) fragment.findPreference(key);
        boolean before = ConfigMgr.getInstance().getGeneralConfig().mAutoDownloadFont;
        assertEquals(before, sw.isChecked());

        tap(fragment, sw);
        assertEquals(!before, sw.isChecked());
        assertEquals(!before, ConfigMgr.getInstance().getGeneralConfig().mAutoDownloadFont);
        Preference again = open().findPreference(key);
        assertEquals(!before, ((PreferenceSwitch) again).isChecked());
    }

    @Test
    public void immersiveRowShowsAndChangesTheReadersSetting() {
        ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive = true;
        FragmentSettingDefault fragment = open();
        PreferenceSwitch sw = (PreferenceSwitch) fragment.findPreference(fragment.getString(R.string.setting_key_setting_show_immersive));
        assertTrue(sw.isChecked());
        tap(fragment, sw);
        assertFalse(sw.isChecked());
        // kept where the reader reads it
        ConfigMgr.getInstance().load();
        assertFalse(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
    }

    /** the user taps the row in the settings list */
    private static void tap(FragmentSettingDefault fragment, Preference row) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == row) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        fragment.getPreferenceScreen().onItemClick(list, null, position, adapter.getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 护眼模式's switch, tapped, stays on and the screen gets the filter; tapped again, the filter goes */
    @Test
    public void theProtectEyeSwitchStaysOnAndTheFilterRuns() {
        FragmentSettingTest.onTop(ActivitySettingProtectEyes.class);
        ActivitySettingProtectEyes activity = Robolectric.buildActivity(ActivitySettingProtectEyes.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentSettingProtectEye fragment = (FragmentSettingProtectEye) activity.getFragmentManager().findFragmentById(R.id.activity_setting);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        fragment.getPreferenceScreen().onItemClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.protectEyeSwitch.isChecked());
        assertTrue(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        assertEquals(ScreenFilterService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        View decor = activity.getWindow().getDecorView();
        assertNotNull(decor.findViewWithTag("screen_filter_on"));
        fragment.getPreferenceScreen().onItemClick(list, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        assertNull(decor.findViewWithTag("screen_filter_on"));
    }
}
