package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A switch on the reader settings screen, tapped by the user, changes the setting, and the screen
 * opened again shows the choice.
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

        // the user taps the row in the settings list
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == sw) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        fragment.getPreferenceScreen().onItemClick(list, null, position, adapter.getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(!before, sw.isChecked());
        assertEquals(!before, ConfigMgr.getInstance().getGeneralConfig().mAutoDownloadFont);
        Preference again = open().findPreference(key);
        assertEquals(!before, ((PreferenceSwitch) again).isChecked());
    }
}
