/*
 * Starts one read-history POST on a background thread, building its parameters from
 * ReadTimeTracker and passing the result to ReadHistoryUploadCallback.
 */
package com.torbedor.iReader.account.ui;

import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;

import java.util.Map;

import org.json.JSONException;

class ReadHistoryUploadTask implements Runnable {
	final ReadTimeTracker owner;

	ReadHistoryUploadTask(ReadTimeTracker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			// Check and set happen under the tracker's monitor, the same one finishUpload holds,
			// so two runs cannot both start an upload.
			synchronized(owner) {
				if (owner.isUploading()) {
					return;
				}
				owner.uploading = true;
			}
			// Building the params also sets owner.uploadedMaxId, which finishUpload uses on
			// success.
			Map<String, String> params = owner.buildUploadParams();
			new HttpPostTask(new ReadHistoryUploadCallback(this)).postParams(URL.appendURLParamNoSign(URL.URL_UPLOAD_EXPERIENCE_READ), params);
		} catch (JSONException e) {
			owner.finishUpload(false);
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			owner.finishUpload(false);
			e.printStackTrace();
		} catch(IndexOutOfBoundsException e) {
			owner.finishUpload(false);
			e.printStackTrace();
		}
	}
}
