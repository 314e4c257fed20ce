/*
 * Runs the bookshelf screen. onCreate builds a night-animated root frame and compares a stored
 * version string with a fixed value to pick either first-run guide handling or channel loading. It
 * then starts the main tab fragment and a status bar strip. onPostCreate processes the launch
 * intent, resets the shelf mode, bumps a run counter, requests remote channel config and may start
 * the push service. A static weak reference lets a newer instance finish an older one, and back
 * presses reach a two-press exit counter only when the cover fragment manager does not consume
 * them.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.background.MainTabs;
import app.background.RemoteConfigHandler;
import com.torbedor.iReader.BroadcastReceiver.HomeKeyEventReceiver;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.ChannelMessageManager;
import com.torbedor.iReader.Platform.msg.channel.ChannelRequester;
import com.torbedor.iReader.View.box.NightAnimateMainTabFrameLayout;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AppLaunchState;
import com.torbedor.iReader.app.CONSTANT;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SessionStore;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookLibrary.model.ChannelModelManager;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.guide.GuideHelper;
import com.torbedor.iReader.mine.SchoolBookLoader;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.net.HttpTask;
import com.torbedor.nocket.service.NocketService;
import com.torbedor.read.school.R;

import device.DeviceUtil;
import executor.BackgroundExecutor;
import localbook.InternalBookItem;
import com.torbedor.iReader.local.filelocal.LocalFileItem;
import nightanim.ThemeListener;
import rest.remind.RestMindManager;
import shelflistener.HostCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ActivityBookShelf extends ActivityBase implements
        ThemeListener, HostCallback {
    /**
     * Static, so every instance shares it; onCreate sets it true before any other setup runs.
     */
    public static boolean isShelfActive;
    /**
     * The same instance is registered in onCreate and unregistered in onDestroy; unregistering
     * needs that exact object.
     */
    private BroadcastReceiver homeKeyReceiver = new HomeKeyEventReceiver();

    NightAnimateMainTabFrameLayout rootLayout;
 
    private View statusBarView;
    
    boolean initialized = false;
    /**
     * Weak so this static never keeps a destroyed shelf in memory; onCreate replaces it and
     * onDestroy clears it.
     */
    private static WeakReference<ActivityBase> activityRef;
    
    
    /**
     * Held in a field so the exact instance posted one second after the first back press can be
     * removed by the second press or by onPause.
     */
    private Runnable exitResetTask = new ShelfResetFlagRunnable(this);

    public ActivityBookShelf() {
    }

    @Override
    public Handler getHandler() {
        // Callers of getHandler, including the runnables posted in this class, reach the top cover
        // fragment's handler whenever one exists, and the activity's own handler otherwise.
        if(getCoverFragmentManager() != null && getCoverFragmentManager().getTopFragment() != null){
            return getCoverFragmentManager().getTopFragment().getHandler();
        }else {
            return super.getHandler();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int what = msg.what;

        boolean processed = true;
        switch (what) {
            case 910029:
                // obj must be a non-null Boolean; a null would fail when unboxed and any other
                // type would fail the cast.
                boolean isShow = (Boolean) msg.obj;
                getNightShadowView().onStateChanged(isShow);
                break;
            default:
                processed = false;
        }

        // Only codes not matched by the switch fall through to the base class.
        if (processed)
            return processed;
        return super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LOG.E("LOG", "onActivityCreate "+this);
        super.onCreate(savedInstanceState);
        isShelfActive = true;
        SchoolBookLoader.load();

        rootLayout = new NightAnimateMainTabFrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);
        
        rootLayout.setNightAnimationCallback(new NightAnimationCallback(this));

        APP.isStartBookShelf = true;

        Intent intent = getIntent();
        BEvent.event("open", Account.getInstance().getQueryParams() + "&" + Device.getAppUrl());

            // An exit request finishes at once and posts a runnable. The return skips window
            // setup, the version check, the main tab fragment and receiver registration, so the
            // unregister in onDestroy then fails inside its own try.
            if (intent != null && intent.getExtras() != null && intent.getExtras().getBoolean("isExit")) {
                finish();
                getHandler().post(new ShelfKillProcessRunnable(this));
                return;
            }

        // The window and decor view are made transparent, leaving rootLayout to paint the whole
        // screen.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);

        // If the preference has no stored version, the value in session slot 2 is copied into it
        // and saved, so later launches read it from preferences.
        String lastVersion = SPHelper.getInstance().getString("iReader_version", "");
        if (StringUtil.isEmpty(lastVersion) && SessionStore.hasValue(2)) {
            lastVersion = SessionStore.getValue(2);
            if (!StringUtil.isEmpty(lastVersion)) {
                SPHelper.getInstance().setString("iReader_version", lastVersion);
            }
        }
        // An empty string never equals the fixed value, so a launch with nothing stored takes the
        // guide branch. A stored value equal to it, or a null, loads the channel instead.
        if (!(lastVersion == null || lastVersion.equals(String.valueOf(14030753)))) {
            AppLaunchState.setState(1);
            showGuideIfNeeded();
        } else {
            ChannelModelManager.getInstance().loadChannel((String) null);
        }
        // Runs on both branches, so the main tabs always appear.
        showMainTabFragment();

        initStatusBarView();
        // A different, still-live shelf is finished so only the newest one stays open.
        if(activityRef != null && activityRef.get() != null && activityRef.get() != this) {
            activityRef.get().finish();
        }
        activityRef = new WeakReference(this);
        
        registerHomeKeyReceiver();

        DisplayConfig.setupWindow(getWindow(), rootLayout);
    }

    /**
     * Registering with a broadcast permission means only senders holding it are delivered.
     * Failures are printed and swallowed so the screen still opens.
     */
    private void registerHomeKeyReceiver() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, filter, "com.torbedor.permission.BROADCAST", null);
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    /**
     * Throws when the receiver was never registered, as on the exit path in onCreate; the catch
     * absorbs that.
     */
    private void unregisterHomeKeyReceiver() {
        try {
            unregisterReceiver(homeKeyReceiver);
        } catch (Exception e) {
               e.printStackTrace();
        }
    }

    @Override
    public void onThemeChanged(boolean night) {
        super.onThemeChanged(night);
        updateStatusBarBackground(MainTabs.currentTab);
    }

    private void initStatusBarView() {
        // Without transparent status bar support statusBarView stays null, and
        // updateStatusBarBackground then returns at once.
        if (isTransparentStatusBarAble()) {
            statusBarView = new TextView(this);
            // The width matches the parent, and the height matches the system status bar.
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight()));
            updateStatusBarBackground(MainTabs.currentTab);
            rootLayout.addView(statusBarView);
        }
    }

    public void updateStatusBarBackground(int curTab) {
        if (statusBarView == null) {
            return;
        }
        // The bookshelf drawable is used only on tab 0 with the default or wood theme. For
        // example, the wood theme on tab 2, or any other theme on tab 0, gets the generic status
        // bar background.
        if (!(ThemeManager.getInstance().isDefaultTheme() ||
                ThemeManager.getInstance().getBoolean(R.bool.is_wood))
                || curTab != 0) {
            statusBarView.setBackgroundDrawable(ThemeUtil.getStatusBarBackground());
        } else {
            statusBarView.setBackgroundDrawable(ThemeManager.getInstance().getDrawable(R.drawable.theme_statusbar_background_bookshelf));
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A non-null bundle means the activity was recreated, so the launch intent is processed
        // only on a fresh create.
        if (savedInstanceState == null) {
            BookShelfLauncher.processIntent(this, getIntent());
        }

        // The shelf manager is cleared and forced back to Normal mode on every create.
        BookShelfManager.getInstance().clear();
        BookShelfManager.getInstance().setMode(BookShelfFragment.ShelfMode.Normal);

        // 运行计数
        int runTimes = SPHelper.getInstance().getInt(CONSTANT.IREADER_RUN_TIMES, 0);
        // The counter stops at 2: 0 becomes 1, 1 becomes 2, and values of 2 or more are left
        // alone, so it only tells the first and second runs apart.
        if (runTimes == 1) {
            SPHelper.getInstance().setInt(CONSTANT.IREADER_RUN_TIMES, 2);
        } else if (runTimes == 0) {
            SPHelper.getInstance().setInt(CONSTANT.IREADER_RUN_TIMES, 1);
        }

        reportVersionAndChannel();
        RestMindManager.getInstance().checkRestMind(this);

        // Defaults to on when nothing is stored. The service gets command 1 and the current user
        // name, and a failing startService is printed and ignored.
        if (SPHelperTemp.getInstance().getBoolean("nocket_switch", true)) {
            Intent intent = new Intent(getApplicationContext(),
                    NocketService.class);
            intent.putExtra("do_command",
                    1);
            intent.putExtra("username", Account.getInstance()
                    .getUserName());
            intent.putExtra("nocket_switch", true);
            try {
                startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Push setup runs on a background thread, off the main thread.
        BackgroundExecutor.execute(new ShelfPushInitRunnable(this));
    }

    /**
     * The message is sent once per APP_UPDATE_VERSION value, because the stored marker then
     * matches until the version changes.
     */
    private void reportVersionAndChannel() {
        if(!SPHelper.getInstance().getString("iReader_version_task_use", "").equals(Device.APP_UPDATE_VERSION)) {
            ChannelMessageManager.getInstance().sendMessage(String.valueOf(9));
            SPHelper.getInstance().setString("iReader_version_task_use", Device.APP_UPDATE_VERSION);
        }
        // True when the stored version equals the fixed value, which showGuideIfNeeded writes for
        // logged-in users.
        boolean isCurNewVersionFrit = (SPHelper.getInstance().getString("iReader_version", "")).equals(String.valueOf(14030753));
        int stateTemp = SPHelperTemp.getInstance().getInt("oldUsrAndFirstShow", 0);
        // Only the low two bits are tested here. For example, state 3 gives flags 3, which
        // requests with "N", releases the requester and returns early.
        int stateFlags = (stateTemp & 3);
        if (stateFlags == 3) {
            ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "N");
            ChannelRequester.getInstance().release();
            return;
        }
        // An older or missing version with a valid login records state 1 and requests with "Y";
        // without a login it requests with "N".
        if (!isCurNewVersionFrit) {
            if (Account.getInstance().isLoginValid()) {
                SPHelperTemp.getInstance().setInt("oldUsrAndFirstShow", 1);
                ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "Y");
            } else {
                ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "N");
            }
        } else {
            // With the current version, state 0 requests "N". When bit 0 is set, the request is
            // "N" if that channel message is non-empty and "Y" if it is empty. A state such as 2
            // matches no branch and makes no request.
            if (stateTemp == 0) {
                ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "N");
            } else if (stateFlags == 3) {
                ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "N");
            } else if ((stateTemp & 1) == 1) {
                if (!TextUtils.isEmpty(ChannelMessageManager.getInstance().getMessage("10oduf"))) {
                    ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "N");
                } else {
                    ChannelRequester.getInstance().request(getApplicationContext(), new RemoteConfigHandler(), "Y");
                }
            }
        }
        // The requester is released on every path; the early return above releases it itself.
        ChannelRequester.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The eye-protection screen filter is restarted on each resume while the read config asks
        // for it.
        if (ConfigMgr.getInstance().getReadConfig().mProtectEyes) {
            ScreenFilterService.start(this);
        }

        alertSdcard();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Posted on mHandler, the activity's own handler, not on the top fragment's handler
        // returned by getHandler.
        mHandler.postDelayed(new ShelfStartupRunnable(this), 400L);
    }

 
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen clears the press count and cancels the pending reset, so a press
        // before the pause and one after it never add up to an exit.
        exitPressCount = 0;
        getHandler().removeCallbacks(exitResetTask);
    }

    @Override
    protected void onDestroy() {
        unregisterHomeKeyReceiver();
        VoicePlayerManager.getInstance().stop();
        super.onDestroy();
        // Cleared only if it still points here. For example, if A is replaced by B and A is
        // destroyed later, the reference to B is kept.
        if(activityRef != null && activityRef.get() == this) {
            activityRef = null;
        }
    }

    private BaseFragment currentFragment;
    private void showMainTabFragment() {
        // A new MainTabFragment is created on every call and shown inside rootLayout.
        currentFragment = new MainTabFragment();
        getCoverFragmentManager().startFragment(currentFragment, rootLayout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls return this intent rather than the launch one.
        setIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // isOnline opens a WebFragment built from the whole bundle. One intent can also carry
            // isExit, and then both run.
            if (bundle.getBoolean("isOnline", false)) {
                getCoverFragmentManager().startFragment(WebFragment.newInstanceWithArgs(bundle));
            }
            if (bundle.getBoolean("isExit")) {
                finish();
                getHandler().post(new ShelfExitRunnable(this));
            }
        }
        DeviceUtil.updateDisplay(this, true);
        closeWelcomeActivity();

        // Registers itself as the current activity before handing the intent to the launcher.
        APP.setCurrActivity(this);

        BookShelfLauncher.processIntent(this, intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // mControl sees key events first, and a key it consumes never reaches super; a null
        // mControl leaves normal dispatch.
        return (mControl != null && mControl.dispathKey(e)) || super.dispatchKeyEvent(e);
    }

    int exitPressCount;

    /**
     * The first press shows a toast and schedules exitResetTask for 1000 ms. Any later press while
     * the count is still above one cancels it, exits the app and detaches the book city window
     * callbacks.
     */
    private void handleExitPress() {
        exitPressCount++;
        if (exitPressCount == 1) {
            APP.showToast(R.string.app_exist);
            getHandler().postDelayed(exitResetTask, 1000);
        } else {
            getHandler().removeCallbacks(exitResetTask);
            APP.onAppExit();
            BookCityWindowManager.getInstance().setWindowCallback(null);
            BookCityWindowManager.getInstance().setListener(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A user who is not logged in starts the new-user runnable on a background thread and gets
     * true. A logged-in user has the fixed version written to preferences and session slot 2, so
     * the next onCreate takes the channel branch.
     */
    private boolean showGuideIfNeeded() {
        boolean result = !Account.getInstance().isLoginValid();

        if (result) {
            BackgroundExecutor.execute(new ShelfNewUserRunnable(this));
        } else {
            SPHelper.getInstance().setString("iReader_version", String.valueOf(14030753));
            SessionStore.setValue(2, String.valueOf(14030753));

            GuideHelper.markNotNewUser();
        }
        LOG.I("TAG", "initGuidView result:" + result);
        return result;
    }

    /**
     * Copies bundled books and covers out of assets. It walks the list from last to first, and
     * each non-cartoon book gets an order value one below the current first, so the list's first
     * entry ends with the lowest value.
     */
    private void importInternalBooks() {
        List<InternalBookItem> books = Util.parseInternalBook("internal_book");
        // A null list gives size 0; the loop is skipped and the message is still sent.
        int size = (books == null ? 0 : books.size());
        try {
            for (int index = size - 1; index >= 0; index--) {
                InternalBookItem item = books.get(index);
                // A null entry stops the whole loop, not just that entry.
                if (item == null) {
                    break;
                }
                boolean isLocal = item.localFlag != null && item.localFlag.equals("1");
                // Entries that are not local need an SD card with free space, or they are skipped.
                if (!(isLocal || (SDCARD.hasSdcard() && SDCARD.hasFreeSpace()))) {
                    continue;
                }
                String bookPath;
                // Type 4 is extracted as an epub into a per-book directory, and local type-4
                // entries are skipped. A non-numeric id throws, and the outer catch then abandons
                // the remaining books and the message.
                if (item.resourceType == 4) {
                    if (isLocal) {
                        continue;
                    }
                    bookPath = PATH.getSerializedEpubBookDir(Integer.parseInt(item.bookIdStr));
                } else {
                    bookPath = isLocal ? PATH.getBookDirInternal() : PATH.getBookDir();
                }

                String coverDir = isLocal ? PATH.getCoverDirInternal() : PATH.getCoverDir();
                File file = new File(bookPath);
                // If the directory cannot be created, the method returns without sending the
                // message.
                if (!file.exists()) {
                    if (!file.mkdirs())
                        return;
                }
                String fileName = bookPath + item.fileName;
                BookItem book = new BookItem(fileName);
                // The name is the file name up to its last dot, so "abc.txt" gives "abc" before
                // cleaning. A name with no dot throws in substring and is caught below.
                book.mName = Util.getClearBookName(item.fileName.substring(0, item.fileName.lastIndexOf(".")));
                book.mAuthor = "";
                book.mCharset = "UTF-16LE";

                String coverPath = "";
                book.mType = LocalFileItem.getType(item.fileName);
                book.mResourceType = item.resourceType;
                book.mShelfHide = item.hideFlag == 1 ? true : false;
                book.mBookID = TextUtils.isEmpty(item.bookIdStr) ? 0 : Integer.parseInt(item.bookIdStr);
                book.mResourceId = item.resourceId;
                book.mResourceName = item.resourceName;
                // Type 26 covers are named after the hash of the id string; for id 123 that is
                // "123".hashCode() followed by ".jpg".
                if (book.mType == 26) {
                    coverPath = coverDir + String.valueOf(book.mBookID).hashCode() + ".jpg";
                } else {
                    coverPath = coverDir + (CartoonBookUtil.isCartoon(item.resourceType) ? FILE.getNameNoPostfix(item.assetPath) + ".jpg" : FILE.getNameNoPostfix(fileName) + ".jpg");
                }
                book.mCoverPath = coverPath;
                book.mBookSrc = 3;

                // Book files already on disk are never overwritten. Cartoons and type 26 are never
                // copied here.
                if (!(new File(fileName).exists()) && !CartoonBookUtil.isCartoon(item.resourceType) && book.mType != 26) {
                    InputStream inputStream = APP.getAppContext().getAssets().open(item.assetPath);
                    try {
                        if (item.resourceType == 4) {
                            extractEpubStream(inputStream, book);
                        } else {
                            FILE.writeFile(inputStream, fileName);
                        }
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }

                // A cover is written only when missing, and its stream is closed after the write.
                if (!(new File(coverPath).exists())) {
                    InputStream inputStream = APP.getAppContext().getAssets().open(item.coverAssetPath);
                    FILE.writeFile(inputStream, coverPath);
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }

                // Cartoons are registered through CartoonBookUtil; all other books are inserted
                // into the database ahead of the current first book.
                if (CartoonBookUtil.isCartoon(item.resourceType)) {
                    CartoonBookUtil.addCartoonBook(String.valueOf(book.mBookID), 1, 1, book.mName, book.mAuthor, book.mBookSrc);
                } else {
                    DBAdapter adapter = DBAdapter.getInstance();
                    long orderTime = adapter.queryFirstOrder();
                    orderTime--;
                    adapter.insertBookFirst(book, orderTime, 1);
                }
            }
            APP.sendEmptyMessage(10110);

        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    /**
     * Unzips the stream into the serialized epub root. Directory entries get a single-level mkdir,
     * and files that already exist are skipped, not overwritten.
     */
    private void extractEpubStream(InputStream inputStream, BookItem book) throws IOException {
        String path = PATH.getSerializedEpubRootDir();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        ZipInputStream zis = new ZipInputStream(inputStream);

        // A 1,048,576-byte copy buffer, reused for every entry.
        byte[] buffer = new byte[(1 << 20) * 1];
        ZipEntry zipEntry = null;
        String zipEntryName = null;
        FileOutputStream fos = null;
        try {
        while ((zipEntry = zis.getNextEntry()) != null) {
            zipEntryName = zipEntry.getName();
            // skip entries that would escape the target directory
            if (zipEntryName == null || zipEntryName.contains("../")) {
                continue;
            }

            if (zipEntry.isDirectory()) {
                File file = new File(path + File.separator + zipEntryName);
                file.setReadable(true);
                file.setWritable(true);
                if (!file.exists()) {
                    file.mkdir();
                }
                continue;
            }
            String fileName;
            // Any entry whose name ends in "ix" is written to the chapter list path for this
            // book's id instead of under the root.
            if (zipEntryName.endsWith("ix")) {
                fileName = PATH.getChapListPathName_New(book.mBookID);
            } else {
                fileName = path + File.separator + zipEntryName;
            }

            File file = new File(fileName);
            // For an existing file the entry's bytes are left unread, and getNextEntry skips past
            // them.
            if (!file.exists()) {
                file.createNewFile();
                file.setReadable(true);
                file.setWritable(true);
                fos = new FileOutputStream(file);
                try {
                    int count = 0;
                    while ((count = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                }
            }
        }

        } finally {
            zis.close();
        }
    }

    private void uploadSendBookData() {
        int status = SPHelperTemp.getInstance().getInt("uploadSendBookData", 0);
        // Uploads only when a positive status is stored and the network type is not -1. For status
        // 2 the URL is the preference prefix followed by "2", with the common parameters appended.
        if (status > 0 && Device.getNetType() != -1) {
            HttpTask http = new HttpTask();
            http.setCallback(new ShelfUploadResultListener(this));

            String strUrl = URL.appendURLParam(URL.URL_PREFERENCE_SET + status);
            http.execute(strUrl);
        }
    }

    @Override
    public CoverFragmentManager getCoverFragmentManager() {
        // Returns the base class field, so it can be null until the base sets it.
        return mFragmentManager;
    }

    /** The shelf's layers go in its own container, below the pages opened over it. */
    @Override
    public ViewGroup getContentView() {
        return rootLayout;
    }

    @Override
    public void onBackPressed() {
        // A null manager, or one that does not consume the press, leads to the two-press exit
        // logic.
        if (getCoverFragmentManager() == null || !getCoverFragmentManager().onBackPress()) {
            handleExitPress();
        }
    }

    @Override
    public void onNightChanged() {
        // The display is refreshed and the night shadow redrawn; any error while casting or
        // redrawing it is ignored.
        DeviceUtil.updateDisplay(this, true);
        try {
            View shadowView = (View) getNightShadowView();
            if (shadowView != null) {
                shadowView.invalidate();
            }
        } catch (Throwable e) {
        }
    }
    
    /**
     * Returns the same container as getContentView.
     */
    public ViewGroup getMainLayout(){
        return rootLayout;
    }

    @Override
    protected boolean isEnableGuesture() {
        return false;
    }
}
