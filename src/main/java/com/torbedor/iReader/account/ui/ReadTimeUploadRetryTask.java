/*
 * Runnable posted with a delay that asks the record task's tracker to start an upload.
 */
package com.torbedor.iReader.account.ui;

class ReadTimeUploadRetryTask implements Runnable {
	final ReadTimeRecordTask owner;

	ReadTimeUploadRetryTask(ReadTimeRecordTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.uploadReadHistory();
	}
}
