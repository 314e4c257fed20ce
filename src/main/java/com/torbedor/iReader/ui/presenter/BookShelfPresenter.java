/*
 * Drives the bookshelf fragment. On creation it builds a gift dialog and subscribes to account
 * changes. Once the view exists it loads the gift only when no request time is stored for the
 * user, or the stored time falls on another day. Each resume shows any queued global dialog and,
 * if the cloud sync guide flag is stored, posts a delayed refresh whose delay depends on the
 * shelf's scroll offset. After an account change it closes a non-persistent gift dialog, checks
 * the gift again, and offers the cloud sync guide to a logged-in user.
 */
package com.torbedor.iReader.ui.presenter;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.cloud3.ui.CloudSyncGuideDialog;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.LocalServiceConfigFragment;

import app.background.BookCoverKeys;
import download.DownloadManager;
import app.cloud.transfer.CloudBookDownloadTask;
import downloadtask.DirectDownloadTask;
import app.cloud.transfer.DownloadTask;
import gift.GiftDialog;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;

public class BookShelfPresenter extends FragmentPresenter<BookShelfFragment> implements IAccountChangeCallback {
    public BookShelfPresenter(BookShelfFragment view) {
        super(view);
    }

    /**
     * Built in onCreate, so it is null only before then; showGiftDialog checks for that case.
     */
    GiftDialog giftDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        giftDialog = new GiftDialog(getView());
        Account.getInstance().registerCallback(this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstance) {
        super.onViewCreated(rootView, savedInstance);
        checkGiftDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogManager.getInstance().showDialog();
        if (SPHelper.getInstance().getBoolean("KEY_CLOUD_SYNC_GUIDE", false)) {
            // The value is a scroll offset, not a count. Beyond ten BookImageView.viewHeight units
            // the refresh waits 800 ms, any other nonzero offset waits 500 ms, and zero posts at
            // once. With a viewHeight of 200, an offset of 2500 gives 800 ms and an offset of 1200
            // gives 500 ms.
            int bookCount = getView().getScrollOffset();
            int delayTime = 0;
            if (bookCount > BookImageView.viewHeight * 10) {
                delayTime = 800;
            } else if (bookCount != 0) {
                delayTime = 500;
            }
            IreaderApplication.getInstance().getHandler().postDelayed(new DelayedRefreshTask(this), delayTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        BookCoverKeys.getInstance().flush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Account.getInstance().unregisterCallback(this);
    }

    private void checkGiftDialog() {
        if (needsGiftRequest()) {
            showGiftDialog();
        }
    }

    /**
     * Returns false when no user name is signed in. Otherwise it reads the per-user key,
     * gift_request_time followed by the name, and returns true when the stored value is 0 or falls
     * on a different day than DATE's fixed current timestamp.
     */
    private static boolean needsGiftRequest() {
        String accountUserName = Account.getInstance().getUserName();
        if (TextUtils.isEmpty(accountUserName)) {
            return false;
        }
        String key = "gift_request_time" + accountUserName;
        long lastRequestTime = SPHelper.getInstance().getLong(key, 0);
        return lastRequestTime == 0 ? true : !DATE.isSameDayOfMillis(DATE.getFixedTimeStamp(),
                lastRequestTime);
    }

    /**
     * Does nothing if called before onCreate has built the dialog; otherwise the dialog loads its
     * image and reports back through BitmapLoadCallback.
     */
    private void showGiftDialog() {
        if (giftDialog == null) {
            return;
        }
        giftDialog.load(new BitmapLoadCallback(this));
    }

    @Override
    public boolean onBeforeAccountChange(String from, String to) {
        return false;
    }

    @Override
    public boolean onAfterAccountChange(String from, String to) {
        // Signing in again to the same non-empty account returns early and leaves the gift dialog
        // and the sync guide untouched.
        if (!TextUtils.isEmpty(from) && from.equals(to)) {
            return true;
        }
        // A persistent gift dialog stays open across the change; any other open dialog is closed
        // before the gift is checked for the new account.
        if (giftDialog != null && !giftDialog.isPersistent() ) {
            if (giftDialog.isShowing()){
                giftDialog.close();
            }
        }
        checkGiftDialog();
        // Without a successful login the cloud sync guide is never offered.
        if (!PluginRely.isLoginSuccess()) {
            return true;
        }
        CloudSyncGuideDialog.isCloudSyncShown = true;
        // the cloud-sync guide, offered over the shelf until it has been seen once
        CloudSyncGuideDialog guide = new CloudSyncGuideDialog(getView());
        guide.enableGuide();
        guide.tryShow();
        return false;
    }

    /**
     * Direct items get a DirectDownloadTask and all others get a CloudBookDownloadTask. The task
     * is added to the shared DownloadManager before it is started by the item's key.
     */
    public void startDownload(BookHolder curItem) {
        DownloadTask task = null;
        if (curItem.isDirect()) {
            task = new DirectDownloadTask(curItem);
        } else {
            task = new CloudBookDownloadTask(curItem);
        }
        DownloadManager.getInstance().addTask(task);
        DownloadManager.getInstance().startTask(curItem.getKey());
    }

    /**
     * With no local service configured, opens the configuration fragment over the shelf; otherwise
     * launches the school bookstore plugin at its LocalResourceFragment path. Either way a click
     * event carrying the user's school id is recorded.
     */
    public void openLocalService() {
        if (TextUtils.isEmpty(K12Rely.getLocalService())) {
            LocalServiceConfigFragment fragment = new LocalServiceConfigFragment();
            getView().getCoverFragmentManager().startFragment(fragment);
        } else {
            String path = Util.makePluginUrl("pluginwebdiff_schbookstore");
            path = path + "/LocalResourceFragment";
            DynamicPluginLauncher.launch(getView().getActivity(), path, null, 0);
        }
        EventMapData map = new EventMapData();
        map.page_type = "local_app_shelf";
        map.page_name = "本地化app书架";
        map.cli_res_type = "click_shelf";
        map.cli_res_name = "书架点击";
        ArrayMap<String, String> str = new ArrayMap<>();
        str.put("school_id", Account.getInstance().getUserInfo().schoolId);
        map.ext = str;
        Util.clickEvent(map);
    }

}
