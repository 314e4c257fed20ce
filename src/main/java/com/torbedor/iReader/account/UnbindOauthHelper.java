/*
 * Asks the server to unlink a third-party login platform from the current account. unbindOauth
 * cancels any pending request and builds the form from the account key, token, platform and device
 * details. It then posts the form with a single UnbindNetCallback reused for every request.
 * handleUnbindResponse turns the JSON reply into one call on the UnbindCallback.
 */
package com.torbedor.iReader.account;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpPostTask;
import com.torbedor.net.NetCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * 账号解绑OAUTH逻辑实现类
 */
public class UnbindOauthHelper extends AccountRequestHelper {

    class UnbindParamKeys {
        static final String KEY_IMEI = "imei";
        static final String KEY_DEVICE = "device";
        static final String KEY_CHANNEL_ID = "channelId";
        static final String KEY_VERSION_ID = "versionId";
        static final String KEY_USER_NAME = "userName";
        static final String KEY_TOKEN = "token";
        static final String KEY_PLATFORM = "platform";

        UnbindParamKeys() {
        }
    }

    /**
     * Created once in the constructor and reused for every request.
     */
    private NetCallback netCallback;
    UnbindCallback callback;

    public UnbindOauthHelper() {
        netCallback = new UnbindNetCallback(this);
    }

    /**
     * 解绑OAUTH账号
     *
     * @param platform 平台类型
     */
    public void unbindOauth(String platform) {
        // A null or empty platform sends nothing, and the callback is never called.
        if (TextUtils.isEmpty(platform)) {
            return;
        }
        cancelPending();
        String url = URL.appendURLParam(getUnbindUrl());
        Map<String, String> params = buildUnbindParams(platform);
        netTask = new HttpPostTask(netCallback);
        netTask.post(url, params);
    }

    /**
     * 解绑接口地址
     *
     * @return 接口URL
     */
    private String getUnbindUrl() {
        return URL.URL_ACCOUNT_K12_UNBIND_OAUTH;
    }

    /**
     * 设置回调
     *
     * @param callback 解绑结果回调
     */
    public void setCallback(UnbindCallback callback) {
        this.callback = callback;
    }

    private Map<String, String> buildUnbindParams(String platform) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(UnbindParamKeys.KEY_USER_NAME, Account.getInstance().getUserKey());
        params.put(UnbindParamKeys.KEY_TOKEN, Account.getInstance().getUserKen());
        params.put(UnbindParamKeys.KEY_PLATFORM, platform);
        params.put(UnbindParamKeys.KEY_IMEI, DeviceInfor.getIMEI());
        params.put(UnbindParamKeys.KEY_DEVICE, DeviceInfor.mModelNumber);
        // channelId and versionId are put in after addSignature, so they are not in the map when
        // it runs.
        addSignature(params);
        params.put(UnbindParamKeys.KEY_CHANNEL_ID, Device.channel);
        params.put(UnbindParamKeys.KEY_VERSION_ID, Device.APP_UPDATE_VERSION);
        return params;
    }

    @Override
    protected boolean handleUnbindResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // A missing code defaults to -1, so a reply without one counts as failure; any code
            // other than 0 fails.
            resultCode = json.optInt("code", -1);
            resultMsg = json.optString("msg", "");
            if (resultCode != 0) {
                if (callback != null) {
                    callback.onResult(false, resultMsg);
                }
                return false;
            }
            if (callback != null) {
                callback.onResult(true, resultMsg);
            }
            return true;
        } catch (Throwable e) {
            // Catching Throwable means even a malformed reply reaches the callback as a failure,
            // carrying whatever resultMsg holds at that point.
            if (callback != null) {
                callback.onResult(false, resultMsg);
            }
            LOG.e(e);
        }
        return false;
    }

    /**
     * 解绑结果回调接口
     */
    public interface UnbindCallback {
        /**
         * 解绑结果回调
         *
         * @param success 是否成功
         * @param msg     提示信息
         */
        void onResult(boolean success, String msg);
    }
}
