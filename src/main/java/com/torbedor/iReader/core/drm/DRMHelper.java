/*
 * Fetches a server timestamp over HTTP and passes it, or a fallback, to a replaceable
 * DrmTimeListener; it also stores byte arrays per md5 in shared preferences as Base64 text.
 * requestTimeStamp checks the network first, then sends the request with a DrmTimeStampListener,
 * which calls back into parseTimeStamp and picks the listener method to call. The listener is a
 * DrmDefaultTimeCallback until setCallback replaces it. getDrmCore and setDrmCore build the same
 * KEY_PREFIX + md5 key, so a value saved by one is found by the other.
 */
package com.torbedor.iReader.core.drm;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Base64;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpTask;

import org.json.JSONObject;

public class DRMHelper {
    public static final String KEY_PREFIX = "DRM_CORE_PREFIX_";
    private HttpTask httpRequest;
    /**
     * Package-private so DrmTimeStampListener can read it; it may be set to null, and each use
     * checks for null first.
     */
    DrmTimeListener callback;

    /**
     * Field initializers run before the constructor body, so this object already exists when the
     * constructor installs it.
     */
    private DrmTimeListener defaultCallback = new DrmDefaultTimeCallback(this);

    public DRMHelper() {
        setCallback(defaultCallback);
    }

    public void requestTimeStamp() {
        int nwt = DeviceInfor.getNetTypeImmediately(APP.getAppContext());
        // -1: no network available
        if (nwt == -1) {
            if (null != callback) {
                callback.onNoServerTime("");
            }
            return;
        }
        // Each call makes a new task and replaces the reference to any earlier one.
        httpRequest = new HttpTask();
        httpRequest.setOnHttpEventListener(new DrmTimeStampListener(this));
        httpRequest.sendRequest(URL.appendURLParamNoSign(URL.URL_DRM_TIMESTAMP));
    }

    public void setCallback(DrmTimeListener callback) {
        this.callback = callback;
    }

    /**
     * Returns body.timeStamp only when code is 0. For example,
     * {"code":0,"body":{"timeStamp":"123"}} gives "123". A nonzero code, a missing key or
     * unparseable text gives null, because every exception is caught here.
     */
    String parseTimeStamp(String json) {
        String timeStamp = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int errCode = jsonObject.getInt("code");
            if (errCode == 0) {
                JSONObject dataObj = jsonObject.getJSONObject("body");
                timeStamp = dataObj.getString("timeStamp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    @Keep
    public static boolean getDrmCore(String md5, byte[] core) {
        // A null or empty md5, or a null buffer, returns false before preferences are read.
        if (TextUtils.isEmpty(md5) || (core == null)) return false;
        String temp = KEY_PREFIX + md5;
        String raw = SPHelper.getInstance().getString(temp, null);
        if (raw == null) return false;
        // android.util.Base64 throws IllegalArgumentException if the stored text is not valid
        // Base64.
        byte[] target = Base64.decode(raw, Base64.DEFAULT);
        // The caller's buffer size must match the stored size exactly; on false, core is left
        // unchanged.
        if (target.length != core.length) return false;
        System.arraycopy(target, 0, core, 0, core.length);

        return true;
    }

    @Keep
    public static void setDrmCore(String md5, byte[] core) {
        // Overwrites any value already stored under the same md5. The line breaks that
        // Base64.DEFAULT adds are accepted by the matching decode in getDrmCore.
        String temp = KEY_PREFIX + md5;
        SPHelper.getInstance().setString(temp, new String(Base64.encode(core, Base64.DEFAULT)));
    }

}
