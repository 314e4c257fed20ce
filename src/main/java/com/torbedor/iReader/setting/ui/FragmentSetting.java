/*
 * Main settings screen. onCreate inflates the preference XML, creates a SettingPresenter, looks up
 * each entry by key and then attaches listeners; that order matters because bindListeners
 * dereferences the fields the lookup fills. Clicks go to presenter actions and event logging, and
 * switch and list changes write config. onResume re-reads config into the night-mode, recommend
 * and rest-time entries. It also adds or removes the exit-login, rate and report entries, based on
 * login state and on whether a school account is present.
 */
package com.torbedor.iReader.setting.ui;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.theme.listener.IAddThemeView;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.toolbar.IToolbar;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * Acts as the click and change listener for its own entries, so every callback compares the
 * preference against the fields below to decide what to do.
 */
public class FragmentSetting extends AbsFragmentSetting<SettingPresenter> implements Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener, IAddThemeView, OnThemeChangedListener, IToolbar {

	private PreferenceSwitch recommendPref;

	PreferenceListRightIcon sleepPref;

	private PreferenceRightIcon reportPref;

	private PreferenceRightIcon ratePref;

	private Preference infoEditPref;

	private PreferenceRightIcon aboutPref;

	private Preference advancePref;

	private Preference accountSafePref;

	private Preference checkUpdatePref;

	private Preference myPlugPref;

	private PreferenceSwitch nightModePref;

	private Preference exitLoginPref;

	private Preference cacheClearPref;

    private PreferenceRightIcon serverConfigPref;

	/**
	 * While false, onPreferenceClick consumes every click without acting.
	 */
	private boolean enabled = true;

	public FragmentSetting() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_my);
		// The presenter must exist before bindPresenter and before any listener fires, because
		// every click branch calls into it.
		presenter = new SettingPresenter(this);
		bindPresenter(presenter);
		initPreferences();
		bindListeners();
	}

	/**
	 * Casts assume the XML declares these keys with these exact types; a key missing from the XML
	 * leaves its field null, and bindListeners would then fail on it.
	 */
	private void initPreferences() {
		advancePref = findPreference(getString(R.string.setting_key_advance_setting));
		myPlugPref = findPreference(getString(R.string.setting_key_my_plug));
		checkUpdatePref = findPreference(getString(R.string.setting_key_my_check_update));
		aboutPref = (PreferenceRightIcon) findPreference(getString(R.string.setting_key_my_about));
		exitLoginPref = findPreference(getString(R.string.setting_key_setting_exit_login));
		infoEditPref = findPreference(getString(R.string.setting_key_my_info_edit));
		accountSafePref = findPreference(getString(R.string.setting_key_account_safe));
		cacheClearPref = findPreference(getString(R.string.setting_key_my_cache_clear));
		nightModePref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_night_mode));
		recommendPref = (PreferenceSwitch) findPreference(getString(R.string.setting_key_recommend));
		sleepPref = (PreferenceListRightIcon) findPreference(getString(R.string.setting_key_title_sleep));
		ratePref = (PreferenceRightIcon)findPreference(getString(R.string.setting_key_rate_app));
		reportPref = (PreferenceRightIcon)findPreference(getString(R.string.setting_key_report_app));
        serverConfigPref = (PreferenceRightIcon)findPreference(getString(R.string.setting_key_server_config_app));

		// Starting with isShowing false lets the first click on the rest-time list request the
		// presenter's confirm dialog.
		sleepPref.isShowing = false;
		sleepPref.setOnPreferenceClickListener(this);
		sleepPref.setOnPreferenceChangeListener(this);
		// These three entries start hidden and onResume adds them back when the login checks pass;
		// the fields still reference the objects found above, so bindListeners can attach
		// listeners to them.
		removePreferenceByKey(getString(R.string.setting_key_setting_exit_login));
		removePreferenceByKey(getString(R.string.setting_key_rate_app));
		removePreferenceByKey(getString(R.string.setting_key_report_app));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on every resume so the switches match the stored config each time the screen
		// comes back to the front.
		nightModePref.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnableNight);
		recommendPref.setChecked(ConfigMgr.getInstance().getGeneralConfig().mEnableRecommend);
		// The list's values are the minutes the reader's window stores (relax_tip), so the stored
		// rest time is one of them.
		updateListSummary(sleepPref, ConfigMgr.getInstance().getReadConfig().mRestMindTime + "");
		// Setting the value as well as the summary keeps the list's checked entry in line with the
		// stored minutes.
		sleepPref.setValue(ConfigMgr.getInstance().getReadConfig().mRestMindTime + "");
		if (!PluginRely.isLoginSuccess()) {
			removePreferenceByKey(getString(R.string.setting_key_setting_exit_login));
		} else {
			// createPreference reuses the entry if it is still attached, otherwise it appends a
			// new one; the listener is attached again because the object may be new.
			exitLoginPref = createPreference(getString(R.string.setting_key_setting_exit_login), getString(//
					R.string.setting_exit_login));
			exitLoginPref.setOnPreferenceClickListener(this);
		}

		// 未登录或没有学校账号时不显示评价和问题反馈
		if(PluginRely.isLoginSuccess() && !TextUtils.isEmpty(Account.getInstance().getSchoolAccount())) {
			// Rate and report are placed right after About: if About has order 10, rate gets 11
			// and report gets 12.
			int order = aboutPref.getOrder();
			aboutPref.setShowDivider(true);
			ratePref = (PreferenceRightIcon)addRightIconPreference(getString(R.string.setting_key_rate_app), getString(R.string.setting_rate_app));
			ratePref.setShowDivider(true);
			ratePref.setOrder(order + 1);
			reportPref = (PreferenceRightIcon)addRightIconPreference(getString(R.string.setting_key_report_app), getString(R.string.setting_report_app));
			reportPref.setShowDivider(true);
			reportPref.setOrder(order + 2);
			ratePref.setOnPreferenceClickListener(this);
			reportPref.setOnPreferenceClickListener(this);
		} else {
			removePreferenceByKey(getString(R.string.setting_key_rate_app));
			removePreferenceByKey(getString(R.string.setting_key_report_app));
		}
	}

	/**
	 * val must be one of the list's values; findIndexOfValue returns -1 otherwise, and indexing
	 * the entries with it throws.
	 */
	protected void updateListSummary(ListPreference listPreference, String val) {
		int index = listPreference.findIndexOfValue(val);
		listPreference.setSummary(listPreference.getEntries()[index]);
	}

	/**
	 * Requires initPreferences to have run, since every field here is dereferenced.
	 */
	protected void bindListeners() {
		nightModePref.setOnPreferenceChangeListener(this);
		recommendPref.setOnPreferenceChangeListener(this);
		advancePref.setOnPreferenceClickListener(this);
		myPlugPref.setOnPreferenceClickListener(this);
		checkUpdatePref.setOnPreferenceClickListener(this);
		aboutPref.setOnPreferenceClickListener(this);
		exitLoginPref.setOnPreferenceClickListener(this);
		infoEditPref.setOnPreferenceClickListener(this);
		accountSafePref.setOnPreferenceClickListener(this);
		cacheClearPref.setOnPreferenceClickListener(this);
        serverConfigPref.setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference == nightModePref) {
			boolean isChecked = (Boolean) newValue;
			presenter.setNightMode(isChecked);
		} else if (preference == recommendPref) {
			boolean isChecked = (Boolean) newValue;
			presenter.setRecommend(isChecked);
		} else if (preference instanceof ListPreference) {
			return handleSleepChange(preference, newValue);
		}
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning true consumes the click even when it is ignored, whether because the screen is
		// disabled or because Util.inQuickClick(500) flags a quick repeat.
		if (!enabled || Util.inQuickClick(500))
			return true;
		if (preference == advancePref) {
			BEvent.event("readSet_0");
			presenter.openReadSettings();
		} else if (preference == myPlugPref) {
			BEvent.event("sd02");
			presenter.openPlugin();
		} else if (preference == checkUpdatePref) {
			presenter.checkUpdate();
		} else if (preference == aboutPref) {
			BEvent.event("mu08");
			presenter.openAbout();
		} else if (preference == exitLoginPref) {
			presenter.logout();
		} else if (preference == infoEditPref) {
			presenter.openDataEdit();
		} else if (preference == cacheClearPref) {
			presenter.clearCache();
		} else if (preference == cacheClearPref) {
			presenter.clearCache();
		} else if (preference == sleepPref) {
			// The confirm dialog is requested only while isShowing is false.
			if (!sleepPref.isShowing) {
				presenter.showConfirmDialog(new ShowDialogRunnable(this));
			}
		}else if (preference == accountSafePref){
		    // Without a login, the login flow runs first with OpenAccountSafetyTask instead of
		    // opening account safety.
		    if (PluginRely.isLoginSuccess()) {
                K12Rely.gotoAccountSafety();
            } else {
                PluginRely.login(getActivity(), new OpenAccountSafetyTask(this));
            }
        }else if (preference == ratePref){
            // Without a login, a click on rate or report does nothing.
            if (PluginRely.isLoginSuccess()) {
                presenter.openEduAppDetail();
            }
        } else if (preference == reportPref){
            if (PluginRely.isLoginSuccess()) {
                presenter.openAppReport();
            }
        } else if (preference == serverConfigPref){
            presenter.openLocalService();
        }
		return true;
	}

	/**
	 * Acts only for the rest-time key. Choosing "30" logs breakTips_mode with set=30, stores 30
	 * through changeRestMindTimeTo, and shows the entry label for "30" as the summary. A
	 * non-numeric value would make parseInt throw.
	 */
	public boolean handleSleepChange(Preference preference, Object newValue) {
		if (APP.getString(R.string.setting_key_title_sleep).equals(preference.getKey())) {
			String vStr = (String) newValue;
			ArrayMap<String, String> hashMap = new ArrayMap<String, String>();
			hashMap.put("set", vStr);
			BEvent.event("breakTips_mode", hashMap);
			int v = Integer.parseInt(vStr);
			ConfigMgr.getInstance().getReadConfig().changeRestMindTimeTo(v);
			updateListSummary((ListPreference) preference, vStr);
		}
		return true;
	}

	@Override
	public void assembleToolbar() {
		toolbar.setTitle(R.string.dialog_menu_setting);
	}

	/**
	 * onResume adds the entry back when the login check passes.
	 */
	public void hideExitLogin(){
		removePreferenceByKey(getString(R.string.setting_key_setting_exit_login));
	}
	
	/**
	 * Returns the attached preference with this key if there is one; otherwise it creates a
	 * PreferenceCenterHoriz with the title and appends it to the screen. Repeated onResume calls
	 * therefore never add a duplicate.
	 */
	protected Preference createPreference(String key, String titleStr) {
		Preference pref = findPreference(key);
		if (pref == null) {
			pref = new PreferenceCenterHoriz(getActivity());
			pref.setTitle(titleStr);
			pref.setKey(key);
			getPreferenceScreen().addPreference(pref);
		}
		return pref;
	}

	public boolean isAccountAvailable() {
		// Returns whatever presenter.closeDialog() reports, unchanged.
		return presenter.closeDialog();
	}

}
