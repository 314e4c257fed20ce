/*
 * Handles the reply to an emot pack ownership request. For state 5 only, it decodes the body,
 * parses it as JSON and hands it with the pack list to EmotPackOwnUpdater on the UI thread. Parse
 * failures are swallowed, so no update runs.
 */
package com.torbedor.iReader.ui.view.widget.editor;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.ResponseUtil;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.List;

import org.json.JSONObject;

final class EmotPackOwnListener implements HttpEventListener {

	final List list;

	EmotPackOwnListener(List list) {
		this.list = list;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int state, Object rawData) {

		if(state == 5) {
			try {
				String response = ResponseUtil.decode((String) rawData);
				JSONObject json = new JSONObject(response);
				IreaderApplication.getInstance().runOnUiThread(new EmotPackOwnUpdater(this, json));
			} catch(Exception exception) {
			}
		}
	}
}
