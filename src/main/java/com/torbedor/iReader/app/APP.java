/*
 * Acts as a process-wide static hub. It holds shared flags and screen state, runs the staged
 * start-up, routes UI requests to the current activity's handler, and tears everything down on
 * exit. Start-up goes from onApplicationAttachBaseContext (crash handler, plugin manager) to
 * onApplicationCreated (main-process receivers, event and connection setup). It then goes to
 * initAPPData or initAPPOnWelcome, which run initAppData once, and to initOnThread for the later
 * services; the inited and appDataIniting flags guard these steps. Most UI helpers read
 * currActivity, set through setCurrActivity, and send a Message with a numeric what code to
 * getCurrHandler, so nothing happens when no handler is present. onAppExit undoes the
 * registrations, resets the init flags and ends with a process kill posted on the application
 * handler.
 */
package com.torbedor.iReader.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.baidu.mobstat.StatService;
import com.vellelor.iReader.ui.activity.NetWarnDialogs;
import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.vellelor.iReaderFree.wxapi.WxRegisterReceiver;
import com.ta.utdid2.device.UTDevice;
import com.torbedor.aac.net.AacCache;
import com.torbedor.ad.AdManager;
import com.torbedor.ad.AdService;
import com.torbedor.ad.DaemonReceiver;
import com.torbedor.iReader.BroadcastReceiver.NocketBroadcastReceiver;
import com.torbedor.iReader.BroadcastReceiver.PushBroadcastReceiver;
import com.torbedor.iReader.BroadcastReceiver.ScreenFitlerReceiver;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.DbMigration;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.DB.TaskDb;
import com.torbedor.iReader.JNI.Jni;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorTracker;
import com.torbedor.iReader.Platform.msg.channel.MsgChannelManager;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.account.IAccountChangeCallback;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.search.BookshelfSearchManager;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.softUpdate.HotfixInstallReceiver;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.duration.DurationDbHelper;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.duration.LocalDurationUploader;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.fileDownload.ServiceDownloadNC;
import com.torbedor.iReader.fileDownload.apk.ApkReceiver;
import com.torbedor.iReader.office.OfficeCloseReceiver;
import com.torbedor.iReader.online.OnlineBookCache;
import com.torbedor.iReader.online.OnlineDataManager;
import com.torbedor.iReader.online.ui.booklist.BookOperationListener;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.DefaultPlugin;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.SkinHelper;
import com.torbedor.iReader.plugin.dync.DynamicPluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.MediaButtonReceiver;
import com.torbedor.iReader.service.BackgroundService;
import com.torbedor.iReader.service.ScreenFilterService;
import com.torbedor.iReader.service.SubscribeService;
import com.torbedor.iReader.service.SyncIntentService;
import com.torbedor.iReader.theme.AbsTheme;
import com.torbedor.iReader.theme.DefaultTheme;
import com.torbedor.iReader.theme.ITheme;
import com.torbedor.iReader.theme.base.ThemeFragmentActivity;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.thirdplatform.push.PushManager;
import com.torbedor.iReader.thirdplatform.push.PushRemoveReceiver;
import com.torbedor.iReader.tools.AppInfo;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.SDCARD;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.media.VoiceMediaManager;
import com.torbedor.iReader.ui.extension.dialog.ListenerDialogEvent;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.net.ConnectivityChangeReceiver;
import com.torbedor.net.DnsResolver;
import com.torbedor.net.HttpTask;
import com.torbedor.net.NetConfig;
import com.torbedor.nocket.core.NocketConnector;
import com.torbedor.nocket.core.NocketManager;
import com.torbedor.nocket.model.StateListener;
import com.torbedor.read.school.R;

import autobuy.AutoBuyStore;
import app.background.BookCornerCache;
import app.background.BookCoverKeys;
import app.background.BookRegistry;
import app.background.LaunchStatistics;
import app.background.RemoteConfigHandler;
import app.background.ShortcutHelper;
import booklist.BookListSearchService;
import channel.ChannelManager;
import connection.ConnectionCallback;
import connection.ConnectionStateCallback;
import database.ChapterCache;
import datasync.DataSyncHelper;
import devicestate.DeviceStateManager;
import dns.DnsConfigParser;
import download.AudioDownloader;
import download.ChapterDownloader;
import download.DownloadManager;
import event.BEventSwitch;
import filebrowser.FileCleaner;
import monitor.MonitorConfig;
import monitor.MonitorQueueHandler;
import monitor.UploadConfig;
import pdfplugin.PdfPluginState;
import plugins.PluginInfo;
import scheduler.PluginScheduler;
import scheduler.PluginTask;
import scroll.PauseOnScrollListener;
import scroll.ScrollModeHelper;
import rest.remind.ActivityStack;
import startup.StartupTaskRunner;
import statistics.StatisticsCollector;
import tables.AccumulateTable;
import tables.FeatureTaskTable;
import app.vote.VoteStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class APP {
	public static final String VERSION = "apk_version";

	public static final String THEME_VERSION = "3";

	/**
	 * Stages of the one book named by setCurrBook. canBookAppend and canBookOpen restrict only
	 * that id; any other id is always allowed.
	 */
	public static final int BOOK_STATUS_FREE = 0;
	public static final int BOOK_STATUS_APPENDING = 1;
	public static final int BOOK_STATUS_APPENDED = 2;
	public static final int BOOK_STATUS_OPEN = 3;

	public static boolean isInitPush = true;
	public static boolean isScreenPortrait = true;

	public static boolean isMultiWindowModeInit = false;
	public static boolean isInMultiWindowMode;
	public static boolean isInMultiWindowBottom;

	public static int mSplash = 1000;
	public static String mSlideHorLinePosition = "";

	public static boolean isStartBookShelf = false;

	public static boolean mIsInSevenDay;
	public static long sLoginSuccessTime = 0; // 用户登陆成功时间

	public static int mCurrentBattery = 50;

	public static boolean isOnlineBack = false;

	public static boolean isWeixinOpen = false;

	public static boolean mIsNocketStartAppPushSuccess;
	public static boolean mIsYoumengStartAppPushSuccess;

	public static int mOnlineCurrURLIndex = 0;

	public static boolean is2Web = true;

	public static boolean appIsLock;

	/**
	 * Set by initTheme; getTheme hands it out and returns null until initTheme has succeeded.
	 */
	@SuppressLint("StaticFieldLeak")
	public static AbsTheme mITheme;

	public static boolean mIsWifiDownload = false;
	public static boolean mNeedRefreshReadTime;

    public static boolean mIsWifiPlay = false;
    
	/**
	 * Volatile, so a write on one thread is seen by reads on any other thread without locking.
	 */
	public static volatile boolean sIsFontground = false;

	public static Handler mBookShelfHandler;

	public static ScreenFitlerReceiver receiver;
	/**
	 * Created and registered in initOnThread only when the app lock is enabled at that moment;
	 * onAppExit unregisters it only when it is non-null.
	 */
	public static ScreenFitlerReceiver screenFitlerReceiver;
    private static MediaButtonReceiver mediaButtonReceiver; //线控广播接收器
    private static WxRegisterReceiver wxRegisterReceiver; // 微信注册广播接收器
    private static PushRemoveReceiver pushRemoveReceiver; // 推送移除广播接收器
    private static OfficeCloseReceiver officeCloseReceiver; // WPS关闭的广播

	private static SkinHelper skinHelper = new SkinHelper();

	/**
	 * Assigned first thing in onApplicationCreated; the receiver registration helpers and the path
	 * helpers use it, and getTheme kills the process when it is still null.
	 */
	static Context mAppContext;

	@SuppressLint("StaticFieldLeak")
	public static Activity welcomeActivity = null;

	public static volatile boolean mCalledOnCreate = false;

	/**
	 * Bit in fontInitFlags; initFont sets it under initLock so the font loading runs once per
	 * process.
	 */
	public static final int FLAG_FONT_INITED = 1;
	private static int fontInitFlags = 0;
	/**
	 * Set when a data-init pass completes and cleared in onAppExit; while true, initAPPData and
	 * initAPPOnWelcome return at once.
	 */
	private static boolean inited = false;
	private static boolean pluginInited = false;
	/**
	 * True only while initAppData is running, so a nested or repeated call during that pass
	 * returns early.
	 */
	private static boolean appDataIniting = false;
	/**
	 * Guards initOnThread; it is set before the work starts and is not cleared by onAppExit.
	 */
	private static boolean threadInited = false;
	/**
	 * Lock used only by initFont around fontInitFlags.
	 */
	private static Object initLock = new Object();
	private static int currBookStatus = BOOK_STATUS_FREE;
	private static String currBookId;
	private static boolean enableScrollToLeft = true;
	private static boolean enableScrollToRight = true;
	private static boolean switchUser = false;
    /**
     * One shared instance, so removeCallbacks in the app-lock helpers cancels whatever copy is
     * still pending.
     */
    private static Runnable appLockRunnable = new AppLockTask();
    private static IAccountChangeCallback accountChangeCallback = new AccountChangeHandler();
	private static ConnectivityChangeReceiver connectivityChangeReceiver = new ConnectivityChangeReceiver();
	private static HotfixInstallReceiver hotfixInstallReceiver = new HotfixInstallReceiver();
	private static BroadcastReceiver nocketReceiver = new NocketBroadcastReceiver();
	private static BroadcastReceiver pushReceiver = new PushBroadcastReceiver();
	private static BookItem reDownloadBookItem = null;

	/**
	 * Created in onApplicationCreated in every process and added to NocketManager before its init
	 * call.
	 */
	static ConnectionCallback connectionCallback;
	static ConnectionStateCallback connectionStateCallback;


	public static boolean isSwitchUser() {
		return switchUser;
	}

	public static void setSwitchUser(boolean switchUser) {
		APP.switchUser = switchUser;
	}

	/**
	 * Sets both directions to the same value; the single-direction setters can then override one
	 * side.
	 */
	public static void setEnableGestrueScroll(boolean enable) {
		setEnableScrollToLeft(enable);
		setEnableScrollToRight(enable);
	}

	public static void setEnableScrollToLeft(boolean enable) {
		APP.enableScrollToLeft = enable;
	}

	public static void setEnableScrollToRight(boolean enable) {
		APP.enableScrollToRight = enable;
	}

	public static boolean getEnableScrollToLeft() {
		return enableScrollToLeft;
	}

	public static boolean getEnableScrollToRigh() {
		return enableScrollToRight;
	}

	/**
	 * Records which book is busy and its stage; only one book is tracked at a time, so a new call
	 * replaces the previous one.
	 */
	public static void setCurrBook(String bookID, int status) {
		currBookId = bookID;
		currBookStatus = status;
	}

	/**
	 * Resets to an empty id with a free status, after which both checks allow every id.
	 */
	public static void clearBookStatus() {
		currBookId = "";
		currBookStatus = BOOK_STATUS_FREE;
	}

	/**
	 * bookID must not be null, since equals is called on it. Example: after setCurrBook("b1",
	 * BOOK_STATUS_OPEN), canBookAppend("b1") is false and canBookAppend("b2") is true.
	 */
	public static boolean canBookAppend(String bookID) {
		if (!bookID.equals(currBookId)) {
			return true;
		}
		return (currBookStatus == BOOK_STATUS_FREE);
	}

	/**
	 * For the tracked id, opening is allowed when it is free or when appending has finished, and
	 * blocked while it is appending or already open.
	 */
	public static boolean canBookOpen(String bookID) {
		if (!bookID.equals(currBookId)) {
			return true;
		}
		return (currBookStatus == BOOK_STATUS_FREE || currBookStatus == BOOK_STATUS_APPENDED);
	}
	
	/**
	 * Private so the class is used only through its static members.
	 */
	private APP() {
	}

	/**
	 * A single hidden WebView per process; it exists only so the pause and resume helpers can
	 * reach the process-wide WebView timers.
	 */
	@SuppressLint("StaticFieldLeak")
	private static WebView webView;
	/**
	 * Tracks the last timer state so pause and resume calls are not repeated.
	 */
	private static boolean webViewTimersPaused;
	/**
	 * Creates the view lazily on the calling thread; any Throwable is swallowed, leaving webView
	 * null, and the pause and resume helpers then do nothing.
	 */
	public static void initWebViewThread() {
		try {
			if (webView == null) {
				webView = new WebView(APP.getAppContext());
				Util.fixWebView(webView);
			}
		} catch (Throwable t) {
		}
	}
	
	/**
	 * Runs before onApplicationCreated. It installs the crash handler with the application, then
	 * initializes the plugin manager.
	 */
	public static void onApplicationAttachBaseContext(Application application) {
		CrashHandler ch = CrashHandler.getInstance();
        ch.init(application, false);
        PluginManager.init(application);
	}
	
	/**
	 * The context is stored before anything else, because registerPushReceivers and the
	 * NocketManager init read mAppContext. The block guarded by isMainProcess runs only in the
	 * main process; the event and connection setup after it runs in every process.
	 */
	public static void onApplicationCreated(Application application) {
		setmAppContext(application);

		if (isMainProcess()) {
            // app 主题初始化
            ThemeManager.getInstance().setThemeColorId(R.color.theme_color, R.color.theme_color_font);
            AppLifecycleMonitor.getInstance().register(IreaderApplication.getInstance());
			StatService.setAppChannel(application.getApplicationContext(), Device.channel, true);
			StatService.autoTrace(application.getApplicationContext(), true, false);
            registerPushReceivers();
            registerDaemonReceiver();
			
			placeholder();
			
            //进程环境初始化
            ProcessInitHelper.init(application.getApplicationContext());
		}
		
		// Debug mode is switched off before BEvent.init so init already runs with it off; the
		// switch is disabled right after.
		BEvent.setDebugEnabled(false);
		BEvent.init(application);
		BEventSwitch.setEnabled(false);

		// Connection callbacks are added before NocketManager.init, while the state listener is
		// added after it.
		APP.connectionCallback = new ConnectionCallback();
		APP.connectionStateCallback = new ConnectionStateCallback();
		NocketManager.getInstance().addConnectionCallback(APP.connectionCallback);
		NocketManager.getInstance().addConnectionStateCallback(APP.connectionStateCallback);
		nocketCallback = new NocketStatusListener();
		NocketManager.getInstance().init(mAppContext);
		NocketManager.getInstance().addStateListener(nocketCallback);
		
		LOG.setDebuggable(false);
	}
	
	/**
	 * Action names are the package name with a suffix appended directly, no separator. Each
	 * receiver only accepts broadcasts from senders holding the given permission; a registration
	 * failure is logged and not rethrown.
	 */
	private static void registerPushReceivers() {
	    try {
	        IntentFilter nkt = new IntentFilter();
	        nkt.addAction(getPackageName() + "nocket_notify");
	        APP.mAppContext.registerReceiver(nocketReceiver, nkt, "com.torbedor.permission.BROADCAST", null);
	        
	        IntentFilter push = new IntentFilter();
            push.addAction(getPackageName() + "pull_msgcenter_num");
            APP.mAppContext.registerReceiver(pushReceiver, push, "com.torbedor.permission.BROADCAST", null);
	    } catch (Throwable e) {
	        LOG.e(e);
	    }
	}
	
	/**
	 * Created only in the main process; onAppExit passes it to unregisterReceiver, which catches
	 * any exception, so a null or unregistered value just prints a stack trace.
	 */
	private static BroadcastReceiver daemonReceiver;
	private static void registerDaemonReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.torbedor.read.schoolcom.torbedor.ad.schedule.update");
		intentFilter.addAction("com.torbedor.read.schoolcom.torbedor.ad.schedule.updated");
		daemonReceiver = new DaemonReceiver();
		try {
			APP.mAppContext.registerReceiver(daemonReceiver, intentFilter, "com.torbedor.permission.BROADCAST", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void unregisterPushReceivers() {
	    try {
	        APP.mAppContext.unregisterReceiver(nocketReceiver);
            APP.mAppContext.unregisterReceiver(pushReceiver);
	    } catch (Throwable e) {
	        LOG.e(e);
	    }
	}

	/**
	 * Restarts the lock countdown: the pending run is cancelled, then the lock is posted again
	 * appLockDelay (60,000 ms) later. Nothing happens when the application handler is null.
	 */
	public static void addAppLockRunnable(){
		if (IreaderApplication.getInstance().getHandler() == null){
			return;
		}
		IreaderApplication.getInstance().getHandler().removeCallbacks(appLockRunnable);
		IreaderApplication.getInstance().getHandler().postDelayed(appLockRunnable, appLockDelay);
	}

	/**
	 * Same cancel step, but the lock runs on the next turn of the application handler with no
	 * delay.
	 */
	public static void addAppLockScreenRunnable(){
		if (IreaderApplication.getInstance().getHandler() == null){
			return;
		}
		IreaderApplication.getInstance().getHandler().removeCallbacks(appLockRunnable);
		IreaderApplication.getInstance().getHandler().post(appLockRunnable);
	}

	public static void removeAppLockRunnable(){
		if (IreaderApplication.getInstance().getHandler() == null){
			return;
		}
		IreaderApplication.getInstance().getHandler().removeCallbacks(appLockRunnable);
	}

	/**
	 * 60 * 1000 = 60,000 ms, the idle time before the lock runs.
	 */
	private final static long appLockDelay = 60*1000;

	
	/**
	 * Finds this pid in the running process list and compares its name with the package name; the
	 * main process has exactly the package name. It answers true when ActivityManager is missing,
	 * when the pid isn't listed, or on any Throwable, such as a null process list, so doubtful
	 * cases get main-process setup.
	 */
	public static boolean isMainProcess() {
	    try {
            final int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) IreaderApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return true;
            }
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid != pid) {
                    continue;
                }
                return info.processName.equals(IreaderApplication.getInstance().getPackageName());
            }
            return true;    
        } catch (Throwable e) {
            return true;
        }
	}

    /**
     * Read by isInitThreadFinish and cleared by onAppExit.
     */
    static boolean initThreadFinished;
	@SuppressLint("StaticFieldLeak")
	private static Activity currActivity;
	private static StateListener nocketCallback;

	/**
	 * The queue handler is always created and started; error monitoring is enabled only when the
	 * stored config file exists, is non-empty and parse returns true.
	 */
	static void initMonitor() {
		boolean isErrMonitor = false;
		String filename = UploadConfig.getConfigFilePath();
		if (FILE.isExist(filename)) {
		    String json = FILE.read(filename);
		    if (!TextUtils.isEmpty(json)) {
		        MonitorConfig config = new MonitorConfig();
		        isErrMonitor = config.parse(json);
		    }
		}
		
		monitorQueueHandler = new MonitorQueueHandler();
		monitorQueueHandler.start();
		if (isErrMonitor) {
			LOG.enableErrMonitor();
		}
	}
	
	private static MonitorQueueHandler monitorQueueHandler;
	
	/** base config of the start: the stored dns config */
	static void initBaseConfig() {
		initDnsConfig();
	}

	/** base services of the start: the monitor queue */
	static void initBaseServices() {
		initMonitor();
	}

	/**
	 * Reads the stored JSON under "dns_config". An empty string makes the JSONObject constructor
	 * throw, which is logged and leaves the resolver map unchanged. A parsed but empty map is
	 * still installed; only a null result is skipped.
	 */
	static void initDnsConfig() {
	    try {
	        String json = SPHelper.getInstance().getString("dns_config", "");
	        ConcurrentHashMap<String, List<InetAddress>> map = DnsConfigParser.parse(new JSONObject(json), false);
	        if (map != null) {
	            if (map.isEmpty()) {
	                LOG.I("http", "dns config empty" + ":" + json);
	            }
	            DnsResolver.setDnsMap(map);
	        } else {
	            LOG.I("http", "dns config is null" + ":" + json);
	        }
	    } catch (Throwable e) {
	        LOG.I("http", "set dns Config fail" + ":" + e.getMessage());
	    }
	}

	public static MonitorQueueHandler getMonitorQueueHandler() {
		return monitorQueueHandler;
	}

	public static void setIsInit(boolean val) {
		inited = val;
	}

	/**
	 * -100 marks "not resolved yet"; after the first call the resolved mode is cached whichever
	 * branch produced it.
	 */
	private static int preferenceMode = -100;
	public static int getPreferenceMode() {
		if (preferenceMode != -100) {
			return preferenceMode;
		}

		// Reads MODE_MULTI_PROCESS by reflection and falls back to MODE_PRIVATE when the field is
		// missing or unreadable.
		try {
			Class<Context> cls = Context.class;
			Field field = cls.getField("MODE_MULTI_PROCESS");
			preferenceMode = field.getInt(null);
		} catch (IllegalArgumentException e) {
			preferenceMode = Context.MODE_PRIVATE;
		} catch (IllegalAccessException e) {
			preferenceMode = Context.MODE_PRIVATE;
		} catch (NoSuchFieldException e) {
			preferenceMode = Context.MODE_PRIVATE;
		}

		return preferenceMode;
	}

	/**
	 * Synchronized on the class, together with getCurrHandler. On Android Q and later the activity
	 * is stored only if it is at the top of the running task; otherwise the previous value stays.
	 * Passing null therefore clears the field only below Q.
	 */
	public static synchronized void setCurrActivity(Activity currActivity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			if (isTopActivity(currActivity)) {
				APP.currActivity = currActivity;
			}
		} else {
			APP.currActivity = currActivity;
		}
	}

	/**
	 * Compares the class name of the top activity of the top task with the given activity's simple
	 * name using contains. Example: a simple name of "BookActivity" matches "com.a.BookActivity"
	 * and also "com.a.EBookActivity". Any exception is logged and gives false.
	 */
	@RequiresApi(api = Build.VERSION_CODES.Q)
	public static boolean isTopActivity(Activity currActivity) {
		// 在android Q上进行检验，activity是否在栈顶
		if (currActivity == null) return false;
		String currName = "";
		boolean isTopActivity = false;
		try {
			ActivityManager activityManager = (ActivityManager) currActivity.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfo = null;
			if (activityManager != null) {
				runningTaskInfo = activityManager.getRunningTasks(1);//1为最大量
			}
			if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
				ComponentName cn = runningTaskInfo.get(0).topActivity;
				if (cn != null) {
					currName = cn.getClassName();
					isTopActivity = currName.contains(currActivity.getClass().getSimpleName());
				}
			}
		} catch (Exception e) {
            LOG.E("ActivityManager","isTopActivity error "+e.getMessage());
		}
		return isTopActivity;
	}

	/**
	 * Returns the application instance, not mAppContext, so it works even before setmAppContext
	 * has run.
	 */
	public static Context getAppContext() {
		return IreaderApplication.getInstance();
	}

	public static String getString(int resId) {
		return getResources().getString(resId);
	}
	
	public static String getString(String resString, String defaultString) {
		if (resString != null && resString.startsWith("@string/")) {
			int resId = getResources().getIdentifier(resString, "string", getAppContext().getPackageName());
			if (resId != 0) {
				try {
					return getResources().getString(resId);
				} catch (IndexOutOfBoundsException e) {
					return defaultString;
				}
			}
		}
		return defaultString;
	}

	public static Resources getResources() {
		return IreaderApplication.getInstance().getResources();
	}

	public static String getPackageName() {
		return getAppContext().getPackageName();
	}

	public static Activity getCurrActivity() {
		return currActivity;
	}

	public static int getOnlineCurrIndex() {
		return mOnlineCurrURLIndex;
	}

	public static void setOnlineCurrIndex(int urlIndex) {
		mOnlineCurrURLIndex = urlIndex;
	}

	/**
	 * If mAppContext was never set, the process kills itself instead of returning a theme.
	 */
	public static ITheme getTheme() {
		if (null == mAppContext) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}

		return mITheme;
	}

	/**
	 * ActivityBase and WelcomeActivity supply their own handler; any other activity, or no
	 * activity, falls back to the application handler. The activity's handler can itself be null,
	 * which is why every sender checks the result.
	 */
	public synchronized static Handler getCurrHandler() {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				return activityBase.getHandler();
			} else if (currActivity instanceof WelcomeActivity) {
				WelcomeActivity welcome = (WelcomeActivity) currActivity;
				return welcome.getHandler();
			}
			return IreaderApplication.getInstance().getHandler();
		} else {
			return IreaderApplication.getInstance().getHandler();
		}
	}

	/**
	 * Same choice as the no-argument version, but for the given activity; it is not synchronized
	 * and does not read currActivity.
	 */
	public static Handler getCurrHandler(Activity ac) {
		if (ac != null) {
			if (ac instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) ac;
				return activityBase.getHandler();
			} else if (ac instanceof WelcomeActivity) {
				WelcomeActivity welcome = (WelcomeActivity) ac;
				return welcome.getHandler();
			}
			return IreaderApplication.getInstance().getHandler();
		} else {
			return IreaderApplication.getInstance().getHandler();
		}
	}

	/**
	 * The intent is dropped silently when no activity is current.
	 */
	public static void startActivity(Intent it) {
		if (currActivity != null) {
			currActivity.startActivity(it);
		}
	}

	public static void startActivityForResult(Intent it, int resultCode) {
		if (currActivity != null) {
			currActivity.startActivityForResult(it, resultCode);
		}
	}

	public static void bindService(Intent intent, ServiceConnection connection, int mode) {
		if (currActivity != null) {
			currActivity.bindService(intent, connection, mode);
		}
	}

	public static void unbindService(ServiceConnection connection) {
		if (currActivity != null) {
			currActivity.unbindService(connection);
		}
	}

	/**
	 * Every sender drops the message silently when getCurrHandler returns null.
	 */
	public static void sendMessage(Message msg) {
		if (APP.getCurrHandler() != null) {
			APP.getCurrHandler().sendMessage(msg);
		}
	}

	public static void sendEmptyMessage(int what) {
		if (APP.getCurrHandler() != null) {
			APP.getCurrHandler().sendEmptyMessage(what);
		}
	}

	public static void sendEmptyMessage(int what, long delayMills) {
		if (APP.getCurrHandler() != null) {
			APP.getCurrHandler().sendEmptyMessageDelayed(what, delayMills);
		}
	}

	/**
	 * The message comes from the same handler's pool it is sent to, with msgID in what and data in
	 * obj.
	 */
	public static void sendMessage(int msgID, Object data) {
		if (APP.getCurrHandler() != null) {
			Message msg = APP.getCurrHandler().obtainMessage();
			msg.what = msgID;
			msg.obj = data;
			APP.getCurrHandler().sendMessage(msg);
		}
	}

	/**
	 * Targets the handler of the given activity instead of currActivity.
	 */
	public static void sendMessage(Activity ac, int msgID, Object data) {
		if (APP.getCurrHandler(ac) != null) {
			Message msg = APP.getCurrHandler(ac).obtainMessage();
			msg.what = msgID;
			msg.obj = data;
			APP.getCurrHandler(ac).sendMessage(msg);
		}
	}

	public static void sendMessage(int msgID, Object data, Bundle bundle) {
		if (APP.getCurrHandler() != null) {
			Message msg = APP.getCurrHandler().obtainMessage();
			msg.what = msgID;
			msg.obj = data;
			msg.setData(bundle);
			APP.getCurrHandler().sendMessage(msg);
		}
	}

	public static void sendMessage(int msgID, int para1, int para2) {
		if (APP.getCurrHandler() != null) {
			Message msg = APP.getCurrHandler().obtainMessage();
			msg.what = msgID;
			msg.arg1 = para1;
			msg.arg2 = para2;
			APP.getCurrHandler().sendMessage(msg);
		}
	}

	public static void sendMessageDelay(int msgID, Object data, long delayMillis) {
		if (APP.getCurrHandler() != null) {
			Message msg = APP.getCurrHandler().obtainMessage();
			msg.what = msgID;
			msg.obj = data;
			APP.getCurrHandler().sendMessageDelayed(msg, delayMillis);
		}
	}


	public static void sendMessageDelay(Message msg, long delayMillis) {
		if (APP.getCurrHandler() != null) {
			APP.getCurrHandler().sendMessageDelayed(msg, delayMillis);
		}
	}


	public static void removeMessage(int what) {
		if (APP.getCurrHandler() != null) {
			APP.getCurrHandler().removeMessages(what);
		}
	}


	/**
	 * Leaves metrics untouched when no activity is current.
	 */
	public static void getMetrics(DisplayMetrics metrics) {
		if (currActivity != null) {
			Display display = currActivity.getWindowManager().getDefaultDisplay();
			display.getMetrics(metrics);
		}
	}

	/**
	 * Posted as what 2 with the text in obj; Spanned text goes out with a separate code, 20.
	 */
	public static void showToast(String msg) {
		sendMessage(2, msg);
	}

	public static void showToast(Spanned span) {
		sendMessage(20, span);
	}

	public static void showToast(int resid) {
		showToast(getString(resid));
	}
	
	/**
	 * Always uses the application handler, never an activity's, so the runnable still runs after
	 * the activity changes; a null runnable is ignored.
	 */
	public static void post(Runnable r) {
	    if (r == null) {
	        return;
	    }
		IreaderApplication.getInstance().getHandler().post(r);
	}
	
	public static void postDelayed(Runnable r, long delay) {
	    if (r == null) {
            return;
        }
	    IreaderApplication.getInstance().getHandler().postDelayed(r, delay);
	}

	/**
	 * Receives the cbData object that was passed to showProgressDialog.
	 */
	public interface CancelCallback {

		public void onCancel(Object callbackData);

	}

	/**
	 * The cancel listener is stored only on an ActivityBase. Other activities still get message 3
	 * with the text but no callback, and nothing is sent when no activity is current.
	 */
	public static void showProgressDialog(String msg, CancelCallback callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogListener(callback, cbData);
			}
			sendMessage(3, msg);
		}
	}

	public static void showProgressDialog(String msg, CancelCallback callback) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogListener(callback, null);
			}
			sendMessage(3, msg);
		}
	}

	/**
	 * Targets the given activity's handler, so it works while that activity is not the current
	 * one.
	 */
	public static void showProgressDialog(Activity ac, String msg, CancelCallback callback, Object cbData) {
		if (ac != null) {
			if (ac instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) ac;
				activityBase.setDialogListener(callback, cbData);
			}
			sendMessage(ac, 3, msg);
		}
	}

	public static void showProgressDialog(Activity ac, String msg, CancelCallback callback) {
		if (ac != null) {
			if (ac instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) ac;
				activityBase.setDialogListener(callback, null);
			}
			sendMessage(ac, 3, msg);
		}
	}

	public static WindowControl getWindowControl() {
		WindowControl wc = null;
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				wc = activityBase.getWindowControl();
			}
		}
		return wc;
	}

	public static void showProgressDialog(String msg) {
		if (currActivity != null) {
			sendMessage(3, msg);
		}
	}

	/**
	 * Sends what 4 only while an activity is current.
	 */
	public static void hideProgressDialog() {
		if (currActivity != null) {
			sendEmptyMessage(4);
		}
	}

	/**
	 * Calls the activity directly instead of posting a message; only ActivityBase is handled.
	 */
	public static void cancelProgressDialog() {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.cancelProgressDialog();
			}
		}
	}

	public static void showAdd2BookListDialog(String[] bookArray, BookOperationListener listner) {
		showAdd2BookListDialog("", bookArray, listner);
	}

	/**
	 * The current activity, possibly null, is passed on as the context for the result callback.
	 */
	public static void showAdd2BookListDialog(String defaultListName, String[] bookArray, BookOperationListener listner) {
		Activity s = getCurrActivity();
		showAdd2BookListDialog(s, false, defaultListName, bookArray, listner);
	}

	/**
	 * The progress dialog goes to currActivity, whatever ac is. The search result is handled by
	 * MyBookListCallback, which gets ac, the book ids, the create-list flag and the listener.
	 */
	public static void showAdd2BookListDialog(Context ac, boolean inCreateList, String defaultListName, String[] bookArray, BookOperationListener listner) {
		String tips = getResources().getString(R.string.bksh_dialog_processing);
		APP.showProgressDialog(tips);
		BookListSearchService lns = BookListSearchService.getInstance();
		lns.search(3, 1, 10, defaultListName, new MyBookListCallback(ac, bookArray, inCreateList, listner));
	}

	/**
	 * Unlike the progress dialogs, this sends even when no activity is current; getCurrHandler
	 * then routes it to the application handler. obj is a two-element array: an empty title, then
	 * the message.
	 */
	public static void showDialog(String msg, IDefaultFooterListener callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = "";
		s[1] = msg;
		sendMessage(3100, s);
	}

	public static void showDialog(String title, String msg, IDefaultFooterListener callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = title;
		s[1] = msg;
		sendMessage(3100, s);
	}

	/**
	 * Built by hand so item_id can travel in arg1 under what 3103. If no handler exists a bare
	 * Message is made, but APP.sendMessage then drops it.
	 */
	public static void showDialog(String msg, int item_id, IDefaultFooterListener callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = "";
		s[1] = msg;

		Message mmsg = null;
		if (APP.getCurrHandler() != null) {
			mmsg = APP.getCurrHandler().obtainMessage();
		} else {
			mmsg = new Message();
		}
		mmsg.what = 3103;
		mmsg.arg1 = item_id;
		mmsg.obj = s;
		APP.sendMessage(mmsg);
	}

	public static void showDialog(String title, String msg, int item_id, IDefaultFooterListener callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = title;
		s[1] = msg;

		Message mmsg = null;
		if (APP.getCurrHandler() != null) {
			mmsg = APP.getCurrHandler().obtainMessage();
		} else {
			mmsg = new Message();
		}
		mmsg.what = 3103;
		mmsg.arg1 = item_id;
		mmsg.obj = s;
		APP.sendMessage(mmsg);
	}

	/**
	 * Dismisses the controller directly; non-ActivityBase activities and a null controller are
	 * skipped.
	 */
	public static void hideDialog() {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				AlertDialogController mAlertDialog = activityBase.getAlertDialogController();
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
				}
			}
		}
	}

	/**
	 * Wraps the event listener in a DialogEventAdapter and reuses the IDefaultFooterListener path.
	 */
	public static void showDialog(String title, String msg, int item_id, ListenerDialogEvent callback, Object cbData) {
		APP.showDialog(title, msg, item_id, toFooterListener(callback), cbData);
	}

	/**
	 * Same layout as showDialog with a title, sent under what 3102.
	 */
	public static void showDialog_Cancel(String title, String msg, IDefaultFooterListener callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = title;
		s[1] = msg;
		sendMessage(3102, s);
	}

	/**
	 * Same layout, sent under what 3101.
	 */
	public static void showDialog_OK_new(String title, String msg, IDefaultFooterListener callback, Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = title;
		s[1] = msg;
		sendMessage(3101, s);
	}

	public static void showDialog_OK(String title, String msg, ListenerDialogEvent callback, Object cbData) {
		APP.showDialog_OK_new(title, msg, toFooterListener(callback), cbData);
	}

	/**
	 * arg2 inverts the flag: false gives 1 (touching outside must not cancel), true gives 0.
	 */
	public static void showDialog_custom(String title, String msg, int item_id, IDefaultFooterListener callback, boolean isCanceledOnTouchOutside,
										 Object cbData) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData);
			}
		}
		String[] s = new String[2];
		s[0] = title;
		s[1] = msg;

		Message mmsg = APP.getCurrHandler() != null ? APP.getCurrHandler().obtainMessage() : new Message();
		mmsg.what = 3103;
		mmsg.arg1 = item_id;
		mmsg.arg2 = !isCanceledOnTouchOutside ? 1 : 0;
		mmsg.obj = s;
		APP.sendMessage(mmsg);
	}

	public static String getUserName2() {
		return Account.getInstance().getUserName();
	}

	/**
	 * Same as the previous overload, but the key listener is passed to the activity together with
	 * the dialog listener.
	 */
	public static void showDialog_custom(String title, String msg, int item_id, IDefaultFooterListener callback, boolean isCanceledOnTouchOutside,
										 Object cbData, DialogInterface.OnKeyListener onKeyListener) {
		if (currActivity != null) {
			if (currActivity instanceof ActivityBase) {
				ActivityBase activityBase = (ActivityBase) currActivity;
				activityBase.setDialogEventListener(callback, cbData, onKeyListener);
			}
		}
		String[] s = new String[2];
		s[0] = title;
		s[1] = msg;

		Message mmsg = APP.getCurrHandler() != null ? APP.getCurrHandler().obtainMessage() : new Message();
		mmsg.what = 3103;
		mmsg.arg1 = item_id;
		mmsg.arg2 = !isCanceledOnTouchOutside ? 1 : 0;
		mmsg.obj = s;
		APP.sendMessage(mmsg);
	}

	public static void showDialog_custom(String title, String msg, int item_id, ListenerDialogEvent callback, boolean isCanceledOnTouchOutside,
										 Object cbData) {
		APP.showDialog_custom(title, msg, item_id, toFooterListener(callback), isCanceledOnTouchOutside, cbData);
	}

	public static void showDialog_custom(String title, String msg, int item_id, ListenerDialogEvent callback, boolean isCanceledOnTouchOutside,
										 Object cbData, DialogInterface.OnKeyListener onKeyListener) {
		APP.showDialog_custom(title, msg, item_id, toFooterListener(callback), isCanceledOnTouchOutside, cbData, onKeyListener);
	}

	/**
	 * Makes a new adapter on each call; nothing is cached.
	 */
	private static IDefaultFooterListener toFooterListener(ListenerDialogEvent callback) {
		return new DialogEventAdapter(callback);
	}

	public static boolean openURLByBrowser(String url) {
		try {
			if (url.startsWith("HTTPS://")) {
				url = url.replaceFirst("HTTPS://", "https://");
			} else if (url.startsWith("HTTP://")) {
				url = url.replaceFirst("HTTP://", "http://");
			}

			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			if (currActivity != null) {
				currActivity.startActivity(intent);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void setmAppContext(Context mAppContext) {
		APP.mAppContext = mAppContext;
	}

	/**
	 * WebView.pauseTimers acts on every WebView in the process, not only this one. The flag keeps
	 * a second pause, or a resume without a pause, from reaching the view.
	 */
	public static void pauseWebViewTimers() {
		if (webView != null && !webViewTimersPaused) {
			webView.pauseTimers();
			webViewTimersPaused = true;
		}
	}

	public static void resumeWebViewTimers() {
		if (webView != null && webViewTimersPaused) {
			webView.resumeTimers();
			webViewTimersPaused = false;
		}
	}

	/**
	 * The path, preference and database helpers are set up before any SPHelper, DBAdapter or
	 * TaskDb use, because those stores read the resolved locations.
	 */
	private static void initAppData() {
		try {
			ViewConfiguration.get(getAppContext());
		} catch (Throwable t) {
			LOG.e(t);
		}

		AacCache.instance().init(new AacCache.Config.Builder()
				.setCacheDir(PATH.getWorkDir())
				.setCacheSize(5)
				.setCacheMode(1)
				.setPackageName(getPackageName())
				.build());

		StartupTaskRunner.submit(new AppInitTask());

		SDCARD.hasSdcard(false);

		LOG.I("LOG", "-------initAPPData---------" + android.os.Process.myPid());
		Device.reloadChannel();
		PATH.init();

		if (SharedPathHelper.canResolveSharedPrefs()) {
			SharedPathHelper.setSharedPrefsPath(APP.mAppContext);
		}
		SharedPathHelper.setDatabasePath(APP.mAppContext);

		//保存app 签名信息
		APP.saveAppSignature();

		SPHelper.getInstance().init(APP.mAppContext);
		SPHelperTemp.getInstance().init();
		DataSyncHelper.getInstance().init(APP.mAppContext);

		DBAdapter.getInstance().init();

		TaskDb.getInstance().init();

		DurationDbHelper.getInstance().openWritableDb();

		// 只执行一次
		if (!SPHelperTemp.getInstance().getBoolean("UPDATE_TABLE_HIGHLIGHT", false)) {
			SPHelperTemp.getInstance().setBoolean("UPDATE_TABLE_HIGHLIGHT", true);

			DBAdapter.getInstance().updateHighLightTable(); // 更新批注表
		}


		// The listener is added before checkLogin, so a change reported by that check reaches
		// accountChangeCallback.
		Account.getInstance().addAccountListener(accountChangeCallback);
		Account.getInstance().checkLogin(APP.getAppContext(), null);

		DBAdapter.getInstance().createMagazineTable(); // 创建杂志表
		DBAdapter.getInstance().addOtherMagazine(); // 添加其它杂志到表中
		DownloadManager.getInstance().start();
		ChapterDownloader.getInstance().start();
		AudioDownloader.getInstance().start();
		AutoBuyStore.getInstance().init();
		initTheme();
		clearOldCache();
		BookRegistry.getInstance().init();
		BookRegistry.getInstance().loadShelf();
		BookRegistry.getInstance().loadDownloads();
		BookRegistry.getInstance().loadLocal();
		//数据库迁移
        DbMigration.step1();
        DbMigration.step2();
        DbMigration.step3();
		DbMigration.step4();
		DbMigration.step5();
		DbMigration.step6();
		DbMigration.step7();
		DbMigration.step8();

		OnlineDataManager.getInstance().start();
		BehaviorTracker.init(Account.getInstance().getUserId(), PATH.getLogDir(), Device.APP_UPDATE_VERSION);
		// Defaults to 0 when nothing has been stored.
		NetConfig.serverDateLen = SPHelperTemp.getInstance().getLong("ServerDateLen", 0);
		appIsLock = ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock;
		APP.is2Web = true;
	}

	/**
	 * Not synchronized; threadInited is set before any work, so a second call returns at once even
	 * while the first is still running.
	 */
	public static void initOnThread() {
		if (APP.threadInited) {
			return;
		}
		APP.threadInited = true;

		new DRMHelper().requestTimeStamp(); // 请求drm时间戳
		BookCornerCache.getInstance().refresh(true);
		DurationReporter.reportDuration(true);
		LocalDurationUploader.upload(true);
		ChapterCache.getInstance().loadCatalogCache();
		ChapterCache.getInstance().releaseCatalogCache();
		ChapterCache.getInstance().loadDurationCache();
		ChapterCache.getInstance().releaseDurationCache();
		K12Rely.refreshMineData(); // 我的页面相关
		LaunchStatistics.launchDelayed(URL.URL_LAUNCH_REPORT);
		StatisticsCollector.getInstance().start();
		ChannelManager.getInstance();
        BEvent.postClientData();
        initBookShelfSearch();
		FileDownloadManager.getInstance();
		ApkReceiver.register(getAppContext());

		// 注册屏幕广播
		if (getAppContext() != null && ConfigMgr.getInstance().getGeneralConfig().mEnableAppLock) {
			screenFitlerReceiver = new ScreenFitlerReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_USER_PRESENT);
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			getAppContext().registerReceiver(screenFitlerReceiver, intentFilter, "com.torbedor.permission.BROADCAST", null);
		}

		// 加上默认的皮肤数据
		VolleyLoader.getInstance().switchSkinName(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);

		//预加载dex插件文件
		PluginManager.preLoadDexFile();

		registerNetworkChangeReceiver(connectivityChangeReceiver);
		registerHotfixInstallReceiver(hotfixInstallReceiver);
		//清除badger数量
		AppBadgeHelper.resetBadgeCount(getAppContext());
		//添加Shortcut快捷方式
		ShortcutHelper.getInstance().addShortcut(getAppContext());
		// Clears the stored push-removal record and its counter on each start.
		SPHelperTemp.getInstance().setString("PUSH_BU_REMOVE_PF", "");
		SPHelperTemp.getInstance().setInt("PUSH_BU_NUM_PF", 0);
		PushManager.getInstance().setPushState(-1000);
		// Enabled before check, so the check runs with the manager active.
		DeviceStateManager.getInstance().setEnabled(true);

		DeviceStateManager.getInstance().check();

		// The scheduler is started before the task is scheduled on it.
		PluginScheduler.getInstance().start();

		PluginScheduler.getInstance().schedule(new PluginTask());

		// initPlugin and initFont are both idempotent, so calling them again elsewhere does no
		// extra work.
		APP.initPlugin();

		APP.initFont();

		BookRegistry.getInstance().loadRemote();
		FileDownloadManager.getInstance();
		PdfPluginState.getInstance().init();

		ExperienceOpenBookManager.getInstance().init(Account.getInstance().getUserName());

		// get read model from file
		ConfigMgr.getInstance().getReadConfig();

		// 开启同步数据服务
		try {
			Intent intent = new Intent(getAppContext(), SyncIntentService.class);
			getAppContext().startService(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		// "drop table if exists" makes these statements harmless when the tables are already gone,
		// so they can run on every start.
		DBAdapter.getInstance().execSQL("drop table if exists " + FeatureTaskTable.getInstance().getTableName());
		DBAdapter.getInstance().execSQL("drop table if exists " + AccumulateTable.getInstance().getTableName());

		// 删除chapVote表
		DBAdapter.getInstance().execSQL("drop table if exists chapVote");

		VoteStore.init();

		// crash日志上传配置
		try {
			// A blank stored value skips the step; malformed JSON or a failure while applying is
			// logged and start-up continues.
			String config = SPHelperTemp.getInstance().getString("key_upload_crashlog", "");
			if (!StringUtil.isBlank(config)) {
				JSONObject data = new JSONObject(config);
				new RemoteConfigHandler().applyCrashLogConfig(data);
			}
		} catch (Throwable e) {
			LOG.e("onCrashCollection:", e);
		}

        DynamicPluginManager.getInstance().init();
        
        DefaultPlugin dictPlugin = (DefaultPlugin)PluginFactory.createPlugin("plugin_dict2");
        dictPlugin.load();

        BookCoverKeys.getInstance().init();
        
        // 并发下载
        BatchDownloaderManager.instance().init();

	}

	/**
	 * Copies the built-in skin asset into the skin folder once; an existing file ends the call
	 * early. The 2048-byte buffer loops until read returns 0 or less, and finally closes both
	 * streams on every path.
	 */
	public static void initInnerSkin() {
		// 系统内置皮肤到文件夹
		InputStream is = null;
		FileOutputStream f = null;

		try {
			File fileSkin = FILE.createDirWithFile(PATH.getSkinDir() + ITheme.WHITE_SKIN_NAME + "/");
			File file = new File(fileSkin.getAbsolutePath() + "/zy.skin");
			if (file.exists()) {
				return;
			}
			is = IreaderApplication.getInstance().getAssets().open("zy.skin");
			f = new FileOutputStream(file, false);
			int len = 0;
			byte[] buf = new byte[2048];
			while ((len = is.read(buf)) > 0) {
				f.write(buf, 0, len);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Util.close(is);
			Util.close(f);
		}
	}

	/**
	 * The check, load and flag update all run under initLock, so concurrent callers load the fonts
	 * once.
	 */
	public static void initFont() {
		synchronized (initLock) {
			if (!((fontInitFlags & FLAG_FONT_INITED) == FLAG_FONT_INITED)) {
				FontManager.getInstance().loadFonts();
				TypefaceManager.getInstance().refreshFonts(new File(PATH.getFontDir()));
				fontInitFlags |= FLAG_FONT_INITED;
			}
		}
	}

	/**
	 * Dispatches on the stored search state. 17 does nothing, 16 resets, 1 enables, and 0 resets
	 * and then enables. Any other value does nothing. A failed read keeps the default 0.
	 */
	private static void initBookShelfSearch() {
		int status = 0;
		try {
			status = SPHelperTemp.getInstance().getInt(BookSHUtil.KEY_SEARCH_STATE, 0);
		} catch (Throwable e) {
			if (e != null)
				e.printStackTrace();
		}
		
		if (status != 17) {
			if (status == 16) {
				BookshelfSearchManager.getInstance().reset();
			} else if (status == 1) {
				BookshelfSearchManager.getInstance().setSearchEnabled(true);
			} else if (status == 0) {
				BookshelfSearchManager.getInstance().reset();
				BookshelfSearchManager.getInstance().setSearchEnabled(true);
			}
		}
	}

	/**
	 * Returns without doing anything until the network warning has been accepted, so the caller
	 * must call again afterwards. On success, both stages run and inited blocks every later call.
	 */
	public static void initAPPData() {
		if (inited || appDataIniting) {
			return;
		}
		if (!NetWarnDialogs.isNetWarnAccepted()) {
			return;
		}

		appDataIniting = true;
		
		initAppData();
		initOnThread();
		appDataIniting = false;
		inited = true;
	}

	/**
	 * Runs only the first stage but still sets inited, so a later initAPPData returns early.
	 * initOnThread must then be called on its own.
	 */
	public static void initAPPOnWelcome() {
		if (APP.inited || appDataIniting) {
			return;
		}
		if (!NetWarnDialogs.isNetWarnAccepted()) {
			return;
		}

		appDataIniting = true;

		initAppData();

		appDataIniting = false;
		inited = true;
	}

	public static void initPlugin() {
		if (pluginInited) {
			return;
		}
		PluginManager.installInitPlugins();
		pluginInited = true;
	}

	/**
	 * Builds a query string with keys p1, p2, p3 and usr; only p1 is URL-encoded. The command
	 * built from it is stored under "UninstallInfo".
	 */
	private static void saveUninstallInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("p1=").append(Util.urlEncode(UTDevice.getUtdid(getAppContext()))).append("&")
				.append("p2=").append(Device.getChannel()).append("&")
				.append("p3=").append(Device.getAppUpdateVersion()).append("&")
				.append("usr=").append(Account.getInstance().getUserName());

		String cmd = Util.getUninstallCmd(AppInfo.getApkPath(mAppContext), sb.toString());
		SPHelper.getInstance().setString("UninstallInfo", cmd);
	}

	public static boolean isInited() {
		return inited;
	}

	/**
	 * 保存app 签名信息
	 */
	private static void saveAppSignature() {
		PackageManager packageManager = mAppContext.getPackageManager();
		// Stores the first signing certificate in Jni.ac; on any exception Jni.ac is left as it
		// was.
		try {
			Jni.ac = packageManager
					.getPackageInfo(mAppContext.getApplicationInfo().packageName, PackageManager.GET_SIGNATURES).signatures[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When the stored version string is empty and session slot 2 exists, that slot's value is
	 * copied into SPHelper. The theme is built with the default skin name, while initVersion
	 * receives the configured skin.
	 */
	public static void initTheme() {
		try {
			String name = PATH.getSkinDir() + ConfigMgr.getInstance().getGeneralConfig().mReaderSkin;
			String cv = SPHelper.getInstance().getString("iReader_version", "");
			if (StringUtil.isEmpty(cv) && SessionStore.exists(2)) {
				cv = SessionStore.read(2);
				if (!StringUtil.isEmpty(cv)) {
					SPHelper.getInstance().setString("iReader_version", cv);
				}
			}
			mITheme = new DefaultTheme(ITheme.DEFAULT_SKIN_NAME, mAppContext);
			mITheme.initVersion(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cleans the cache directory once; stored version 1 marks it done, so later starts skip it.
	 * Errors are logged.
	 */
	private static void clearOldCache() {
		try {
			int v = SPHelper.getInstance().getInt("dir_temp_version", 0);
			if (v != 1) {
				FileCleaner fc = new FileCleaner();
				fc.clean(PATH.getCacheDir(), false);
				SPHelper.getInstance().setInt("dir_temp_version", 1);
			}
		} catch (Throwable t) {
			LOG.e(t);
		}
	}

	public static boolean isInitThreadFinish() {
		return initThreadFinished;
	}

	/**
	 * The signer is set before any schedule work. The steps then load the stored schedule, request
	 * a fresh one and download resources, in that order; an exception stops the remaining steps.
	 */
	public static void initAdManager() {
		try {
			AdManager.getInstance().setSigner(new SecurityHashProvider());
			AdManager.getInstance().loadSchedule(APP.getAppContext(), Account.getInstance().getUserName());
			AdManager.getInstance().requestSchedule(APP.getAppContext(), Account.getInstance().getUserName());
			AdManager.getInstance().downloadResources(APP.getAppContext());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the init thread and always returns true, without waiting for it.
	 */
	public static boolean init() {
        new AppInitThread().start();
		return true;
	}

	public static final void onAppExit() {
		onAppExit(false);
	}

	/**
	 * The exit time is stored first. When an activity is current and force is false, the bookshelf
	 * screen finishes itself and a kill task is posted; any other screen finishes the whole
	 * activity stack and then kills the process. With force, or with no activity, downloads are
	 * told to quit and the kill runs directly. Both branches reset the init flags.
	 */
	public static final void onAppExit(boolean force) {
		SPHelperTemp.getInstance().setLong("sp_home_key", System.currentTimeMillis());

		APP.unregisterReceiver(connectivityChangeReceiver);
        APP.unregisterReceiver(daemonReceiver);
		APP.unregisterReceiver(hotfixInstallReceiver);
		APP.unregisterBroadcastReceiversIfAboveAndroidN(APP.getAppContext());
		APP.unregisterPushReceivers();
		PluginScheduler.getInstance().stop();
		PluginScheduler.getInstance().release();
		
		NotificationManager nm = (NotificationManager) APP.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancel the persistent notification.
		nm.cancel(777);
		VoiceMediaManager.getInstance().release();

		VolleyLoader.getInstance().onAppExit();

		DownloadManager.getInstance().stop();
		Account.getInstance().clearCache();

		// 清空在线数据内存cache
		OnlineBookCache.getInstance().clear();

		OnlineDataManager.getInstance().stop();

        //卸载apk下载的receiver
        ApkReceiver.unregister(getAppContext());

		//客户端统计执行退出工作
		BEvent.exit(0);
        MsgChannelManager.getInstance().release();
		AdManager.getInstance().clearStatistics();
		setOnlineCurrIndex(0);
		//释放插件
		onPluginsExit();
		AccountCleaner.clean();
		isStartBookShelf = false;
		try {
            if (APP.getAppContext() != null && screenFitlerReceiver != null) {
                APP.getAppContext().unregisterReceiver(screenFitlerReceiver);
            }
		} catch (Exception e) {
		}
		
		if (getCurrActivity() != null && !force) {
			if (getCurrActivity() instanceof ActivityBookShelf) {
				//退出时下载暂停
                BatchDownloaderManager.instance().exit();
				FileDownloadManager.getInstance().onQuit(mAppContext);
				try {
					getCurrActivity().finish();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				IreaderApplication.getInstance().getHandler().post(new KillProcessOnExitTask());
			} else {
				ActivityStack.getInstance().finishAll();

				//退出
				killProcessWhenExit();
			}
			inited = false;
			appDataIniting = false;
			initThreadFinished = false;
		} else {
			//退出时下载暂停
			FileDownloadManager.getInstance().onQuit(mAppContext);
			inited = false;
			appDataIniting = false;
			initThreadFinished = false;
			killProcessWhenExit();
		}
	}

	/**
	 * Stops the listed services. The connector is disconnected only for the channel named
	 * "youmeng". The kill is posted to the application handler, so it runs after work already
	 * queued there.
	 */
	public static final void killProcessWhenExit() {
		AppBadgeHelper.resetBadgeCount(APP.mAppContext);
		// 关闭屏幕监听服务
		ScreenFilterService.stop(mAppContext);

		//退出
		APP.getAppContext().stopService(new Intent(APP.getAppContext(),
				BackgroundService.class));
		APP.getAppContext().stopService(new Intent(APP.getAppContext(),
				SyncIntentService.class));

		APP.getAppContext().stopService(new Intent(APP.getAppContext(),
				ServiceDownloadNC.class));

		
		APP.getAppContext().stopService(new Intent(APP.getAppContext(),
				AdService.class));


		APP.getAppContext().stopService(new Intent(APP.getAppContext(),
				SubscribeService.class));
		LOG.E("killProcessWhenExit", "killProcessWhenExit:" + ChannelManager.getInstance().getChannelName());
		if ("youmeng".equals(ChannelManager.getInstance().getChannelName())) {
			NocketConnector.getInstance().disconnect();
		}

		IreaderApplication.getInstance().getHandler().post(new ProcessKillTask());

	}

	/**
	 * Creates a plugin object for each installed key and shuts down only those that are
	 * DefaultPlugin instances; a null map does nothing.
	 */
	private static void onPluginsExit() {
		ConcurrentHashMap<String, PluginInfo> map = PluginManager.getInstalledPlugin();
		if (null != map) {
			Set<String> keyset = map.keySet();
			for (String key : keyset) {
				AbsPlugin plugin = PluginFactory.createPlugin(key);
				if (plugin instanceof DefaultPlugin) {
					((DefaultPlugin) plugin).shutdown();
				}
			}
		}
	}

	/**
	 * Resolves the storage folders through the Context and writes them into PATH. The reflected
	 * method is cached in sharedPrefsMethod after the first successful lookup.
	 */
	static class SharedPathHelper {

		static private Method sharedPrefsMethod;

		SharedPathHelper() {
		}

		/**
		 * Looks up ContextWrapper.getSharedPrefsFile(String) by reflection and gives false if it
		 * is missing or blocked; setSharedPrefsPath only works after this returns true.
		 */
		static boolean canResolveSharedPrefs() {
			if (sharedPrefsMethod != null) {
				return true;
			}
			try {
				Class<?> clazz = Class.forName("android.content.ContextWrapper");
				Class<?>[] para = {String.class};
				sharedPrefsMethod = clazz.getMethod("getSharedPrefsFile", para);
				return true;
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * Asks for the file of a preference named "A" only to take its parent folder. The path is
		 * set only when that folder exists and is writable, and a trailing slash is added when
		 * missing.
		 */
		static void setSharedPrefsPath(Context c) {
			if (sharedPrefsMethod == null) {
				return;
			}

			File file = null;
			try {
				Object o = sharedPrefsMethod.invoke(c, "A");
				if (o instanceof File) {
					file = (File) o;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (file == null) {
				return;
			}

			File parent = file.getParentFile();
			if (parent == null || !parent.isDirectory() || !parent.canWrite()) {
				return;
			}

			PATH.shared_Prefs = parent.getAbsolutePath();

			if (!PATH.shared_Prefs.endsWith("/")) {
				PATH.shared_Prefs += "/";
			}
		}

		/**
		 * Same approach with the "iReader.db" database file: the parent folder must exist and be
		 * writable, and a trailing slash is appended.
		 */
		static void setDatabasePath(Context c) {
			File file = c.getDatabasePath("iReader.db");
			if (file == null) {
				return;
			}

			File parent = file.getParentFile();
			if (parent == null || !parent.isDirectory() || !parent.canWrite()) {
				return;
			}

			PATH.databse_path = parent.getAbsolutePath();

			if (!PATH.databse_path.endsWith("/")) {
				PATH.databse_path += "/";
			}
		}
	}

	/** 获取CPU个数 */
	public static int getNumCores() {
		// listFiles returns null when the folder can't be read; the resulting NullPointerException
		// also falls into the catch and gives 1.
		try {
			// Get directory containing CPU info
			File dir = new File("/sys/devices/system/cpu/");
			// Filter to only list the devices we care about
			File[] files = dir.listFiles(new CpuDirFilter());
			// Return the number of cores (virtual CPU devices)
			return files.length;
		} catch (Exception e) {
			// Default to return 1 core
			return 1;
		}
	}

	/**
	 * Null or empty content is skipped. The body is posted as UTF-8 bytes, and
	 * FeedbackResultListener receives the outcome.
	 */
	public static void onFeedBackAndAskBook(String url, String content) {
		if (TextUtils.isEmpty(content))
			return;

		HttpTask task = new HttpTask();
		task.setListener(new FeedbackResultListener());

		try {
			task.post(URL.appendURLParam(url), content.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * Modes 3, 2 and 1 set the two pause flags to false/false, false/true and true/true. Any other
	 * mode installs null, which removes any existing listener, and the passed listener is not
	 * installed either. A null view throws.
	 */
	public static void setPauseOnScrollListener(AbsListView listView, AbsListView.OnScrollListener listener) {
		if (listView == null) {
			throw new IllegalArgumentException("view 不能为空");
		}

		AbsListView.OnScrollListener scrollListener = null;
		int mode = ScrollModeHelper.getMode(APP.getAppContext());
		if (mode == 3) {
			scrollListener = new PauseOnScrollListener(VolleyLoader.getInstance().getImageLoader(), false, false, listener); // off
		} else if (mode == 2) {
			scrollListener = new PauseOnScrollListener(VolleyLoader.getInstance().getImageLoader(), false, true, listener); // half
		} else if (mode == 1) {
			scrollListener = new PauseOnScrollListener(VolleyLoader.getInstance().getImageLoader(), true, true, listener); // on
		}
		listView.setOnScrollListener(scrollListener);
	}

	public static void setPauseOnScrollListener(AbsListView listView) {
		setPauseOnScrollListener(listView, null);
	}

	/**
	 * The ids are posted as-is after "ids=", without URL encoding, using the platform default
	 * charset; an empty or null string sends nothing.
	 */
	public static void getBooksExtraInfo(String ids) {
		if (StringUtil.isEmpty(ids)) {
			return;
		}

		HttpTask task = new HttpTask();
		task.setListener(new BookExtraInfoHttpListener());
		StringBuilder params = new StringBuilder();
		params.append("ids=").append(ids);
		byte[] data = params.toString().getBytes();
		task.post(URL.appendURLParamNoSign(URL.URL_BOOKRESOURCE_EXTRA), data);
	}


	public static SkinHelper getSkinHelper() {
		return skinHelper;
	}

	/**
	 * Listens for connectivity changes; only senders holding the given permission reach the
	 * receiver, and registration errors are printed, not thrown.
	 */
	public static void registerNetworkChangeReceiver(BroadcastReceiver receiver) {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mAppContext.registerReceiver(receiver, intentFilter, "com.torbedor.permission.BROADCAST", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any error, such as a receiver that isn't registered, is printed and swallowed.
	 */
	public static void unregisterReceiver(BroadcastReceiver receiver) {
		try {
			mAppContext.unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void registerHotfixInstallReceiver(BroadcastReceiver receiver) {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(HotfixInstallReceiver.ACTION);
			mAppContext.registerReceiver(receiver, intentFilter, "com.torbedor.permission.BROADCAST", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册线控、微信、推送移除及WPS关闭的广播接收器
	 */
    public static void registerBroadcastReceiversIfAboveAndroidN(Context context) {
		// Registers unconditionally, with no API-level check here. All four registrations share
		// one try block, so an exception stops the ones after it. The second receiver uses a
		// different sender permission from the other three.
		try {
            mediaButtonReceiver = new MediaButtonReceiver();
            IntentFilter mediaFilter = new IntentFilter();
            mediaFilter.addAction(Intent.ACTION_MEDIA_BUTTON);
            mediaFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            context.registerReceiver(mediaButtonReceiver, mediaFilter, "com.torbedor.permission.BROADCAST", null);

            wxRegisterReceiver = new WxRegisterReceiver();
            IntentFilter wxFilter = new IntentFilter();
            wxFilter.addAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            context.registerReceiver(wxRegisterReceiver, wxFilter, "com.tencent.mm.plugin.permission.SEND", null);

            pushRemoveReceiver = new PushRemoveReceiver();
            IntentFilter pushFilter = new IntentFilter();
            pushFilter.addAction("com.torbedor.iReader.push.remove");
            context.registerReceiver(pushRemoveReceiver, pushFilter, "com.torbedor.permission.BROADCAST", null);

            officeCloseReceiver = new OfficeCloseReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("cn.wps.moffice.file.close");
            filter.addCategory("com.torbedor.read.school");
            context.registerReceiver(officeCloseReceiver, filter, "com.torbedor.permission.BROADCAST", null);
        } catch (Throwable e) {
            LOG.E("log",e.getMessage());
		}
	}

	public static void unregisterBroadcastReceiversIfAboveAndroidN(Context context) {
	    // Each field is set to null right after its own unregister succeeds, so after a failure
	    // the remaining fields keep their receivers.
	    try {
            context.unregisterReceiver(mediaButtonReceiver);
            mediaButtonReceiver = null;

            context.unregisterReceiver(wxRegisterReceiver);
            wxRegisterReceiver = null;

            context.unregisterReceiver(pushRemoveReceiver);
            pushRemoveReceiver = null;

            context.unregisterReceiver(officeCloseReceiver);
            officeCloseReceiver = null;
        } catch (Throwable e) {
            LOG.E("log",e.getMessage());
        }

	}

	/**
	 * A themed activity supplies its own inflater; a null context falls back to the application.
	 */
	public static LayoutInflater getLayoutInflater(Context context) {
	    if (context instanceof ThemeFragmentActivity) {
	        return ((ThemeFragmentActivity) context).getLayoutInflater();
	    } else if (context != null) {
	        return LayoutInflater.from(context);
	    } else {
	        return LayoutInflater.from(IreaderApplication.getInstance());
	    }
	}

	public static BookItem getReDownloadBookItem() {
		return reDownloadBookItem;
	}

	public static void setReDownloadBookItem(BookItem mReDownloadBookItem) {
		reDownloadBookItem = mReDownloadBookItem;
	}

	/**
	 * Downloads are stopped before the account logs out; then the cover keys are cleared and the
	 * local base URL is reset to empty.
	 */
	public static void logout() {
	    BatchDownloaderManager.instance().stopAllDownloads();
		Account.getInstance().logout();
		BookCoverKeys.getInstance().clear();
		URL.URL_LOCAL_BASE = "";
	}

	public static void showDebugToast(String text) {
	}
	
	public static void watch(Object o) {
	}
    
    private static void placeholder() {}

}
