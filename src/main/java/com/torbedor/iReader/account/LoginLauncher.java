package com.torbedor.iReader.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellelor.iReader.ui.activity.WelcomeActivity;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 登录入口
 */
public class LoginLauncher {


    /**
     * Set to true inside the "data" extra JSON when the bind-phone login is launched.
     */
    public static final String LOGIN_FROM_BIND_PHONE_KEY = "loginFromBindPhone";
    public static final String BOOKLIST_KEY = "booklist";
    public static final String IDEA_KEY = "idea";


    /** 登录成功回退的 code */
    private static int pendingResultCode = 0;
    /** 登录成功后回跳的方法 */
    private static Runnable pendingRunnable;

    /**
     * Called once from finishLogin with true on success or false on cancel, then dropped.
     */
    public interface LoginResultListener {
        void onLoginResult(boolean result);
    }

    /**
     * Single slot: only launchLoginForResult sets it, and finishLogin clears it after one call.
     */
    private static LoginResultListener loginListener;

    /** 登录成功后执行 runnable 的延时 */
    private static int delayMillis;

    /**
     * 强制登录开关
     */
    public static boolean isForceLogin() {
        // Defaults to true when the preference has never been written.
        return SPHelper.getInstance().getBoolean("MSG_TASK_ID_THRIDPLATFORM_forceLogin", true);
    }

    /**
     * 启动登录页面
     *
     * @param activity   依赖 Activity
     * @param resultCode 登录成功后回传给 activity 的 code
     * @param listener   登录结果监听
     */
    public static void launchLoginForResult(Activity activity, int resultCode, LoginResultListener listener) {
        // Set before the launch so finishLogin can report to it. A second call before finishLogin
        // replaces the earlier listener.
        loginListener = listener;
        runAfterLoginWithCode(activity, null, resultCode);
    }

    /**
     * 启动登录页面
     */
    public static void launchLogin(Activity activity) {
        runAfterLoginWithCode(activity, null, 0);
    }

    /**
     * 启动登录页面，登录成功后执行 runnable
     *
     * @param activity 登录依赖的 activity
     * @param runnable 非延时的 runnable
     */
    public static void runAfterLogin(Activity activity, Runnable runnable) {
        runAfterLoginWithCode(activity, runnable, 0);

    }

    /**
     * 启动登录页面，并带上登录跳转来源
     *
     * @param activity     登录依赖的 activity
     * @param launchSource 登录跳转来源
     * @param runnable     非延时的 runnable
     */
    public static void runAfterLoginFrom(Activity activity, LaunchSource launchSource, Runnable runnable) {
        startLoginActivity(activity, runnable, 0, 0, launchSource, true);
    }

    /**
     * 启动登录页面，登录成功后执行 runnable
     *
     * @param activity   登录依赖的 activity
     * @param runnable   登录成功后执行的 runnable
     * @param resultCode 登录成功后回传给 activity 的 code
     */
    public static void runAfterLoginWithCode(Activity activity, Runnable runnable, int resultCode) {
        startLoginActivity(activity, runnable, resultCode, 0, null, true);
    }

    /**
     * Stores the pending runnable, code and delay, then opens LoginActivity. Only one login is
     * pending at a time, so a new launch overwrites what an earlier one stored. With an Activity
     * context and finishResult true, the page opens for result with request code 28672. Otherwise
     * it opens without a result. A null or non-Activity context starts it from the application
     * context, in a new task.
     */
    public static void startLoginActivity(Context context, Runnable runnable, int resultCode, int millis, LaunchSource launcherBy, boolean finishResult) {

        // The pending state is plain static fields that finishLogin reads back, so both sides stay
        // on the main thread instead of locking.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalMonitorStateException("must invoke  methods in main thread");
        }
        pendingRunnable = runnable;
        pendingResultCode = resultCode;
        delayMillis = millis;
        Intent intent = new Intent(APP.getAppContext(), LoginActivity.class);
        if (launcherBy != null) {
            intent.putExtra("LauncherBy", launcherBy);
        }
        // A null context yields false.
        intent.putExtra("startShelf", context instanceof WelcomeActivity);
        if(context!=null && context instanceof Activity){
            if(finishResult){
                ((Activity)context).startActivityForResult(intent, 28672);
            }else{
                context.startActivity(intent);
            }

            // Zero animation ids; this is applied only on the Activity path.
            Util.overridePendingTransition((Activity)context, 0, 0);
        } else{
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            APP.getAppContext().startActivity(intent);
        }
    }


    /**
     * 若已登录直接执行 runnable，否则启动登录页面，登录成功回传给 activity 的 code 为 500
     *
     * @param activity 登录依赖的 activity
     * @param runnable 登录成功后执行的 runnable
     */
    public static void runAfterLoginDelayed(Activity activity, Runnable runnable) {
        // Delay is 0 here, yet after login the runnable still runs through a handler post, not
        // inline.
        runIfLoggedIn(activity, runnable, 500, 0, true, null);
    }

    /**
     * 若已登录，立即执行 runnable，否则，启动登录页面，登录成功后延时 delay 毫秒执行 runnable
     *
     * @param activity   登录依赖的 activity
     * @param runnable   延时的 runnable
     * @param resultCode 登录成功后回传给 activity 的 code
     * @param delay      延时时间
     */
    public static void runIfLoggedIn(Activity activity, Runnable runnable, int resultCode, int delay, boolean finishResult, LaunchSource launcherBy) {
        // Neither argument may be null. If one is, nothing runs and no login page opens.
        if (null == activity || null == runnable) {
            return;
        }
        if (PluginRely.isLoginSuccess()) {
            // Already logged in: the runnable runs synchronously on the caller, and resultCode and
            // delay are ignored.
            runnable.run();
        } else {
            startLoginActivity(activity, runnable, resultCode, delay, launcherBy, finishResult);
        }
    }

    /**
     * 已登录直接执行，否则先登录
     */
    public static void loginIfNeeded(Activity activity, Runnable runnable) {
        runIfLoggedIn(activity, runnable, 0, 0, true, null);
    }

    /**
     * 登录成功或取消的时候调用
     *
     * @param isLoginSuccess true: 登录成功， false: 取消登录了
     * @return 登录页面 finish 需要回传给 Activity 的 resultCode
     */
    public static int finishLogin(boolean isLoginSuccess) {
        // Must be the same thread that stored the pending state in startLoginActivity.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalMonitorStateException("must invoke  methods in main thread");
        }
        // A cancel always yields 0, whatever code was stored.
        int code = isLoginSuccess ? pendingResultCode : 0;
        if (pendingRunnable != null && isLoginSuccess) {
            // Posted, not run, so the listener below is called before the runnable even when
            // delayMillis is 0.
            IreaderApplication.getInstance().getHandler().postDelayed(pendingRunnable, delayMillis);
        }

        if (loginListener != null) {
            loginListener.onLoginResult(isLoginSuccess);
        }
        // Cleared on both success and cancel, so a repeated call returns 0 and runs nothing.
        pendingRunnable = null;
        pendingResultCode = 0;
        loginListener = null;
        return code;

    }

    /**
     * 校验当前账户信息，并且根据结果进行相关的处理
     * @param callback 回跳方法
     */
    public static void checkBindAndRun(final String bookId, final Runnable callback, final Runnable onCancelCallBack, final String loginTipMessage,
                                        final String bindPhoneMessage, final String content, final Runnable onCode60002) {
        final Runnable aliCodeRunnable = callback;
        // Not logged in: only the login tip is shown, and neither callback runs.
        if (!PluginRely.isLoginSuccess()) {

            showLoginTip(loginTipMessage);
            return;
        }

        if (StringUtil.isEmpty(bookId)) {

            // 来源为空，无网络时执行取消回调，否则请求审核接口
            if (Device.getNetType() == -1) {
                if (onCancelCallBack != null) {
                    onCancelCallBack.run();
                }
            } else {
                // Sent without a source parameter because bookId is empty.
                requestAccountAuth(bookId, aliCodeRunnable, onCancelCallBack, loginTipMessage, bindPhoneMessage, content, onCode60002);
            }

        } else {
            if (Account.getInstance().isRealNameChecked() && TextUtils.isEmpty(content)) {
                // 已实名认证并且没有提交内容，直接执行
                callback.run();
                return;
            }

            if (Device.getNetType() == -1) {
                if (onCancelCallBack != null) {
                    onCancelCallBack.run();
                }
            } else {
                requestAccountAuth(bookId, aliCodeRunnable, onCancelCallBack, loginTipMessage, bindPhoneMessage, content, onCode60002);
            }
        }
    }

    /**
     * Posts content to the account-auth URL with type=topic, plus source=taskId when taskId is
     * non-empty. For example, taskId "42" gives URL_K12_ACCOUNT_AUTH + "&type=topic&source=42"
     * before appendURLParam. LoginHttpListener routes the result, and its constructor takes
     * onCancel before onSuccess.
     */
    public static void requestAccountAuth(String taskId, Runnable onSuccess, Runnable onCancel, String loginTipMessage, String bindPhoneMessage, String content, Runnable onCode60002) {
        HttpTask httpTask = new HttpTask();
        httpTask.setOnHttpEventListener(new LoginHttpListener(onCancel, onSuccess, loginTipMessage, bindPhoneMessage, onCode60002));
        String url = URL.URL_K12_ACCOUNT_AUTH + "&type=topic";
        if (!StringUtil.isEmpty(taskId)) {
            url += "&source=" + taskId;
        }
        // content goes in the POST body, not the URL.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("content", content);
        // The progress dialog opens after the post. Cancelling it cancels this task through
        // ProgressCancelListener.
        httpTask.post(URL.appendURLParam(url), map);
        // 显示进度条
        APP.showProgressDialog(APP.getString(R.string.dealing_tip), new ProgressCancelListener(httpTask));
    }

    /**
     * 通用 AlertDialog 的显示
     *
     * @param onPositiveCallback 点击确认的 callback
     */
    public static void showAlertDialog(String title, String message, int resId, final Runnable onPositiveCallback) {
        // Does nothing when there is no current activity or it is not an ActivityBase, so
        // onPositiveCallback never runs in that case.
        Activity curActivity = APP.getCurrActivity();
        if (curActivity != null && curActivity instanceof ActivityBase) {
            ActivityBase aBase = (ActivityBase) curActivity;
            // The listener is set before the dialog is shown so the confirm event reaches this
            // callback.
            aBase.getAlertDialogController().setListenerResult(
                    new DialogConfirmListener(onPositiveCallback)
            );
            aBase.getAlertDialogController().showDialog(curActivity, message, title, resId);
        }
    }


    /**
     * {@link #checkBindAndRun(String, Runnable, Runnable, String, String, String, Runnable)}
     */
    static void showLoginTip(String loginTipMessage) {
        // Deferred through the application's post instead of running inline in the caller, such as
        // an HTTP callback.
        IreaderApplication.getInstance().post(new LoginPromptAction(loginTipMessage));
    }

    /**
     * Precondition: APP.getCurrActivity() must return an activity on all three calls. Request code
     * 28672 is the same one startLoginActivity uses.
     */
    static void launchPersonLogin() {
        Intent intent = new Intent(APP.getCurrActivity(), LoginActivity.class);
        intent.putExtra("LauncherBy", LaunchSource.Person);
        APP.getCurrActivity().startActivityForResult(intent, 28672);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);

    }

    /**
     * {@link #checkBindAndRun(String, Runnable, Runnable, String, String, String, Runnable)}
     */
    static void showBindPhoneDialog(String bindPhoneMessage) {
        IreaderApplication.getInstance().post(new BindPhonePromptAction(bindPhoneMessage));
    }

    /**
     * Opens LoginActivity with the BIND_PHONE target. The "data" extra is a JSON string such as
     * {"loginFromBindPhone":true}.
     */
    static void launchBindPhoneLogin() {
        Intent intent = new Intent(APP.getCurrActivity(),
                LoginActivity.class);
        intent.putExtra("LauncherBy", LaunchSource.JSBindPhone);
        intent.putExtra("LauncherFor", LoginTarget.BIND_PHONE);

        JSONObject data = new JSONObject();
        try {
            data.put(LOGIN_FROM_BIND_PHONE_KEY, true);
        } catch (JSONException e) {
            // If the put failed, "data" would be sent as "{}".
            e.printStackTrace();
        }
        intent.putExtra("data", data.toString());
        APP.getCurrActivity().startActivityForResult(intent, 28672);
        Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_bottom_in, R.anim.options_panel_out);
    }

    /**
     * {@link #checkBindAndRun(String, Runnable, Runnable, String, String, String, Runnable)}
     */
    static void showAuthErrorDialog(JSONObject authError) {
        IreaderApplication.getInstance().post(new AuthErrorAction(authError));
    }

    /**
     * Passes the URL on unchanged, including an empty one from AuthErrorAction.
     */
    static void openAuthUrl(String authUrl) {
        OnlineLauncher.openUrl(authUrl);
    }
}
