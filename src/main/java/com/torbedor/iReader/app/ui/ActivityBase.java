/*
 * Base activity for the app's screens. It redirects resources, theme, class loader, layout
 * inflater context and application context to the host application's objects. Lifecycle, key,
 * touch, back and result events go first to a CoverFragmentManager, then to the platform, while
 * shared APP state (current activity, multi-window flags, orientation, app lock) is kept in step.
 * Dialogs are created lazily and released in onDestroy, and the toolbar and night overlay are
 * attached in onPostCreate once content exists. Subclasses that return true from isReadingPage
 * also get a global layout listener, a black navigation bar and a task upload on destroy.
 */
package com.torbedor.iReader.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import pay.ChapterPayManager;

import app.background.MainTabs;

import com.vellelor.iReader.ui.activity.NetWarnDialogs;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.QQShareTask;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareDialog;
import com.torbedor.iReader.Plug.ILifeCycle;
import com.torbedor.iReader.View.box.NightShadowFrameLayout;
import com.torbedor.iReader.View.box.listener.OnStateChangeListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.HandlerMessageHelper;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.plugin.PluginClassLoader;
import com.torbedor.iReader.plugin.PluginResources;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.theme.base.ThemeFragmentActivity;
import com.torbedor.iReader.toolbar.IToolbar;
import com.torbedor.iReader.toolbar.ToolbarHelper;
import com.torbedor.iReader.toolbar.ZYToolbar;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ProgressDialogHelper;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.read.school.R;

import device.DeviceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import permission.PermissionHelper;

import rest.remind.ActivityStack;

/**
 * Subclasses change behaviour mainly through the boolean and value hooks (isReadingPage,
 * isSupportNight, isEnableGuesture, isThemeToolbar, isAppLockPage, getContentPaddingTop,
 * getStatusBarBgColor). Each lifecycle override from onCreate to onDestroy calls super first and
 * then does its own work.
 */
public abstract class ActivityBase extends ThemeFragmentActivity implements Handler.Callback, GlobalObserver.NightChangeObserver, IToolbar, CoverFragmentManager.CoverFragmentManagerDelegate {
    private static final String LOG_TAG = "ActivityBase";
    /**
     * Intent extra key read in onCreate into mIsDisableExitAnim; an absent extra gives false.
     */
    public static final String DISABLE_EXIT_ANIM = "disable_exit_anim";

    /**
     * Two hours in milliseconds: 2 × 3600 × 1000 = 7,200,000.
     */
    public static final long SHOW_AD_INTERVAL = 2 * 3600 * 1000;
    /**
     * 30 × 1000 = 30,000 ms, used by dealWithRefreshReadTime as the window after
     * mStartOpenBookTime.
     */
    private static final long OPEN_BOOK_REFRESH_INTERVAL = 30 * 1000; // 打开书籍30秒内刷新时长

    /**
     * Static, so one value is shared by all instances. It is overwritten by onCreate, onResume,
     * onPause and onStop of any ActivityBase, and so holds the time of the latest such callback.
     */
    public static long mCurrentTime = 0;

    /**
     * Built at construction with this activity in all three arguments, so it exists before
     * onCreate. getHandler falls back to its handler, and onDestroy calls its onDestroy.
     */
    private HandlerMessageHelper<ActivityBase> mMessageHelper = new HandlerMessageHelper<>(this, this, this);

    /**
     * Created lazily by setWindowControl, which runs from onCreate, onResume and onActivityResult;
     * nothing here sets it back to null.
     */
    public WindowControl mControl;
    /**
     * Built at construction with this activity as its delegate, so every event forwarder can reach
     * it from the first callback onward.
     */
    protected CoverFragmentManager mFragmentManager = new CoverFragmentManager(this);

    /**
     * While true, restScreenOn returns at once and leaves both the keep-screen-on flag and any
     * pending mOffScreenRunnable untouched.
     */
    public boolean mForceScreenOn;

    /**
     * Created on first use by getAlertDialogController or setDialogEventListener; onDestroy
     * dismisses it and sets it to null.
     */
    protected AlertDialogController mAlertDialog;
    /**
     * Built by initProgressDialog and released and nulled in onDestroy.
     */
    ProgressDialogHelper mProgressDialogHelper;
    public ListDialogHelper mListDialogHelper;

    /**
     * Plain Handler made in onCreate on the creating thread. restScreenOn and onDestroy schedule
     * and cancel mOffScreenRunnable on it, and while it is null restScreenOn does nothing.
     */
    public Handler mHandler;
    // 主题views
    public ZYToolbar mToolbar;
    /**
     * Overlay view added on top of the decor view when mNightShadowEnabled is true; it stays null
     * otherwise.
     */
    private OnStateChangeListener mNightShadowView;
    /**
     * Computed once in onPostCreate. onNightChanged builds the overlay late only when this is true
     * and the view is still null.
     */
    private boolean mNightShadowEnabled;
    /**
     * finish 时是否启动书架
     */
    protected boolean isNeedStartBookShelf;
    protected boolean mIsDisableExitAnim;

    /**
     * Footer listener handed to both storage warning dialogs shown by alertSdcard.
     */
    private IDefaultFooterListener mFooterListener = new StorageWarningFooterListener(this);
    /**
     * Optional hook. Each lifecycle method calls the matching method on it after its own work, and
     * the call is skipped while it is null.
     */
    private ILifeCycle mLifeCycle;
    protected boolean mSetWriteSetting;
    /**
     * Subtracted in milliseconds from the custom light-up time in restScreenOn to get the delay
     * before mOffScreenRunnable runs.
     */
    public int mScreenTimeOut;
    /**
     * Resources object last installed into the contexts. attachBaseContext sets it, and getTheme
     * compares against it to notice when the application hands out a different Resources.
     */
    public Resources mMyResources = null;
    /**
     * Static, so the reflective lookup in onAttachedToWindow happens once per process. A null
     * method after that lookup means the call is skipped for every later window.
     */
    private static boolean mDrawDuringAnimatingInited;
    private static Method mSetDrawDuringAnimatingMethod;

    /**
     * Set to true in onStop, and to false in onStart and onDestroy.
     */
    protected boolean mIsStoped;
    /**
     * Mirrors whether setScreenOn or offScreenOn was called last, so restScreenOn adds
     * FLAG_KEEP_SCREEN_ON only when it is not already set.
     */
    protected boolean mIsScreenOn;

    /**
     * Reflective handle to the base context's mClassLoader field, found once per instance in
     * getClassLoader; it stays null when the lookup finds nothing.
     */
    private Field mClassLoaderField = null;
    private boolean mClassLoaderFieldInited = false;

    /**
     * 开始阅读时间
     */
    protected long mStartOpenBookTime;

    /**
     * dialog与调用者之间传递参数
     */
    protected Object mDialogParam;

    /**
     * Set through setShareDialog; onResume updates its status after the user comes back from a
     * share.
     */
    protected ShareDialog mShareDialog;

    /**
     * Decor view of a reading page, kept so onCreate can register on its ViewTreeObserver.
     */
    ViewGroup mDecorView;
    /**
     * Observer the layout listener was added to. onDestroy removes the listener only while this
     * observer is still alive.
     */
    private ViewTreeObserver mViewTreeObserver;

    public ActivityBase() {
    }

    /**
     * Posts the work to the UI thread, so callers on any thread may use it; the task receives this
     * activity, the callback and the parameter.
     */
    public void setDialogListener(APP.CancelCallback listener, Object obj) {
        runOnUiThread(new SetDialogListenerTask(this, listener, obj));
    }

    /**
     * The dismiss listener is attached only when the controller is first created. Whichever of
     * this method or getAlertDialogController runs first decides whether it is EventDialogParamClearListener
     * or DialogParamClearListener.
     */
    public void setDialogEventListener(IDefaultFooterListener listener, Object obj) {
        // Lazy creation. Later calls reuse the same controller and only replace its parameter
        // object and result listener.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialogController();
            mAlertDialog.setDismissListener(new EventDialogParamClearListener(this));
        }
        mAlertDialog.setParamObj(obj);
        mAlertDialog.setListenerResult(listener);
    }

    /**
     * Runs the two-argument form first, which guarantees a non-null controller, and then attaches
     * the key listener.
     */
    public void setDialogEventListener(IDefaultFooterListener listener, Object obj, DialogInterface.OnKeyListener onKeyListener) {
        setDialogEventListener(listener, obj);
        mAlertDialog.setOnKeyListener(onKeyListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // On focus gain of any activity other than the bookshelf, the shared welcome activity is
        // finished once the network warning has been accepted. This happens before super so it
        // takes effect even if a later step throws.
        if (hasFocus && !(this instanceof ActivityBookShelf) && NetWarnDialogs.isNetWarnAccepted()) {
            closeWelcomeActivity();
        }
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // From API 24 (N), the multi-window flags in APP are refreshed on every focus gain.
            // onCustomMultiWindowChanged fires here once per process, guarded by
            // APP.isMultiWindowModeInit, so subclasses get the starting state even if
            // onMultiWindowModeChanged never arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                APP.isInMultiWindowMode = customIsInMultiWindow();
                APP.isInMultiWindowBottom = isInMultiWindowBottom();
                if (!APP.isMultiWindowModeInit) {
                    onCustomMultiWindowChanged(customIsInMultiWindow());
                    APP.isMultiWindowModeInit = true;
                }
            }
        }
    }

    public void closeWelcomeActivity() {
        // Finishes the welcome activity and clears the reference, so a second call does nothing.
        if (APP.welcomeActivity != null) {
            APP.welcomeActivity.finish();
            APP.welcomeActivity = null;
        }
    }

    /**
     * Creates the controller lazily with a DialogParamClearListener dismiss listener. If
     * setDialogEventListener created it first, its listener stays.
     */
    public AlertDialogController getAlertDialogController() {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialogController();
            mAlertDialog.setDismissListener(new DialogParamClearListener(this));
        }
        return mAlertDialog;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Before the base context is attached, its mOuterContext field is pointed at this activity
        // and its mResources field at the application's Resources, both by name through Util.
        // mMyResources records the same object so getTheme can detect a later change.
        Util.setField(newBase, "mOuterContext", this); // ContextWrapper#mOuterContext 换成插件Activity
        Util.setField(newBase, "mResources", IreaderApplication.getInstance().getResources()); // ContextWrapper#mResources换成插件外的
        mMyResources = IreaderApplication.getInstance().getResources();
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        // Always returns the application's current Resources. When the Resources that super
        // reports differ from it, the mResources fields of both the base context and this activity
        // are overwritten by name so later framework lookups agree.
        Resources nowResources = IreaderApplication.getInstance().getResources();
        Resources localResources = super.getResources();
        if (localResources != nowResources) {
            Util.setFieldAllClass(getBaseContext(), "mResources", nowResources); // ContextWrapper#mResources换成插件外的
            Util.setFieldAllClass(this, "mResources", nowResources); // Activity#mResources换成插件外的
        }

        // Assist
        if (getClassLoader().getClass() == PluginClassLoader.class && nowResources.getClass() != PluginResources.class) {
            // Reached when the class loader is the plugin loader but the Resources are not
            // PluginResources. The message records both class names and the application's
            // resources, and is reported through CrashHandler.throwCustomCrash.
            String classLoaderName = getClassLoader().getClass().getName();
            String resourcesName = nowResources.getClass().getName();
            StringBuilder msg = new StringBuilder().append("getClassLoader().getClass().getName() is ").append(classLoaderName)
                    .append("; localResources is ").append(resourcesName)
                    .append("; IreaderApplication.getInstance().mNowResources is ").append(IreaderApplication.getNowResources())
                    .append("; IreaderApplication.getInstance().getResources() is ").append(IreaderApplication.getInstance().getResources());
            CrashHandler.throwCustomCrash(new Exception(msg.toString()));
        }

        return nowResources;
    }

    @Override
    public Resources.Theme getTheme() {
        // Synchronized on the activity so two threads cannot swap resources and clear themes at
        // the same time. When the application's Resources differ from mMyResources, both cached
        // mTheme fields are set to null, so super.getTheme creates a fresh theme from the new
        // Resources.
        synchronized (this) {
            Resources nowResources = IreaderApplication.getInstance().getResources();
            if (nowResources != null && mMyResources != nowResources) {
                mMyResources = nowResources;
                Util.setFieldAllClass(getBaseContext(), "mResources", nowResources); // ContextWrapper#mResources换成插件外的
                Util.setFieldAllClass(getBaseContext(), "mTheme", null); // ContextWrapper#mTheme
                Util.setFieldAllClass(this, "mResources", nowResources); // Activity#mResources换成插件外的
                Util.setField(this, "mTheme", null);
            }
            return super.getTheme();
        }
    }

    @Override
    public Object getSystemService(String name) {
        // Only the layout inflater service is changed: its mContext field is set to this activity
        // before it is returned. All other service names pass straight through to super.
        if (LAYOUT_INFLATER_SERVICE.equals(name)) {
            LayoutInflater inflater = (LayoutInflater) super.getSystemService(name);
            inflater.cloneInContext(this); // 传递DelegateContext
            Util.setField(inflater, "mContext", this); // Activity
            return inflater;
        } else {
            return super.getSystemService(name);
        }
    }

    @Override
    public Context getApplicationContext() {
        // Returns the application singleton instead of asking the base context.
        return IreaderApplication.getInstance();
    }

    @Override
    public ClassLoader getClassLoader() {
        // The field lookup runs once per instance. A missing field leaves mClassLoaderField null
        // and skips the swap, any reflection failure is swallowed, and the application's class
        // loader is returned in every case.
        if (!mClassLoaderFieldInited) {
            mClassLoaderField = Util.getFieldInClass(getBaseContext().getClass(), "mClassLoader");
            mClassLoaderFieldInited = true;
        }
        if (mClassLoaderField != null) {
            try {
                Object clz = mClassLoaderField.get(getBaseContext());
                // The context's loader is replaced only when it is set and differs from the
                // application's, so a null loader is left in place.
                if (clz != null && clz != IreaderApplication.getInstance().getClassLoader())
                    mClassLoaderField.set(getBaseContext(), IreaderApplication.getInstance().getClassLoader()); // ContextImpl换成插件外的
            } catch (Throwable e) {
            }
        }
        return IreaderApplication.getInstance().getClassLoader();
    }

    protected void showSystemSettingConfimAlert() {
        // Records a popup event with pos set to 8. It then shows the write-settings permission
        // dialog only if some activity resolves the intent; a failure while building or resolving
        // the intent returns silently.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pos", "8");
        BEvent.event("usPe_popup", map);
        ResolveInfo info;
        try {
            Intent intent = new Intent();
            // ACTION_MANAGE_WRITE_SETTINGS exists from API 23 (M). Below that the intent carries
            // only the package data, and resolveActivity decides whether the dialog appears.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            }
            intent.setData(Uri.parse("package:" + APP.getPackageName()));
            info = getPackageManager().resolveActivity(intent, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        if (info == null) {
            return;
        }
        APP.showDialog(getString(R.string.zz_tip_msg_permission_write_setting),
                APP.getString(R.string.zz_tip_msg_permission_request_write_setting),
                R.array.alert_btn_setting_permission, new WriteSettingListener(this), null);
    }

    /**
     * Prefers the top cover fragment's handler so posted work runs there. It falls back to the
     * activity's helper handler when there is no top fragment or that fragment has no handler.
     */
    public Handler getHandler() {
        if (getCoverFragmentManager() != null && getCoverFragmentManager().getTopFragment() != null) {
            if (getCoverFragmentManager().getTopFragment().getHandler() != null) {
                return getCoverFragmentManager().getTopFragment().getHandler();
            }
        }
        return mMessageHelper.getHandler();
    }

    /**
     * Posted with a delay by restScreenOn, and removed on each reschedule and in onDestroy.
     */
    public Runnable mOffScreenRunnable = new OffScreenRunnable(this);

    public boolean isStoped() {
        return mIsStoped;
    }

    /**
     * Handler.Callback entry point. It forwards to onHandleMessage and returns false, so the
     * Handler still goes on to its own handleMessage.
     */
    public boolean handleMessage(Message msg) {
        onHandleMessage(msg);
        return false;
    }

    /**
     * Hook for subclasses; empty here.
     */
    protected void onHandleMessage(Message msg) {
    }

    /**
     * A child activity (one with a parent) is not recorded as APP's current activity, but it still
     * gets a WindowControl.
     */
    protected void setCurrAcvitity() {
        if (getParent() == null) {
            APP.setCurrActivity(this);
        }
        setWindowControl();
    }

    protected void setWindowControl() {
        if (mControl == null) {
            mControl = new WindowControl(this);
        }
    }

    public WindowControl getWindowControl() {
        return mControl;
    }

    private void clearCurrActivity() {
        // Clears APP's current activity only if it is still this one, so a newer activity that
        // registered in the meantime is kept.
        if (APP.getCurrActivity() == this) {
            APP.setCurrActivity(null);
        }
    }

    /**
     * Hook that runs inside onCreate after the base setup and before the status bar is set up.
     */
    protected void beforeOnCreate() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 on, saved state arriving while APP is not initialized and no activity is
        // current is treated as a recreated process. The launch intent is started with CLEAR_TOP
        // and NEW_TASK, super.finish skips this class's bookshelf logic, and the process is
        // killed, so nothing after this block runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && savedInstanceState != null && !APP.isInited() && APP.getCurrActivity() == null) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                // Clear all activities and start a new task.
                int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
                intent.addFlags(flags);
                startActivity(intent);
                super.finish();
                Process.killProcess(Process.myPid());
                return;
            }
        }
        Util.addWindowFlagSecure(getWindow());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isReadingPage()) {
                // 导航栏，黑底
                getWindow().setNavigationBarColor(Color.BLACK);
            }
        }

        mHandler = new Handler();
        setCurrAcvitity();
        // 初始化数据
        if (savedInstanceState == null || !savedInstanceState.getBoolean("isWelcomeActivity")) {
            // APP data is initialized unless the saved state marks this as the welcome activity.
            APP.initAPPData();
        }
        // ActivityPDFCrop, matched by simple class name, is left out of night-change
        // notifications; onDestroy unregisters every instance regardless.
        if (!getClass().getSimpleName().equals("ActivityPDFCrop")) {
            GlobalObserver.getInstance().registerNightChangeObserver(this);
        }
        mCurrentTime = System.currentTimeMillis();
        BEvent.onActivityCreate(this);

        beforeOnCreate();
        // Status bar setup uses the subclass hooks for padding, colour and dark mode, and runs
        // after beforeOnCreate.
        if (isTransparentStatusBarAble()) {
            DeviceUtil.setupStatusBar(this, getContentPaddingTop(), getStatusBarBgColor());
            DeviceUtil.setStatusBarDarkMode(this, isDarkStatus());
        }

        // Reading intent extras is wrapped because unparcelling a bad bundle can throw. For the
        // startShelf flag, such a failure finishes the activity.
        try {
            mIsDisableExitAnim = getIntent().getBooleanExtra(DISABLE_EXIT_ANIM, false);
        } catch (Throwable e) {
            LOG.e(e);
        }
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            try {
                isNeedStartBookShelf = bundle.getBoolean("startShelf", false);
            } catch (Exception e) {
                finish();
            }
        }

        if (mLifeCycle != null) {
            mLifeCycle.onCreate(this);
        }
        // Only reading pages register the global layout listener, and onDestroy removes it under
        // the same condition.
        if (isReadingPage()) {
            // 注册布局监听
            mDecorView = (ViewGroup) getWindow().getDecorView();
            mViewTreeObserver = mDecorView.getViewTreeObserver();
            if (mViewTreeObserver != null) {
                mViewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
            }
        }
        // Registered in ActivityStack here and removed at the end of onDestroy.
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // Looks up the content view through this class's findViewById. While a top cover fragment
        // exists that is the fragment's root view, so added views land inside the fragment rather
        // than the window content frame.
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        viewGroup.addView(view, params);
    }

    /**
     * Unlike onCreate, this forces dark status bar mode to true instead of asking isDarkStatus.
     */
    public void resetStatusBar() {
        if (isTransparentStatusBarAble()) {
            DeviceUtil.setupStatusBar(this, getContentPaddingTop(), getStatusBarBgColor());
            DeviceUtil.setStatusBarDarkMode(this, true);
        }
    }

    protected int getStatusBarBgColor() {
        return DeviceUtil.getStatusBarColor();
    }

    /**
     * 是否支持状态栏背景上色
     */
    public final boolean isTransparentStatusBarAble() {
        // True only when the subclass allows translucent bars, DeviceUtil.statusBarMode is at
        // least 2, and the simple class name is neither ActivityPDFCrop nor ActivityPDF2.
        return isSupportTranslucentBar() && DeviceUtil.statusBarMode >= 2
                && !getClass().getSimpleName().equals("ActivityPDFCrop") && !getClass().getSimpleName().equals("ActivityPDF2");
    }

    protected boolean isSupportTranslucentBar() {
        return true;
    }

    void initProgressDialog() {
        // Builds the helper once with an empty message; later calls keep the existing helper.
        if (null == mProgressDialogHelper) {
            mProgressDialogHelper = new ProgressDialogHelper(this);
            mProgressDialogHelper.buildDialog("", true, null);
        }
    }

    public boolean isDialogProgressShown() {
        // Null-safe: gives false when no progress dialog was ever built, and the listener getter
        // below gives null in that case.
        return (mProgressDialogHelper != null && mProgressDialogHelper.isDialogProgressShown());
    }

    public APP.CancelCallback getDialogProgressListener() {
        return mProgressDialogHelper != null ? mProgressDialogHelper.getDialogListener() : null;
    }

    /**
     * A field initializer, so the listener exists before onCreate registers it and before onResume
     * invokes it directly.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new GlobalLayoutListener(this);

    /**
     * Hook receiving the decor view on layout changes; empty here.
     */
    protected void onGlobalLayoutChanged(View decorView) {
    }

    protected void onStart() {
        super.onStart();
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().onStart();
        }

        // Shows the app lock when the app is locked, the lock is enabled in config, WeChat is not
        // open and this is not the lock page itself. The task is posted through getHandler, so it
        // runs after onStart returns.
        if (APP.appIsLock && ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock && !APP.isWeixinOpen && !isAppLockPage()) {
            getHandler().post(new ShowAppLockTask(this));
        }

        mIsStoped = false;
        // Only top-level activities report their active state to ScreenFilterService.
        if (getParent() == null) {
            ScreenFilterService.setActivityActive(this, true);
        }

        // True here cancels any pending app-lock runnable, because the app is visible again.
        isRunInBackground(true);
        if (mLifeCycle != null) {
            mLifeCycle.onStart(this);
        }

        updateScreenPortrait();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // APP data is initialized again each time the activity restarts from the stopped state.
        APP.initAPPData();
    }

    protected void onResume() {
        super.onResume();
        setCurrAcvitity();
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().onResume();
        }

        if (getParent() == null) {
            ScreenFilterService.setActivityActive(this, true);
        }
        PATH.init();
        initMenuHeights();
        isRunInBackground(true);
        mCurrentTime = System.currentTimeMillis();
        BEvent.onActivityResume(this);
        // A pending re-download book is offered only when the top fragment is a MainTabFragment on
        // the bookshelf tab. On any other screen the pending item is cleared, so the prompt will
        // not appear later.
        BaseFragment fragment = getCoverFragmentManager().getTopFragment();
        if (fragment != null && fragment instanceof MainTabFragment && MainTabs.isBookshelfTab()) {
            BookItem book = APP.getReDownloadBookItem();
            if (book != null) {
                String bookName = FILE.getNameNoPostfix(book.mFile);
                ReDownloadFooterListener listener = new ReDownloadFooterListener(this, book);
                APP.showDialog(APP.getString(R.string.re_download), bookName + APP.getString(R.string.re_download_tip), listener, null);
            }
        } else {
            APP.setReDownloadBookItem(null);
        }

        // Maps the share result onto the visible dialog: Integer.MIN_VALUE becomes -1, 0 becomes
        // 1, and any other value becomes 0.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            int state = Share.getInstance().getSharedStatus();
            switch (state) {
                case Integer.MIN_VALUE:
                    mShareDialog.setShareStatus(-1);
                    break;
                case 0:
                    mShareDialog.setShareStatus(1);
                    break;
                default:
                    mShareDialog.setShareStatus(0);
                    break;
            }
        }

        // Redraws the night overlay so it matches the current mode after resume; any failure here
        // is ignored.
        try {
            View nightShadowView = (View) getNightShadowView();
            if (nightShadowView != null) {
                nightShadowView.invalidate();
            }
        } catch (Throwable e) {

        }
        if (mLifeCycle != null) {
            mLifeCycle.onResume(this);
        }
        // Calls the layout callback once by hand, so layout-dependent state is recomputed on
        // resume without waiting for a layout pass.
        if (mGlobalLayoutListener != null) {
            mGlobalLayoutListener.onGlobalLayout();
        }
    }

    public void setShareDialog(ShareDialog shareDialog) {
        mShareDialog = shareDialog;
    }

    public void dismissShareDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }
    }

    protected void checkNessaryPermisson() {
        // Requests only those of the necessary permissions that are still denied.
        PermissionHelper.request(PermissionHelper.filterDenied(PermissionHelper.NECESSARY_PERMISSIONS));
    }

    protected void onPause() {
        super.onPause();
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().onPause();
        }

        // Mirrors onResume: top-level activities tell ScreenFilterService they are no longer
        // active.
        if (getParent() == null) {
            ScreenFilterService.setActivityActive(this, false);
        }
        mCurrentTime = System.currentTimeMillis();
        BEvent.onActivityPause(this);
        if (mLifeCycle != null) {
            mLifeCycle.onPause(this);
        }
    }

    protected void onStop() {
        super.onStop();
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().onStop();
        }
        if (getParent() == null) {
            ScreenFilterService.setActivityActive(this, false);
        }
        // False here schedules the app-lock runnable if the app has left the foreground.
        isRunInBackground(false);
        mIsStoped = true;
        mCurrentTime = System.currentTimeMillis();
        if (mLifeCycle != null) {
            mLifeCycle.onStop(this);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Teardown order: cover fragments, then the progress and alert dialogs, the message
        // helper, the night observer and the current-activity slot, then reading-page work. The
        // keep-screen-on flag and the off-screen runnable are cleared before the activity leaves
        // ActivityStack.
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().onDestroy();
        }
        mIsStoped = false;
        if (mProgressDialogHelper != null)
            mProgressDialogHelper.release();
        mProgressDialogHelper = null;
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
        mMessageHelper.onDestroy();
        GlobalObserver.getInstance().unRegisterNightChangeObserver(this);
        clearCurrActivity();
        // Reading pages upload pending tasks through TaskMgr when they close.
        if (isReadingPage()) {
            // 关闭界面时，上传任务
            TaskMgr.getInstance().uploadTasks();
        }
        if (mLifeCycle != null) {
            mLifeCycle.onDestory(this);
        }
        if (isReadingPage()) {
            if (mViewTreeObserver != null && mViewTreeObserver.isAlive()) {
                mViewTreeObserver.removeGlobalOnLayoutListener(mGlobalLayoutListener);
            }
        }
        if (mHandler != null) {
            offScreenOn();
            mHandler.removeCallbacks(mOffScreenRunnable);
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * All three variants post to the UI thread, so worker threads may call them.
     */
    public void showProgressDialog(String text) {
        runOnUiThread(new ShowProgressTask(this, text));
    }

    public void showProgressDialog(String text, APP.CancelCallback listener, Object param) {
        runOnUiThread(new ShowProgressListenerTask(this, listener, param, text));
    }

    public void showProgressDialog(String text, APP.CancelCallback listener) {
        runOnUiThread(new ShowProgressNoParamTask(this, listener, text));
    }

    public void cancelProgressDialog() {
        try {
            // Ignored while finishing or when no dialog was built; exceptions are printed, not
            // rethrown.
            if (!isFinishing() && mProgressDialogHelper != null) {
                mProgressDialogHelper.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialog() {
        try {
            if (!isFinishing() && mProgressDialogHelper != null) {
                mProgressDialogHelper.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogParam(Object param) {
        mDialogParam = param;
    }

    // ============================================阅读器界面的一些处理==================================//
    public static void setFullScreen(Activity act, boolean isFullScreen) {
        // Entering full screen pairs FLAG_FULLSCREEN on the attributes with FLAG_LAYOUT_NO_LIMITS;
        // leaving full screen removes both.
        Window window = act.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (isFullScreen) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(params);
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    protected void dealWithRefreshReadTime() {
        // Example: a book opened at t and closed at t + 12,000 ms gives 12,000 < 30,000, so the
        // flag is cleared. Closed at t + 45,000 ms, the flag is left unchanged.
        if (System.currentTimeMillis() - mStartOpenBookTime < OPEN_BOOK_REFRESH_INTERVAL) {
            APP.mNeedRefreshReadTime = false;
        }
    }

    public static void hideTitleBar(Activity act) {
        // 说明，必须加在setContentView方法之前
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void setScreenVertical(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setScreenHorizontal(Activity act) {
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public static void hideSoftInput(Activity act) {
        // Replaces the whole soft input mode, so any adjust mode set earlier is dropped;
        // adjustSoftInput likewise drops the state bits.
        Window window = act.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void adjustSoftInput(Activity act) {
        Window window = act.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public boolean alertSdcard() {
        // Returns true when a warning was shown, checking for a missing SD card first and then for
        // low free space. False means both checks passed and no dialog appeared.
        if (!SDCARD.hasSdcard()) {
            APP.showDialog_OK_new(getResources().getString(R.string.no_sdcard), getResources().getString(R.string.tip_sdcard_error), mFooterListener, true);
        } else if (!SDCARD.hasFreeSpace()) {
            APP.showDialog_OK_new(getResources().getString(R.string.no_storage), getResources().getString(R.string.storage_not_min_freeSpcae), mFooterListener, true);
        } else
            return false;
        return true;
    }

    public boolean isShowDialog() {
        return (mAlertDialog != null && mAlertDialog.isShowing());
    }

    public void tryDismissDialog() {
        // Treats the alert as cancelled by calling its negative-click callback, then closes the
        // list dialog if one exists.
        if (mAlertDialog != null) {
            mAlertDialog.callBackNegativeClick();
        }
        if (mListDialogHelper != null) {
            mListDialogHelper.tryDimissAlertDialog();
        }
    }

    protected void doScreenOrientation() {
        // The mDisableBookShelfCoverFlow config flag selects landscape; otherwise the activity is
        // portrait.
        if (ConfigMgr.getInstance().getGeneralConfig().mDisableBookShelfCoverFlow) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void onGotoSettingWireless() {
        // Opens the system settings screen and applies the app's push-left transition; the Wi-Fi
        // variant below does the same.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        startActivity(intent);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void onGotoSettingWifi() {
        Intent settingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(settingsIntent);
        Util.overridePendingTransition(this, R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void onGotoNetSeting() {
        // The footer listener receives this activity so it can act on the chosen button.
        APP.showDialog(APP.getString(R.string.no_net), APP.getString(R.string.tip_net_error_setting), R.array.gps_setting_btn_d, new NetSettingFooterListener(this), null);
    }

    public void showSystemStatusBar() {
        // FLAG_FORCE_NOT_FULLSCREEN overrides full screen and keeps the status bar visible;
        // hideSystemStatusBar removes only that override.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void hideSystemStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * 亮度改成系统默认
     */
    public void setBrightnessToSystem() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // -1 means no window override, so the system brightness setting applies.
        lp.screenBrightness = -1f;
        window.setAttributes(lp);
    }

    public void setBrightnessToConfig() {
        // Picks the night or day values from the read config. Auto brightness maps to -1 (system
        // control), and a manual value below 0.03 is raised to 0.03 so the window never goes fully
        // dark. Example: 0.01 becomes 0.03, while 0.5 stays 0.5.
        Window window = getWindow();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float brightness;
        boolean enableAutoBrightness;
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            brightness = ConfigMgr.getInstance().getReadConfig().mBrightnessForNight;
            enableAutoBrightness = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
        } else {
            brightness = ConfigMgr.getInstance().getReadConfig().mBrightness;
            enableAutoBrightness = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
        }
        if (enableAutoBrightness) {
            brightness = -1f;
        } else if (brightness < 0.03f) {
            brightness = 0.03f;
        }

        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    public boolean isScreenPortrait() {
        // Reads the requested orientation, not the current one. Any value other than the four
        // listed, such as unspecified, counts as portrait.
        boolean isScreenPortait = true;
        @SuppressLint("SwitchIntDef") int orientation = getRequestedOrientation();
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                isScreenPortait = true;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                isScreenPortait = false;
                break;
        }
        return isScreenPortait;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate so the content view exists. It builds the toolbar first, then starts
        // the cover fragment manager for top-level activities with gesture support taken from
        // isEnableGuesture.
        initToolbar();

        if (getParent() == null) {
            mFragmentManager.onPostCreate();
            mFragmentManager.setGuestureEnable(isEnableGuesture());
        }

        // An activity that must start the bookshelf on finish is converted from translucent and
        // loses the swipe gesture.
        if (isNeedStartBookShelf) {
            Util.convertActivityFromTranslucent(this);
            setGuestureEnable(false);
        }

        // The night overlay is used only on top-level, non-floating windows that support night
        // mode and are neither reading pages nor ActivityPDF2. It is added last to the decor view
        // so it draws above the content, and the fragment manager is given the same view.
        mNightShadowEnabled = getParent() == null && isSupportNight()
                && !getClass().getSimpleName().equals("ActivityPDF2")
                && !isReadingPage() && !getWindow().isFloating();
        if (mNightShadowEnabled) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            mNightShadowView = new NightShadowFrameLayout(this);
            FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            viewGroup.addView((View) mNightShadowView, l);

            mFragmentManager.setNightView((View) mNightShadowView);
        }
    }

    protected boolean isSupportNight() {
        return true;
    }

    public OnStateChangeListener getNightShadowView() {
        return mNightShadowView;
    }

    public CoverFragmentManager getCoverFragmentManager() {
        return mFragmentManager;
    }

    protected boolean isSupportStartShowAd() {
        return true;
    }

    @Override
    public void onNightChanged() {
        // Builds the overlay late when onPostCreate allowed it but none exists yet. This path uses
        // the application context, where onPostCreate uses the activity.
        if (mNightShadowEnabled && mNightShadowView == null) {
            ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
            mNightShadowView = new NightShadowFrameLayout(getApplicationContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            viewGroup.addView((View) mNightShadowView, layoutParams);
            if (mFragmentManager != null)
                mFragmentManager.setNightView((View) mNightShadowView);
        }
    }

    @Override
    public View findViewById(int id) {
        // android.R.id.content resolves to the top cover fragment's root view while one exists;
        // every other id, or no top fragment, uses the normal lookup.
        if (id == android.R.id.content && getCoverFragmentManager() != null && getCoverFragmentManager().getTopFragment() != null) {
            return getCoverFragmentManager().getTopFragment().getView();
        } else if (getParent() != null) {
            return super.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Each input method offers the event to the cover fragment manager first. The platform
        // handler runs only when the manager is absent or reports the event as not consumed.
        return (getCoverFragmentManager() != null && getCoverFragmentManager().dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (getCoverFragmentManager() != null && getCoverFragmentManager().onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (getCoverFragmentManager() != null && getCoverFragmentManager().onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return (getCoverFragmentManager() != null && getCoverFragmentManager().dispatchTouchEvent(ev)) || super.dispatchTouchEvent(ev);
    }

    protected boolean isEnableGuesture() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the cover fragments first; otherwise the platform back runs, and any
        // exception it throws is printed.
        if (getCoverFragmentManager() != null && getCoverFragmentManager().onBackPress()) {
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setGuestureEnable(boolean h) {
        mFragmentManager.setGuestureEnable(h);
    }

    public void isRunInBackground(boolean fromOnResume) {
        // True comes from onStart and onResume and cancels the pending lock. False comes from
        // onStop and schedules the lock only when the app is no longer in the foreground. Nothing
        // happens while the lock is disabled in config or already active.
        if (!ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock) {
            return;
        }
        if (APP.appIsLock) {
            return;
        }

        if (fromOnResume) {
            APP.removeAppLockRunnable();
        } else if (!Util.isAppOnForeground()) {
            APP.addAppLockRunnable();
        }
    }

    public void finishWithoutAnimation() {
        // Finishes through super, which skips this class's bookshelf and transition logic, and
        // sets zero-length animations.
        super.finish();
        Util.overridePendingTransition(this, 0, 0);
    }

    protected boolean isAppLockPage() {
        return false;
    }

    /** the answer to a permission request (PermissionManager.requestPermissions) goes back to it */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The static PermissionManager receives the result after super has handled it.
        permission.PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restores the current-activity slot first, because results can arrive before onResume. A
        // request code of 4096 with RESULT_OK notifies the chapter pay manager, except in the TXT
        // book browser.
        setCurrAcvitity();
        if (requestCode == 4096 && resultCode == RESULT_OK && !(this instanceof Activity_BookBrowser_TXT)) {
            ChapterPayManager.getInstance().onPayResult();
        }
        if (getCoverFragmentManager() != null) {
            getCoverFragmentManager().onActivityResult(requestCode, resultCode, data);
        }
        // A pending QQ share task also receives the result before super.
        if (Share.getInstance().getmBase() != null && Share.getInstance().getmBase() instanceof QQShareTask) {
            ((QQShareTask) Share.getInstance().getmBase()).onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected boolean isTXT() {
        return false;
    }

    public boolean isReadingPage() {
        return false;
    }

    private void initMenuHeights() {
        try {
            // Menu heights are measured once per process; a head height of zero means they have
            // not been measured yet.
            if (IMenu.MENU_HEAD_HEI == 0) {
                IMenu.MENU_HEAD_HEI = Util.getStatusBarHeight();
                IMenu.MENU_FOOT_HEI = Util.getBottomStatusHeight(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果主题 需要添加 黑色系的 statusBarColor 半透明遮色
     */
    protected boolean isDarkStatus() {
        return ThemeUtil.needAddStatusCover();
    }

    /**
     * 主题切换监听
     */
    @Override
    public void onThemeChanged(boolean argb) {
        super.onThemeChanged(argb);
        DeviceUtil.setStatusBarDarkMode(this, isDarkStatus());
    }

    /**
     * 重写以支持动态加载
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            // The plugin launcher is tried only for explicit intents that lack
            // BUNDLE_KEY_SKIP_START_ACTIVITY, with requestCode -1 meaning no result. A false
            // return from launch falls back to the platform start. Any Throwable is only logged,
            // so a failed start does not reach the caller.
            if (intent.getComponent() == null || intent.getBooleanExtra("BUNDLE_KEY_SKIP_START_ACTIVITY", false) ||
                    !DynamicPluginLauncher.launch(this, DynamicPluginLauncher.resolve(intent.getComponent().getClassName()), intent.getExtras(), -1, false)) {
                super.startActivity(intent);
            }
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    /**
     * 重写以支持动态加载
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            // Same routing as startActivity, but passes the real request code to the launcher.
            if (intent.getComponent() == null || intent.getBooleanExtra("BUNDLE_KEY_SKIP_START_ACTIVITY", false) ||
                    !DynamicPluginLauncher.launch(this, DynamicPluginLauncher.resolve(intent.getComponent().getClassName()), intent.getExtras(), requestCode, false)) {
                super.startActivityForResult(intent, requestCode);
            }
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    public void restScreenOn() {
        if (mHandler == null) {
            return;
        } else if (mForceScreenOn)
            return;

        // Example: mCustomLightUpTime 5 gives 5 × 60 × 1000 = 300,000 ms. With mScreenTimeOut
        // 30,000 the screen is kept on and mOffScreenRunnable fires after 270,000 ms. A value of
        // 0, or one not above mScreenTimeOut, clears the keep-on flag at once. Each call cancels
        // the pending runnable first, so every call restarts the countdown.
        int customHoldTime = ConfigMgr.getInstance().getReadConfig().mCustomLightUpTime * 60 * 1000;

        mHandler.removeCallbacks(mOffScreenRunnable);

        if (customHoldTime != 0 && customHoldTime - mScreenTimeOut > 0) {
            if (!mIsScreenOn)
                setScreenOn();
            mHandler.postDelayed(mOffScreenRunnable, customHoldTime - mScreenTimeOut);
        } else {
            offScreenOn();
        }
    }

    public void offScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIsScreenOn = false;
    }

    public void setScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mIsScreenOn = true;
    }

    @Override
    public void finish() {
        // When the bookshelf must follow and ActivityStack is not finishing every activity, the
        // bookshelf is started before super.finish. The flag is cleared so a repeated call does
        // not start it twice, and the push-right transition is applied after super.finish.
        // SearchActivity, matched by simple name, gets the same transition.
        boolean startBookShelf = isNeedStartBookShelf && !ActivityStack.finishing;
        if (startBookShelf) {
            Intent intentBookShelf = new Intent(this, ActivityBookShelf.class);
            startActivity(intentBookShelf);
            isNeedStartBookShelf = false;
        }

        super.finish();

        if (startBookShelf) {
            Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
        }

        String currentActivity = getClass().getSimpleName();
        if (currentActivity.equals("SearchActivity")) {
            Util.overridePendingTransition(this, R.anim.push_right_in, R.anim.push_right_out);
        }
    }

    ///for Multi-Window Mode
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Final, so subclasses react through onCustomMultiWindowChanged. The APP flags are updated
        // before that hook runs, and the cover fragment manager is told last.
        LOG.I(LOG_TAG, "onMultiWindowModeChanged isInMultiWindowMode:" + isInMultiWindowMode);
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            APP.showToast(R.string.may_not_work_in_split_window);
        }

        APP.isInMultiWindowMode = isInMultiWindowMode;
        APP.isInMultiWindowBottom = isInMultiWindowBottom();
        onCustomMultiWindowChanged(isInMultiWindowMode);
        getCoverFragmentManager().onMultiWindowModeChanged(isInMultiWindowMode);
    }

    /**
     * Hook; it is also called once from the first focus gain on API 24 and above.
     */
    public void onCustomMultiWindowChanged(boolean isInMultiWindowMode) {
        // do nothing
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LOG.I(LOG_TAG, "onConfigurationChanged");
        // The top fragment sees the new configuration before the activity's super call, and a
        // layout task follows 200 ms later through getHandler. In multi-window mode, open dialogs
        // are dismissed. Orientations other than portrait or landscape leave APP.isScreenPortrait
        // as it was.
        if ((getCoverFragmentManager() != null)) {
            BaseFragment fragment = getCoverFragmentManager().getTopFragment();
            if (fragment != null) {
                fragment.onConfigurationChanged(newConfig);
            }
        }
        super.onConfigurationChanged(newConfig);
        getHandler().postDelayed(new ConfigChangeLayoutTask(this), 200);
        if (APP.isInMultiWindowMode) {
            tryDismissDialog();
        }
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                APP.isScreenPortrait = true;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                APP.isScreenPortrait = false;
                break;
        }
    }

    public boolean isInMultiWindowBottom() {
        // Example: in split mode a decor view top at y = 900 exceeds a 72 px status bar, so this
        // window is taken as the lower one. A window starting at or above the status bar height is
        // not. Outside multi-window mode the result is false.
        if (APP.isInMultiWindowMode) {
            int[] locations = new int[2];
            getWindow().getDecorView().getLocationOnScreen(locations);
            LOG.I("isInMultiWindowBottom", "isInMultiWindowBottom location[1]:" + locations[1] + " getStatusBarHeight:" + Util.getStatusBarHeight());
            if (locations[1] > Util.getStatusBarHeight())
                return true;
            else
                return false;
        } else
            return false;
    }

    public boolean isInMultiWindow() {
        boolean isInMultiWindow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            isInMultiWindow = isInMultiWindowMode();
        }
        return isInMultiWindow;
    }

    public boolean customIsInMultiWindow() {
        // Logs, then reads the platform flag on API 24 and above; below that it returns false.
        LOG.I(LOG_TAG, "customIsInMultiWindow");
        boolean isInMultiWindow = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LOG.I(LOG_TAG, "greater than API 24: " + isInMultiWindowMode());
            isInMultiWindow = isInMultiWindowMode();
        }
        return isInMultiWindow;
    }

    public boolean isEnableImmersive() {
        // Immersive reading is off in multi-window mode whatever the config says.
        return !APP.isInMultiWindowMode && ConfigMgr.getInstance().getReadConfig().isImmersive();
    }

    // =====  toolbar 处理  ======
    protected boolean isThemeToolbar() {
        return true;
    }

    protected void initToolbar() {
        ToolbarHelper helper = new ToolbarHelper();
        mToolbar = helper.getToolbar(this, this);
        // A null toolbar from ToolbarHelper means setup and theming are both skipped.
        if (mToolbar == null) return;
        helper.setup(isTransparentStatusBarAble());

        if (isThemeToolbar()) {
            addThemeView(mToolbar);
        }
    }

    @Override
    public void assembleToolbar() {
    }

    @Override
    public void onNavigationClick(View view) {
        // Navigation goes through this class's finish, so the bookshelf launch rules apply.
        finish();
    }

    /**
     * Returns false, so no menu item is consumed here.
     */
    @Override
    public boolean onToolMenuItemClick(MenuItem item) {return false;
    }

    public ArrayList<View> getTopView() {
        // Null here; subclasses may return their top and bottom views.
        return null;
    }

    public ArrayList<View> getBottomView() {
        return null;
    }

    public int getContentPaddingTop() {
        // Top padding passed to status bar setup; zero here.
        return 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 通过反射开启窗口动画期间绘制
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Above API 18, the decor view's parent is asked through reflection to keep drawing
            // during window animations. The method is looked up on the first attach in the
            // process, and failures of the call are ignored.
            if (!mDrawDuringAnimatingInited) {
                mSetDrawDuringAnimatingMethod = Util.getMethod(getWindow().getDecorView().getParent().getClass(), "setDrawDuringWindowsAnimating", boolean.class);
                mDrawDuringAnimatingInited = true;
            }

            if (mSetDrawDuringAnimatingMethod != null) {
                try {
                    mSetDrawDuringAnimatingMethod.invoke(getWindow().getDecorView().getParent(), true);
                } catch (Throwable e) {
                }
            }
        }
    }

    public boolean phoneHasNav() {
        // Infers a navigation bar from a gap between the content view's far edge and the real
        // display size. Example in portrait: real height 1920, content top 72 plus bottom 1776
        // gives 1848, which is not 1920, so the result is true. Below API 17 the result is false,
        // and without a content view DeviceInfor decides.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }

        View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        if (contentView == null) {
            return DeviceInfor.hasNavigationBar(this);
        }

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point sRealSize = new Point();
        display.getRealSize(sRealSize);

        int[] contentLocation = new int[2];
        contentView.getLocationOnScreen(contentLocation);
        if (isScreenPortrait()) {
            return contentLocation[1] + contentView.getBottom() != sRealSize.y;
        } else {
            return contentLocation[0] + contentView.getRight() != sRealSize.x;
        }
    }

    private void updateScreenPortrait() {
        // Same mapping as isScreenPortrait, but writes APP.isScreenPortrait. Other orientations
        // leave the flag unchanged instead of defaulting to portrait.
        @SuppressLint("SwitchIntDef") int orientation = getRequestedOrientation();
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                APP.isScreenPortrait = true;
                break;
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                APP.isScreenPortrait = false;
                break;
        }
    }
}
