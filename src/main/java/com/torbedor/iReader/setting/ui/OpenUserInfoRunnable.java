/*
 * Opens the user info page with an empty extra parameter through the dynamic plugin launcher,
 * either at once or after login from openDataEdit. It returns early when the view or its activity
 * is gone by the time it runs.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.Util;

class OpenUserInfoRunnable implements Runnable {
    final SettingPresenter presenter;

    OpenUserInfoRunnable(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.getView() == null || presenter.getView().getActivity() == null)
            return;
        final String url = Util.pinUrlParam(URL.URL_USER_INFO, "");
        DynamicPluginLauncher.open(presenter.getView().getActivity(), url,null);
    }
}
