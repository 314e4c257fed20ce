/*
 * Sends two launch statistics. The daily init request goes at most once per day, with its date
 * stored by InitDateHttpListener. The launch datapoint is posted 2 seconds later through
 * LaunchStatsTask, and its response goes to TimeAndSslHttpListener. Both skip when the network
 * type is -1.
 */
package app.background;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.DeviceInfoUtil;
import com.torbedor.iReader.tools.RsaUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.util.HashMap;

import org.json.JSONObject;

public class LaunchStatistics {
	/**
	 * Public key that RsaUtil.encrypt uses for the phone number before it is sent.
	 */
	private static final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDyfydO3AeznV8gJlS14todEm+tOoXwCK/Nc9zTLHWWgIzfp2L3etUCoBw6CGn4asgR1Das1WpG6Z9rVvYlQ4IyKcTsa+eDXmRdEj0tYuIeH7X1uDQ9O7i15QaJEGovP6hfHOGvNnUj2EdTVu8hWLPBkFmZchZdfQfZZWaF4XkOsQIDAQAB";

	/**
	 * Same key that InitDateHttpListener writes. A missing value reads as 0.
	 */
	private static final String initDateKey = "SYS_INIT_DATE";

	/**
	 * 每天第一次启动
	 */
	public static void sendDailyInit(String url) {
		SPHelperTemp spHelper = SPHelperTemp.getInstance();
		int initDate = spHelper.getInt(initDateKey, 0);
		// 当天已经统计
		if (Util.isToday(initDate)) {
			return;
		}
		if (Device.getNetType() == -1) {
			return;
		}

		HttpTask task = new HttpTask();
		task.setOnHttpEventListener(new InitDateHttpListener());

		String parmaStr = URL.appendURLParam(url);
		parmaStr += "&package=" + Device.getApkPackageName();

		String mobilePhone = DeviceInfoUtil.getPhoneNumber(IreaderApplication.getInstance());
		// mobile_phone is added only when a number is available and encryption yields non-empty
		// text. Otherwise the parameter is omitted.
		if (!TextUtils.isEmpty(mobilePhone)) {
			mobilePhone = RsaUtil.encrypt(mobilePhone, publicKey);
			if (!TextUtils.isEmpty(mobilePhone)) {
				parmaStr += "&mobile_phone=" + mobilePhone;
			}
		}

		task.getUrlString(parmaStr);
	}

	public static void launchDelayed(String url) {
		// 无网络的话 不发送
		if (Device.getNetType() == -1) {
			return;
		}

		// The network is checked only when scheduling. The task runs 2000 ms later on the
		// application handler without checking again.
		IreaderApplication.getInstance().getHandler().postDelayed(new LaunchStatsTask(url), 2000);
	}

	static void sendLaunchStat(String url) {
		HttpTask task = new HttpTask();
		task.setOnHttpEventListener(new TimeAndSslHttpListener());
		String parmaStr = URL.appendURLParam(url);
		HashMap<String, String> params = new HashMap<String, String>();
		String str = "";
		try {
			JSONObject json = new JSONObject();
			json.put("action_type", "launch");
			str = json.toString();
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(str)) {
			params.put("datapoint", str);
		}
		task.postUrlString(parmaStr, params);
	}
}
