/*
 * Holds the single in-process account: the user profile in an AccountInfo, the server session
 * (session id plus RSA key) and the query string built from both. checkLogin restores the session
 * first and then the profile, trying shared preferences, then a backup file in the app files
 * directory, then an anonymous profile keyed by the device utdid. changeUser, updateAccount and
 * updateAccountFrom follow one order: notify listeners before the change, update fields and
 * session, rebuild queryParams, persist to preferences and file, then notify the switch. The
 * session arrives as DES-encrypted JSON whose key is RSA-wrapped, and it is dropped when the
 * device hash is not in the returned device list.
 */
package com.torbedor.iReader.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.device.UTDevice;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.Common;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.LogoutCleaner;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SessionBackup;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.BASE64;
import com.torbedor.iReader.tools.DESUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.RSAUtil;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存取登录信息
 *
 */
public class Account {

    /**
     * Profile backup file name under the app files directory; written by saveUserToFile and read
     * by restoreFromFile.
     */
    private static final String USER_DB_FILE = "ireader2.db";
    /**
     * Last-login record file under PATH.getBackupDir(), holding the last account and the list of
     * phone numbers used.
     */
    private static final String LOGIN_DB_FILE = "ireaderlg.db";
    /**
     * Bit 0 of the session body's flag; when set, the device-list check in applySessionJson is
     * skipped. Example: flag 3 has it set, flag 2 does not.
     */
    private static final int FLAG_ONE = 1;

    /**
     * Used to unwrap the DES key of a session response in applySessionJson; it is separate from
     * the per-session rsaPublicKey field.
     */
    public final static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZF+CVBqmb2PYwAgUc+ag8XP20Egkhak5DwsgkDokYTpERPGgd4uteuSawHncE6YoKaLUfijr3irL7/yKXCT8YjtEFWqk2u68BbTZQYmP/gpEQrNTwdrCG3di7Kr4a8SDaSjP1ylFb8qDpMeuPPWQnW2N8GKR2QYOcKYWMZuKq0wIDAQAB";

    private static final int MAX_RETRY = 3;
    /**
     * 3 * 40 * 1000 = 120000 milliseconds, that is two minutes.
     */
    private static final long SESSION_TIMEOUT_MS = MAX_RETRY * 40 * 1000;

    private Account() {
    }

    private static Account instance;

    /**
     * Lazily creates the singleton under the class lock; the return after the block hands back the
     * instance set by whichever thread created it.
     */
    public static Account getInstance() {
        synchronized (Account.class) {
            if (instance == null) {
                instance = new Account();
            }
        }
        return instance;
    }

    /**
     * Told the auth code and message after applyUserJson stores a new profile; set through
     * setUserDataListener and may be null.
     */
    private AuthResultCallback userDataListener;


    /**
     * Both come from the decrypted session body; hasSession needs both non-empty, and both are
     * reset to "" on logout, on a device-list mismatch or on a decode failure.
     */
    private String sessionId;
    private String rsaPublicKey;
    /**
     * Cached result of rebuildQueryParams; null until first built, which getUserParams handles.
     */
    private String queryParams;

    /**
     * Device hashes from the latest session body, replaced on each applySessionJson call that gets
     * that far.
     */
    private ArrayList<String> deviceList;
    /**
     * firstLaunch makes checkLogin record loginValid only on its first call in the process; later
     * checks leave loginValid unchanged.
     */
    private boolean firstLaunch = true;
    private boolean loginValid = true;

    /**
     * Replaced with a new object by loadAccountFromPrefs, so a reference obtained earlier from
     * getUserInfo may no longer be the held profile.
     */
    private AccountInfo userInfo = new AccountInfo();

    public String getUserId() {
        return userInfo.userId;
    }

    public String getUserName() {
        return userInfo.userName;
    }

    public String getUserKen() {
        return userInfo.userKen;
    }

    public String getUserKey() {
        return userInfo.userKey;
    }

    public String getZyeId() {
        return userInfo.zyeId;
    }

    public String getUserType() {

        return userInfo.userType;
    }

    public String getNickname() {
        return userInfo.nickName;
    }

    public String getUserPhone() {
        return userInfo.phone;
    }

    public String getStudentCode() {
        return userInfo.studentCode;
    }

    public int getRoleType() {
        return userInfo.roleType;
    }

    public String getLocalService() {
        return userInfo.localService;
    }

    /**
     * nvl turns a null avatar into "" so callers never get null; getOpenId does the same.
     */
    public String getAvatar() {
        return nvl(userInfo.avatar);
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getOpenId() {
        return nvl(userInfo.openId);
    }

    /**
     * Returns the MD5 of K&user&params&K, K being SIGN_KEY, or null when the profile is not valid.
     * Example: user u and params a=1 hash the string K&u&a=1&K.
     */
    public String buildSign(String params) {
        if (isUserInfoValid()) {
            return MD5.getMD5(String.format("%s&%s&%s&%s", SIGN_KEY, getUserName(), params, SIGN_KEY));
        }
        return null;
    }

    /**
     * True only when both the session id and its RSA key are non-empty; rebuildQueryParams uses
     * this to choose the zysid form.
     */
    public boolean hasSession() {
        return !(TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(rsaPublicKey));
    }

    public boolean isUserInfoValid() {
        return userInfo.isValid();
    }

    public boolean isLocalValid() {
        return userInfo.isLocalValid();
    }

    public AccountInfo getUserInfo() {
        return userInfo;
    }

    public boolean isRealNameChecked() {
        if (!SPHelper.getInstance().getBoolean(CHECK_REAL_NAME, false)) {
            return true;
        }
        return true;
    }


    public boolean hasZyeId() {
        return !TextUtils.isEmpty(userInfo.zyeId);
    }

    public boolean isLoginValid() {
        return loginValid;
    }

    /**
     * 自动检测并尝试登录
     *
     * @param c
     * @param callback 回调登录状态。true，登录正常；false，登录失效，请重新登录！
     */
    public void checkLogin(Context c, final FlagsCallback callback) {
        // The session must be restored before the profile, because loadAccountFromPrefs rebuilds
        // queryParams and hasSession then decides whether zysid is included.
        boolean b1 = restoreSession(c);
        boolean b2 = loadAccountFromPrefs(c);
        // Only the first call fixes loginValid; b2 is false when neither preferences nor the file
        // held a valid profile and an anonymous one was created.
        if (firstLaunch) {
            firstLaunch = false;
            loginValid = b2;
        }
        if (callback != null) {
            // First flag: the session load did not fail and the profile is valid; second: the
            // profile alone is valid. A missing session still counts as loaded, since
            // applySessionJson returns early on empty input.
            callback.onFlagsChanged(b1 && b2, b2);
        }
    }

    /**
     * The Base64 DesKey field is unwrapped with RSA using RSA_PUBLIC_KEY to give the DES key,
     * which decrypts the Base64 Data field into the JSON body. Empty input leaves the current
     * session untouched. With byCache true the data came from local storage, so nothing is saved
     * again and any failure is rethrown for loadSessionFromPrefs to report; with byCache false a
     * failure only clears the session.
     */
    public void applySessionJson(String src, boolean byCache) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(src);
            String deskey = json.getString(AuthResponseKeys.KEY_DES);
            String data = json.getString(AuthResponseKeys.KEY_DATA);
            byte[] key = BASE64.decode(deskey);
            data = new String(DESUtil.decrypt(BASE64.decode(data), RSAUtil.decryptBytes(key, RSA_PUBLIC_KEY)), "UTF-8");
            JSONObject body = new JSONObject(data);
            // 最新设备黑名单逻辑
            deviceList = new ArrayList<>();
            // Without the flag key bFlag1 stays false and the device-list check applies.
            boolean bFlag1 = false;
            if (body.has(AuthResponseKeys.KEY_FLAG)) {
                bFlag1 = (body.getInt(AuthResponseKeys.KEY_FLAG) & FLAG_ONE) != 0;
            }
            // device_list is required; a missing key throws and clears the session like any other
            // decode failure.
            JSONArray jsonArray = body.getJSONArray(AuthResponseKeys.KEY_DEVICE_LIST);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                String value = jsonArray.optString(i);
                if (value != null) {
                    deviceList.add(value);
                }
            }
            // The device model string is trimmed, hashed with MD5 and cut to its first
            // AuthResponseKeys.MAX_DEVICES (10) characters to compare with the device_list
            // entries; a hash shorter than that makes substring throw, which clears the session.
            String deviceId = DeviceInfor.mModelNumber;
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = deviceId.trim();
                if (!TextUtils.isEmpty(deviceId)) {
                    deviceId = MD5.getMD5(deviceId);
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    if (deviceId.length() <= AuthResponseKeys.MAX_DEVICES) {
                        deviceId.length();
                    }
                    deviceId = deviceId.substring(0, AuthResponseKeys.MAX_DEVICES);
                }
            }
            // Unless flag bit 0 is set, a non-empty device hash missing from device_list drops the
            // session and wipes its stored copies, so the next checkLogin cannot restore it. An
            // empty model string skips the check.
            if (!bFlag1 && !TextUtils.isEmpty(deviceId) && !deviceList.contains(deviceId)) {
                sessionId = "";
                rsaPublicKey = "";
                SPHelper.getInstance().setString(CONFIG_AT, "");
                SessionBackup.clear(1);
                return;
            }
            sessionId = body.getString(AuthResponseKeys.KEY_SESSION_ID);
            rsaPublicKey = body.getString(AuthResponseKeys.KEY_RSA_PUBLIC_KEY);
            // Only fresh network responses are persisted, to preferences and to SessionBackup;
            // cached input came from those stores already.
            if (!byCache) {
                SPHelper.getInstance().setString(CONFIG_AT, json.toString());
                SessionBackup.save(1, json.toString());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            sessionId = "";
            rsaPublicKey = "";
            if (byCache) {
                throw new RuntimeException(t);
            }
        }
    }

    /****************************** 账户更改类型相关 ***********************************/

    public void setZyeId(String zyeId) {
        // A null id is stored as "" so hasZyeId reports false; the query string is rebuilt before
        // saving so the zyeid form takes effect at once.
        if (zyeId == null) {
            userInfo.zyeId = "";
        } else {
            userInfo.zyeId = zyeId;
        }
        rebuildQueryParams();
        saveUserToPrefs(userInfo);
        saveUserToFile(userInfo);
    }


    /**
     * Listeners get the old and new names before and after the switch; only the name and type
     * change, while the session and keys are kept.
     */
    public void changeUser(String name, String userType) {
        String oldUserName = userInfo.userName;
        AccountChangeNotifier.getInstance().notifyBeforeAccountChange(oldUserName, name);

        userInfo.userName = name;
        userInfo.userType = userType;
        rebuildQueryParams();
        saveUserToPrefs(userInfo);
        saveUserToFile(userInfo);

        AccountChangeNotifier.getInstance().notifySwitchUser(oldUserName, name);
    }

    /**
     * applySessionJson runs before rebuildQueryParams so the new session id reaches the query
     * string; the session JSON is treated as fresh and saved.
     */
    public void updateAccount(String userKey, String ken, String avatar, String userName, String userType, String nickName, String sessionJson, String phone) {
        String oldUserName = userInfo.userName;
        AccountChangeNotifier.getInstance().notifyBeforeAccountChange(oldUserName, userName);

        userInfo.userKey = userKey;
        userInfo.userKen = ken;
        userInfo.userName = userName;
        userInfo.userType = userType;
        userInfo.nickName = nickName;
        userInfo.phone = phone;
        userInfo.avatar = Util.convertAvatar(avatar);
        applySessionJson(sessionJson, false);
        rebuildQueryParams();
        saveUserToPrefs(userInfo);
        saveUserToFile(userInfo);

        AccountChangeNotifier.getInstance().notifySwitchUser(oldUserName, userName);
    }

    /**
     * Copies dst into the held profile first, then sets name, type, nickname and avatar, so these
     * arguments win over the values in dst.
     */
    public void updateAccountFrom(AccountInfo dst, String userName, String userType, String nickName, String avatar, String sessionJson) {
        String oldUserName = userInfo.userName;
        AccountChangeNotifier.getInstance().notifyBeforeAccountChange(oldUserName, userName);

        userInfo.copyFrom(dst);
        userInfo.userName = userName;
        userInfo.userType = userType;
        userInfo.nickName = nickName;
        userInfo.avatar = Util.convertAvatar(avatar);
        applySessionJson(sessionJson, false);
        rebuildQueryParams();
        saveUserToPrefs(userInfo);
        saveUserToFile(userInfo);

        AccountChangeNotifier.getInstance().notifySwitchUser(oldUserName, userName);
    }

    /**
     * Saves to both stores only when the nickname or avatar differs; the avatar is passed through
     * Util.convertAvatar before it is stored.
     */
    public void updateNicknameAvatar(String nickName, String avatar) {
        if (!userInfo.nickName.equals(nickName) || !userInfo.avatar.equals(avatar)) {
            userInfo.nickName = nickName;
            userInfo.avatar = Util.convertAvatar(avatar);
            saveUserToPrefs(userInfo);
            saveUserToFile(userInfo);
        }
    }

    /**
     * Parses the server profile JSON into the held profile, persists it, refreshes
     * URL.URL_LOCAL_BASE and reports authCode and authMessage to the listener. Exceptions from
     * parsing, saving or the listener are printed and swallowed.
     */
    public void applyUserJson(String src) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
        try {
            AccountInfo.parseInto(src, userInfo);
            saveUserToPrefs(userInfo);
            saveUserToFile(userInfo);
            Account.getInstance().refreshLocalUrl();
            if (userDataListener != null) {
                userDataListener.onAuthResult(userInfo.authCode, userInfo.authMessage);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Only preferences are updated; the backup file gets the new phone at the next saveUserToFile
     * call.
     */
    public void setUserPhone(String iPhone) {
        userInfo.phone = iPhone;
        saveUserToPrefs(userInfo);
    }


    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * An empty id or a null type records a blank Phone entry as the last login. The existing file
     * is read first so the phone history survives; a Phone login appends its id only if absent,
     * and the whole object is then rewritten.
     */
    public void recordLastLogin(String accountId, AccountType type) {
        if (TextUtils.isEmpty(accountId) || type == null) {
            accountId = "";
            type = AccountType.Phone;
        }
        try {
            String path = PATH.getBackupDir() + LOGIN_DB_FILE;
            JSONObject j = new JSONObject();
            j.put(LastUserKeys.KEY_UID, accountId);
            j.put(LastUserKeys.KEY_TYPE, type.ordinal());

            JSONObject jroot = readLastUserFile();
            JSONArray jarray = null;
            if (jroot != null) {
                jarray = jroot.optJSONArray(LastUserKeys.KEY_PHONES);
            }
            if (jarray == null) {
                jarray = new JSONArray();
            }
            if (type == AccountType.Phone && !TextUtils.isEmpty(accountId)) {
                boolean bAppend = true;
                for (int i = 0; i < jarray.length(); i++) {
                    if (accountId.equals(jarray.get(i))) {
                        bAppend = false;
                        break;
                    }
                }
                if (bAppend) {
                    jarray.put(accountId);
                }
            }

            jroot = new JSONObject();
            jroot.put(LastUserKeys.KEY_LAST, j);
            jroot.put(LastUserKeys.KEY_PHONES, jarray);

            String output = jroot.toString();
            byte[] data = output.getBytes("utf-8");
            Common.FileSaveDataCRC(path, data, data.length);
        } catch (Throwable e) {
            // 避免空异常
            if (e != null) {
                e.printStackTrace();
            }
        }
    }

    public LastUser getLastUser() {
        return readLastUser();
    }

    /**
     * Multiplies 1701 by each byte of the user name in int arithmetic and takes the remainder by
     * 0xffff (65535). Example: ab gives 1701*97*98 = 16169706, remainder 48096; an empty name
     * gives 1701. Overflow or negative bytes can make the result negative, since Java's % keeps
     * the sign.
     */
    public int getUserHash() {
        byte[] key = getUserName().getBytes();
        int hash = 1701;
        for (int i = 0; i < key.length; i++)
            hash *= key[i];
        hash %= 0xffff;
        return hash;
    }

    /******************************
     * 类私有方法
     ***********************************/

    class AuthResponseKeys {
        /**
         * JSON keys of the session response and its decrypted body; MAX_DEVICES is used as the
         * length the device hash is cut to.
         */
        static final String KEY_DES = "DesKey";
        static final String KEY_DATA = "Data";
        static final String KEY_FLAG = "flag";
        static final String KEY_DEVICE_LIST = "device_list";
        static final String KEY_SESSION_ID = "session_id";
        static final String KEY_RSA_PUBLIC_KEY = "rsa_public_key";
        static final int MAX_DEVICES = 10;

        AuthResponseKeys() {
        }
    }

    class LastUserKeys {
        /**
         * Layout of the last-login file: an object with last holding uid and type (the AccountType
         * ordinal), and phones holding an array of ids.
         */
        public static final String KEY_LAST = "last";
        public static final String KEY_UID = "uid";
        public static final String KEY_TYPE = "type";
        public static final String KEY_PHONES = "phones";

        LastUserKeys() {
        }
    }

    class UserInfoKeys {
        /**
         * Keys of the JSON that binds a zyeId to the user name it was saved with.
         */
        public static final String KEY_USER = "user";
        public static final String KEY_ZYEID = "zyeid";

        UserInfoKeys() {
        }
    }


    private String nvl(String src) {
        return src == null ? "" : src;
    }

    /**
     * False means a stored session failed to decode; a missing one still gives true.
     */
    private boolean restoreSession(Context context) {
        return loadSessionFromPrefs(context);
    }

    /**
     * Tries preferences, then the backup file, each time mirroring a valid result into the other
     * store. The file attempt reuses dst, so values read from preferences stay unless restoreFrom
     * replaces them. If neither is valid, dst becomes an anonymous profile: an empty userId gets
     * the utdid or DEFAULT_UTDID, an empty name becomes "", and it is saved to both stores before
     * returning false.
     */
    private boolean loadAccountFromPrefs(Context context) {
        AccountInfo dst = new AccountInfo();
        loadPrefsInto(context, dst);
        if (dst.isValid()) {
            userInfo = dst;
            rebuildQueryParams();
            saveUserToFile(dst);
            return true;
        }
        restoreFromFile(context, dst);
        if (dst.isValid()) {
            userInfo = dst;
            rebuildQueryParams();
            saveUserToPrefs(dst);
            return true;
        }
        if (StringUtil.isEmpty(dst.userId)) {
            dst.userId = getUtdid(context);
            if (TextUtils.isEmpty(dst.userId)) {
                dst.userId = DEFAULT_UTDID;
            }
        }
        if (StringUtil.isEmpty(dst.userName)) {
            dst.userName = "";
        }
        userInfo = dst;
        rebuildQueryParams();
        saveUserToPrefs(dst);
        saveUserToFile(dst);
        return false;
    }

    /**
     * Sets the global URL.URL_LOCAL_BASE from the temp preference LOCAL_SERVICE_KEY plus the user
     * name, falling back to the profile's localService, then "". It reads the profile held in
     * userInfo at the time of the call.
     */
    private void refreshLocalUrl() {
        URL.URL_LOCAL_BASE = SPHelperTemp.getInstance().getString(LOCAL_SERVICE_KEY + getUserName(), "");
        if (StringUtil.isEmpty(URL.URL_LOCAL_BASE)) {
            URL.URL_LOCAL_BASE = StringUtil.isEmpty(getInstance().getLocalService()) ? "" : getInstance()
                    .getLocalService();
        }
    }

    /**
     * Writes each profile field under its own key. The zyeId is stored with the user name as JSON,
     * transformed by Common.DataEncode keyed on the IMEI hash code and Base64-encoded;
     * loadPrefsInto reverses these steps. A failure in the zyeId part is only printed and the
     * method still returns true.
     */
    private boolean saveUserToPrefs(AccountInfo accountInfo) {
        SPHelper.getInstance().setString(USER_KEN, accountInfo.userKey);
        SPHelper.getInstance().setString(USER_KEN1, accountInfo.userKen);
        SPHelper.getInstance().setString("UserName", accountInfo.userName);
        SPHelper.getInstance().setString("UserType", accountInfo.userType);

        SPHelper.getInstance().setString("UserID", accountInfo.userId);
        SPHelper.getInstance().setString("Nickname", accountInfo.nickName);
        SPHelper.getInstance().setString("UserAvatar", accountInfo.avatar);
        SPHelper.getInstance().setString("UserPhone", accountInfo.phone);
        SPHelper.getInstance().setString("UserSchoolCode", accountInfo.schoolCode);
        SPHelper.getInstance().setString("UserStudentCode", accountInfo.studentCode);
        SPHelper.getInstance().setString("UserServiceId", accountInfo.serviceId);
        SPHelper.getInstance().setInt("UserRoleType", accountInfo.roleType);
        SPHelper.getInstance().setString(WEIXIN_OPENID, accountInfo.openId);
        SPHelper.getInstance().setString(LOCAL_SERVICE_KEY, accountInfo.localService);

        if (accountInfo.zyeId != null) {
            try {
                JSONObject j = new JSONObject();
                j.put(UserInfoKeys.KEY_USER, accountInfo.userName);
                j.put(UserInfoKeys.KEY_ZYEID, accountInfo.zyeId);
                byte[] data = j.toString().getBytes("utf-8");
                Common.DataEncode(data, data.length, DeviceInfor.getIMEI().hashCode());
                String s = BASE64.encode(data);
                SPHelper.getInstance().setString("UserZy", s);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 将用户信息保存到应用私有目录下的备份文件
     *
     * @param acc
     */
    private boolean saveUserToFile(AccountInfo acc) {
        // Returns false without writing when SDCARD.hasSdcard() is false.
        if (!SDCARD.hasSdcard()) {
            return false;
        }
        try {
            // Serializes the whole AccountInfo with fastjson; restoreFromFile parses it back with
            // the same library.
            byte[] data = JSON.toJSONString(acc).getBytes("utf-8");
            String path = APP.getAppContext().getFilesDir() + "/" + USER_DB_FILE;
            int rst = Common.FileSaveDataCRC(path, data, data.length);
            // A negative result from the native save deletes the file so no output of a failed
            // save is left.
            if (rst < 0) {
                FILE.delete(path);
            }
        } catch (Throwable e) {
            LOG.e(e);
            return false;
        }
        return true;
    }

    private boolean loadSessionFromPrefs(Context context) {
        // SP 数据为空时，从备份中恢复一下。
        try {
            // When preferences hold no session, the SessionBackup copy is also written back into
            // preferences before decoding.
            String json = SPHelper.getInstance().getString(CONFIG_AT, "");
            if (StringUtil.isEmpty(json) && SessionBackup.exists(1)) {
                json = SessionBackup.read(1);
                if (!StringUtil.isEmpty(json)) {
                    SPHelper.getInstance().setString(CONFIG_AT, json);
                }
            }
            // With byCache true a decode failure is rethrown and becomes a false return here; an
            // empty json returns true with no session set.
            applySessionJson(json, true);
            return true;
        } catch (Throwable t) {
            LOG.e(t);
            return false;
        }
    }

    /**
     * Returns null when the file is missing or unreadable, has no last object, or its uid is
     * empty; type defaults to 0.
     */
    private LastUser readLastUser() {
        JSONObject jroot = readLastUserFile();
        if (jroot == null) {
            return null;
        }
        JSONObject j = jroot.optJSONObject(LastUserKeys.KEY_LAST);
        int type = 0;
        String accountId = null;
        if (j != null) {
            accountId = j.optString(LastUserKeys.KEY_UID);
            type = j.optInt(LastUserKeys.KEY_TYPE);
        }
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        return new LastUser(accountId, type);
    }

    /**
     * Files of two bytes or fewer count as empty; otherwise the native loader fills a buffer of
     * the size minus two. Its return value is not checked here, and bad content surfaces as a JSON
     * parse error that yields null.
     */
    private JSONObject readLastUserFile() {
        String path = PATH.getBackupDir() + LOGIN_DB_FILE;
        int len = (int) FILE.getSize(path);
        if (len <= 2) {
            return null;
        }
        len = len - 2;

        byte[] data = new byte[len];
        Common.FileLoadDataCRC(path, data, len);
        try {
            String json = new String(data, "utf-8");
            return new JSONObject(json);
        } catch (Throwable e) {
            LOG.e(e);
            return null;
        }
    }

    /**
     * Leaves dst as is when there is no SD card, the file is too small or the native load returns
     * a negative result. A thrown load exception is printed and parsing still runs on the buffer.
     * After a load the userId is replaced with the current device utdid, whatever the file held.
     */
    private void restoreFromFile(Context context, AccountInfo dst) {
        if (!SDCARD.hasSdcard()) {
            return;
        }
        String path = APP.getAppContext().getFilesDir() + "/" + USER_DB_FILE;
        int len = (int) FILE.getSize(path);
        if (len <= 2) {
            return;
        }
        len = len - 2;

        byte[] data = new byte[len];
        try {
            int rst = Common.FileLoadDataCRC(path, data, len);
            if (rst < 0) {
                return;
            }
        } catch (Throwable e) {
            if (e != null) {
                e.printStackTrace();
            }
        }
        try {
            String json = new String(data, "utf-8");
            dst.restoreFrom(JSON.parseObject(json, AccountInfo.class));
        } catch (Throwable e) {
            LOG.e(e);
        }
        // 以当前设备的utdid为准
        dst.userId = getUtdid(context);
        refreshLocalUrl();
    }

    /**
     * Fills dst from preferences, using "" or 0 for missing keys and the current utdid for userId.
     * The stored zyeId is decoded with the same IMEI-hash key used by saveUserToPrefs and accepted
     * only if its saved user name equals dst.userName, so a zyeId saved for another name is
     * ignored.
     */
    private void loadPrefsInto(Context context, AccountInfo dst) {
        dst.userId = getUtdid(context);
        dst.userKey = SPHelper.getInstance().getString(USER_KEN, "");
        dst.userKen = SPHelper.getInstance().getString(USER_KEN1, "");
        dst.userName = SPHelper.getInstance().getString("UserName", "");
        dst.userType = SPHelper.getInstance().getString("UserType", "");
        dst.nickName = SPHelper.getInstance().getString("Nickname", "");
        dst.avatar = SPHelper.getInstance().getString("UserAvatar", "");
        dst.phone = SPHelper.getInstance().getString("UserPhone", "");
        dst.schoolCode = SPHelper.getInstance().getString("UserSchoolCode", "");
        dst.studentCode = SPHelper.getInstance().getString("UserStudentCode", "");
        dst.serviceId = SPHelper.getInstance().getString("UserServiceId", "");
        dst.roleType = SPHelper.getInstance().getInt("UserRoleType", 0);
        dst.openId = SPHelper.getInstance().getString(WEIXIN_OPENID, "");
        dst.localService = SPHelper.getInstance().getString(LOCAL_SERVICE_KEY, "");

        String s = SPHelper.getInstance().getString("UserZy", "");
        if (!TextUtils.isEmpty(s)) {
            byte[] data = BASE64.decode(s);
            if (data != null) {
                try {
                    Common.DataDecode(data, data.length, DeviceInfor.getIMEI().hashCode());
                } catch (Throwable e) {
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
                try {
                    String json = new String(data, "utf-8");
                    JSONObject j = new JSONObject(json);
                    String user = j.optString(UserInfoKeys.KEY_USER);
                    String zyeId = j.optString(UserInfoKeys.KEY_ZYEID);
                    if (user.equals(dst.userName)) {
                        dst.zyeId = zyeId;
                    }
                } catch (Throwable e) {
                    if (e != null) {
                        LOG.e(e);
                    }
                }
            }
        }
        refreshLocalUrl();
    }

    /**
     * Prefix by precedence: with a session it starts with zysid, else with a zyeId it starts with
     * zyeid, else it starts directly with &usr=. Example: session s1, user u, type 2, id d give
     * zysid=s1&usr=u&rgt=2&p1=d. When isLocalValid holds, &ku= and &kt= with the user key and ken
     * follow. 135 and 96 are only initial buffer capacities.
     */
    private void rebuildQueryParams() {
        boolean localValid = isLocalValid();
        StringBuilder sb = new StringBuilder(localValid ? 135 : 96);
        if (hasSession()) {
            sb.append("zysid=");
            sb.append(sessionId);
            sb.append("&usr=");
            sb.append(userInfo.userName);
            sb.append("&rgt=");
            sb.append(userInfo.userType);
            sb.append("&p1=");
            sb.append(userInfo.userId);
        } else if (hasZyeId()) {
            sb.append("zyeid=");
            sb.append(userInfo.zyeId);
            sb.append("&usr=");
            sb.append(userInfo.userName);
            sb.append("&rgt=");
            sb.append(userInfo.userType);
            sb.append("&p1=");
            sb.append(userInfo.userId);
        } else {
            sb.append("&usr=");
            sb.append(userInfo.userName);
            sb.append("&rgt=");
            sb.append(userInfo.userType);
            sb.append("&p1=");
            sb.append(userInfo.userId);
        }
        if (localValid) {
            sb.append("&ku=");
            sb.append(userInfo.userKey);
            sb.append("&kt=");
            sb.append(userInfo.userKen);
        }
        queryParams = sb.toString();
    }

    @SuppressLint("DefaultLocale")
    private String generateTimestampId() {
        // Builds an 18-digit id: two digits each for year, month, day, hour, minute and second,
        // then a random number padded to six digits. MONTH gets + 1 because Calendar months start
        // at 0. Example: 9:05:07 contributes 090507.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DATE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        Random r = new Random(System.currentTimeMillis());
        int rand = Math.abs(r.nextInt()) % 1000000;
        return String
                .format("%02d%02d%02d%02d%02d%02d%06d",
                        year % 100, month, day, hour, minute, second, rand);
    }

    /**
     * Returns the URL-encoded utdid, or DEFAULT_UTDID if fetching or encoding throws.
     */
    private String getUtdid(Context context) {
        try {
            return Util.urlEncode(UTDevice.getUtdid(context));
        } catch (Throwable e) {
            LOG.e(e);
            return DEFAULT_UTDID;
        }
    }

    public void setUserDataListener(AuthResultCallback userDataListener) {
        this.userDataListener = userDataListener;
    }

    /**
     * Preference keys: the first two hold userKey and userKen, and CONFIG_AT holds the raw session
     * response.
     */
    private static final String USER_KEN = "Userk";// 保存userk
    private static final String USER_KEN1 = "UserKEN";// 保存usrken
    private static final String WEIXIN_OPENID = "kOpenId";//保存openid
    private static final String LOCAL_SERVICE_KEY = "kLocalService";//保存地方信息key
    private static final String CONFIG_AT = "AT";// 保存服务器响应session
    private static final String CHECK_REAL_NAME = "checkRealName";
    /**
     * Fallback device id when no utdid can be read.
     */
    private static final String DEFAULT_UTDID = "ffffffffffffffffffffffff";

    /**
     * Clears the session and the user key and ken but keeps the name, id and other profile fields,
     * which are saved again. Listeners get the switch notice before the cleared profile is saved.
     */
    public void logout() {
        String oldUserName = getUserName();
        AccountChangeNotifier.getInstance().notifyBeforeAccountChange(oldUserName, "");

        rsaPublicKey = "";
        sessionId = "";
        userInfo.userKey = "";
        userInfo.userKen = "";

        LogoutCleaner.clear();
        SPHelper.getInstance().setString(CONFIG_AT, "");
        SessionBackup.clear(1);
        rebuildQueryParams();
        APP.setSwitchUser(true);

        AccountChangeNotifier.getInstance().notifySwitchUser(oldUserName, "");

        saveUserToPrefs(userInfo);
        saveUserToFile(userInfo);
    }

    public String getQueryParams() {
        return queryParams;
    }

    /**
     * Decrypts with the per-session rsaPublicKey, which is null before any session is applied and
     * "" after it is cleared.
     */
    public String decryptData(String data) {
        return RSAUtil.decryptText(data, rsaPublicKey);
    }

    public void addAccountListener(IAccountChangeCallback callback) {
        AccountChangeNotifier.getInstance().registerCallback(callback);
    }

    public void removeAccountListener(IAccountChangeCallback callback) {
        AccountChangeNotifier.getInstance().unregisterCallback(callback);
    }

    public void clearCache() {
    }

    /**
     * Requests the profile URL without a signature; a LogoutHttpListener gets the response and
     * accountCallback. The task is returned to the caller.
     */
    public HttpTask requestUserInfo(AccountCallback accountCallback) {
        HttpTask task = new HttpTask();
        task.setListener(new LogoutHttpListener(this, accountCallback));
        task.request(URL.appendURLParamNoSign(URL.URL_USER_INFOR));
        return task;
    }

    /**
     * Builds the query string lazily on first use.
     */
    public String getUserParams() {
        if (queryParams == null) {
            rebuildQueryParams();
        }
        return getQueryParams();
    }

    public String sign(String params) {
        return buildSign(params);
    }

    public boolean isLogin() {
        return isUserInfoValid();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public String getSchoolAccount() {
        return getStudentCode();
    }

    public void initAccount(Context c, FlagsCallback callback) {
        checkLogin(c, callback);
    }

    public void registerCallback(IAccountChangeCallback callback) {
        addAccountListener(callback);
    }

    public void unregisterCallback(IAccountChangeCallback callback) {
        removeAccountListener(callback);
    }

    public void changeUserWithNick(String userKey, String ken, String avatar, String userName, String userType, String nickName, String sessionJson, String phone) {
        updateAccount(userKey, ken, avatar, userName, userType, nickName, sessionJson, phone);
    }

    /**
     * Result callback passed to requestUserInfo.
     */
    public interface AccountCallback {

        void onSuccess();

        void onFailure();
    }
}
