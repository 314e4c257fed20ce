/*
 * Bridges Android service binding to AlipayServiceClient. On connect it wraps the binder as
 * IAlixPay and notifies the lock so a waiting AlipayPayRequestTask continues; on disconnect it
 * drops the interface.
 */
package com.torbedor.iReader.online.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

class AlipayServiceConnection implements ServiceConnection {

	final AlipayServiceClient client;

	AlipayServiceConnection(AlipayServiceClient client) {
		super();
		this.client = client;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		client.alixPay = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Setting and notifying under the same lock the task checks under means the task cannot
		// miss the wakeup.
		synchronized (client.lock) {
			client.alixPay = IAlixPay.Stub.asInterface(service);
			client.lock.notify();
		}
	}
}
