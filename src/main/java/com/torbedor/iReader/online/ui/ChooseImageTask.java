/*
 * Deferred action, run after a permission check, that opens the image picker from the owning
 * listener's activity with request code 186.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.uploadicon.UploadIconHelper;

class ChooseImageTask implements Runnable {

	final ListItemClickListener owner;

	ChooseImageTask(ListItemClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.startActivityForResult(UploadIconHelper.getPickImageIntent(),
				186);
	}
}
