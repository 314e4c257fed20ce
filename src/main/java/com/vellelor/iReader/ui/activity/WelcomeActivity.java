/*
 * Runs the startup screen. The user agreement dialog and the startup permission checks come first;
 * then gotoNext may show a splash ad and starts a background startup task. The move to the next
 * screen happens on message 15 in handleMessage. It needs doneFlags to hold every bit of
 * requiredFlags, the activity not to be stopped, and no launch to have happened yet. Message 22
 * marks the splash done and sends 15 again. onAttachedToWindow starts the agreement and permission
 * flow, and onStart resumes it after a stop. The context overrides keep resources, theme, layout
 * inflater and class loader pointed at the application's objects by rewriting internal fields.
 */
package com.vellelor.iReader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ActivityLauncher;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.plugin.PluginClassLoader;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.PluginResources;
import com.torbedor.iReader.read.Font.FontParser;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.ToastUtil;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.read.school.R;

import app.model.AdItem;
import com.torbedor.ad.AdManager;
import permission.PermissionManager;
import device.DeviceUtil;

import java.lang.reflect.Field;
import java.util.Set;

public class WelcomeActivity extends Activity implements GlobalObserver.NightChangeObserver {

    public static final String KEY_NEED_START_BOOK_SHELF = "needStartBookShelf";
    // Bits used in requiredFlags / doneFlags
    private static final int FLAG_SPLASH = 1;
    static final int FLAG_INIT = 2;
    static final int FLAG_AGREEMENT = 4;
    /**
     * The intent that started this activity. It decides whether a splash can show, and it is the
     * fallback target when the ad's intent is absent or fails to launch.
     */
    Intent intent;
    /**
     * Set in onStop and cleared in onStart. While it is true, message 15 will not launch the next
     * screen.
     */
    private boolean resumePending;
    /**
     * Ensures the next screen is launched at most once, however many times message 15 arrives.
     */
    private boolean launched;
    /**
     * Becomes true in gotoNext. It tells onStart to retry the launch rather than restart the
     * agreement and permission flow.
     */
    private boolean startupStarted;
    /**
     * Bits that must all appear in doneFlags before the launch. FLAG_SPLASH joins only when
     * gotoNext enables the splash.
     */
    private int requiredFlags;
    public Handler handler;
    PermissionManager.PermissionCallback permissionCallback;
    private WelcomeAdView adView;
    private AlertDialogController dialogController;

    /**
     * Bits of finished steps. Unlike requiredFlags, this field is package-visible.
     */
    int doneFlags;
    /**
     * Resources last pushed into the context fields. getTheme compares against it to detect a
     * change in the application's resources.
     */
    public Resources cachedResources;

    public WelcomeActivity() {
        doneFlags = 0;
        requiredFlags = 0;
        handler = new WelcomeHandler(this);
        permissionCallback = new WelcomePermissionCallback(this);
        cachedResources = null;
        classLoaderResolved = false;
        classLoaderField = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the system brings an existing task forward for a launcher intent, this new instance
        // finishes at once and runs none of the startup steps below.
        if (getIntent() != null && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            if (isLauncherIntent(getIntent())) {
                finish();
                return;
            }
        }

        // Records this activity as the current one in APP. onStart, onRestart and onResume repeat
        // this so it becomes current again after another activity held that slot.
        markCurrent();

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        Util.addWindowFlagSecure(getWindow());
        resumePending = false;
        intent = getIntent();
        DeviceUtil.init(this, true);
        GlobalObserver.getInstance().registerNightChangeObserver(this);
        // The agreement bit is required only until the network warning has been accepted. FLAG_INIT is
        // always required, and nothing in this class sets it in doneFlags.
        if (!NetWarnDialogs.isNetWarnAccepted())
            requiredFlags |= FLAG_AGREEMENT;
        // Example: with the warning not yet accepted, requiredFlags becomes 4 | 2 = 6.
        requiredFlags |= FLAG_INIT;
        DisplayConfig.apply(getWindow(), getWindow().getDecorView());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The agreement and permission flow starts only after the window is attached.
        showSettingsOrAgreement();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onStart() {
        super.onStart();
        markCurrent();
        // On return after onStop, if every startup permission is granted, it either retries the
        // launch that onStop cancelled or restarts the flow if gotoNext never ran. Otherwise it
        // requests the missing permissions, but only when the agreement is not required or has
        // been accepted.
        if (resumePending) {
            resumePending = false;
            String[] permissions = PermissionManager.getUngranted(PermissionManager.STARTUP);
            if (permissions == null || permissions.length == 0) {
                if (startupStarted)
                    handler.sendEmptyMessage(15);
                else
                    showSettingsOrAgreement();
            } else if (permissions.length > 0 && ((requiredFlags & FLAG_AGREEMENT) != FLAG_AGREEMENT || (doneFlags & FLAG_AGREEMENT) == FLAG_AGREEMENT)) {
                PermissionManager.request(permissions, new WelcomePermissionRunnable(this, permissions), new WelcomeNextRunnable(this));
            }
        }
    }

    public boolean isResumePending() {
        return resumePending;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        markCurrent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        markCurrent();
    }

    @Override
    protected void onPause() {
        initStatusBarHeights();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any pending launch is cancelled, and resumePending also blocks a late message 15 until
        // onStart clears it.
        resumePending = true;
        handler.removeMessages(15);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearCurrent();
        GlobalObserver.getInstance().unRegisterNightChangeObserver(this);
    }

    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 15:
                // Once the ad is closed and another activity is current, further launch messages
                // are dropped.
                if (adView != null && adView.isClosed() && !(APP.getCurrActivity() instanceof WelcomeActivity)) {
                    handler.removeMessages(15);
                    return;
                }
                // Example: requiredFlags 7 with doneFlags 5 gives 7 & 5 = 5, not 7, so the launch
                // waits for FLAG_INIT.
                if ((doneFlags & requiredFlags) != requiredFlags || resumePending) {
                    return;
                }
                if (adView != null)
                    adView.dismissAd();
                // The ad is dismissed on every message that gets this far, but only the first one
                // passes this check.
                if (launched)
                    return;
                launched = true;
                // This local intent, taken from the ad view, shadows the field; this.intent stays
                // the original launch intent.
                Intent intent = adView == null ? null : adView.getIntent();
                if (intent == null) {
                    ActivityLauncher.launch(this, this.intent);
                    overridePendingTransition(0, 0);
                } else {
                    // If launching the ad's intent throws, the original intent is launched
                    // instead.
                    try {
                        ActivityLauncher.launch(this, intent);
                    } catch (Throwable e) {
                        ActivityLauncher.launch(this, this.intent);
                    }
                }
                // WelcomeTimeoutRunnable is posted 1 s later on the application's handler rather
                // than on this activity's handler.
                IreaderApplication.getInstance().getHandler().postDelayed(new WelcomeTimeoutRunnable(this), 1000L);
                return;

            case 2:
                ToastUtil.show((String) msg.obj);
                return;

            // Message 22 marks the splash step done and retries the launch.
            case 22:
                doneFlags |= FLAG_SPLASH;
                handler.sendEmptyMessage(15);
                return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is always consumed. Other keys go to the default handling.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.dispatchKeyEvent(event);
    }

    /**
     * APP.welcomeActivity keeps pointing at this instance; clearCurrent resets only the
     * current-activity slot.
     */
    private void markCurrent() {
        APP.setCurrActivity(this);
        APP.welcomeActivity = this;
    }

    private boolean isLauncherIntent(Intent intent) {
        // A null intent yields an empty action, which cannot equal MAIN, so the result is false.
        // Otherwise the action must be MAIN and the categories must include LAUNCHER.
        String action = intent == null ? "" : intent.getAction();
        Set<String> categorySet = intent == null ? null : intent.getCategories();
        return !StringUtil.isEmpty(action)
                && action.equals("android.intent.action.MAIN")
                && categorySet != null
                && categorySet.contains("android.intent.category.LAUNCHER");
    }

    private void clearCurrent() {
        // Clears the current-activity slot only if it still points here, so a newer activity that
        // took it is left alone.
        if (APP.getCurrActivity() == this)
            APP.setCurrActivity(null);
    }

    private void initStatusBarHeights() {
        try {
            // The heights are read once, on the first pause that finds MENU_HEAD_HEI still 0. A
            // failure is only printed.
            if (IMenu.MENU_HEAD_HEI == 0) {
                IMenu.MENU_HEAD_HEI = Util.getStatusBarHeight();
                IMenu.MENU_FOOT_HEI = Util.getBottomStatusHeight(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSettingsOrAgreement() {
        // While the agreement is required and not yet accepted, this method shows at most one
        // dialog and returns. Permissions and gotoNext wait until onAgreementAccepted runs.
        if ((requiredFlags & FLAG_AGREEMENT) == FLAG_AGREEMENT && (doneFlags & FLAG_AGREEMENT) != FLAG_AGREEMENT) {
            if (dialogController != null && dialogController.isShowing())
                return;
            // The dialog is shown only while NetWarnDialogs.permissionCount is 0; otherwise
            // nothing is shown here.
            if (NetWarnDialogs.permissionCount == 0) {
                dialogController = NetWarnDialogs.showAgreementDialog(this, "用户协议和隐私保护",
                        APP.getResources().getString(R.string.user_agreement_bottom),
                        "拒绝", "同意", new WelcomeAgreementListener(this));
            }
            return;
        }

        String[] permissions = PermissionManager.getUngranted(PermissionManager.STARTUP);
        // Missing startup permissions are handed to PermissionCheckRunnable 100 ms later. With
        // none missing, startup goes straight to gotoNext.
        if (permissions != null && permissions.length > 0) {
            handler.postDelayed(new PermissionCheckRunnable(this, permissions), 100L);
        } else {
            gotoNext();
        }
    }

    private void onAgreementAccepted() {
        // With the agreement bit done, the re-run skips the dialog and moves on to permissions or
        // gotoNext.
        doneFlags |= FLAG_AGREEMENT;
        showSettingsOrAgreement();
    }

    final void gotoNext() {
        startupStarted = true;
        Device.reloadChannel();
        Account.getInstance().checkLogin(APP.getAppContext(), null);
        APP.initAdManager();
        boolean isLogin = PluginRely.isLoginSuccess();
        // The splash is allowed only for a launcher start with a logged-in user, and only when the
        // stored iReader_version value equals the fixed string.
        boolean enableSplash = isLauncherIntent(intent)
                && SPHelper.getInstance().getString("iReader_version", "").equals("14030753")
                && isLogin;

        LOG.I("LOG", "enableSplash:" + enableSplash + " isLogin:" + isLogin);

        if (enableSplash) {
            // Example: requiredFlags 6 becomes 7, so the launch also waits for the splash.
            requiredFlags = requiredFlags | FLAG_SPLASH;
            AdItem ad = AdManager.getInstance().findAd("6");
            if (ad != null) {
                adView = new WelcomeAdView(this, handler);
                adView.playNightAnimation();
                setContentView(adView);
                adView.loadAd(ad);
            } else {
                // With no ad to show, the splash bit is marked done at once so the launch does not
                // wait for it.
                doneFlags = doneFlags | FLAG_SPLASH;
            }
        }
        // The startup work runs on a new thread each time gotoNext is called.
        new Thread(new WelcomeStartupTask(this)).start();
    }

    protected void checkDownloadRecords() {
        FileDownloadManager.getInstance().checkBookAndDeleteRecord();
    }

    final boolean copyFontFromAssets(String srcFile, String tempFile, String targetFile, int slot) {
        String targetFullPath = PATH.getFontDir() + targetFile;
        String tempFullPath = PATH.getCacheDir() + tempFile;
        // An existing target file means the font is already in place, and true is returned without
        // copying.
        if (!FILE.isExist(targetFullPath)) {
            try {
                // The asset is copied to a temp file first and renamed afterwards. A failed copy
                // therefore never leaves a partial file at the target path, which the check above
                // would treat as done.
                FILE.delete(tempFullPath);
                if (FILE.copy(getResources().getAssets().open(srcFile), tempFullPath) == -1) {
                    return false;
                }
                FILE.rename(tempFullPath, targetFullPath);
                String fontName = new FontParser().parseName(targetFullPath);
                // A font whose parsed name is already known is not registered a second time. Any
                // exception makes the method return false.
                if (!FontManager.getInstance().hasFont(fontName)) {
                    TypefaceManager.getInstance().addNewFont(targetFullPath);
                    FontManager.getInstance().putFontPath(fontName, targetFullPath, slot);
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onNightChanged() {
        // The ad view, if there is one, replays its night animation when the night mode changes.
        if (adView != null)
            adView.playNightAnimation();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Before the base context is attached, both it and this activity get the application's
        // Resources in their mResources fields, and the base context's mOuterContext points here.
        Util.setField(context, "mOuterContext", this);
        Util.setFieldAllClass(context, "mResources", IreaderApplication.getInstance().getResources());
        Util.setFieldAllClass(this, "mResources", IreaderApplication.getInstance().getResources());
        cachedResources = IreaderApplication.getInstance().getResources();
        super.attachBaseContext(context);
    }

    @Override
    public Resources getResources() {
        Resources targetResources = IreaderApplication.getInstance().getResources();
        // If the inherited resources have drifted from the application's, both context fields are
        // rewritten. The application's resources are returned either way.
        if (super.getResources() != targetResources) {
            Util.setFieldAllClass(getBaseContext(), "mResources", targetResources);
            Util.setFieldAllClass(this, "mResources", targetResources);
        }
        // A PluginClassLoader paired with resources that are not PluginResources is reported
        // through CrashHandler, together with the class names involved.
        if (getClassLoader().getClass() == PluginClassLoader.class && targetResources.getClass() != PluginResources.class) {
            String msg = "getClassLoader().getClass().getName() is " + getClassLoader().getClass().getName()
                    + "; localResources is " + targetResources.getClass().getName()
                    + "; IreaderApplication.getInstance().mNowResources is " + IreaderApplication.getNowResources()
                    + "; IreaderApplication.getInstance().getResources() is " + IreaderApplication.getInstance().getResources();
            CrashHandler.throwCustomCrash(new Exception(msg));
        }
        return targetResources;
    }

    @Override
    public Resources.Theme getTheme() {
        // Synchronized on this activity so two callers cannot swap the resources and clear mTheme
        // at the same time.
        synchronized (this) {
            Resources targetResources = IreaderApplication.getInstance().getResources();
            if (targetResources != null) {
                // After a resources change, mTheme is cleared on both objects so super.getTheme
                // builds the theme again from the new resources. A null resources object skips the
                // swap.
                if (cachedResources != targetResources) {
                    cachedResources = targetResources;
                    Util.setFieldAllClass(getBaseContext(), "mResources", cachedResources);
                    Util.setFieldAllClass(getBaseContext(), "mTheme", null);
                    Util.setFieldAllClass(this, "mResources", cachedResources);
                    Util.setField(this, "mTheme", null);
                }
            }
            return super.getTheme();
        }
    }

    @Override
    public Object getSystemService(String name) {
        // The inflater's mContext field is pointed at this activity before the inflater is
        // returned.
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            LayoutInflater layoutInflater = (LayoutInflater) super.getSystemService(name);
            layoutInflater.cloneInContext(this);
            Util.setField(layoutInflater, "mContext", this);
            return layoutInflater;
        }
        return super.getSystemService(name);
    }

    private boolean classLoaderResolved;
    private Field classLoaderField;

    // Keeps the base context's class loader pointed at the application's class loader
    @Override
    public ClassLoader getClassLoader() {
        // The mClassLoader field is looked up only once; classLoaderResolved stops a failed lookup
        // from being retried on each call.
        if (!classLoaderResolved) {
            classLoaderField = Util.getFieldInClass(getBaseContext().getClass(), "mClassLoader");
            classLoaderResolved = true;
        }
        if (classLoaderField != null) {
            try {
                Object currentClassLoader = classLoaderField.get(getBaseContext());
                // Only a non-null loader that differs is replaced, and any failure is ignored. The
                // application's loader is returned in every case.
                if (currentClassLoader != null
                        && currentClassLoader != IreaderApplication.getInstance().getClassLoader()) {
                    classLoaderField.set(getBaseContext(), IreaderApplication.getInstance().getClassLoader());
                }
            } catch (Throwable e) {
            }
        }
        return IreaderApplication.getInstance().getClassLoader();
    }

    @Override
    public Context getApplicationContext() {
        // Returns the application object itself, whatever the base context holds.
        return IreaderApplication.getInstance();
    }
}
