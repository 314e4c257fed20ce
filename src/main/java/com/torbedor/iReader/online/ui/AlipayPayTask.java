/*
 * Background body of AlipayPayHelper.pay. It calls the SDK PayTask synchronously and parses the
 * result string. On success it posts message 614 carrying the helper's two ints; on failure it
 * posts 615 with a JSON result whose response code comes from the status.
 */
package com.torbedor.iReader.online.ui;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.online.OnlineHelper;

class AlipayPayTask implements Runnable {

	final AlipayPayHelper owner;
	final Activity activity;
	final String orderInfo;

	AlipayPayTask(AlipayPayHelper owner, Activity activity, String orderInfo) {
		super();
		this.owner = owner;
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		PayTask task = new PayTask(activity);
		String strResult = task.pay(orderInfo, true);
		ServiceUploadCallback result = null;
		try {
			// If parsing fails, result stays null, which is treated as a failure with code -8000.
			result = new ServiceUploadCallback(strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int msgId = 615;
		if (result != null && TextUtils.equals(result.getResultStatus(), AlipayPayHelper.paySuccessCode)) {
			msgId = 614;
		}

		if (msgId == 614) {
			APP.sendMessage(msgId, owner.firstArg, owner.secondArg);
		} else { // 返回支付失败原因
			// The failure message is built from the current handler, so when no handler exists
			// nothing is sent at all.
			if (APP.getCurrHandler() != null) {
				Message msg = APP.getCurrHandler().obtainMessage();
				msg.what = msgId;
				msg.arg1 = owner.firstArg;
				msg.arg2 = owner.secondArg;
				int respCode = -8000;
				// Status "6001" selects case 0 (-9000) and "6002" selects case 1 (-9001). A null
				// result or any other status gives -8000. For example, status "6002" yields
				// respCode -9001.
				switch (result == null ? -1
						: TextUtils.equals(result.getResultStatus(), "6001") ? 0
						: TextUtils.equals(result.getResultStatus(), "6002") ? 1 : -1) {
					case 0:
						respCode = -9000;
						break;
					case 1:
						respCode = -9001;
						break;
					default: // 返回其他状态
						respCode = -8000;
				}
				msg.obj = OnlineHelper.getPayResultJson(respCode);
				APP.sendMessage(msg);
			}
		}
	}
}
