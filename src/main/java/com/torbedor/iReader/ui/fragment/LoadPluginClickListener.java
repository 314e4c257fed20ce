/*
 * Click handler for a plugin action: it hides the fragment's error view, shows and animates the
 * loading bar, then asks the presenter to run the action for its stored key.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.View;

class LoadPluginClickListener implements View.OnClickListener {
	
	LoadPluginClickListener(LoadPluginFragment fragment, String key) {
		this.fragment = fragment;
		this.key = key;
	}

	final LoadPluginFragment fragment;
	final String key;

	@Override
	public void onClick(View v) {
		fragment.errorView.setVisibility(View.GONE);
		fragment.loadingBar.setVisibility(View.VISIBLE);
		fragment.loadingBar.startBallAnimation();
		fragment.mPresenter.onPluginAction(key);
	}
}
