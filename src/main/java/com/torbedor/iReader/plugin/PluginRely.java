package com.torbedor.iReader.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginLauncher;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.thirdplatform.barcode.ui.CaptureActivity;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host API plugins call: account, toasts, urls, requests with a text cache, page starts, shelf
 * additions, tracking, and the listeners of the player, the alarm clock and voice actions.
 */
public class PluginRely {

    public static final String URL_BASE_PHP = URL.URL_BASE_PHP;

    public static boolean mRefreshBookStore;
    public static boolean mRefreshBookDetail;

    public static final List<OnPlayStateChangedListener> playStateListeners = new CopyOnWriteArrayList<OnPlayStateChangedListener>();
    public static final List<ProxyAlarmClockCallback> alarmClockCallbacks = new CopyOnWriteArrayList<ProxyAlarmClockCallback>();
    public static final List<ProxyVoiceActionCallback> voiceActionCallbacks = new CopyOnWriteArrayList<ProxyVoiceActionCallback>();

    public interface IPluginHttpListener {
        <T> void onHttpEvent(int eventType, Object data, Object... args);
    }

    public interface IPluginHttpCacheListener {
        <T> boolean isCacheAvailable(String cache, Object... args);
    }

    public interface IPluginOnDialogEventListener {
        void onCancel(Object data);
    }

    public interface IPluginDefaultFooterListener {
        void onEvent(int event, Object... args);
    }

    public interface IPluginAddBook2BookListListener {
        void onError();

        void onSuccess(int count);
    }

    public interface IPluginVolleyLoaderListener {
        void onSuccess(Bitmap bitmap, Object... args);

        void onFail(Object... args);
    }

    public interface OnOrderListener {
        void onSuccess(int requestCode, Object data);

        void onFail(int requestCode, Object data);
    }

    public interface OnBatchOrderListener extends OnOrderListener {
    }

    public interface IDict {
        String translateSupportBy();

        void translateWord(String word, Object listener);

        boolean isNeedUpdate(double serverVersion);
    }

    public interface OnDownloadStateChangedListener {
        void onStart(int id, int progress);

        void onError(int id, int progress, Exception e);

        void onProgressChanged(int id, int progress, int type);

        void onCompleted(int id, int status);

        void onStop(int id, int status);

        void onWait(int id, int progress);

        void onLoadTasker(int id, int status);

        void onCancelFee(int id, int status);
    }

    public interface OnChapterLoadListener {
        void onLoaded(int bookId, int chapterId, String path);

        void onFail(int bookId, int chapterId);
    }

    public interface OnLoadBookInfoListener {
        void onLoaded(int bookId, String info);

        void onFail(int bookId);
    }

    public interface OnPlayStateChangedListener {
        void cancel(int bookId, int chapterId);

        void loadFeeTasker(Bundle chapter);

        void loadPlayTasker(int bookId, int chapterId);

        void loadPlayTaskerFinish(Bundle chapter);

        void onBufferingProgressChanged(Bundle chapter, int progress);

        void onMediaError(int bookId, int chapterId, Exception e);

        void onMediaParepared(Bundle chapter, int duration);

        void onPlayPositionChanged(Bundle chapter, int position);

        void onPlayerStateChanged(Bundle chapter, int state);
    }

    public interface ProxyAlarmClockCallback {
        void clockTimer(long left);

        void clockTimerFinish();
    }

    public interface ProxyVoiceActionCallback {
        void onActionCancel(Object data);

        void onActionFailed(Object data);

        void onActionSuccess(Object data);
    }

    // ---------------- app and account ----------------

    public static Context getAppContext() {
        return APP.getAppContext();
    }

    public static Activity getCurrActivity() {
        return APP.getCurrActivity();
    }

    public static boolean isLoginSuccess() {
        return Account.getInstance().isLogin();
    }

    public static String getUserName() {
        return Account.getInstance().getUserName();
    }

    public static void login(Activity activity) {
        LoginLauncher.startLoginActivity(activity, null, 0, 0, null, true);
    }

    /** after a successful login the runnable runs */
    public static void login(Activity activity, Runnable afterLogin) {
        LoginLauncher.startLoginActivity(activity, afterLogin, 0, 0, null, true);
    }

    public static boolean isInMultiWindowMode() {
        return APP.isInMultiWindowMode;
    }

    public static void exitApp(Context context) {
        APP.onAppExit();
    }

    public static int getNetTypeImmediately() {
        return DeviceInfor.getNetTypeImmediately(getAppContext());
    }

    public static int getStatusBarHeight() {
        return Util.getStatusBarHeight();
    }

    public static int getDisplayWidth() {
        return DeviceInfor.DisplayWidth();
    }

    public static Drawable getDrawable(int id) {
        return IreaderApplication.getInstance().getResources().getDrawable(id);
    }

    public static int getDimen(int id) {
        return IreaderApplication.getInstance().getResources().getDimensionPixelSize(id);
    }

    // ---------------- ui ----------------

    public static void showToast(String text) {
        APP.showToast(text);
    }

    public static void showToast(int resId) {
        APP.showToast(resId);
    }

    public static void showProgressDialog(String text) {
        APP.showProgressDialog(text);
    }

    public static void runOnUiThread(Runnable r) {
        IreaderApplication.getInstance().runOnUiThread(r);
    }

    public static void overridePendingTransition() {
        Util.overridePendingTransition(getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void startActivityOrFragment(Activity activity, String url, Bundle bundle) {
        DynamicPluginLauncher.startPage(activity, url, bundle);
    }

    public static void startActivityOrFragmentForResult(Activity activity, String url, Bundle bundle, int requestCode, boolean anim) {
        DynamicPluginLauncher.startPageForResult(activity, url, bundle, requestCode, anim);
    }

    /** opens the url in the app's web page */
    public static void startWebFragment(Object host, String url) {
        Activity activity = host instanceof Fragment ? ((Fragment) host).getActivity() : getCurrActivity();
        if (activity != null) {
            activity.runOnUiThread(new WebPageStartRunnable(activity, url, 0, ""));
        }
    }

    public static void jumpPage(Activity activity, String url, Bundle bundle) {
        startActivityOrFragment(activity != null ? activity : getCurrActivity(), url, bundle);
    }

    public static void startCaptureActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    /** runs a command of a web page ("{Action:..,Data:..}") the way the page itself would */
    public static void invokeJavascriptActionDoCommend(String command) {
        new JavascriptAction(null).do_command(command);
    }

    /** asks VoiceService for the action (VoiceService.PLAY_ACTION...), on the chapter task ("task") */
    public static void startService(int type, Object task, Object arg2, String action) {
        Intent intent = new Intent(action, null, getAppContext(), com.torbedor.iReader.service.VoiceService.class);
        intent.putExtra("type", type);
        if (task instanceof java.io.Serializable) {
            intent.putExtra("task", (java.io.Serializable) task);
        }
        getAppContext().startService(intent);
    }

    // ---------------- tracking ----------------

    public static void clickEvent(Map map, boolean write, Object callback) {
        BEvent.clickEvent(map, write, callback);
    }

    public static void showEvent(Map map, boolean write, Object callback) {
        BEvent.showEvent(map, write, callback);
    }

    public static void clickEvent(EventMapData data) {
        Util.clickEvent(data);
    }

    public static void showEvent(EventMapData data) {
        Util.showEvent(data);
    }

    // ---------------- requests ----------------

    public static String appendURLParam(String url) {
        return URL.appendURLParam(url);
    }

    /** adds the user's name and the signature of the sorted parameters */
    public static void addUserSignParam(Map<String, String> params) {
        params.put("usr", Account.getInstance().getUserName());
        params.put("sign", Account.getInstance().sign(Util.getSortedParamStr(params)));
    }

    /** fastjson's parse failure comes as org.json's JSONException */
    public static <T> T jsonToObject(String json, Class<T> cls) throws com.torbedor.iReader.exception.JSONCodeException, org.json.JSONException {
        try {
            return JSON.parseObject(json, cls);
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new org.json.JSONException(e.getMessage());
        }
    }

    private static String cachePath(String url) {
        return PATH.getCacheDir() + "plugin_http_" + MD5.getMD5(url);
    }

    /**
     * GET of the url. With useCache a kept answer the cache listener accepts is given at once
     * (event 5) and the request is not made; a new answer is kept.
     */
    public static void getUrlString(boolean useCache, String url, IPluginHttpListener listener, IPluginHttpCacheListener cacheListener, Object... args) {
        request(useCache, url, null, listener, cacheListener, args);
    }

    public static void postUrlString(boolean useCache, String url, IPluginHttpListener listener, IPluginHttpCacheListener cacheListener, String body, Object... args) {
        request(useCache, url, body == null ? "" : body, listener, cacheListener, args);
    }

    private static void request(boolean useCache, final String url, String body, final IPluginHttpListener listener,
                                IPluginHttpCacheListener cacheListener, Object[] args) {
        final String cacheKey = body == null ? url : url + "\n" + body;
        if (useCache) {
            String cached = FILE.read(cachePath(cacheKey));
            if (cached != null && new UseCacheChecker(cacheListener, true, args).isCacheAvailable(cached)) {
                if (listener != null) {
                    listener.onHttpEvent(com.torbedor.net.HttpEvent.EVENT_ON_FINISH_STRING, cached, args);
                }
                return;
            }
        }
        HttpTask task = new HttpTask();
        final HttpEventForwarder forward = listener == null ? null : new HttpEventForwarder(listener, args);
        final boolean keep = useCache;
        task.setListener(new com.torbedor.net.HttpEventListener() {
            @Override
            public void onHttpEvent(com.torbedor.net.HttpEvent event, int type, Object data) {
                if (keep && type == com.torbedor.net.HttpEvent.EVENT_ON_FINISH_STRING && data != null) {
                    FILE.writePathContent(cachePath(cacheKey), (String) data);
                }
                if (forward != null) {
                    forward.onHttpEvent(event, type, data);
                }
            }
        });
        if (body == null) {
            task.get(url);
        } else {
            task.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            task.post(url, body);
        }
    }

    public static String getDownloadFullIconPathHashCode(String url) {
        return PATH.getCacheDir() + (url == null ? 0 : url.hashCode());
    }

    // ---------------- shelf ----------------

    /** the book with this server id goes first on the shelf (kept under the book folder by id) */
    public static void addToBookShelf(int bookId) {
        addToBkShelf(bookId, String.valueOf(bookId));
    }

    /** from a web page: the book is given as the command's json {Data: {bookId, bookName}} */
    public static void addToBookShelf(int bookId, String json) {
        try {
            org.json.JSONObject o = new org.json.JSONObject(json).getJSONObject("Data");
            int id = o.optInt("bookId", o.optInt("id", bookId));
            addToBkShelf(id, o.optString("bookName", o.optString("name", String.valueOf(id))));
        } catch (Exception e) {
            addToBookShelf(bookId);
        }
    }

    public static void addToBkShelf(int bookId, String name) {
        if (bookId <= 0 || DBAdapter.getInstance().queryBookID(bookId) != null) {
            return;
        }
        BookItem book = new BookItem();
        book.mBookID = bookId;
        book.mName = TextUtils.isEmpty(name) ? String.valueOf(bookId) : name;
        book.mFile = PATH.getBookDir() + bookId + ".txt";
        DBAdapter.getInstance().insertBook(book);
        APP.sendEmptyMessage(10110);
    }

    /** an audio album or a video course goes on the shelf, described by its values */
    public static void add2Bookshelf(Map<String, String> extra) {
        String id = extra.containsKey("albumId") ? extra.get("albumId") : extra.get("courseId");
        String name = extra.containsKey("albumName") ? extra.get("albumName") : extra.get("showName");
        int bookId;
        try {
            bookId = Integer.parseInt(id);
        } catch (Exception e) {
            return;
        }
        if (DBAdapter.getInstance().queryBookID(bookId) != null) {
            return;
        }
        BookItem book = new BookItem();
        book.mBookID = bookId;
        book.mName = name;
        book.mType = Integer.parseInt(extra.containsKey("type") ? extra.get("type") : "0");
        book.mPicUrl = extra.containsKey("pic") ? extra.get("pic") : extra.get("cover");
        book.mAuthor = extra.containsKey("player") ? extra.get("player") : extra.get("speaker");
        book.mFile = PATH.getBookDir() + book.mType + "_" + bookId;
        DBAdapter.getInstance().insertBook(book);
        APP.sendEmptyMessage(10110);
    }
}
