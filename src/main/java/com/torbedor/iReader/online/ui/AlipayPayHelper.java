/*
 * Starts a payment off the calling thread. pay stores the two ints that later tag the result
 * message, then hands the order string to an AlipayPayTask on a new thread.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;

public class AlipayPayHelper {

	public static final String payPackage = "com.alipay.android.app.pay";

	public static final String payResultAction = "com.alipay.android.app.pay.ACTION_PAY_SUCCESS";

	public static final String alipayPackage = "com.alipay.mobilepay.android";

	public static final String paySuccessCode = "9000";

	/**
	 * Read by AlipayPayTask when it sends its result. Each pay call overwrites both values.
	 */
	int firstArg;
	int secondArg;

	public void pay(Activity activity, String orderInfo, int eventId,
			int pluginId) {
		this.firstArg = eventId;
		this.secondArg = pluginId;

		AlipayPayTask t = new AlipayPayTask(this, activity, orderInfo);
		new Thread(t).start();
	}
}
