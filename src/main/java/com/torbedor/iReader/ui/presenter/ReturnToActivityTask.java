/*
 * Closes the plugin loading screen after the plugin activity has been started: it finishes a
 * LoadPluginActivity host, otherwise only the fragment without animation, and does nothing once
 * the view is gone.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.ui.activity.LoadPluginActivity;

class ReturnToActivityTask implements Runnable {
        final PluginActionTask parent;

        ReturnToActivityTask(PluginActionTask parent) {
            this.parent = parent;
        }

        @Override
        public void run() {
            if (parent.parent.presenter.mView != null) {
                if (parent.parent.presenter.mView.getActivity() instanceof LoadPluginActivity) {
                    parent.parent.presenter.mView.getActivity().finish();
                } else {
                    parent.parent.presenter.mView.finishWithoutAnimation();
                }
            }
        }
    }
