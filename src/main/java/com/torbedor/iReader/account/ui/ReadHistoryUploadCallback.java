/*
 * Hands the HTTP outcome of a read-history upload to ReadTimeTracker.finishUpload through the
 * task's owner.
 */
package com.torbedor.iReader.account.ui;

import com.torbedor.iReader.task.ResponseChecker;
import com.torbedor.net.NetCallback;

class ReadHistoryUploadCallback implements NetCallback {
	final ReadHistoryUploadTask owner;
	
	ReadHistoryUploadCallback(ReadHistoryUploadTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void onHttpEvent(int callbackStatus, Object result) {
		// 0 ends the upload as failed, 5 carries the response body
		switch (callbackStatus) {
		case 0:
			owner.owner.finishUpload(false);
			break;
		case 5:
			// Any other status is ignored and leaves the uploading flag set until a 0 or 5
			// arrives.
			owner.owner.finishUpload(ResponseChecker.isSuccess((String) result));
			break;
		}
	}
}
