/*
 * Reports analytics for the play trends view on the reading screen. It sends an exposure event
 * only while the activity's feeOpened is false, and a click event each time play is tapped. Both
 * events carry the same page type and cartoon id keys.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;

import java.util.Map;

class PlayTrendsListener implements PlayTrendsView.OnPlayTrendsListener {
	final ActivityCartoon activity;

	PlayTrendsListener(ActivityCartoon activity) {
		this.activity = activity;
	}

	public void onExpose() {
		if(!activity.feeOpened){
			Map<String, String> map = new ArrayMap<String, String>();
			map.put("page_type", "reading");

			map.put("page_key", activity.cartoonReader.getCartoonId());
			map.put("cli_res_type", "expose");
			map.put("block_type", "fn_play");
			BEvent.showEvent(map, true, null);
			// Setting feeOpened stops repeat exposure events for as long as it stays true.
			activity.feeOpened = true;
		}
	};

	public void onClickPlay() {
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("page_type", "reading");
		map.put("page_key", activity.cartoonReader.getCartoonId());
		map.put("cli_res_type", "fn_play");
		BEvent.clickEvent(map, true, null);
	}
}
