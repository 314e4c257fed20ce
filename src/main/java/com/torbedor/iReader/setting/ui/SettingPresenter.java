/*
 * Presenter behind the settings fragment. Most public methods handle one settings entry by opening
 * a screen, activity or plugin page, flipping a config switch, or starting work such as cache
 * cleaning, logout or an update check, and most of them report a click event with page type
 * "setting". It registers an account listener while the view exists and handles the fragment's
 * update prompt and cache-clean completion messages. It also holds the open LockDialog so
 * closeDialog can dismiss it. Helper classes in this package read and write its dialog and mView
 * fields directly.
 */
package com.torbedor.iReader.setting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.LockDialog;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.ActivityAbout;
import com.torbedor.iReader.ui.fragment.LocalServiceConfigFragment;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.read.school.R;

import constants.VipUrlConstants;

public class SettingPresenter extends FragmentPresenter<FragmentSetting> {
    private CacheCleaner cacheCleaner;
    private ConfigChanger configChanger;
    /**
     * Set by showConfirmDialog and cleared by ConfirmDialogListener on success or cancel; while it
     * is non-null a confirmation dialog counts as open.
     */
    LockDialog dialog;

    /**
     * Kept as a field so onDestroy removes the same instance that onViewCreated added.
     */
    private IAccountChangeCallback accountChangeListener = new AccountChangeListener(this);

    public SettingPresenter(FragmentSetting fragment) {
        super(fragment);
        mView = fragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean jump = false;

        switch (message.what) {
            case 1111113:
                SoftUpdateLauncher.handleUpdate(getView().getActivity());
                jump = true;
                break;
            // 900 is the completion message CacheCleaner sends to the view handler; clearing
            // cacheCleaner lets the next clearCache start a new run.
            case 900:
                jump = true;
                cacheCleaner = null;
                APP.sendEmptyMessage(4);
                APP.showToast(APP.getResources().getString(
                        R.string.clean_cache_succ));
                break;
        }

        // Unhandled codes fall through to the base presenter; handled ones return true without
        // consulting it.
        return jump || super.handleMessage(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Account.getInstance().addAccountListener(accountChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Account.getInstance().removeAccountListener(accountChangeListener);
    }


    /**
     * 清理缓存
     */
    public void clearCache() {
        // While a clean is running, cacheCleaner is non-null, so repeated taps do not start a
        // second thread; the click is still tracked each time.
        if (cacheCleaner == null) {
            cacheCleaner = new CacheCleaner(
                    getView().getHandler(), PATH.getCacheDir());
            cacheCleaner.start();
        }
        trackClick("clear_cache");
    }

    /**
     * confirm执行action
     *
     * @param action 操作
     */
    public void showConfirmDialog(Runnable action) {
        dialog = new LockDialog(getView().getActivity(), true);

        dialog.setCallback(new ConfirmDialogListener(this, action));
        // The dialog is attached to the grandparent of the fragment's root view, so the root must
        // already sit two levels deep in the hierarchy.
        dialog.show(
                (ViewGroup) getView().getView().getParent().getParent());
    }

    /**
     * 登出
     */
    public void logout() {
        BEvent.event("exit_login");
        ((ActivityBase) getView().getActivity()).setDialogEventListener(new LogoutListener(this), null);
        Message msg = new Message();
        String[] str = {APP.getString(R.string.logout_account), APP.getString(R.string.logout_account_tip)};
        // Message 3103 carries the title and tip pair in obj and the button array resource in
        // arg1, and is sent to the current screen's handler, which must not be null here.
        msg.what = 3103;
        msg.arg1 = R.array.alert_btn_d;
        msg.arg2 = 0;
        msg.obj = str;
        APP.getCurrHandler().sendMessage(msg);

        trackClick("logoff");
    }

    public void openAccountSafety() {
        ((ActivityBase) getView().getActivity()).getCoverFragmentManager()
                .startFragment(new AccountSafeFragment());
    }

    public void setPushEnabled(boolean checked) {
        // ConfigChanger is created on first use and shared by the push and night mode switches.
        if (configChanger == null) configChanger = new ConfigChanger();
        configChanger.enablePushSwitch(checked);
        ArrayMap<String, String> kv = new ArrayMap<String, String>();
        // The mu0503 event gets tg=1 for on or 0 for off, and the click event gets type open or
        // close.
        kv.put("tg", checked ? "1" : "0");
        BEvent.event("mu0503", kv);
        trackClickWithExt("message",checked ? "open" : "close");
    }

    /**
     * 阅读设置
     */
    public void openReadSettings() {
        ReadSettingLauncher.launch(getView().getActivity(), "default");
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        trackClick("read_set");
    }

    /**
     * 关于我们
     */
    public void openAbout() {
        APP.startActivity(new Intent(getView().getActivity(), ActivityAbout.class));
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        trackClick("about");
    }

    /**
     * 夜间模式
     *
     * @param checked true 开启，false 关闭
     */
    public void setNightMode(boolean checked) {
        if (configChanger == null) configChanger = new ConfigChanger();
        configChanger.enableNightMode(checked, false);
        trackClickWithExt("night_mode",checked ? "open" : "close");
    }

    /**
     * 个性化推荐
     *
     * @param checked true 开启，false 关闭
     */
    public void setRecommend(boolean checked) {
        ConfigMgr.getInstance().getGeneralConfig().changeRecommend(checked);
    }

    /**
     * 偏好设置
     */
    public void openPreference() {
        // Returns without tracking the click when the fragment is detached.
        if (getView() == null || getView().getActivity() == null) return;
        // "from" above 0 opens the category pick to edit the stored choice
        Bundle args = new Bundle();
        args.putInt("from", 1);
        DynamicPluginLauncher.open(getView().getActivity(), Util.pinUrlParam(VipUrlConstants.PREFERENCE_URL, "pk=CLI_prefer_set&pca=mine"), args);
        // 用于点击事件计数
        trackClick("preference");
    }

    /**
     * 数据编辑
     */
    public void openDataEdit() {
        Runnable runnable = new OpenUserInfoRunnable(this);
        // A logged-in user gets the page at once; otherwise LoginLauncher receives the runnable,
        // which checks the view again when it runs.
        if (PluginRely.isLoginSuccess()) {
            runnable.run();
        } else {
            LoginLauncher.runAfterLoginWithCode(getView().getActivity(), runnable, 0);
        }
        trackClick("data_edit");
    }

    /**
     * 数据备份
     */
    public void openBackup() {
        APP.startActivity(new Intent(getView().getActivity(), ActivitySettingBackup.class));
        Util.overridePendingTransition(getView().getActivity(), R.anim.push_left_in, R.anim.push_left_out);
        trackClick("backup");
    }

    /**
     * 编辑主题
     */
    public void openTheme() {
        Plugin.startSkin(getView().getActivity(), null, 2);
        trackClick("theme");
    }

    /**
     * 编辑字体
     */
    public void openFont() {
        Plugin.startFont(getView().getActivity(), null, 0);
        trackClick("font");
    }

    /**
     * 外挂
     */
    public void openPlugin() {
        Plugin.startPlugin(getView().getActivity(), null);
        trackClick("plug_in");
    }

    public void openEduAppDetail() {
        // Both report pages append the account's open id to the query string as userId without
        // encoding.
        String str = "http://system.eduyun.cn/bmp-web/getSpAppDetail_index?appId=YOUR_APP_ID&userId=" + Account.getInstance().getOpenId();
        OnlineLauncher.openUrl(str);
    }
    public void openAppReport() {
        String str = "http://system.eduyun.cn/bmp-web/sysAppReport/appReport?appId=YOUR_APP_ID&userId=" + Account.getInstance().getOpenId();
        OnlineLauncher.openUrl(str);
    }

    public void checkUpdate() {
        SoftUpdateLauncher.checkUpdate();
        // 用于点击事件计数
        trackClick("update");

    }

    /**
     * Both trackers send an EventMapData with page_type setting; the ext variant also adds a
     * one-entry map under the key type.
     */
    private void trackClick(String cli_res_type) {
        EventMapData evd = new EventMapData();
        evd.page_type = "setting";
        evd.cli_res_type = cli_res_type;
        Util.clickEvent(evd);
    }
    private void trackClickWithExt(String cli_res_type, String exValue) {
        EventMapData evd = new EventMapData();
        evd.page_type = "setting";
        evd.cli_res_type = cli_res_type;
        ArrayMap<String, String> exMap = new ArrayMap<>();
        exMap.put("type", exValue);
        evd.ext = exMap;
        Util.clickEvent(evd);
    }

    /**
     * 关闭弹窗
     */
    public boolean closeDialog() {
        // Returns true only when a dialog was open. The field itself is cleared by the confirm
        // listener's cancel path, not here.
        if (dialog != null) {
            dialog.dismiss();
            dialog.notifyCancel();
            return true;
        }
        return false;
    }

    public void openLocalService() {
        ((ActivityBase) getView().getActivity()).getCoverFragmentManager()
                .startFragment(new LocalServiceConfigFragment());
    }
}
