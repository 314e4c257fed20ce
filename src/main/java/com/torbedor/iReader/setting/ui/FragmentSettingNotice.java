/*
 * Notification settings with a single push switch: onCreate inflates its XML, sets the switch from
 * mEnablePush and passes the fragment and the switch to NoticePushSwitchListener, which handles
 * changes.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;

import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.read.school.R;

public class FragmentSettingNotice extends AbsFragmentSetting {

    ConfigChanger configChanger;

    public FragmentSettingNotice() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_notice);
        bindPushSwitch();
        configChanger = new ConfigChanger();
    }

    private void bindPushSwitch() {
        // The cast assumes the XML declares this key as a PreferenceSwitch.
        PreferenceSwitch notice = (PreferenceSwitch) findPreference(getString(R.string.setting_key_push_message));
        notice.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnablePush);
        notice.setOnPreferenceChangeListener(new NoticePushSwitchListener(this, notice));
    }
}
