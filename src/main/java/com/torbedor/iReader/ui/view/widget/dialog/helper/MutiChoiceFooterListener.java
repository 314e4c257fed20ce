/*
 * On the confirm result, turns checkedStates into per-item change flags and passes them to the
 * caller's listener.
 */
package com.torbedor.iReader.ui.view.widget.dialog.helper;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class MutiChoiceFooterListener implements IDefaultFooterListener {
	final MutiChoiceDialogHelper helper;
	final MutiChoiceDialogHelper.IMutiChangeListener listener;

	MutiChoiceFooterListener(MutiChoiceDialogHelper helper,
			MutiChoiceDialogHelper.IMutiChangeListener listener) {
		this.helper = helper;
		this.listener = listener;
	}

	@Override
	public void onEvent(int resultCode, Object data) {
		if (resultCode == 11 && listener != null) {
			for (int i = 0; i < helper.initialChecked.length; i++) {
				// True where the state differs from the start: initial {true,false} and final
				// {true,true} give {false,true}.
				helper.checkedStates[i] = !(helper.checkedStates[i] == helper.initialChecked[i]);
			}
			listener.mutiChangeData(helper.checkedStates);
		}
	}
}
