/*
 * Once the dialog is shown, drops its reward and any invalid entries from StuRewardCache's file so
 * it is not replayed.
 */
package com.torbedor.iReader.globalDialog;

import android.content.DialogInterface;

import com.torbedor.nocket.model.InternIten;

final class StuRewardShowListener implements DialogInterface.OnShowListener {

	final InternIten reward;

	StuRewardShowListener(InternIten reward) {
		this.reward = reward;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		StuRewardCache.pruneReward(reward);
	}
}
