/*
 * A static bridge that gives plugin code host-app features: account data, avatar upload and
 * display, opening books and book detail pages, sharing, fee pages, permissions, the book-corner
 * cache, threading helpers and screen state. Nearly every method hands off to a host singleton or
 * to the activity from APP.getCurrActivity(). For that reason, several calls quietly do nothing
 * when no activity is in the foreground. Avatar, red-point and dialog updates are posted to the
 * application's main handler instead of running in place. Each method is tagged with a VersionCode
 * annotation.
 */
package com.torbedor.iReader.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookLauncher;
import com.torbedor.iReader.Platform.Share.IShareStatus;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareStatus;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInfo;
import com.torbedor.iReader.account.LaunchSource;
import com.torbedor.iReader.account.LoginTarget;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.duration.LocalDurationStorage;
import com.torbedor.iReader.duration.ReadBean;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.mine.MineData;
import com.torbedor.iReader.mine.MineLoader;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.setting.ui.AccountSafeFragment;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.BASE64;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.uploadicon.ActivityUploadIconEdit;
import com.torbedor.iReader.uploadicon.UploadIconHelper;
import com.torbedor.iReader.widget.AvaterRelativeLayout;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import org.json.JSONObject;

import device.DeviceUtil;
import download.DownloadManager;
import executor.BackgroundExecutor;
import app.background.AvatarHelper;
import app.background.BookCornerCache;
import permission.PermissionManager;
import shelf.ShelfSyncHelper;
import transfer.TransferTask;

public class K12Rely {

    /**
     * 打开账号安全页面
     **/
    @VersionCode(1)
    public static void gotoAccountSafety() {
        // Returns silently when there is no foreground activity. The current activity must be an
        // ActivityBase, because only that type provides the cover fragment manager used to push
        // AccountSafeFragment; any other activity makes the cast throw ClassCastException.
        Activity activity = APP.getCurrActivity();
        if (activity == null)
            return;
        ActivityBase base = (ActivityBase) activity;
        base.getCoverFragmentManager().startFragment(new AccountSafeFragment());
    }

    /**
     * 获取用户头像地址
     */
    @VersionCode(1)
    public static String getAvatar() {
        return Account.getInstance().getAvatar();
    }

    /**
     * 获取用户昵称
     */
    @VersionCode(1)
    public static String getNickName() {
        // Falls back to the user name when the nickname is null or empty.
        String nickName = TextUtils.isEmpty(Account.getInstance().getNickname()) ? Account.getInstance().getUserName() : Account.getInstance().getNickname();
        return nickName;
    }

    /**
     * 设置用户信息
     *
     * @param nickName 昵称
     * @param avaterUrl 头像地址
     */
    @VersionCode(12000053)
    public static void updateAvatar(final String nickName, final String avaterUrl) {
        // The account is updated first, and the avatar refresh is posted afterwards. By the time
        // the posted refresh runs, the account already holds the new nickname and avatar.
        Account.getInstance().updateNicknameAvatar(nickName, avaterUrl);
        IreaderApplication.getInstance().postRunnable(new Runnable() {

            public void run() {
                AvatarHelper.refreshAvatar(null);
            }
        });
    }

    /**
     * 跳转到阅读页
     *
     * @param bookID
     */
    @VersionCode(12000053)
    public static final void openBook(int bookID) {

        // Nothing happens without a foreground activity. A book found in the local database whose
        // file still exists opens at offset 0. Otherwise the server is asked about this bid, and
        // the reply decides what happens next.
        if (APP.getCurrActivity() == null)
            return;

        BookItem book = DBAdapter.getInstance().queryBookID(bookID);
        if (book != null && FILE.isExist(book.mFile)) {

            BookLauncher.openBookItemAtOffset(book, 0);

        } else {
            String url = URL.URL_VOICE_READ_EBK3 + "&bid=" + bookID;
            url = URL.appendURLParam(url);
            HttpTask task = new HttpTask();

            task.setListener(new HttpEventListener() {

                public void onHttpEvent(HttpEvent event, int eventType, Object data) {

                    switch (eventType) {

                        case HttpEvent.EVENT_ON_ERROR:

                            // A network error hides the progress dialog and shows the
                            // update-failed toast.
                            APP.hideProgressDialog();

                            APP.showToast(R.string.reminder_update_fail);

                            break;

                        case HttpEvent.EVENT_ON_FINISH_STRING:

                            try {

                                // status and command are required: getInt and getString throw when
                                // either is missing, and the catch below swallows that so nothing
                                // happens. message is optional. For example,
                                // {"status":0,"command":"x"} runs x through JavascriptAction, and
                                // {"status":1,"message":"m"} toasts m.
                                JSONObject json = new JSONObject((String) data);

                                int status = json.getInt("status");

                                String msg = json.optString("message");

                                String comand = json.getString("command");

                                if (status == 0) {

                                    new JavascriptAction().do_command(comand);

                                } else {

                                    if (!TextUtils.isEmpty(msg)) {

                                        PluginRely.showToast(msg);

                                    }

                                }

                            } catch (Exception e) {

                                e.printStackTrace();

                            }

                            break;

                    }

                }

            });

            task.execute(URL.appendURLParam(url));

        }
    }

    /**
     * 分享接口，参数key包括：
     * title, content, summary, url, picUrl, shareType, Speaker, circle, type, pos, isEdit
     *
     * @param act        调用分享的Activity
     * @param dataBundle 参数bundle
     */
    @VersionCode(12000053)
    public static void doShare(Activity act, Bundle dataBundle) {
        // Convenience overload that passes a new ShareStatus as the status callback.
        doShare(act, dataBundle, new ShareStatus());
    }

    @VersionCode(12000053)
    public static void doShare(Activity act, Bundle dataBundle, IShareStatus status) {
        try {
            // Every field defaults to an empty string except shareType, which is null when absent;
            // isEdit defaults to false. The values are passed to Share.doShare in its own argument
            // order, with null between isEdit and status. Any exception, including one from a null
            // bundle, is logged and the share is dropped.
            String title = dataBundle.getString("title", ""); //分享标题
            String content = dataBundle.getString("content", "");// 分享内容
            String summary = dataBundle.getString("summary", "");// 摘要信息
            String url = dataBundle.getString("url", ""); // 链接地址
            String picUrl = dataBundle.getString("picUrl", ""); // 图片地址
            String scheme = dataBundle.getString("shareType"); // 分享类型
            String speaker = dataBundle.getString("Speaker", "");

            String circle = dataBundle.getString("circle", "");
            String type = dataBundle.getString("type", "");
            String pos = dataBundle.getString("pos", "");
            boolean isEdit = dataBundle.getBoolean("isEdit", false);
            Share.getInstance().doShare(act, scheme, title, content, summary, pos, type, url, picUrl, speaker, circle, isEdit, null, status);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /**
     * 显示上传头像对话框
     *
     * @param activity
     * @param url
     */
    @VersionCode(12000053)
    public static void showUploadIconDialog(Activity activity, String url) {
        // This overload passes a url with isSelf false. The next two overloads differ from it only
        // in the url and isSelf arguments; all three pass null, true and 0 in the same remaining
        // slots.
        UploadIconHelper.showUploadDialog(activity, null, url, null, true, false, 0);
    }

    /**
     * 显示上传头像对话框
     *
     * @param activity
     * @param url
     * @param isSelf   是否是自己的头像
     */
    @VersionCode(12000053)
    public static void showUploadIconDialog(Activity activity, String url, boolean isSelf) {
        UploadIconHelper.showUploadDialog(activity, null, url, null, true, isSelf, 0);
    }

    /**
     * 显示上传头像对话框
     *
     * @param activity
     * @param isSelf   是否是自己的头像
     */
    @VersionCode(12000053)
    public static void showUploadIconDialog(Activity activity, boolean isSelf) {
        UploadIconHelper.showUploadDialog(activity, null, null, null, true, isSelf, 0);
    }

    /**
     * 上传头像
     *
     * @param activity
     * @param name         上传图片前缀
     * @param filename     文件名
     * @param isAvatar     是否是用户头像
     */
    @VersionCode(12000053)
    public static void uploadIcon(ActivityBase activity, String name, String filename, boolean isAvatar) {
        UploadIconHelper.uploadIcon(activity, name, filename, isAvatar);
    }


    /**
     * 上传头像
     *
     * @param activity
     * @param name        上传图片前缀
     */
    @VersionCode(12000053)
    public static void uploadIcon(ActivityBase activity, String name) {
        // Same upload as the four-argument overload minus the filename, with the final flag fixed
        // at true.
        UploadIconHelper.uploadIcon(activity, name, true);
    }

    /**
     * 获取用户角色类型
     */
    @VersionCode(12000053)
    public static int getUserRoleType() {
        return Account.getInstance().getRoleType();
    }

    /**
     * 设置用户角色类型
     */
    @VersionCode(12000053)
    public static void setUsrRoleType(int roleType) {
    }

    /**
     * 获取保存头像的 uri
     */
    @VersionCode(12000053)
    public static Uri getUploadIconUri() {
        return UploadIconHelper.getUploadUri();
    }

    /**
     * 从相机中获取头像
     */
    @VersionCode(12000053)
    public static void dealPhotoFromCamera() {
        // Returns unless the current activity is an ActivityBase. When
        // UploadIconHelper.useEditPage is set, it opens ActivityUploadIconEdit with the upload uri
        // under the "Album" extra and request code 187, so the result comes back through that
        // activity's onActivityResult. Otherwise it uploads, as an avatar, the camera photo path
        // derived from the same uri.
        Activity activity = APP.getCurrActivity();
        if (activity == null || !(activity instanceof ActivityBase))
            return;

        ActivityBase activityBase = (ActivityBase) activity;
        if (UploadIconHelper.useEditPage) {
            Intent intent = new Intent(activityBase, ActivityUploadIconEdit.class);
            intent.putExtra("Album", UploadIconHelper.getUploadUri());
            activityBase.startActivityForResult(intent, 187);
        } else {
            UploadIconHelper.uploadIcon(activityBase, UploadIconHelper.getCameraPhotoPath(UploadIconHelper.getUploadUri().toString()), true);
        }
    }

    /**
     * 获取一个AvaterRelativeLayout，用于显示头像
     * @param act
     */
    @VersionCode(12000053)
    public static AvaterRelativeLayout getAvaterView(Activity act) {
        return new AvaterRelativeLayout(act);
    }

    /**
     * 将AvaterRelativeLayout添加到头像显示监控中
     */
    @VersionCode(12000053)
    public static void addAvaterView(AvaterRelativeLayout avaterView) {
        // addAvaterView and removeAvaterView register and unregister a view with AvatarHelper,
        // which refreshAvatar and setAvaterRedPointVisibility also go through.
        AvatarHelper.register(avaterView);
    }

    /**
     * 移除AvaterRelativeLayout从头像显示监控队列
     */
    @VersionCode(12000053)
    public static void removeAvaterView(AvaterRelativeLayout avaterView) {
        AvatarHelper.unregister(avaterView);
    }

    /**
     * 刷新头像
     * @param avaterView 头像View
     */
    @VersionCode(12000053)
    public static void refreshAvatar(AvaterRelativeLayout avaterView) {
        AvatarHelper.refreshAvatar(avaterView);
    }


    @VersionCode(12000053)
    public static void refreshMineData() {
        // 请求我的页面数据
        if (PluginRely.isLoginSuccess()) {
            MineLoader.load(new MineLoader.LoadCallback() {
                @Override
                public void onLoadFail(Exception e) {

                }

                @Override
                public void onLoadSuccess(MineData data) {
                    // 刷新用户名和头像
                    if (data != null && data.userInfo != null) {
                        K12Rely.updateAvatar(data.userInfo.nick, data.userInfo.avatar);
                        K12Rely.setUsrRoleType(data.userInfo.roleType);
                    }
                }
            });
        }
    }

    /**
     * 设置阅读器我页面的头像角标
     */
    @VersionCode(12000053)
    public static void setAvaterRedPointVisibility() {

        IreaderApplication.getInstance().postRunnable(new Runnable() {

            public void run() {
                // Posted through the application. It uses VISIBLE when MsgNumManager reports new
                // messages and INVISIBLE otherwise, so the red point keeps its layout space while
                // hidden.
                AvatarHelper.setVisibility(MsgNumManager.getInstance().hasNewMessages() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 跳转到书籍详情页
     */
    @VersionCode(12000053)
    public static void jumpBookDetail(BaseFragment fragment, String bookId) {
        // Does nothing if the fragment is null or not attached to an activity. Otherwise the
        // bookId is wrapped in a bundle under "bookid" by the Activity overload and ends in the
        // Bundle overload.
        if (fragment != null && fragment.getActivity() != null) {
            jumpBookDetail(fragment.getActivity(), bookId);
        }
    }

    /**
     * 跳转到书籍详情页
     */
    @VersionCode(12000053)
    public static void jumpBookDetail(Activity act, String bookId) {
        Bundle data = new Bundle();
        data.putString("bookid", bookId);
        jumpBookDetail(act, data);
    }

    /**
     *  跳转到书籍详情页
     *  @param act
     *  @param data
     */
    @VersionCode(12010053)
    public static void jumpBookDetail(Activity act, Bundle data) {
        if (act != null) {
            // Opens the BookDetailFragment inside the path of the "pluginwebdiff_schbookdetail"
            // dynamic plugin and forwards the bundle unchanged. A null activity makes this a
            // no-op.
            PluginRely.startActivityOrFragment(act, DynamicPluginLauncher.getPluginPath("pluginwebdiff_schbookdetail") + "/BookDetailFragment", data);
        }
    }

    /**
     * 获取封面地址
     */
    @VersionCode(12000053)
    public static String getCoverUrl(String filePath) {
        // The result is the cover download base followed by filePath, with the shared URL
        // parameters added by URL.appendURLParam.
        String url = URL.URL_COVER_DOWNLOAD + filePath;
        url = URL.appendURLParam(url);
        return url;
    }

    /**
     * 跳转到绑定手机页面
     */
    @VersionCode(12000053)
    public static void gotoBindPhoneActivity() {
        // Acts only when there is a foreground activity and a logged-in user without a phone
        // number. The launch is posted with zero delay, so it runs on the main handler after the
        // current work finishes. It checks the activity again because the activity may be gone by
        // then. It then opens LoginActivity for BIND_PHONE with request code 28672 and a bottom-in
        // animation.
        if (APP.getCurrActivity() != null) {
            if (PluginRely.isLoginSuccess()
                    && TextUtils.isEmpty(Account.getInstance().getUserPhone())) {
                IreaderApplication.getInstance().getMainHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (APP.getCurrActivity() != null) {
                            Intent intent = new Intent(APP.getCurrActivity(), LoginActivity.class);
                            intent.putExtra("LauncherBy", LaunchSource.Unknow);
                            intent.putExtra("LauncherFor", LoginTarget.BIND_PHONE);
                            APP.startActivityForResult(intent,28672);
                            Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
                        }
                    }
                }, 0);

            }
        }
    }

    @VersionCode(12000053)
    public static boolean checkPermissionIfNotRequest(String title, String perm, String msg, Runnable r) {
        // Returns whatever PermissionManager.checkPermission returns for this permission and
        // passes the title, message and runnable along unchanged.
        return PermissionManager.checkPermission(title, perm, msg, r);
    }

    @VersionCode(12010053)
    public static void requestBookMarkData() {
        // The refresh is forced with true. addBookMarkData and removeBookMarkData below change the
        // cached type for one book hash.
        BookCornerCache.getInstance().refresh(true);
    }

    @VersionCode(12010053)
    public static void addBookMarkData(String hash, int type) {
        BookCornerCache.getInstance().putType(hash, type);
    }

    @VersionCode(12010053)
    public static void removeBookMarkData(String hash) {
        BookCornerCache.getInstance().removeType(hash);
    }

    //解密Base64编码的DES密文
    @VersionCode(12040053)
    public static String desDecryptData(String content) {
        try {
            // Decodes the Base64 text, DES-decrypts it with a fixed key string, and builds the
            // String with the platform default charset. Any Throwable, from bad Base64, a null
            // content or a failed decryption, leads to the null return.
            byte[] desData = BASE64.decode(content);
            byte[] data = Util.desDecrypt(desData, "DES_KEY_PLACEHOLDER");
            String value = new String(data);
            return value;
        } catch (Throwable e) {

        }
        return null;
    }

    @VersionCode(13000053)
    public static Handler getHandler() {
        // The same main-thread handler that gotoBindPhoneActivity and checkShowDialog post to.
        return IreaderApplication.getInstance().getMainHandler();
    }

    @VersionCode(13000053)
    public static void submitThreadPoolRun(Runnable run) {
        // A null runnable is ignored; any other runnable runs on BackgroundExecutor.
        if (run != null){
            BackgroundExecutor.execute(run);
        }
    }

    @VersionCode(13010053)
    public static void startFeeUrl(String urlStr, String feeKey, String feeInfo) {
        // The fee activity gets feeKey, feeInfo and feeUrl as extras.
        Intent intent = new Intent(APP.getAppContext(), ActivityFee.class);
        Bundle bundle = new Bundle();
        bundle.putString("feeKey", feeKey);// 请求的fee_key
        bundle.putString("feeInfo", feeInfo);// 请求的fee_info
        bundle.putString("feeUrl", urlStr);
        intent.putExtras(bundle);
        Activity activity = APP.getCurrActivity();
        // With a foreground activity it starts from that activity and plays the fee enter
        // animation. Otherwise it starts from the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK because a non-activity context cannot start an activity without
        // it.
        if (activity != null) {
            activity.startActivity(intent);
            Util.feeEnterAnim(activity);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            APP.getAppContext().startActivity(intent);
        }
    }

    @VersionCode(13010053)
    public static void checkShowDialog() {
        // Waits 2 * 1000 = 2000 ms on the main handler before asking DialogManager to show its
        // dialog.
        IreaderApplication.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().showDialog();
            }
        }, 2 * 1000);
    }

    @VersionCode(14020153)
    public static boolean isLandscape() {
        Configuration cfg = null;
        // Reads the configuration from the current activity, or from the application context when
        // there is none.
        if (APP.getCurrActivity() == null) {
            cfg = APP.getAppContext().getResources().getConfiguration();
        }else{
            cfg = APP.getCurrActivity().getResources().getConfiguration();
        }
        if (cfg == null)
        {
            return false;
        }
        // Landscape means the orientation is not portrait and not 7, 12 or 9, and the app is not
        // in multi-window mode. For example, ORIENTATION_LANDSCAPE (2) outside multi-window gives
        // true, while any orientation inside multi-window gives false.
        return cfg.orientation != Configuration.ORIENTATION_PORTRAIT && cfg.orientation != 7 && cfg.orientation != 12 && cfg.orientation != 9 && !PluginRely.isInMultiWindowMode();
    }

    /**
     * 判断sd卡权限
     * @param r
     */
    @VersionCode(14020453)
    public static void checkSDCardPermission(Runnable r){
        // Requests WRITE_EXTERNAL_STORAGE with an empty title and the SD-card rationale string,
        // and hands r to PermissionManager.
        PermissionManager.checkPermission("", Manifest.permission.WRITE_EXTERNAL_STORAGE, APP.getString(R.string.zz_tip_msg_permission_request_sd),r);
    }

    /**
     * 获取本地服务地址
     */
    @VersionCode(14020953)
    public static String getLocalService() {
        if (StringUtil.isEmpty(URL.URL_LOCAL_BASE))
            return "";
        return URL.URL_LOCAL_BASE.toLowerCase().startsWith("http") ? URL.URL_LOCAL_BASE : ("http://" + URL.URL_LOCAL_BASE);
    }

    /*本地书籍加入书架*/
    @VersionCode(14020953)
    public static void addLocalToBkShelf(int bid,String name ,int type , String sufix) {
        // The shelf entry uses source 5 and a path built from the local book dir, bid, name and
        // sufix. For example, bid 42, name "a" and sufix ".epub" give <localBookDir>42/a.epub.
        BookItem bookItem = new BookItem();
        bookItem.mBookID = bid;
        bookItem.mName = name;
        bookItem.mType = type;
        bookItem.mBookSrc = 5;
        bookItem.mFile = PATH.getLocalBookDir() + bid + "/" + name + sufix;
        DBAdapter.getInstance().insertBook(bookItem);
        // After the database insert, a TransferTask keyed by the bid string and the same path is
        // added before startDownload is called with that path. The shelf entry for bid is then
        // synced with false.
        TransferTask task = new TransferTask(String.valueOf(bid), bookItem.mFile);
        DownloadManager.getInstance().addTask(task);
        DownloadManager.getInstance().startDownload(bookItem.mFile);
        ShelfSyncHelper.syncBook(bid,false);
    }

    /*存储阅读时长*/
    @VersionCode(14020953)
    public static void storageLocal(ReadBean data) {
        LocalDurationStorage.storage(data);
    }

    /*获取用户学校id*/
    @VersionCode(14020953)
    public static String getSchookId() {
        AccountInfo info = Account.getInstance().getUserInfo();
        // Returns "" rather than null when there is no user info or no school id.
        return info != null?(info.schoolId == null?"":info.schoolId):"";
    }

    @VersionCode(14020953)
    public static int setTXTStatusBarMode(Window window, boolean isTransparent) {
        return DeviceUtil.setTxtStatusBarMode(window,isTransparent);
    }

    @VersionCode(14020953)
    public static boolean isScreenPortrait() {
        // These three methods return flags already held on APP instead of querying the system.
        return APP.isScreenPortrait;
    }

    @VersionCode(14020953)
    public static boolean isInMultiWindowMode(){
        return APP.isInMultiWindowMode;
    }

    @VersionCode(14020953)
    public static boolean isInMultiWindowBottom() {
        return APP.isInMultiWindowBottom;
    }

    @VersionCode(11010053)
    public static int getVersionCode() {
        // Returns a fixed number that does not depend on any VersionCode annotation value.
        return 14030753;
    }

}
