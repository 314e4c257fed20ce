/*
 * Backup settings screen with two entries. The constructor binds a SettingBackupPresenter, and
 * onCreate inflates the backup XML and attaches this fragment as click listener. Local backup
 * opens the presenter's backup menu, and shelf backup opens its restore menu. Configuration
 * changes reach the presenter only in multi-window mode.
 */
package com.torbedor.iReader.setting.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.listener.IAddThemeView;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.toolbar.IToolbar;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class FragmentSettingBackup extends AbsFragmentSetting<SettingBackupPresenter> implements
        Preference.OnPreferenceClickListener, IAddThemeView, OnThemeChangedListener, IToolbar {

    private Preference shelfBackupPref;
    private Preference localBackupPref;

    public FragmentSettingBackup() {
        super();
        // Binding in the constructor means the presenter is set before onCreate runs and before
        // any click can reach it.
        bindPresenter(new SettingBackupPresenter(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting_backup);
        bindPreferences();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindPreferences() {
        shelfBackupPref = findPreference(getString(R.string.setting_key_shelf_backup_restore));
        localBackupPref = findPreference(getString(R.string.setting_key_local_backup_restore));
        shelfBackupPref.setOnPreferenceClickListener(this);
        localBackupPref.setOnPreferenceClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A quick repeat, as judged by Util.inQuickClick(200), is consumed without opening a menu.
        if (Util.inQuickClick(200))
            return true;
        if (preference == localBackupPref) {
            presenter.showBackupMenu();
        } else if (preference == shelfBackupPref) {
            presenter.showRestoreMenu();
        }
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The null check covers configuration changes that arrive while no presenter is bound.
        if (APP.isInMultiWindowMode && presenter != null) {
            presenter.applyConfiguration(newConfig);
        }
    }

}
