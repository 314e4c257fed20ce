/*
 * Process-wide singleton that pays through a bound remote service instead of the SDK. doPay raises
 * the paying flag, binds the service if no interface is held, and starts an AlipayPayRequestTask.
 * The connection callback fills alixPay and wakes that task through lock. The task then clears
 * paying and alixPay when it finishes.
 */
package com.torbedor.iReader.online.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

public class AlipayServiceClient {

	public static final AlipayServiceClient getInstance() {
		if (instance == null) {
			instance = new AlipayServiceClient();
		}
		return instance;
	}

	public boolean pay(String orderInfo) {
		Intent intent = new Intent(serviceAction);
		return doPay(orderInfo, intent);
	}

	public boolean payWithGphone(String orderInfo) {
		Intent intent = new Intent(gphoneServiceAction);
		return doPay(orderInfo, intent);
	}

	/**
	 * Returns false and does nothing while a payment is in flight. Otherwise it returns true as
	 * soon as the worker thread starts, before any result exists.
	 */
	private boolean doPay(String orderInfo, Intent intent) {
		LOG.E("LOG", "OrderInfo:" + orderInfo);
		if (paying)
			return false;
		paying = true;
		// An interface still held from an earlier bind is reused without binding again.
		if (alixPay == null) {
			APP.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		}

		AlipayPayRequestTask r = new AlipayPayRequestTask(this, orderInfo);
		Thread t = new Thread(r);
		t.start();
		return true;
	}

	IAlixPay alixPay;

	/**
	 * Set only in doPay. Cleared only by AlipayPayRequestTask, on success or on exception.
	 */
	boolean paying = false;

	ServiceConnection serviceConnection = new AlipayServiceConnection(this);

	IRemoteServiceCallback remoteCallback = new AlipayRemoteCallback(this);

	/**
	 * Monitor shared with AlipayServiceConnection and AlipayPayRequestTask for the wait and notify
	 * on alixPay.
	 */
	Object lock = new Object();

	private static final String serviceAction = "com.alipay.android.app.IAlixPay";

	private static final String gphoneServiceAction = "com.eg.android.AlipayGphone.IAlixPay";

	private static AlipayServiceClient instance;

	private AlipayServiceClient() {
	}

}
