/*
 * Reacts to account switches in two phases: onBeforeAccountChange flushes the outgoing user's
 * tasks and reading durations, and onAfterAccountChange resets caches and shared state, then picks
 * how much reload work to do. A same-user re-login stops after refreshing user info. A switch or
 * logout also runs LoginEventTask in the background, and a logout opens login. A change that ends
 * with a session reloads user data and restarts timers. Both callbacks return true on every path.
 */
package com.torbedor.iReader.app;

import android.text.TextUtils;

import com.vellelor.iReader.ui.activity.NetWarnDialogs;
import com.torbedor.aac.net.AacCache;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.account.K12UserInfoLoader;
import com.torbedor.iReader.duration.DurationManager;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.duration.LocalDurationUploader;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.sign.SignController;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.uploadicon.AvatarFrameManager;

import executor.BackgroundExecutor;
import app.background.BookCornerCache;

final class AccountChangeHandler implements IAccountChangeCallback
{
    @Override
    public boolean onBeforeAccountChange(String oldUserName, String newUserName)
    {
        // Nothing is flushed on a first login; otherwise the old user's tasks and durations are
        // uploaded by name, with DurationManager notified first.
        if (!TextUtils.isEmpty(oldUserName)) {
            TaskMgr.getInstance().uploadTasks(oldUserName);

            DurationManager.notifyBeforeAccountChange();
            DurationReporter.reportDurationForUser(oldUserName, true);
            LocalDurationUploader.upload(oldUserName, true);
        }


        return true;
    }

    @Override
    public boolean onAfterAccountChange(String oldUserName, String newUserName)
    {
        LOG.e("onAfterAccountChange oldUserName:" + oldUserName + " newUserName:" + newUserName);
        // The key_is_new_user flag drives cache cleanup. Old empty and new "a" sets it. Old "a"
        // and new "a" clears caches and resets the flag when it is set, or deletes a's catalog and
        // duration files when it is clear. Any other pair resets it, including a logout from "a"
        // to empty, a switch from "a" to "b", or both empty.
        if (TextUtils.isEmpty(oldUserName)
            && !TextUtils.isEmpty(newUserName)) {
            //第一次登陆
            SPHelperTemp.getInstance().setBoolean("key_is_new_user", true);

        } else if (!TextUtils.isEmpty(oldUserName)
            && !TextUtils.isEmpty(newUserName)
            && oldUserName.equals(newUserName)) {
            //同一账号再次登陆
            if (SPHelperTemp.getInstance().getBoolean("key_is_new_user", false)) {
                //新用户，清空本地缓存
                BackgroundExecutor.execute(new ClearCacheTask());
                SPHelperTemp.getInstance().setBoolean("key_is_new_user", false);
            } else {
                //删除该用户的本地文件
                BackgroundExecutor.execute(new DeleteUserFilesTask(oldUserName));
            }
        } else {
            //登出或切换账号
            SPHelperTemp.getInstance().setBoolean("key_is_new_user", false);
        }

        // Failures from clearing the token-less cache are logged and swallowed, so the rest of the
        // switch still runs.
        if (!TextUtils.isEmpty(newUserName)) {
            try {
                AacCache.instance().clearNoToken();
            } catch (Exception e) {
                LOG.E("log", e.getMessage());
            }
        }

        if (!StringUtil.isEmpty(newUserName) && Account.getInstance().hasSession()) {//更新资产数量
            ZyEditorHelper.updateCurUsrAsset();
            NetWarnDialogs.setNetWarnAccepted();
            URL.URL_LOCAL_BASE = StringUtil.isEmpty(Account.getInstance().getLocalService()) ? "" : Account.getInstance().getLocalService();
        }
        if (BookPresenter.cachedData != null) {
            BookPresenter.cachedData.clear();
        }
        AvatarFrameManager.getInstance().clear();
        // Avatar frame data is always cleared, and is also released when a user is logged in
        // afterwards.
        if (!TextUtils.isEmpty(newUserName)) {
            AvatarFrameManager.getInstance().release();
        }

        IreaderApplication.getInstance().post(new RefreshMineDataTask());
        // A same-user re-login stops here and reloads user info only if a session exists, so the
        // login event, login screen and timer work below are skipped.
        if (!TextUtils.isEmpty(oldUserName) && oldUserName.equals(newUserName)) {
            if (Account.getInstance().hasSession())
                (new K12UserInfoLoader()).loadUserInfo();
            return true;
        }

        //切换账号或登出
        BackgroundExecutor.execute(new LoginEventTask(newUserName, oldUserName));

        // An empty new name means a logout, so the login screen is posted through K12Rely's
        // handler.
        if (TextUtils.isEmpty(newUserName)) {
            K12Rely.getHandler().post(new ShowLoginTask());
        }

        //没有session时不再继续
        if (!Account.getInstance().hasSession()) {
            return true;
        }

        //记录登录成功时间
        APP.sLoginSuccessTime = Util.getServerTimeOrPhoneTime();

        (new K12UserInfoLoader()).loadUserInfo();

        PluginRely.mRefreshBookStore = true;
        BookCornerCache.getInstance().clearUser(oldUserName, newUserName);
        MsgNumManager.getInstance().requestMsgNum();//手动触发一次msgnum的更新
        SignController.getInstance().startTimer();

        return true;
    }
}
