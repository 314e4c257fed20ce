/*
 * Gives static access to device and distribution-channel data. Most getters delegate to
 * DeviceInfor, while the channel and its extra info come from WalleChannelReader. Both channel
 * fields are filled by static initialisers, so IreaderApplication.getInstance() is called on the
 * first use of Device. reloadChannel re-initialises DeviceInfor and re-reads the channel only.
 */
package com.torbedor.iReader.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.util.Map;

public class Device {
	public static String APP_UPDATE_VERSION = "17050203";
	public static final String FIXED_VERSION_CODE = "501603";
	public static String channel = readChannel();
	/**
	 * Can be null when the APK carries no channel info. reloadChannel never refreshes this field.
	 */
	public static Map<String, String> channelInfo = readChannelInfo();

	public Device() {
	}

	// Re-initialises device info and re-reads the channel once the application info is available
	public static void reloadChannel() {
		DeviceInfor.init(APP.getAppContext());
		try {
			// The channel is re-read only when getApplicationInfo returns non-null. Any Throwable
			// is printed, and the previous channel value is kept.
			ApplicationInfo applicationInfo = APP.getAppContext().getPackageManager().getApplicationInfo(APP.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			if (applicationInfo != null) {
				channel = readChannel();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static String getAppUrl() {
		return DeviceInfor.getURL(APP.getAppContext());
	}

	public static String getUrl(Context context) {
		return DeviceInfor.getURL(context);
	}

	public static String getApkPackageName() {
		return DeviceInfor.getApkPackageName();
	}

	public static int getNetType(Context context) {
		return DeviceInfor.getNetTypeImmediately(context);
	}

	public static int getNetType() {
		// Uses the application instance instead of a caller-supplied context.
		return DeviceInfor.getNetTypeImmediately(IreaderApplication.getInstance());
	}

	public static String getAppUpdateVersion() {
		return APP_UPDATE_VERSION;
	}

	public static String getChannel() {
		return channel;
	}

	public static String readChannel() {
		String channel = "";
		// The condition tests a literal empty string, so WalleChannelReader is always consulted. A
		// null or empty result falls back to "117004".
		if (TextUtils.isEmpty("")) {
			channel = WalleChannelReader.getChannel(IreaderApplication.getInstance());
		}
		return TextUtils.isEmpty(channel) ? "117004" : channel;
	}

	public static Map<String, String> readChannelInfo() {
		ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(IreaderApplication.getInstance());
		if (channelInfo != null) {
			return channelInfo.getExtraInfo();
		}
		return null;
	}

}
