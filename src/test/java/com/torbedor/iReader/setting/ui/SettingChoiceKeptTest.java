package com.torbedor.iReader.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * opened again shows the choice; the immersive row shows and changes the reader's own setting.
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
}
