/*
 * Receives plugin broadcasts for a LoadPluginPresenter, drops those without extras or whose
 * pluginId differs, ignoring case, from the presenter's, and posts the rest to the view's handler
 * as a PluginActionTask.
 */
package com.torbedor.iReader.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.idea.ActionObservable;

class PluginActionReceiver extends ActionObservable.ActionReceiver {
        final LoadPluginPresenter presenter;

        PluginActionReceiver(LoadPluginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() == null) {
                return;
            }

            String pluginId = intent.getExtras().getString("pluginId");
            if (pluginId == null || !pluginId.equalsIgnoreCase(presenter.pluginId)) {
                return;
            }
            presenter.mView.getHandler().post(new PluginActionTask(this, intent));
        }
    }
