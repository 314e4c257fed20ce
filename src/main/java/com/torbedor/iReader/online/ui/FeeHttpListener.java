/*
 * Handles HTTP events for ActivityFee. For event type 5 it parses the body as JSON, and when
 * status is 0 it stores the num field under online_shop_products_count in SPHelperTemp. Other
 * event types are ignored.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class FeeHttpListener implements HttpEventListener {

	final ActivityFee activity;

	FeeHttpListener(ActivityFee activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onHttpEvent(HttpEvent event, int eventType,
                            Object data) {
		switch (eventType) {
			default:
				break;
			case 5: {
				String content = (String) data;
				try {
					JSONObject object = new JSONObject(content);
					// A missing status reads as -1, so nothing is stored. A missing num reads as
					// 0, so a success reply without num stores 0. Malformed JSON is only logged.
					int status = object.optInt("status", -1);
					if (status == 0) {// 请求成功
						int amount = object.optInt("num", 0);
						SPHelperTemp.getInstance().setInt(
								"online_shop_products_count", amount);
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			break;
		}
	}
}
