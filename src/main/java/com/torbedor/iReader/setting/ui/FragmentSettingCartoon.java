/*
 * Comic reader settings. It starts from the PDF variant's reduced list and appends three switches
 * for double-click zoom, sensor and network prompt, each with its own listener class built with
 * this fragment. onResume sets each switch from CartoonHelper and gives it a content description
 * that matches its state.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class FragmentSettingCartoon extends FragmentSettingPDF {

	PreferenceSwitch zoomSwitch;
	PreferenceSwitch sensorSwitch;
	PreferenceSwitch networkSwitch;

	public FragmentSettingCartoon() {
	}

	@Override
	protected void findPreferences() {
		// super runs first so the pruning is done before the three switches are appended at the
		// end of the screen, in this order.
		super.findPreferences();
		zoomSwitch = addSwitchPreference(getString(R.string.setting_key_double_click_zoom),
				getString(R.string.cartoon_read_double_click_zoom),
				new CartoonDoubleClickZoomListener(this));
		sensorSwitch = addSwitchPreference(getString(R.string.setting_key_cartoon_read_sensor),
				getString(R.string.cartoon_read_sensor),
				new CartoonHorizScreenSensorListener(this));
		networkSwitch = addSwitchPreference(getString(R.string.setting_key_read_network_prompt),
				getString(R.string.cartoon_read_network_prompt),
				new CartoonNetworkReadListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		zoomSwitch.setChecked(CartoonHelper.isDoubleClickZoomEnable());
		sensorSwitch.setChecked(CartoonHelper.isSensorEnable());
		networkSwitch.setChecked(CartoonHelper.isNetworkPromptEnable());

		// Each description follows the same name/state pattern; for example, an enabled sensor
		// gives "horiz_screen_sensor/on".
		Util.setContentDesc(zoomSwitch,
				CartoonHelper.isDoubleClickZoomEnable() ?
						"double_click_zoom/on" :
						"double_click_zoom/off");
		Util.setContentDesc(sensorSwitch,
				CartoonHelper.isSensorEnable() ?
						"horiz_screen_sensor/on" :
						"horiz_screen_sensor/off");
		Util.setContentDesc(networkSwitch,
				CartoonHelper.isNetworkPromptEnable() ?
						"network_read/on" :
						"network_read/off");
	}
}
