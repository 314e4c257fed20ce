/*
 * Static helpers for signing in: they parse the sign reply into SignData, build the default
 * SignData and DigestData, format dates as yyyyMMdd and keep a server clock. setServerTime records
 * a server timestamp together with the local time it was set, and getServerTime advances it by the
 * local time elapsed since then. getBackupPath names a file per device, user and channel.
 */
package com.torbedor.iReader.sign;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.AppInfo;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.read.school.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUtil {
    public SignUtil() {
    }

    /** 设备-用户 md5 key  */
    public static String getBackupPath() {
        // For user name u the name is md5(deviceId) + u + "&" + channel + ".sign"; an empty name
        // leaves the "&" right after the hash.
        return PATH.getBackupDir() + getDeviceMd5() + getUserKey() + ".sign";
    }
    
    private static final String getDeviceMd5() {
        return MD5.getMD5(AppInfo.getDeviceId(APP.getAppContext()));
    }
    
    private static final String getUserKey() {
        String userName = Account.getInstance().getUserName();
        if (StringUtil.isEmpty(userName)) {
            userName = "";
        }
        return userName + "&" + Device.channel;
    }
    
    public static SignData parseSignData(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        SignData sd = null;
        try {
            JSONObject object = new JSONObject(json);
            int code = object.getInt("code");
            JSONObject data = object.optJSONObject("data");
            // A non-zero code or a missing "data" object gives null; a missing or non-numeric
            // "code" throws into the catch.
            if (code != 0 || data == null) {
                return null;
            }
            sd = new SignData();
            sd.url = data.optString("url");
            sd.accumulateTimes = data.optInt("accumulate_times");
            sd.consecTimes = data.optInt("consec_times");
            sd.signed = data.optBoolean("is_signed");
            sd.resignableTimes = data.optInt("resignable_times");
            sd.currentTs = data.optLong("current_ts");
            sd.expired = data.optInt("expired");
            sd.todayGift = data.optInt("today_gift");
            // The date comes from the server time, not the phone's, so isToday compares the
            // server's day with the local one.
            sd.formatDate = formatDate(sd.currentTs * 1000);
            sd.userId = getUserId();
            JSONArray array = data.optJSONArray("text");
            sd.text = new String[array.length()];
            // textJson keeps the raw array text, while the loop copies each entry, which must be a
            // string.
            sd.textJson = data.optString("text");
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                sd.text[i] = (String) value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sd;
    }
    
    /**
     * 生成默认的签到数据
     */
    public static SignData createDefaultSignData() {
        SignData sd = new SignData();
        sd.text = new String[] {APP.getString(R.string.sign_default_text1)};
        // isDefault lets onNetworkChanged reload this placeholder when the network comes back.
        sd.isDefault = true;
        sd.url = URL.URL_SIGN_JUMP_DEFAULT;
        return sd;
    }
    
    public static DigestData createDefaultDigest() {
        DigestData df = new DigestData();
        df.mDigest = APP.getString(R.string.sign_default_text1);
        df.mName = "";
        // isDefault makes DigestLayout show the bundled logo instead of loading mPic.
        df.isDefault = true;
        df.mPic = "";
        return df;
    }
    
    public static String getUserId() {
        return Account.getInstance().getUserName();
    }
    
    public static void setServerTime(long ts) {
        mTimeOffset = ts;
        mLastAssignTime = System.currentTimeMillis();
    }
    
    public static long getServerTime() {
        if (mTimeOffset != 0) {
            // For example, a value set to 1,000,000 ms and read 500 ms later gives 1,000,500.
            // Until a value is set, or after setting it to 0, the phone clock is returned.
            return mTimeOffset + (System.currentTimeMillis() - mLastAssignTime);
        }
        return System.currentTimeMillis();
    }
    
    public static void logEvent(String eventId, String state) {
    }
    
    public static void logAction(String eventId) {
    }
    
    public static String getTodayDate() {
        return formatDate(System.currentTimeMillis());
    }
    
    public static String formatDate(long ts) {
        // A new formatter per call means no instance is shared across threads, and the date uses
        // the phone's default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(ts));
    }

    private static long mTimeOffset;
    private static long mLastAssignTime;
}
