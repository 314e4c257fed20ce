/*
 * Relays a three-state check box's checked change to the manage view's listener, and does nothing
 * while no listener is set.
 */
package com.torbedor.iReader.batch.ui.view;

class ManageCheckListener implements ThreeStateCheckBox.OnCheckedChangeListener {

	final ManageView manageView;

	ManageCheckListener(ManageView manageView) {
		this.manageView = manageView;
	}

	@Override
	public void onCheckedChanged(boolean isChecked) {
		if (manageView.listener != null) {
			manageView.listener.onCheckedChanged(isChecked);
		}
	}
}
