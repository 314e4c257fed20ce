/*
 * Base reader settings screen, built from the text settings XML. onCreate runs findPreferences,
 * refreshSummaries and bindListeners in that order, then creates the ConfigChanger. Subclasses
 * override findPreferences to prune entries or add switches with the protected helpers. List
 * changes only update the summary, while the font and immersive switches write config. The
 * eye-protection entry opens ActivitySettingProtectEyes.
 */
package com.torbedor.iReader.setting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class FragmentSettingDefault extends AbsReaderFragmentSetting implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    /**
     * While false, handleClick ignores clicks; onActivityResult sets it back to true for request
     * 28672 when no OK result with data comes back.
     */
    protected boolean enabled = true;

    private PreferenceItem protectEyesItem;

    protected PreferenceSwitch autoDownloadFontSwitch;

    private PreferenceSwitch immersiveSwitch;

    protected ConfigChanger configChanger;

    public FragmentSettingDefault() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_txt);
        findPreferences();
        refreshSummaries();
        bindListeners();
        // Created last; only handleSwitchChange uses it, and that runs on user toggles after
        // onCreate has finished.
        configChanger = new ConfigChanger();
    }

    @Override
    public void assembleToolbar() {
        toolbar.setTitle(R.string.setting);
    }

    protected void findPreferences() {
        protectEyesItem = (PreferenceItem) findPreference(getString(R.string.setting_key_protect_eyes_model));
        autoDownloadFontSwitch = (PreferenceSwitch) findPreference(getString(R.string.setting_key_auto_download_font_string));
        immersiveSwitch = (PreferenceSwitch) findPreference(getString(R.string.setting_key_setting_show_immersive));
    }

    /**
     * Called from onCreate and from every onResume, so the eye-protection summary and the two
     * switches always reflect the current config.
     */
    protected void refreshSummaries() {
        boolean isOn = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
        protectEyesItem.setSummary(APP
                .getString(isOn ? R.string.setting_protect_eyes_model_on : R.string.setting_protect_eyes_model_off));
        autoDownloadFontSwitch.setChecked(ConfigMgr.getInstance().getGeneralConfig().mAutoDownloadFont);
        immersiveSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mEnableShowImmersive);
        // Runs on every refresh; after the first removal, later calls find no entry and do
        // nothing.
        hideImmersiveOption();
    }

    protected void hideImmersiveOption() {
        if (!DeviceInfor.isCanImmersive(APP.getAppContext())) {
            removePreferenceById(R.string.setting_key_setting_show_immersive);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSummaries();
    }

    protected void bindListeners() {
        protectEyesItem.setOnPreferenceClickListener(this);
        autoDownloadFontSwitch.setOnPreferenceChangeListener(this);
        immersiveSwitch.setOnPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return handleClick(preference);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Dispatches by type; any other type returns false, which rejects the new value.
        if (preference instanceof ListPreference) {
            return handleListChange(preference, newValue);
        } else if (preference instanceof SwitchPreference) {
            return handleSwitchChange(preference, newValue);
        }
        return false;
    }

    /**
     * Only the summary changes here; nothing is written to config.
     */
    public boolean handleListChange(Preference preference, Object newValue) {
        String vStr = (String) newValue;
        updateListSummary((ListPreference) preference, vStr);
        return true;
    }

    /**
     * val must be one of the list's values, or the -1 index throws.
     */
    protected void updateListSummary(ListPreference listPreference, String val) {
        int index = listPreference.findIndexOfValue(val);
        listPreference.setSummary(listPreference.getEntries()[index]);
    }

    /**
     * Turning auto-download font on writes true, logs TFaudo_wifi with tg=1 and sets the
     * description to "auto_download_font/on"; turning it off gives false, tg=0 and "/off".
     */
    public boolean handleSwitchChange(Preference preference, Object newValue) {
        boolean isChecked = (Boolean) newValue;
        if (autoDownloadFontSwitch == preference) {
            ConfigMgr.getInstance().getGeneralConfig().changeAutoDownloadFontSwitch(isChecked);
            ArrayMap<String, String> hashMap = new ArrayMap<String, String>();
            hashMap.put("tg", isChecked ? "1" : "0");
            BEvent.event("TFaudo_wifi", hashMap);
            Util.setContentDesc(preference,
                    isChecked ?
                            "auto_download_font/on" :
                            "auto_download_font/off");
        } else if (immersiveSwitch == preference) {
            configChanger.enableShowImmersive(isChecked);
        }
        return true;
    }

    protected boolean handleClick(Preference preference) {

        if (!enabled) {
            return true;
        }

        if (protectEyesItem == preference) {
            BEvent.event("mu050801");
            Intent intent = new Intent(getActivity(), ActivitySettingProtectEyes.class);
            // A negative request code means no result comes back, so the new eye-protection state
            // reaches the summary through onResume when this screen returns.
            getActivity().startActivityForResult(intent, -1);
            Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Summaries refresh for any other request code, and for 28672 only when the result is OK
        // and carries data. For example, 28672 with RESULT_CANCELED only turns enabled back on.
        if (requestCode != 28672 || (resultCode == Activity.RESULT_OK && data != null)) {
            refreshSummaries();
        } else {
            enabled = true;
        }
    }

    /**
     * Detaching a key that is already gone does nothing, so subclasses can list keys that may not
     * be on the screen.
     */
    protected void removePreferenceById(int resId) {
        Preference apf = findPreference(getString(resId));
        if (apf != null) {
            getPreferenceScreen().removePreference(apf);
        }
    }

    /**
     * The switch is appended at the end of the screen, and the given listener takes its changes,
     * so handleSwitchChange never sees them.
     */
    protected PreferenceSwitch addSwitchPreference(String key, String titleStr, Preference.OnPreferenceChangeListener listener) {
        PreferenceSwitch pref = new PreferenceSwitch(getActivity());
        pref.setKey(key);
        pref.setSwitchTitle(titleStr);
        getPreferenceScreen().addPreference(pref);
        pref.setOnPreferenceChangeListener(listener);
        return pref;
    }
}
