/*
 * Handles the response to an upload request. When the server's JSON reply reports code 0, it
 * clears the stored "uploadSendBookData" flag to 0 so that the pending state is reset.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseListener implements HttpEventListener {

	final SelectCategoryFragment fragment;

	UploadResponseListener(SelectCategoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType, Object data) {
		// Only event type 5 is handled, and its data is cast to a String of JSON. All other event
		// types are dropped.
		if (eventType == 5) {
			String json = (String) data;
			try {
				JSONObject jb = new JSONObject(json);
				// A missing "code" defaults to -1, so only an explicit zero clears the flag. A
				// parse failure is logged and leaves the flag unchanged.
				if (jb.optInt("code", -1) == 0) {
					// 上传成功，重置标记
					SPHelperTemp.getInstance().setInt("uploadSendBookData", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
