package com.torbedor.iReader.thirdplatform.push;

import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;

import request.PushRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息数量管理
 */
public class MsgNumManager {

    public static final String DEFAULT_MODULE_TYPES = "remind,common";

    private static final String msgNumKey = "MsgCenter_MsgNum";
    private static final String msgNumTimeKey = "MsgCenter_MsgNumTime";

    private static MsgNumManager instance = new MsgNumManager();

    private MsgNumManager() {
    }

    public static MsgNumManager getInstance() {
        return instance;
    }

    /**
     * 是否有新消息
     */
    public synchronized boolean hasNewMessages() {
        return PluginRely.isLoginSuccess() && getMsgNum() != 0;
    }

    /**
     * 设置未读消息数
     */
    public synchronized void setMsgNum(int msgNum) {
        SPHelperTemp.getInstance().setInt(msgNumKey + Account.getInstance().getUserName(), msgNum);

        IreaderApplication.getInstance().post(new BadgeUpdateTask(this));
    }

    /**
     * 设置某个模块消息数
     */
    public synchronized void setModuleMsgNum(int msgNum, String moduleType) {
        SPHelperTemp.getInstance().setInt(msgNumKey + Account.getInstance().getUserName() + "_" + moduleType, msgNum);
    }

    /**
     * 获取未读消息数
     */
    public synchronized int getMsgNum() {
        String username = SPHelper.getInstance().getString("UserName", "");
        if (!TextUtils.isEmpty(username)) {
            int msgNum = SPHelperTemp.getInstance().getInt(msgNumKey + username, 0);
            return msgNum;
        }
        return 0;
    }

    /**
     * 获取某个module的未读消息数
     */
    public synchronized int getModuleMsgNum(String moduleType) {
        String username = SPHelper.getInstance().getString("UserName", "");
        if (!TextUtils.isEmpty(username)) {
            int msgNum = SPHelperTemp.getInstance().getInt(msgNumKey + username + "_" + moduleType, 0);
            return msgNum;
        }
        return 0;
    }

    /**
     * 设置上次获取未读消息数的时间
     */
    public synchronized void setMsgNumTime(long time) {
        String username = SPHelper.getInstance().getString("UserName", "");
        if (!TextUtils.isEmpty(username)) {
            SPHelperTemp.getInstance().setLong(msgNumTimeKey + username, time);
        }
    }

    /**
     * 获取某个module上次获取未读消息数的时间
     */
    public synchronized long getModuleMsgNumTime(String moduleType) {
        String username = SPHelper.getInstance().getString("UserName", "");
        if (!TextUtils.isEmpty(username)) {
            long time = SPHelperTemp.getInstance().getLong(msgNumTimeKey + username + "_" + moduleType, 0);
            return time;
        }
        return 0;
    }

    /**
     * 设置某个module上次获取未读消息数的时间
     */
    public synchronized void setModuleMsgNumTime(long time, String moduleType) {
        String username = SPHelper.getInstance().getString("UserName", "");
        if (!TextUtils.isEmpty(username)) {
            SPHelperTemp.getInstance().setLong(msgNumTimeKey + username + "_" + moduleType, time);
        }
    }

    /**
     * 处理push推送消息
     */
    public void handlePushMessage(String messageBody) {
        try {
            JSONObject jsonObject = new JSONObject(messageBody);
            jsonObject.optString("desc");
            jsonObject.optInt("num");
            int sourceType = jsonObject.optInt("source_type");
            JSONObject source = jsonObject.getJSONObject("source");
            if (sourceType == 0) {
                APP.sendMessage(910031, null);

            } else if (sourceType == 1) { // 有新信息, 拉取新信息
                String notifyUrl = source.getString("notify_url");
                String moduleType = source.getString("module_type");

                if (TextUtils.isEmpty(notifyUrl)) {
                    notifyUrl = URL.URL_GET_MSG_NUM_NEW + "?ca=ClientApi_Message.HasNew";
                }
                if (TextUtils.isEmpty(moduleType)) {
                    moduleType = MsgNumManager.DEFAULT_MODULE_TYPES;
                }
                fetchMsgNum(notifyUrl, moduleType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求模块未读消息数, 一般用于首次请求
     */
    public void requestMsgNum() {
        String url = URL.URL_GET_MSG_NUM_NEW + "?ca=ClientApi_Message.HasNew";
        String moduleType = DEFAULT_MODULE_TYPES; // 现在是只有remind和common
        fetchMsgNum(url, moduleType);
    }

    /**
     * 根据type拉取未读消息数
     */
    public void fetchMsgNum(String url, String moduleType) {
        url = Util.pinUrlParam(url, "type=" + moduleType);

        PushRequest request = new PushRequest();
        request.send(url, moduleType, new MsgNumCallback(this));
    }

    /**
     * 通知消息更新
     */
    public void notifyMsgUpdate() {
        APP.sendMessage(910031, null);
    }

}
