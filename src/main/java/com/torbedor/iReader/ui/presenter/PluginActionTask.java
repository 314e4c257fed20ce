/*
 * Handles one plugin broadcast on the view's handler. If the actionSuccess extra is false the
 * broadcast goes to handleAction; a download updates the progress text; the first install resolves
 * url and arguments into DynamicPluginInfo and opens the plugin. Launch type 1 starts an activity
 * and has ReturnToActivityTask close this screen 400 ms later; launch type 2 replaces this
 * fragment with the plugin's fragment. Both set actionHandled, so later installs do nothing.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;

import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.plugin.dync.DynamicPluginInfo;
import com.torbedor.iReader.plugin.dync.PluginUI;
import com.torbedor.iReader.ui.activity.LoadPluginActivity;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

class PluginActionTask implements Runnable {
        final PluginActionReceiver parent;
        final Intent intent;

        PluginActionTask(PluginActionReceiver parent, Intent intent) {
            this.parent = parent;
            this.intent = intent;
        }

        @Override
        public void run() {
            if (parent.presenter.mView == null) {
                return;
            }

            // A missing extra counts as success.
            if (!intent.getBooleanExtra(LoadPluginPresenter.ACTION_SUCCESS_ARG, true)) {
                parent.presenter.handleAction(intent);

                return;
            }

            if ("action_plugin_download".equalsIgnoreCase(intent.getAction())) {
                parent.presenter.mView.setProgressText(String.valueOf(PluginUI.getInstance().getProgress(parent.presenter.pluginId)));
            } else if ("action_plugin_install".equalsIgnoreCase(intent.getAction()) && !parent.presenter.actionHandled) {
                DynamicPluginInfo DycPluginInfo = DynamicPluginLauncher.resolve(parent.presenter.url, parent.presenter.mView.getArguments());
                if (DycPluginInfo != null) {
                    if (parent.presenter.mView != null) {
                        // A target that is the loading screen's own class is not opened and
                        // actionHandled stays false, so a later install broadcast is tried again.
                        if (1 == DycPluginInfo.launchType && DycPluginInfo.targetClass != LoadPluginActivity.class) {
                            parent.presenter.mView.startActivity(DycPluginInfo.createIntent(parent.presenter.mView.getActivity()));
                            parent.presenter.mView.getActivity().overridePendingTransition(0, 0);
                            // The loading screen closes 400 ms after the new activity starts;
                            // actionHandled is set right after, so a repeated install does not
                            // launch it twice.
                            parent.presenter.mView.getHandler().postDelayed(new ReturnToActivityTask(this), 400);
                            parent.presenter.actionHandled = true;
                        } else if (2 == DycPluginInfo.launchType && DycPluginInfo.targetClass != LoadPluginFragment.class) {
                            BaseFragment fragment = DycPluginInfo.createFragment();
                            if (fragment != null) {
                                // The replacement fragment takes over this fragment's request
                                // code.
                                fragment.setRequestCode(parent.presenter.mView.getRequestCode());
                                parent.presenter.mView.getCoverFragmentManager().replaceFragment((BaseFragment) parent.presenter.mView, fragment);
                            } else {
                                // If no fragment could be created, the plugin's default UI
                                // registration is dropped; actionHandled is still set.
                                PluginUI.getInstance().unregisterDefaultUI(parent.presenter.pluginId);
                            }

                            parent.presenter.actionHandled = true;
                        }
                    }
                }
            }
        }
    }
