/*
 * Static entry points that forward the me layer's calls to app-wide singletons for account data
 * and listeners, message counts, task and duration upload, avatar frames, guides, URL conversion
 * and navigation. The class keeps no state of its own. Every value it reads or writes lives in
 * those singletons or in preferences through SPHelper. Only buildSignMap builds data itself: it
 * fills a caller's parameter map and then signs it.
 */
package com.torbedor.iReader.plugin;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.duration.LocalDurationUploader;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.online.ui.booklist.ActivityMyBookList;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.uploadicon.AvatarFrameInfo;
import com.torbedor.iReader.uploadicon.AvatarFrameManager;
import com.torbedor.read.school.R;
import database.ChapterCache;
import executor.BackgroundExecutor;

import java.util.Map;

/**
 * me层依赖的上层逻辑
 */
public class MineRely {

    /**
     * Listener type that setAvatarRequestListener hands to AvatarFrameManager.
     */
    @VersionCode(730)
    public interface IRequestListener {
        void onLoadComplete();
    }

    @VersionCode(730)
    public static void updateAccountExtInfo(String userJson) {
        Account.getInstance().applyUserJson(userJson);
    }

    @VersionCode(730)
    public static void addGlobalAccountChangeCallback(IAccountChangeCallback callback) {
        Account.getInstance().addAccountListener(callback);
    }

    @VersionCode(730)
    public static void removeGlobalAccountChangeCallback(IAccountChangeCallback callback) {
        Account.getInstance().removeAccountListener(callback);
    }

    @VersionCode(730)
    public static void requestNewMsgNum() {
        MsgNumManager.getInstance().requestMsgNum();
    }

    @VersionCode(730)
    public static void uploadTasks() {
        TaskMgr.getInstance().uploadTasks();
        DurationReporter.reportDuration();
        LocalDurationUploader.upload();
        // The two cache releases are submitted to BackgroundExecutor, so the caller's thread does
        // not run them. They are submitted only after the three upload calls above return, but
        // nothing here waits on any work those calls start.
        BackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                ChapterCache.getInstance().releaseCatalogCache();
                ChapterCache.getInstance().releaseDurationCache();
            }
        });
    }

    @VersionCode(730)
    public static boolean isShowMsgRedPoint() {
        return MsgNumManager.getInstance().hasNewMessages();
    }

    @VersionCode(730)
    public static void setRedPointLastUpdateTime(String time) {
        // Stores the time string as given under the me_red_point key, with no format check.
        SPHelper.getInstance().setString("me_red_point", time);
    }

    @VersionCode(730)
    public static void saveMsgNum(int msgNum) {
        MsgNumManager.getInstance().setMsgNum(msgNum);
    }

    @VersionCode(730)
    public static void setAvatarRequestListener(IRequestListener listener) {
        AvatarFrameManager.getInstance().setListener(listener);
    }

    /**
     * Changes the caller's map in place. It adds the user name, the session id and the current
     * time in milliseconds, builds the sorted parameter string from the whole map, and stores
     * Account.decryptData's result for that string under sign. The timestamp is put before
     * sorting, so it is part of the signed string. If a reused map already holds a sign entry,
     * that old value is still in the map when it is passed to getSortedParamStr, and only then is
     * it replaced.
     */
    @VersionCode(730)
    public static void buildSignMap(Map params) {
        params.put(RequestJson.USER_NAME, Account.getInstance().getUserName());
        params.put(RequestJson.USER_SSID, Account.getInstance().getSessionId());
        params.put(RequestJson.TIMESTAMP, String.valueOf(System.currentTimeMillis()));

        String paramsStr = Util.getSortedParamStr(params);
        params.put(RequestJson.SIGN, Account.getInstance().decryptData(paramsStr));
    }

    @VersionCode(730)
    public static String getUserAvatar() {
        return Account.getInstance().getAvatar();
    }

    @VersionCode(730)
    public static String getAvatarFrameUrl() {
        AvatarFrameInfo info = AvatarFrameManager.getInstance().getInfo();
        // Returns null both when no frame info exists and when isValid() is false, so a URL comes
        // back only for a valid frame.
        if (info != null && info.isValid()) {
            return info.avatarIcon;
        }
        return null;
    }

    @VersionCode(730)
    public static void logout() {
        APP.logout();
    }

    @VersionCode(730)
    public static void startMyBookList(Activity activity) {
        activity.startActivity(new Intent(activity, ActivityMyBookList.class));
        // The slide-in transition is applied to APP.getCurrActivity(), not to the activity
        // argument. It must run right after startActivity so that it replaces the default
        // transition.
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    @VersionCode(730)
    public static boolean needShowGuideForOldUser(String keyVersionName) {
        // The old-user and new-user checks differ only in the code passed to GuideHelper, 1002
        // here and 1001 below, with the same version-name key.
        return GuideHelper.shouldShowGuide(keyVersionName, 1002);
    }

    @VersionCode(730)
    public static boolean needShowGuideForNewUser(String keyVersionName) {
        return GuideHelper.shouldShowGuide(keyVersionName, 1001);
    }

    @VersionCode(730)
    public static String getConversionUrl(String url) {
        // Appends the app's URL parameters without a signature, then passes the result through
        // URL.toConversion.
        return URL.toConversion(URL.appendURLParamNoSign(url));
    }

    /**
     * Parameter keys written by buildSignMap.
     */
    @VersionCode(730)
    public class RequestJson {
        public static final String USER_NAME = "user_name";
        public static final String USER_SSID = "session_id";
        public static final String SIGN = "sign";
        public static final String TIMESTAMP = "timestamp";
    }

    /**
     * Key names for response fields; SEX is the only uppercase value.
     */
    @VersionCode(730)
    public class ResponseJson {
        public static final String NICK = "nick";
        public static final String SEX = "SEX";
        public static final String AVATAR = "avatar";
        public static final String PHONE = "phone";
        public static final String BODY = "body";
        public static final String CODE = "code";
        public static final String MSG = "msg";
    }


}
