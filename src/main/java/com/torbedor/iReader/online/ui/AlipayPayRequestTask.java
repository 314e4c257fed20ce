/*
 * Runs on its own thread. It waits for the bound service interface, makes one blocking pay call
 * with the callback registered, then unregisters, unbinds and posts message 613 with the returned
 * string.
 */
package com.torbedor.iReader.online.ui;

import com.torbedor.iReader.app.APP;

class AlipayPayRequestTask implements Runnable {

	final AlipayServiceClient client;
	final String orderInfo;

	AlipayPayRequestTask(AlipayServiceClient client, String orderInfo) {
		super();
		this.client = client;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		try {
			// Waits only when alixPay is still null. AlipayServiceConnection sets it and notifies
			// this same lock.
			synchronized (client.lock) {
				if (client.alixPay == null) {
					client.lock.wait();
				}
			}
			client.alixPay.registerCallback(client.remoteCallback);
			String strRet = client.alixPay.Pay(orderInfo);
			client.paying = false;

			client.alixPay.unregisterCallback(client.remoteCallback);
			APP.unbindService(client.serviceConnection);
			client.alixPay = null;

			APP.sendMessage(613, strRet);
		} catch (Exception e) {
			// Any exception still clears paying, so later payments are not refused, and posts 613
			// with an empty string.
			client.paying = false;
			e.printStackTrace();
			APP.sendMessage(613, "");
		}
	}
}
