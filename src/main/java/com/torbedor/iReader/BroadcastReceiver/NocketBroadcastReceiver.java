/*
 * Handles long-connection push messages sent by sendNocketBroadcast under the action package name
 * plus nocket_notify. It parses the content extra into an item and drops items more than five
 * minutes past their end time. Items with action 1 are then dispatched on the body type id:
 * message counts go to MsgNumManager, read-plan and identity results go to their helpers, and
 * reward items go to StuRewardCache. Watcher events go to Watcher, and kick-out or logout notices
 * log the user out and post a dialog one second later.
 */
package com.torbedor.iReader.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import bean.ReadPlanFinishBean;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.globalDialog.IdentifyDialogHelper;
import com.torbedor.iReader.globalDialog.ReadPlanDialogHelper;
import com.torbedor.iReader.globalDialog.ReadPlanFinishDialog;
import com.torbedor.iReader.globalDialog.StuRewardCache;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.Watcher;
import com.torbedor.nocket.model.InternIten;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 处理长连接推送消息的广播接收器
 */

public class NocketBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "NocketBroadcastReceiver";

    /**
     * 被踢出去
     */
    public static final int TYPE_KICK_OUT = 1000;
    /**
     * Body type ids compared with mBody.mTypeId in onReceive; 1009 falls through into the 1008
     * handling.
     */
    public static final int TYPE_DIALOG_TIP = 1001;
    public static final int TYPE_DIALOG_COUPON = 1002;
    public static final int TYPE_DIALOG_GLOBAL = 1004;
    public static final int TYPE_LOGOUT_NOTICE = 1005;
    public static final int TYPE_LOGOUT_NOTICE_ALT = 1006;

    public static final int TYPE_DIALOG_NEW = 1007;
    public static final int TYPE_NONE = 1008;
    public static final int TYPE_WATCHER_NOTIFY = 1009;

    public NocketBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action string must match the one sendNocketBroadcast builds, so other intents
        // delivered here are ignored.
        if (!(APP.getPackageName() + "nocket_notify").equals(action)) return;

        String content = intent.getStringExtra("content");
        InternIten iten = InternIten.parserData(content, true);
        // Content that parses to null is dropped.
        if (iten == null) return;

        long limitedTime = Util.getServerTimeOrPhoneTime();
        // 五分钟外的推送不处理
        boolean isLimitedTime = limitedTime < (iten.mEndTime + 5 * 60 * 1000);
        if (!isLimitedTime)
            return;

        // Only items with action 1 are dispatched; all others are ignored.
        if (iten.mAction == 1) {
            switch (iten.mBody.mTypeId) {
                case 1:
                    // Type 1 goes to the message-count manager with no login check.
                    MsgNumManager.getInstance().handlePushMessage(iten.mBody.mData);
                    break;
                case TYPE_DIALOG_COUPON:
                    // Shows a read-plan finish dialog through the global DialogManager, only for a
                    // logged-in user. Body data without content is skipped, and parse failures are
                    // logged.
                    if (PluginRely.isLoginSuccess() && !TextUtils.isEmpty(iten.mBody.mData)) {
                        try {
                            ReadPlanFinishBean finishBean = JSON.parseObject(iten.mBody.mData, ReadPlanFinishBean.class);
                            if (finishBean == null || TextUtils.isEmpty(finishBean.content)) {
                                return;
                            }
                            ReadPlanFinishDialog finishDialog = new ReadPlanFinishDialog();
                            finishDialog.setData(finishBean);
                            DialogManager.getInstance().add(finishDialog);
                        } catch (Throwable e) {
                            LOG.e(e);
                        }
                    }
                    break;
                case TYPE_DIALOG_TIP:
                    if (PluginRely.isLoginSuccess() && !TextUtils.isEmpty(iten.mBody.mData)) {
                        ReadPlanDialogHelper.handleReadPlanResult(iten.mBody.mData);
                    }
                    break;
                case TYPE_DIALOG_GLOBAL:
                    if (PluginRely.isLoginSuccess() && !TextUtils.isEmpty(iten.mBody.mData)) {
                        IdentifyDialogHelper.handleIdentifyResult(iten.mBody.mData);
                    }
                    break;
                // Kick-out applies only when all of these hold: the user is logged in, receiveUsr
                // equals the account's user key, and p1 differs from the URL-decoded user id. It
                // also requires that no login time is recorded or that the push started after the
                // last successful login, so a kick sent before the current session is ignored.
                case TYPE_KICK_OUT: {
                    try {
                        JSONObject objData = new JSONObject(iten.mBody.mData);
                        String content1 = objData.optString("content");
                        String title1 = objData.optString("title");
                        String receiveUsr = objData.optString("receiveUsr");
                        String gameId = objData.optString("p1");
                        if (PluginRely.isLoginSuccess() && Account.getInstance().getUserKey().equals(receiveUsr)) {
                            String loginUserId = URLDecoder.decode(Account.getInstance().getUserId(), "utf-8");
                            if (!loginUserId.equals(gameId)) {
                                if (APP.sLoginSuccessTime == 0 || iten.mStartTime > APP.sLoginSuccessTime) {
                                    // If the fee activity is in front it is finished before
                                    // logout.
                                    if (APP.getCurrActivity() instanceof ActivityFee) {
                                        ActivityFee.finishCurrent();
                                    }
                                    APP.logout();
                                    // The dialog is posted 1000 ms after logout on the K12Rely
                                    // handler, carrying the pushed title and content.
                                    K12Rely.getHandler().postDelayed(new NocketLoginKickDialogTask(this, title1, content1), 1000);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LOG.e(e);
                    }
                }
                break;//被踢掉线
                case TYPE_DIALOG_NEW:
                    // The whole item, not just its body data, is handed over, with no login or
                    // data check here.
                    StuRewardCache.handleReward(iten);
                    break;
                case TYPE_WATCHER_NOTIFY:
                    // For a logged-in user whose name equals receiveUsr, notifies watcher 146 with
                    // change type 11 and the raw data. If the user does not match, the method
                    // returns before the TYPE_NONE block.
                    if (PluginRely.isLoginSuccess() && !TextUtils.isEmpty(iten.mBody.mData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(iten.mBody.mData);
                            String receiveUsr = jsonObject.optString("receiveUsr");
                            if (!TextUtils.isEmpty(receiveUsr) && receiveUsr.equals(PluginRely.getUserName())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("g_changeType", 11);
                                bundle.putString("nocketData", iten.mBody.mData);
                                Watcher.getInstance().notifyWatcher(146, bundle);
                            } else {
                                return;
                            }
                        } catch (Throwable e) {
                            LOG.e(e);
                        }
                    }
                    // fall through
                case TYPE_NONE:
                    // Notifies watcher 146 with change type 12 only for a logged-in user named in
                    // receiveUsr; other pushes are skipped silently.
                    if (PluginRely.isLoginSuccess() && !TextUtils.isEmpty(iten.mBody.mData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(iten.mBody.mData);
                            String receiveUsr = jsonObject.optString("receiveUsr");
                            if (!TextUtils.isEmpty(receiveUsr) && receiveUsr.equals(PluginRely.getUserName())) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("g_changeType", 12);
                                bundle.putString("nocketData", iten.mBody.mData);
                                Watcher.getInstance().notifyWatcher(146, bundle);
                            }
                        } catch (Throwable e) {
                            LOG.e(e);
                        }
                    }
                    break;
                // Both logout notice types are handled alike. Unlike kick-out, there is no login,
                // p1 or timing check; only the user key must match receiveUsr. Any parse or
                // decoding failure is logged and the push is dropped.
                case TYPE_LOGOUT_NOTICE:
                case TYPE_LOGOUT_NOTICE_ALT:
                    try {
                        JSONObject objData = new JSONObject(iten.mBody.mData);
                        String content1 = objData.optString("content");
                        String title1 = objData.optString("title");
                        String receiveUsr = objData.optString("receiveUsr");
                        if (Account.getInstance().getUserKey().equals(receiveUsr)) {
                            APP.logout();
                            // Shows the notice dialog 1000 ms after logout with the pushed title
                            // and content.
                            K12Rely.getHandler().postDelayed(new NocketNoticeDialogTask(this, title1, content1), 1000);
                        }
                    } catch (Throwable e) {
                        LOG.e(e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Delivers push content to this receiver. Only receivers holding
     * com.torbedor.permission.BROADCAST get it.
     */
    public static void sendNocketBroadcast(String result) {
        // The action must equal the string onReceive checks; the payload travels in the content
        // extra.
        Intent intent = new Intent(APP.getPackageName() + "nocket_notify");
        intent.putExtra("content", result);
        APP.getAppContext().sendBroadcast(intent, "com.torbedor.permission.BROADCAST");
    }
}
