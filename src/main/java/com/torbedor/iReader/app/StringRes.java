/*
 * Holds shared user-facing messages, such as those for backup, restore, download and login, as
 * public static constants. Each constant is read once from the app's string resources.
 */
package com.torbedor.iReader.app;

import com.torbedor.read.school.R;

/**
 * 公用字符串管理类
 */
public class StringRes {
    /**
     * Every constant is resolved in declaration order the first time the class is used, so
     * APP.getResources() must already work then. If it throws, class initialization fails, and
     * later uses of the class fail with NoClassDefFoundError. Because the values are fixed at
     * load, a later change of language or configuration does not update them; code that needs the
     * current text must read the resource again.
     */
    public static final String addBookshelfSucc = APP.getResources().getString(R.string.add_bookshelf_succ);
    public static final String backupSuccess = APP.getResources().getString(R.string.backup_success);
    public static final String restoreSuccess = APP.getResources().getString(R.string.restore_success);
    public static final String backupError = APP.getResources().getString(R.string.backup_error);
    public static final String restoreError = APP.getResources().getString(R.string.restore_error);
    public static final String waitingBackup = APP.getResources().getString(R.string.waiting_backup);
    public static final String backupData = APP.getResources().getString(R.string.backup_data);
    public static final String onlineBackUp = APP.getResources()
            .getString(R.string.online_back_up);
    public static final String waitingRestore = APP.getResources()
            .getString(R.string.waiting_restore);
    public static final String onlineBackRestore = APP.getResources().getString(R.string.online_back_restore);
    public static final String zhifubaoSubject = APP.getResources().getString(R.string.zhifubao_subject);
    public static final String zhifubaoBody = APP.getResources().getString(R.string.zhifubao_body);
    public static final String chapDownloading = APP.getResources().getString(R.string.chap_download_ing);
    public static final String tipNetError = APP.getResources().getString(R.string.tip_net_error);
    public static final String chapDownloadFeeInfo = APP.getResources().getString(R.string.chap_download_fee_infor);
    public static final String chapDownloadBuyFail = APP.getResources().getString(R.string.chap_download_buy_fail);
    public static final String downloadFail = APP.getResources().getString(R.string.download_fail);
    public static final String openingTip = APP.getResources().getString(R.string.opening_tip);
    public static final String packAcceptSuccess = APP.getResources().getString(R.string.pack_accept_success);
    public static final String dealingTip = APP.getResources().getString(R.string.dealing_tip);
    public static final String smsLoginFail = APP.getResources().getString(R.string.sms_login_fail);
    public static final String smsLoginSucc = APP.getResources().getString(R.string.sms_login_succ);
    public static final String authorizeSuccess = APP.getResources().getString(R.string.authorize_sucess);

    /**
     * The class has only static members, so an instance holds no state.
     */
    public StringRes() {
    }
}
