/*
 * Deferred action run after the SD card permission check. It starts ActivityUploadIcon for a
 * result with request code 187 and applies the push-right transition.
 */
package com.torbedor.iReader.online.ui;

import android.content.Intent;

import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.uploadicon.ActivityUploadIcon;
import com.torbedor.read.school.R;

class OpenUploadIconTask implements Runnable {

	final ListItemClickListener owner;

	OpenUploadIconTask(ListItemClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.activity, ActivityUploadIcon.class);
		owner.activity.startActivityForResult(intent,
				187);

		// Called after startActivityForResult so that Android applies the transition to that
		// launch.
		Util.overridePendingTransition(owner.activity, R.anim.push_right_in,
				R.anim.push_right_out);
	}
}
