/*
 * Drives a screen that waits for one plugin to be downloaded and installed, then opens its
 * content. onActivityCreated registers PluginActionReceiver for download, install and info
 * actions, reads url, plugin id and version from the arguments, and requests the plugin; onResume
 * requests it again and onDestroy unregisters the receiver. Broadcasts for this plugin come back
 * on the view's handler as PluginActionTask, which updates progress, opens the installed plugin,
 * or falls back to handleAction. actionHandled keeps an install from being acted on more than
 * once.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.plugin.dync.PluginUI;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.LoadPluginActivity;
import com.torbedor.iReader.ui.fragment.LoadPluginFragment;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;

/**
 * P层：LoadPluginFragment 逻辑处理
 */
public class LoadPluginPresenter extends FragmentPresenter<LoadPluginFragment> {
    public static final String URL_ARG = "url";
    public static final String PLUGIN_ID_ARG = "pluginId";
    public static final String PLUGIN_VERSION_ARG = "pluginVersion";
    public static final String ACTION_SUCCESS_ARG = "actionSuccess";

    String url;
    String pluginId;
    private double pluginVersion;
    /**
     * Set by PluginActionTask once an install has opened the plugin, so later install broadcasts
     * do nothing.
     */
    boolean actionHandled;
    private ActionObservable.ActionReceiver actionReceiver = new PluginActionReceiver(this);

    public LoadPluginPresenter(LoadPluginFragment view) {
        super(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_plugin_download");
        filter.addAction("action_plugin_install");
        filter.addAction("action_plugin_info");

        // Registered before the plugin is requested below, so broadcasts that request triggers
        // reach this presenter.
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);

        if (mView.getArguments() != null) {
            url = mView.getArguments().getString(URL_ARG);
            pluginId = mView.getArguments().getString(PLUGIN_ID_ARG);
            pluginVersion = mView.getArguments().getDouble(PLUGIN_VERSION_ARG);
        }

        // Without a plugin id there is nothing to load: a LoadPluginActivity host is finished,
        // otherwise the fragment is removed through its cover fragment manager.
        if (StringUtil.isEmpty(pluginId)) {
            if (mView.getActivity() instanceof LoadPluginActivity) {
                mView.getActivity().finish();
            } else if (mView.getCoverFragmentManager() != null) {
                mView.getCoverFragmentManager().finishFragment((BaseFragment) mView);
            }
            return;
        }

        // Arguments are non-null here, since null arguments leave pluginId empty and return above;
        // isload defaults to true, so the request is skipped only when it is false.
        if (mView.getArguments().getBoolean("isload", true)) {
            PluginUI.getInstance().requestPlugin(pluginId, pluginVersion, false);
        }
        // Shows the plugin's current progress at once, before any download broadcast arrives.
        mView.setProgressText(String.valueOf(PluginUI.getInstance().getProgress(pluginId)));
    }

    @Override
    public void onResume() {
        super.onResume();
        PluginUI.getInstance().requestPlugin(pluginId, pluginVersion, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActionManager.unregisterBroadcastReceiver(actionReceiver);
    }

    /**
     * Handles a failed action. If the info action reports noPlugin, or an install failed, and a
     * url exists, the url is opened instead: in ActivityOnline when the host is
     * LoadPluginActivity, or as a WebFragment with the same arguments when the url starts with
     * http in any case. All other cases show an error for the action.
     */
    void handleAction(Intent intent) {
        String action = intent.getAction();
        if ("action_plugin_info".equalsIgnoreCase(action) && intent.getBooleanExtra("noPlugin", false) ||
                "action_plugin_install".equalsIgnoreCase(action)) {
            if (!StringUtil.isEmpty(url)) {
                if (mView.getActivity() instanceof LoadPluginActivity) {
                    Intent intent2 = new Intent(mView.getActivity(), ActivityOnline.class);
                    intent2.putExtra("url", url);
                    mView.startActivity(intent2);

                    // Both animations are 0, so no transition plays before this activity finishes.
                    Util.overridePendingTransition(mView.getActivity(), 0, 0);
                    mView.getActivity().finish();
                    return;
                } else if (mView.getCoverFragmentManager() != null && url.toLowerCase().startsWith("http")) {
                    mView.getCoverFragmentManager().replaceFragment((BaseFragment) mView, WebFragment.newInstanceWithArgs(mView.getArguments()));
                    return;
                }
            }
        }
        mView.showError(action);
    }

    /**
     * Requests the plugin again on info or download actions and ignores any other action.
     */
    public void onPluginAction(String action) {
        if ("action_plugin_info".equalsIgnoreCase(action) ||
                "action_plugin_download".equalsIgnoreCase(action)) {
            PluginUI.getInstance().requestPlugin(pluginId, pluginVersion, false);
        }
    }
}
