package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 护眼模式设置：一个开关；开启失败时把开关拨回
 */
public class FragmentSettingProtectEye extends AbsFragmentSetting implements Preference.OnPreferenceChangeListener {

    PreferenceSwitch protectEyeSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(screen);
        protectEyeSwitch = new PreferenceSwitch(getActivity());
        protectEyeSwitch.setKey(getString(R.string.setting_key_protect_eyes_model));
        protectEyeSwitch.setPersistent(false);
        protectEyeSwitch.setSwitchTitle(APP.getString(R.string.setting_protect_eyes_model_text));
        screen.addPreference(protectEyeSwitch);
        protectEyeSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        protectEyeSwitch.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isChecked = (Boolean) newValue;
        Util.changeProtectEyesMIUI(isChecked);
        boolean isOn = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        if (isChecked && !isOn) {
            getHandler().post(new ProtectEyeSwitchOffTaskA(this));
        }
        return true;
    }
}
