/*
 * Registers an account for the device without user action and installs the returned identity into
 * Account. register posts to the K12 registration endpoint, throttled through a static timestamp
 * that every instance shares. Its callback falls back to autoRegister, which posts the same
 * parameters to a second endpoint without checking the throttle. The two endpoints answer in
 * different JSON shapes, parsed by handleAutoRegisterResponse and handleRegisterResponse. Both
 * parsers ask changeCallback before switching accounts, and their callback classes report the
 * result to the listener.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpPostTask;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * K12账号静默注册执行器
 * 网络失败自动重试3次
 */
public class AutoRegisterHelper extends AccountRequestHelper {

    /**
     * Form field names sent to both registration endpoints.
     */
    class RegisterParamKeys {
        static final String KEY_IMEI = "imei";
        static final String KEY_DEVICE = "device";
        static final String KEY_CLIENT_ID = "client_id";
        static final String KEY_CHANNEL_ID = "channel_id";
        static final String KEY_VERSION_ID = "version_id";
        static final String KEY_IS_CREATE_ZYEID = "is_create_zyeid";

        RegisterParamKeys() {
        }
    }

    /**
     * Fields of the code/body JSON returned by the K12 registration endpoint.
     */
    class RegisterResultKeys {
        static final String KEY_CODE = "code";
        static final String KEY_BODY = "body";
        static final String KEY_NAME = "name";
        static final String KEY_REG_TYPE = "reg_type";
        static final String KEY_NICK = "nick";
        static final String KEY_ZYEID = "zyeid";
        static final String KEY_PHONE = "phone";

        RegisterResultKeys() {
        }
    }

    /**
     * Fields of the Status/Data JSON returned by the auto-register endpoint; Status is compared
     * ignoring case.
     */
    class RegisterResponseKeys {
        static final String KEY_STATUS = "Status";
        static final String VALUE_OK = "OK";
        static final String KEY_DATA = "Data";
        static final String KEY_USER_NAME = "UserName";
        static final String KEY_RGT = "Rgt";
        static final String KEY_NICK_NAME = "NickName";
        static final String KEY_USER_TOKEN = "UserToken";
        static final String KEY_ZYEID = "zyeid";
        static final String KEY_USER_INFO = "userInfo";
        static final String KEY_PHONE = "phone";

        RegisterResponseKeys() {
        }
    }

    private static final int TIMEOUT_MS = 120000;
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Static, so the throttle applies across every instance; autoRegister also stamps it, which
     * holds back a register call made soon after.
     */
    private static long lastRequestTime = 0;

    RegisterListener listener;
    /**
     * Counts fallback attempts. The callbacks increment it after failed requests, and nothing in
     * this class resets it.
     */
    int retryCount = 0;

    public AutoRegisterHelper() {
    }

    /**
     * 设置静默注册监听器
     */
    public void setListener(RegisterListener listener) {
        this.listener = listener;
    }

    /**
     * 静默注册入口
     * 2分钟节流 + 失败重试3次
     */
    public void register() {
        long now = System.currentTimeMillis();
        // Math.abs also blocks the call when the clock has moved backwards, so a timestamp 30 s in
        // the future still counts as too recent.
        if (Math.abs(now - lastRequestTime) < TIMEOUT_MS) {
            return;
        }
        lastRequestTime = now;
        // Cancels any request still pending on netTask before replacing it.
        cancelPending();
        netTask = new HttpPostTask(new RegisterCallback(this));
        Map<String, String> params = buildRegisterParams();
        if (listener != null) {
            listener.onStart();
        }
        netTask.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_K12_REGIST), params);
    }

    private Map<String, String> buildRegisterParams() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(RegisterParamKeys.KEY_IMEI, DeviceInfor.getIMEI());
        params.put(RegisterParamKeys.KEY_CLIENT_ID, Account.getInstance().getUserId());
        params.put(RegisterParamKeys.KEY_CHANNEL_ID, Device.channel);
        params.put(RegisterParamKeys.KEY_VERSION_ID, Device.APP_UPDATE_VERSION);
        params.put(RegisterParamKeys.KEY_DEVICE, DeviceInfor.mModelNumber);
        // Sent as the fixed value "1" on every request.
        params.put(RegisterParamKeys.KEY_IS_CREATE_ZYEID, "1");
        // Signs the map once all six fields are in place.
        addSignature(params);
        return params;
    }

    boolean handleAutoRegisterResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // resultCode is stored before the check, so the listener receives the server's code
            // even on failure.
            resultCode = json.getInt(RegisterResultKeys.KEY_CODE);
            if (resultCode != 0) {
                return false;
            }
            JSONObject bodyJson = json.getJSONObject(RegisterResultKeys.KEY_BODY);
            String name = bodyJson.getString(RegisterResultKeys.KEY_NAME);
            String regType = bodyJson.getString(RegisterResultKeys.KEY_REG_TYPE);
            String nick = bodyJson.optString(RegisterResultKeys.KEY_NICK, "");
            String zyeid = bodyJson.optString(RegisterResultKeys.KEY_ZYEID, "");
            String phone = bodyJson.optString(RegisterResultKeys.KEY_PHONE, "");
            // A listener can veto the switch; returning false leaves the current account unchanged
            // and reports failure.
            if (changeCallback != null && !changeCallback.onBeforeAccountChange(
                    Account.getInstance().getUserName(), name)) {
                return false;
            }
            // Only the name, reg_type, nick and phone from the response are passed on; the other
            // arguments are empty or null.
            Account.getInstance().updateAccount("", "", null, name, regType, nick, "", phone);
            Account.getInstance().setZyeId(zyeid);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    final void autoRegister() {
        // Stamps the shared throttle time even though this path does not check the throttle
        // itself.
        lastRequestTime = System.currentTimeMillis();
        cancelPending();
        netTask = new HttpPostTask(new AutoRegisterCallback(this));
        Map<String, String> params = buildRegisterParams();
        if (listener != null) {
            listener.onStart();
        }
        netTask.post(URL.appendURLParamNoSign(URL.URL_AUTO_REGISTER), params);
    }

    final boolean handleRegisterResponse(String response) {
        try {
            // nextValue returns the top-level JSON value; a body that is not an object throws
            // ClassCastException, which the catch below turns into failure.
            JSONObject json = (JSONObject) new JSONTokener(response).nextValue();
            String status = json.getString(RegisterResponseKeys.KEY_STATUS);
            if (status == null || !status.equalsIgnoreCase(RegisterResponseKeys.VALUE_OK)) {
                return false;
            }
            JSONObject data = json.getJSONObject(RegisterResponseKeys.KEY_DATA);
            String userName = data.getString(RegisterResponseKeys.KEY_USER_NAME);
            String rgt = data.getString(RegisterResponseKeys.KEY_RGT);
            String nickName = data.optString(RegisterResponseKeys.KEY_NICK_NAME, "");
            String userToken = data.optString(RegisterResponseKeys.KEY_USER_TOKEN, "");
            String zyeid = data.optString(RegisterResponseKeys.KEY_ZYEID, "");
            // phone is nested under userInfo and stays empty when that object is absent.
            JSONObject userInfo = data.optJSONObject(RegisterResponseKeys.KEY_USER_INFO);
            String phone = "";
            if (userInfo != null) {
                phone = userInfo.optString(RegisterResponseKeys.KEY_PHONE, "");
            }
            if (changeCallback != null && !changeCallback.onBeforeAccountChange(
                    Account.getInstance().getUserName(), userName)) {
                return false;
            }
            // Unlike the K12 response, this one supplies a user token, passed as the seventh
            // argument.
            Account.getInstance().updateAccount("", "", null, userName, rgt, nickName, userToken, phone);
            Account.getInstance().setZyeId(zyeid);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
