/*
 * Exposes native app functions to JavaScript running in a WebView: each public
 * @JavascriptInterface method takes plain arguments or a JSON string from the page and forwards
 * them to app singletons for accounts, downloads, sharing, payment, dialogs and stored key-values.
 * do_command is the main entry point. It parses the JSON, reads "Action" and handles a first group
 * of actions that need only the top-level object. It then reads the required "Data" object and
 * dispatches the remaining actions. The held WebView is the target for page-level effects, and UI
 * work is mostly posted to a handler or the view because bridge calls arrive on a background
 * thread.
 */
package com.torbedor.iReader.online;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import autobuy.AutoBuyStore;
import bridge.ChannelState;
import bridge.CloudBookshelf;
import bridge.TingLauncher;
import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.JsDataStore;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareErrorListener;
import com.torbedor.iReader.Platform.Share.ShareStatus;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.QRLoginRequest;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.UserPreference;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.globalDialog.DialogManager;
import com.torbedor.iReader.globalDialog.StuRewardDialog;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.BookNoteManager;
import com.torbedor.iReader.idea.bean.HighLightBean;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.online.ui.ActivityDictOnline;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.plugin.dync.DynamicPluginLauncher;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.core.softUpdate.SoftUpdateLauncher;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.thirdAuthor.PayHelper;
import com.torbedor.iReader.thirdAuthor.ThirdAuthHelper;
import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.AppInfo;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.activity.ActivityNotFullScreen;
import com.torbedor.iReader.ui.activity.NetworkDiagnoseActivity;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.uploadicon.UploadIconHelper;
import com.torbedor.read.school.R;
import download.DownloadManager;
import app.cloud.transfer.DownloadInfo;
import highlight.BookHighLightCache;
import page.PageState;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JavascriptAction implements Serializable {

    /**
     * Per-instance counter, increased before each client input editor opens, so every editor gets
     * a distinct key. Starting from 0, the first key is send_gift_speak_1 and the next is
     * send_gift_speak_2.
     */
    private int speakSeq;
    /**
     * Compared with equals, so it is case-sensitive, unlike most action names in do_command. The
     * JSON_IDEA_* keys serve twice: they read fields out of the command's Data and they label the
     * Bundle carried by the delete broadcast.
     */
    public static final String ACTION_DELETE_IDEA = "deleteIdea";
    public static final String JSON_IDEA_TYPE = "type";
    public static final String JSON_IDEA_BOOKID = "bookid";
    public static final String JSON_IDEA_UNIQUE = "uniquechek";
    public static final String JSON_IDEA_DATA = "Data";

    /**
     * Null when built with the no-arg constructor; the helpers that guard it return early in that
     * case.
     */
    WebView webView;

    public JavascriptAction(WebView webView) {
        this.webView = webView;
    }

    /**
     * Leaves webView null, so do_command and do_debug fall back to APP.getCurrActivity() when
     * resolving the activity.
     */
    public JavascriptAction() {
    }

    /**
     * Reached from do_command's "setisEnableThreeScreen" with the whole command object, so
     * isenable is read at top level, not from Data. Both scroll directions are set together, and a
     * missing key disables both.
     */
    @JavascriptInterface
    public void guestureLayoutScreen(JSONObject jo) {
        boolean isenable = jo.optBoolean("isenable", false);
        APP.setEnableScrollToRight(isenable);
        APP.setEnableScrollToLeft(isenable);
    }

    /**
     * Same effect as guestureLayoutScreen; do_command routes "setEnableGesture" here with the
     * top-level object.
     */
    @JavascriptInterface
    public void setEnableGesture(JSONObject jo) {
        boolean isenable = jo.optBoolean("isenable", false);
        APP.setEnableScrollToRight(isenable);
        APP.setEnableScrollToLeft(isenable);
    }

    @JavascriptInterface
    public void do_top() {
        // Runs a javascript: URL in the held page that scrolls it back to the origin.
        webView.loadUrl("javascript:scroll(0, 0)");
    }

    @JavascriptInterface
    public void do_alert(String msg) {
        APP.showToast(msg);
    }

    /**
     * Acts only when the current activity is a fee screen or a not-full-screen screen. For
     * ActivityFee or ActivityReFee it sends message 603 and then opens url if it is not blank. For
     * ActivityNotFullScreen it sends 920009 and ignores url. Any other activity, or none, does
     * nothing.
     */
    @JavascriptInterface
    public void closeOrder(String url, boolean isPerson) {
        if (APP.getCurrActivity() != null && (APP.getCurrActivity() instanceof ActivityFee
                || APP.getCurrActivity() instanceof ActivityReFee)) {
            APP.sendEmptyMessage(603);
            if (!StringUtil.isBlank(url))
                OnlineLauncher.openUrlWithTransition(APP.getCurrActivity(), url, false);
        } else if (APP.getCurrActivity() != null && APP.getCurrActivity() instanceof ActivityNotFullScreen) {
            APP.sendEmptyMessage(920009);
        }
    }

    /**
     * On the bookshelf the top cover fragment is cleared and the activity stays open. Otherwise
     * the callback method and extra go back to the caller under result code 4100. setResult has to
     * run before finish() so the result is delivered with the closing activity.
     */
    @JavascriptInterface
    public void closeCurrActivity(String method, String extra) {
        Activity activity = APP.getCurrActivity();
        if (activity == null) {
            return;
        } else if (activity instanceof ActivityBookShelf) {
            ((ActivityBookShelf) activity).getCoverFragmentManager().clearTop();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("CallBackMethod", method);
        intent.putExtra("CallBackExtra", extra);
        activity.setResult(4100, intent);
        activity.finish();
    }

    @JavascriptInterface
    public void init() {
        // Sends message 100 carrying a script that calls the page's getParam with the app URL
        // wrapped in single quotes.
        APP.sendMessage(100, "javascript:getParam('" + Device.getAppUrl() + "')");
    }

    /**
     * Builds {"WxAppId":...,"SinaAppId":...}. If a lookup throws, the exception is swallowed and
     * whatever was put so far is returned, which can be "{}".
     */
    @JavascriptInterface
    public String platform() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("WxAppId", ThirdAuthHelper.getAppId(APP.getAppContext(), "weixin"));
            jo.put("SinaAppId", ThirdAuthHelper.getAppId(APP.getAppContext(), "weibo"));
        } catch (Exception e) {
        }
        return jo.toString();
    }

    @JavascriptInterface
    public String getParam2() {
        return Device.getAppUrl();
    }

    @JavascriptInterface
    public String getUserInfor() {
        return Account.getInstance().getUserParams();
    }

    @JavascriptInterface
    public void ClearData() {
        JsDataStore.getInstance().clear();
    }

    /**
     * When the clipboard holds no text, getText() returns null and toString() throws. The catch
     * turns that, and any other failure, into "".
     */
    @JavascriptInterface
    public String getClipboardText() {
        try {
            return ((ClipboardManager) APP.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).getText()
                    .toString();
        } catch (Exception e) {
        }
        return "";
    }

    @JavascriptInterface
    public void setClipboardText(String text) {
        try {
            ((ClipboardManager) APP.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        } catch (Exception e) {
        }
    }

    /**
     * Values live in the JsDataStore singleton, so a key set by one page can be read by another
     * page through GetData. GetData returns "" for a missing key, and ClearData wipes all keys.
     */
    @JavascriptInterface
    public boolean SetData(String key, String value) {
        return JsDataStore.getInstance().put(key, value);
    }

    @JavascriptInterface
    public String GetData(String key) {
        return JsDataStore.getInstance().get(key, "");
    }

    /**
     * Expects {"WindowType":n,"GoBack":b,"Data":{"ActionURL":...}}. Type 1 loads the link in this
     * WebView. Type 2 opens it as a new page. Type 3 finishes the current activity and then opens
     * the link. Type 4 only finishes. Type 5 finishes and opens the link through
     * openUrlFromActivity. Types 1, 2, 3 and 5 stop on an empty link. Type 0 and unknown types do
     * nothing, and malformed JSON is silently ignored.
     */
    @JavascriptInterface
    public void goOnline(String content) {
        try {
            JSONObject jo = new JSONObject(content);
            int window = jo.optInt("WindowType", 0);
            boolean goBack = jo.optBoolean("GoBack", true);
            JSONObject json = jo.optJSONObject("Data");
            // A missing Data gives an empty link, so the empty checks below also keep the cases
            // from touching a null json.
            String link = json == null ? "" : json.optString("ActionURL", "");
            switch (window) {
            case 1:
                if (TextUtils.isEmpty(link))
                    return;
                webView.loadUrl(link);
                break;
            case 2:
                if (TextUtils.isEmpty(link))
                    return;
                String url = json.optString("ActionURL", "");
                OnlineLauncher.openUrlWithTransition(APP.getCurrActivity(), url, false);
                break;
            case 3:
                if (TextUtils.isEmpty(link))
                    return;
                APP.getCurrActivity().finish();
                OnlineLauncher.openUrlWithTransition(APP.getCurrActivity(), link, false);
                break;
            case 4:
                APP.getCurrActivity().finish();
                break;
            case 5:
                if (TextUtils.isEmpty(link))
                    return;
                int index = json.optInt("ActionIndex", 0);
                APP.getCurrActivity().finish();
                OnlineLauncher.openUrlFromActivity(APP.getCurrActivity(), link, "");

                break;
            }
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void openURL(String url) {

        APP.openURLByBrowser(url);
    }

    /**
     * Packs the request into one Message: what 173, the target version in obj, the type in arg1.
     */
    @JavascriptInterface
    public void openUpdateReminder(String targetVersion, int type) {
        Message msg = new Message();
        msg.what = 173;
        msg.obj = targetVersion;
        msg.arg1 = type;
        APP.sendMessage(msg);
    }

    /**
     * Acts only when "result" equals "changeUser", ignoring case. Data must hold UserName,
     * Password and Rgt; getString throws if any is missing, and the catch just logs. With no
     * NickName (or an empty one) the switch uses changeUser(userName, rgt); otherwise it uses
     * changeUserWithNick.
     */
    @JavascriptInterface
    public void switchUser(String content) {

        try {

            JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
            String sResult = json.getString("result");
            if (sResult.equalsIgnoreCase("changeUser")) {
                JSONObject json2 = json.getJSONObject("Data");
                String userName = json2.getString("UserName");
                String psw = json2.getString("Password");
                String rgt = json2.getString("Rgt");
                String nickName = json2.optString("NickName", null);
                if (TextUtils.isEmpty(nickName))
                    Account.getInstance().changeUser(userName, rgt);
                else
                    Account.getInstance().changeUserWithNick("", "", null, userName, rgt, nickName, null, "");

            }

        } catch (Exception e) {
            LOG.E("json", "switchUser error");
        }

    }

    @JavascriptInterface
    public void cancelAutoOrder(int Id) {
        AutoBuyStore.setAutoBuy(Id, false);
    }

    @JavascriptInterface
    public void cancelAllAutoOrder() {
        AutoBuyStore.cancelAll();
    }

    /**
     * index and offset are passed through unchanged; AutoBuyStore decides the paging and the JSON
     * text returned to the page.
     */
    @JavascriptInterface
    public String getAutoOrderBooksList(int index, int offset) {

        return AutoBuyStore.getAutoBuyList(index, offset);
    }

    @JavascriptInterface
    public void addHistory(String bookId, int type) {
        // ReadHistory is a same-package singleton. The history methods below add, page, delete by
        // index or clear its entries.
        ReadHistory.getInstance().add(bookId, type);
    }

    @JavascriptInterface
    public String getHistoryList(int index, int offset) {

        return ReadHistory.getInstance().getList(index, offset);
    }

    @JavascriptInterface
    public void uploadTaskList(String postUrl) {
        TaskMgr.getInstance().uploadTasks();
    }

    @JavascriptInterface
    public void deleteHistory(int index) {
        ReadHistory.getInstance().delete(index);
    }

    @JavascriptInterface
    public void deleteAllHistory() {
        ReadHistory.getInstance().clear();
    }

    @JavascriptInterface
    public void msgCenterOpened() {
        // Called when the page opens the message center; resets the unread count to 0.
        MsgNumManager.getInstance().setMsgNum(0);
    }

    @JavascriptInterface
    public void do_command(String content) {
        LOG.E("traceTest", "------------d---------------do_command--------------------------");
        // Prefers the WebView's own Activity context and falls back to the current activity. An
        // activity embedded in a parent activity is replaced by that parent, so dialogs and
        // launches start from the outer one.
        Activity activity = null;
        if (webView != null && webView.getContext() instanceof Activity) {
            activity = (Activity) webView.getContext();
        } else {
            activity = APP.getCurrActivity();
        }
        if (activity != null && activity.getParent() != null) {
            activity = activity.getParent();
        }
        try {
            // A payload that is not a JSON object fails the cast, and a missing "Action" throws
            // JSONException; both land in the catch at the end and only log.
            JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
            String sActionName = json.getString("Action");
            LOG.I("js", "actionName:" + sActionName);

            // Each action in this first group passes the whole command object to its handler and
            // returns, so it never needs a Data object.
            if (sActionName.equalsIgnoreCase("common")) {

                handleFragmentData(json);
                return;

            } else if (sActionName.equalsIgnoreCase("downloadSource")) {

                do_downAndInstallApk(json);
                return;

            } else if (sActionName.equalsIgnoreCase("backup")) {
                this.backupByUrl(json);

                return;
            } else if (sActionName.equalsIgnoreCase("restore")) {

                this.restoreByUrl(json);
                return;
            } else if (sActionName.equalsIgnoreCase("lbsShowBook")) {
                return;
            } else if (sActionName.equalsIgnoreCase("setToken")) {

                CloudBookshelf.accountAction.setToken(json);
                return;
            } else if (sActionName.equalsIgnoreCase("setisEnableThreeScreen")) {

                this.guestureLayoutScreen(json);
                return;
            } else if (sActionName.equalsIgnoreCase("setEnableGesture")) {

                this.setEnableGesture(json);
                return;
            } else if (sActionName.equalsIgnoreCase("OpenGameCenter2Url")) {

                CloudBookshelf.generalAction.openGameCenter(APP.getCurrActivity(), json);
                return;
            } else if (sActionName.equalsIgnoreCase("OpenFullScreenWeb")) {

                CloudBookshelf.generalAction.openFullScreenWeb(APP.getCurrActivity(), json);
                return;
            } else if (sActionName.equalsIgnoreCase("addOnlineShopProductsCount")) {
                addOnlineShopProductsCount(json);
                return;
            } else if (sActionName.equalsIgnoreCase("minusOnlineShopProductsCount")) {
                minusOnlineShopProductsCount(json);
                return;
            } else if (sActionName.equalsIgnoreCase("setOnlineShopProductsCount")) {
                setOnlineShopProductsCount(json);
                return;
            } else if (sActionName.equalsIgnoreCase("setOnlineUrlLoadType")) {
                setOnlineUrlLoadType(json);
                return;
            } else if (sActionName.equalsIgnoreCase("setOnlineTitlebarIconVisiable")) {
                setOnlineTitlebarIconVisiable(json);
                return;
            } else if (sActionName.equalsIgnoreCase("addOnlineTagOnCurrentPage")) {
                addOnlineTagOnCurrentPage(json);
                return;
            } else if (sActionName.equalsIgnoreCase("doOnlineCommandForTag")) {
                doOnlineCommandForTag(json);
                return;
            } else if (sActionName.equalsIgnoreCase("scanCode")) {
                CloudBookshelf.generalAction.scanCode(json);
            }

            // below sActionName need Data param
            JSONObject json2 = json.getJSONObject("Data");

            if (sActionName.equalsIgnoreCase("toCartoonChapter")) {

                CloudBookshelf.bookAction.toCartoonChapter(json2);
            } else if (sActionName.equalsIgnoreCase("toCartoonChapterDownload")) {

                CloudBookshelf.bookAction.toCartoonChapterDownload(json2);
            } else if (sActionName.equalsIgnoreCase("sendBook")) {
            } else if (sActionName.equalsIgnoreCase("download")) {

                // download, onlineReader, readNow, order and chapPackDownload pass the top-level
                // object rather than json2, so their handlers read Data themselves. Each is
                // followed by onDownloadRequested().
                CloudBookshelf.bookAction.download(json, false, false);
                onDownloadRequested();
            } else if (sActionName.equalsIgnoreCase("batchDownload")) {

                CloudBookshelf.bookAction.batchDownload(json2);
                onDownloadRequested();
            } else if (sActionName.equalsIgnoreCase("onlineReader")) {

                CloudBookshelf.bookAction.readOnline(json);
                onDownloadRequested();
            } else if (sActionName.equalsIgnoreCase("readNow")) {

                CloudBookshelf.bookAction.readNow(json);
                onDownloadRequested();
            } else if (sActionName.equalsIgnoreCase("recharge")) {

                CloudBookshelf.payAction.recharge(json2);
            } else if (sActionName.equalsIgnoreCase("signToPay")) {

                PayHelper.signToPay(json2);
            } else if (sActionName.equals("netWorkCheck")) {

                // Compared with equals, so only the exact casing "netWorkCheck" matches.
                CloudBookshelf.generalAction.checkNetwork(webView);
            } else if (sActionName.equalsIgnoreCase("order")) {

                CloudBookshelf.payAction.order(json);
                onDownloadRequested();
            } else if (sActionName.equalsIgnoreCase("bindPhoneNum")) {

                CloudBookshelf.accountAction.bindPhoneNum(json2);
            } else if (sActionName.equalsIgnoreCase("autoRegister")) {

                CloudBookshelf.accountAction.autoRegister(json2);
            } else if (sActionName.equalsIgnoreCase("chapPackDownload")) {

                CloudBookshelf.bookAction.chapPackDownload(json);
                onDownloadRequested();
            } else if (sActionName.equalsIgnoreCase("addSoft") || sActionName.equalsIgnoreCase("UseApp")) {

                CloudBookshelf.generalAction.handleApp(APP.getCurrActivity(), webView, sActionName, json2);
            } else if (sActionName.equalsIgnoreCase("Client")) {

                CloudBookshelf.handleClient(activity, webView, json2);
            }

            else if (sActionName.equalsIgnoreCase("bdGeofence")) {

                CloudBookshelf.handleGeofence(json2);
            }

            else if (sActionName.equalsIgnoreCase("Author")) {

                CloudBookshelf.accountAction.authorize(activity, json2);
            } else if (sActionName.equalsIgnoreCase("modifyPassword")) {

                CloudBookshelf.accountAction.modifyPassword(activity, json2);
            }

            else if (sActionName.equalsIgnoreCase("bindPhone")) {

                CloudBookshelf.accountAction.bindPhone(activity, json2);
            }

            else if (sActionName.equalsIgnoreCase("ClearSdkOauth")) {

                CloudBookshelf.accountAction.clearSdkOauth(json2);
            }

            else if (sActionName.equalsIgnoreCase("ReOrder"))
            {
                // optString on an object value yields its JSON text, so the reorder call receives
                // Data serialized as a string.
                String bookinfo = json.optString("Data", null);
                BookCityWindowManager.getInstance().reorder(bookinfo);
            }

            else if (sActionName.equalsIgnoreCase("photo")) {

                UploadIconHelper.pickPhoto(activity, webView, json2);
            } else if (sActionName.equalsIgnoreCase("share")) {

                Share.getInstance().shareWeb(activity, json2, new ShareErrorListener(webView));

            } else if (sActionName.equalsIgnoreCase("bookShare")) {

                Share.getInstance().shareWeb(activity, json2, new ShareStatus());

            } else if (sActionName.equalsIgnoreCase("weiboshare") || sActionName.equalsIgnoreCase("weixinshare")) {

                ShareUtil.parserOldShare(sActionName, json);

            } else if (sActionName.equalsIgnoreCase("newShareAction")) {
                ShareUtil.parserNewShare(sActionName, json2);
            } else if (sActionName.equalsIgnoreCase("newSharePicAction")) {
                ShareUtil.parseCommentShare(json2);
            } else if (sActionName.equalsIgnoreCase("QRAuthorize")) {
                qrAuthorize(json2);
            } else if (sActionName.equalsIgnoreCase("launchTing")) {
                TingLauncher.launch(APP.getCurrActivity(), webView, json2);
            } else if (sActionName.equalsIgnoreCase("Pay")) {
                // Opens ActivityReFee for result code 4100 with "url", which is empty when Url is
                // absent, then plays the fee entry animation.
                String url = json2.optString("Url", "");
                Activity context = APP.getCurrActivity();
                Intent intent = new Intent(context, ActivityReFee.class);
                intent.putExtra("url", url);
                context.startActivityForResult(intent, 4100);
                Util.feeEnterAnim(context);
            } else if (sActionName.equalsIgnoreCase("setPullToRefresh")) {
                setPullToRefreshIsEnable(json2);
            } else if (sActionName.equalsIgnoreCase("buyMovieTicket")) {
                try {
                    // The movie screen lives in a plugin: the plugin is loaded first, then its
                    // activity class is resolved by name through the application class loader. Any
                    // Throwable, such as a class that cannot be found, is printed and swallowed,
                    // so the page gets no error. movieId defaults to 0 and page_type is fixed at
                    // 1.
                    PluginManager.loadDiffPlugin("pluginwebdiff_movie");

                    ClassLoader classLoader = IreaderApplication.getInstance().getClassLoader();

                    Class<?> movieActivity = classLoader
                            .loadClass("com.torbedor.iReader.movie.ui.activity.MovieActivity");

                    int movieId = json2.optInt("movieId");
                    Intent intent = new Intent();
                    intent.putExtra("movie_id", movieId);
                    intent.putExtra("page_type", 1);
                    intent.setClass(APP.getCurrActivity(), movieActivity);
                    APP.getCurrActivity().startActivity(intent);
                    Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.push_left_out);

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (sActionName.equalsIgnoreCase("backFun")) {
                // Stores the page's callback name under the "backFun" preference key; an empty
                // name leaves the previous value in place.
                String funName = json2.optString("callback");
                if (!StringUtil.isEmpty(funName))
                    SPHelper.getInstance().setString("backFun", funName);
            } else if (sActionName.equalsIgnoreCase("batchSimilarDownload")) {
                // isClose is read before the download starts. When it is true and the activity is
                // an ActivityBase, the top cover fragment is cleared on the K12 handler rather
                // than on the bridge thread.
                boolean close = json2.optBoolean("isClose");
                CloudBookshelf.bookAction.batchSimilarDownload(json2);
                if (close) {
                    if (activity instanceof ActivityBase) {
                        final CoverFragmentManager manager = ((ActivityBase) activity).getCoverFragmentManager();
                        K12Rely.getHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                manager.clearTop();
                            }
                        });
                    }
                }
            } else if (ACTION_DELETE_IDEA.equals(sActionName)) {
                // Data must hold type (boolean), bookid (int) and uniquechek (string); each get*
                // throws when absent. The same values are copied into the broadcast Bundle under
                // the same keys.
                JSONObject jsonData = new JSONObject(json.toString());
                JSONObject dataword = jsonData.optJSONObject(JSON_IDEA_DATA);
                Bundle bundle = new Bundle();
                boolean isTop = dataword.getBoolean(JSON_IDEA_TYPE);
                int bookid = dataword.getInt(JSON_IDEA_BOOKID);
                String uniquechek = dataword.getString(JSON_IDEA_UNIQUE);
                bundle.putBoolean(JSON_IDEA_TYPE, isTop);
                bundle.putInt(JSON_IDEA_BOOKID, bookid);
                bundle.putString(JSON_IDEA_UNIQUE, uniquechek);
                Intent intent = new Intent("action_delete_idea");
                intent.putExtras(bundle);
                // The delete is first offered as an ordered broadcast. Only when
                // sendOrderedBroadcast returns false does the code remove the note locally.
                if (!ActionManager.sendOrderedBroadcast(intent)) {
                    HighLightBean bk = null;
                    // type true means the note is a highlight stored in the database: it is looked
                    // up by book id and unique key, and then deleted by its row id. Otherwise an
                    // IdeaBean carrying only the unique key is removed from the highlight cache.
                    if (isTop) {
                        bk = DBAdapter.getInstance().queryHighLightByUnique(bookid, uniquechek);
                        ((BookHighLight) bk).unique = uniquechek;
                        DBAdapter.getInstance().deleteHighLight(((BookHighLight) bk).id);
                    } else {
                        bk = new IdeaBean();
                        bk.unique = uniquechek;
                        BookHighLightCache.getInstance().delete((IdeaBean) bk);

                    }
                    // A BookItem with only mBookID set is enough for BookNoteManager to remove the
                    // bean from that book's notes.
                    BookItem book = new BookItem();
                    book.mBookID = bookid;
                    BookNoteManager noteManager = new BookNoteManager(book);
                    noteManager.remove(bk, null);
                }
            } else if ("ReadGroupOrder".equals(sActionName)) {
                CloudBookshelf.payAction.readGroupOrder(json);
            } else if ("startVoicePlayer".equals(sActionName)) {
                // ChapterId defaults to -1 and BookId to 0. The player is opened from the
                // application handler instead of the bridge thread.
                JSONObject data = json.getJSONObject("Data");
                final int bookId = data.optInt("BookId");
                final int chapterId = data.optInt("ChapterId", -1);

                IreaderApplication.getInstance().getHandler()
                        .post(new OpenClubPlayerRunnable(this, bookId, chapterId, activity));
            } else if ("openUserSpace".equalsIgnoreCase(sActionName)) {

                JSONObject data = json.optJSONObject("Data");

                // The user id for the personal page comes from Data's "name" field.
                String uid = data.optString("name");

                IreaderApplication.getInstance().getHandler().post(new OpenPersonalPageRunnable(this, uid, activity));
            } else if ("setTitlebarShadow".equalsIgnoreCase(sActionName)) {

                JSONObject data = json.getJSONObject("Data");

                // isEnable defaults to true, so a Data object without the key shows the shadow.
                // The change runs through webView.post because view state must change on the UI
                // thread.
                boolean isEnable = data.optBoolean("isEnable", true);

                if (webView instanceof CustomWebView) {

                    webView.post(new Runnable() {

                        @Override
                        public void run() {
                            ((CustomWebView) webView).setShadowVisiable(isEnable);

                        }
                    });

                }
            } else if ("setUserPreference".equalsIgnoreCase(sActionName)) {

                JSONObject data = json.getJSONObject("Data");

                // The whole Data object is handed to UserPreference.save.
                UserPreference.save(data);
            } else if ("downIntroInfo".equalsIgnoreCase(sActionName)) {

                JSONObject data = json.getJSONObject("Data");
                String data2 = data.optString("introStr");
                if (webView instanceof CustomWebView && ((CustomWebView) webView).getFragment() != null) {

                    ((CustomWebView) webView).getFragment().setIntroInfo(data2);
                }

            } else if ("readingGroupAlbumDetail".equals(sActionName) || "startAlbumDetail".equals(sActionName)) {
                // json is replaced by Data here; Data is known to exist because json2 was fetched
                // above. albumId defaults to 0 and title to "".
                json = json.optJSONObject("Data");
                final int bookId = json.optInt("albumId");
                final String title = json.optString("title");

                K12Rely.getHandler().post(new AlbumDetailStarter(this, bookId, title));
            } else if ("startAlbumPlayerList".equals(sActionName)) {
                json = json.optJSONObject("Data");
                final int bookId = json.optInt("albumId");

                K12Rely.getHandler().post(new AlbumPlayerListStarter(this, bookId));
            } else if ("circle_publish_finish".equals(sActionName) || "circle_update_desc".equals(sActionName)
                    || "topic_delete".equals(sActionName) || "op_finish".equals(sActionName)) {
                // Four action names share one task type, which receives sActionName to tell them
                // apart. The fragment manager is taken now, and the task runs later on the
                // application handler.
                CoverFragmentManager cm = ((ActivityBase) activity).getCoverFragmentManager();

                IreaderApplication.getInstance().getHandler()
                        .post(new CircleEventTask(this, cm, sActionName, json2));
            } else if ("backReadingGroupCommentList".equals(sActionName)) {
                CoverFragmentManager cm = ((ActivityBase) activity).getCoverFragmentManager();
                IreaderApplication.getInstance().getHandler()
                        .post(new CommentListBackTask(this, cm, sActionName, json2));
            } else if ("commonJump".equals(sActionName) || "commonJump710".equals(sActionName)) {

                try {
                    json = json.optJSONObject("Data");
                    final Activity a = activity;
                    // A missing url gives "". The jump runs on the application handler with null
                    // for the other arguments.
                    final String a_url = json.optString("url");

                    IreaderApplication.getInstance().getHandler().post(new Runnable() {

                        @Override
                        public void run() {

                            PluginRely.jumpPage(null, a_url, null);
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if ("isBackChannel".equals(sActionName)) {
                // Writes a process-wide static flag; a missing isEnable sets it to false.
                ChannelState.isBackChannel = json.optJSONObject("Data").optBoolean("isEnable", false);
            } else if ("emojiOrderFinish".equals(sActionName)) {
                ZyEditorHelper.handleEmotOrderFinish(json);
            } else if ("emojiOrderIndex".equals(sActionName)) {
                // Opens the fee screen with id and type defaulting to -1 and empty strings for the
                // other two arguments; a missing Data does nothing.
                JSONObject orderJson = json.optJSONObject("Data");

                if (orderJson != null)
                    ZyEditorHelper.startActivityFee(orderJson.optInt("id", -1), "", "", orderJson.optInt("type", -1));

            } else if ("reply".equals(sActionName)) {
                ZyEditorHelper.handleReplyJs(json, webView);
            } else if ("editTopic".equals(sActionName)) {
                ZyEditorHelper.handleEditTopicJs(json);
            } else if ("addToBookShelf".equals(sActionName)) {
                // Passes the raw command text, not the parsed object, with -1 as the first
                // argument.
                PluginRely.addToBookShelf(-1, content);
            } else if ("clientInputArea".equals(sActionName)) {
                showClientInput(json);
            } else if ("rewardInfoShow".equals(sActionName)) {
                showRewardInfo(json);
            } else if ("viewImages".equals(sActionName)) {
                showImages(json);
            }

        } catch (Exception e) {
            // Every failure in any branch ends here as a single log line, and nothing is reported
            // back to the page.
            LOG.E("js", "do_command error");
        }
    }

    /**
     * Maps Data onto a PageState with fastjson and keeps the raw Data text in page.data before the
     * fragment applies it. Runs only for a CustomWebView. A missing Data throws inside
     * do_command's try and is only logged there.
     */
    private void handleFragmentData(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("Data");
        PageState page = JSON.parseObject(dataJson.toString(), PageState.class);
        if (page != null && webView instanceof CustomWebView) {
            page.data = dataJson.toString();
            ((CustomWebView) webView).getFragment().applyPageState(page);
        }
    }

    private void showImages(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("Data");
        if (dataJson == null) {
            return;
        }

        // "images" holds a JSON array of strings, such as ["a.jpg","b.jpg"], which becomes a
        // two-item list. A null or empty list stops before any screen is opened.
        ArrayList<String> imgs = (ArrayList<String>) JSON.parseArray(dataJson.optString("images").toString(),
                String.class);
        if (imgs == null || imgs.size() == 0) {
            return;
        }
        // The viewer is a fragment inside a plugin, addressed by the plugin path plus
        // "/ImageDetailFragment". It opens at position 0 in mode 0.
        String fragName = DynamicPluginLauncher.getPluginPath("pluginwebdiff_schbookstore3")
                + "/ImageDetailFragment";

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageInfo", imgs);
        bundle.putInt("currentPosition", 0);
        bundle.putInt("mode", 0);

        PluginRely.startActivityOrFragment(PluginRely.getCurrActivity(), fragName, bundle);
    }

    private void showRewardInfo(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("Data");
        // Missing fields become "" through optString. The dialog is queued through DialogManager
        // rather than shown directly.
        if (dataJson != null) {
            String textParam = dataJson.optString("text");
            String iconUrl = dataJson.optString("icon");
            String flowerUrl = dataJson.optString("flower");
            String userName = dataJson.optString("name");

            StuRewardDialog dialog = new StuRewardDialog();
            dialog.setFallbackData(textParam, iconUrl, flowerUrl, userName);
            DialogManager.getInstance().add(dialog);
        }

    }

    private void showClientInput(JSONObject json) {
        // -1 from the immediate network check stops the editor with a network error toast.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }
        // postUrl stays null and initStr stays "" when Data is absent. With Data present, missing
        // keys give "" and a null params object.
        String postUrl = null;
        String initStr = "";
        JSONObject extraData = null;
        JSONObject dataJson = json.optJSONObject("Data");
        if (dataJson != null) {
            postUrl = dataJson.optString("postUrl");
            initStr = dataJson.optString("prevInputText");
            extraData = dataJson.optJSONObject("params");
        }

        // The listener holds this bridge, the params and postUrl, so the submission is handled
        // through it once the editor returns text.
        EditorSubmitListener l = new EditorSubmitListener(this, extraData, postUrl);
        ++speakSeq;
        ZyEditorHelper.handleNotFullScreen("send_gift_speak_" + speakSeq, "王者风范，等你喊话", 9, true, "", "不可超过9个字哦~", initStr, l, null);
    }

    /**
     * Implemented by the WebView's host context; the title bar helpers cast the context to this
     * type only after an instanceof check.
     */
    public static interface WindowCallback {
        void onCallback();

        void setIconVisible(WebView webView, int iconId, int visiable);

        void setTitleWithType(String title, int flag);

        void setRefreshEnabled(boolean enabled);
    }

    /**
     * Resolves the activity the same way as do_command. UpdateApp starts an update check, and
     * NetworkDiagnose opens the diagnosis screen with a slide animation. The return value is
     * always "".
     */
    @JavascriptInterface
    public String do_debug(String content) {
        Activity activity = null;
        if (webView != null && webView.getContext() instanceof Activity) {
            activity = (Activity) webView.getContext();
        } else {
            activity = APP.getCurrActivity();
        }
        if (activity != null && activity.getParent() != null) {
            activity = activity.getParent();
        }

        String str = "";
        try {
            JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
            String sActionName = json.getString("Action");
            LOG.I("js", "actionName:" + sActionName);

            if (sActionName.equalsIgnoreCase("UpdateApp")) {
                SoftUpdateLauncher.checkUpdate();
            } else if (sActionName.equalsIgnoreCase("NetworkDiagnose")) {
                activity.startActivity(new Intent(activity, NetworkDiagnoseActivity.class));
                Util.overridePendingTransition(activity, R.anim.push_left_in, R.anim.push_left_out);
            }

        } catch (Exception e) {
            LOG.E("js", "do_debug error");

        }

        return str;
    }

    private void doOnlineCommandForTag(JSONObject json) {
        if (webView == null) {
            return;
        }
        webView.getContext();

    }

    private void addOnlineTagOnCurrentPage(JSONObject json) {
        if (webView == null) {
            return;
        }
        webView.getContext();

    }

    /**
     * IconId and Visiable are read at top level with -1 meaning absent. Both must be present, and
     * the context must be a WindowCallback, before the icon changes.
     */
    private void setOnlineTitlebarIconVisiable(JSONObject json) {

        if (webView == null) {
            return;
        }
        Context context = webView.getContext();
        if (context instanceof WindowCallback) {
            int iconId = json.optInt("IconId", -1);
            int visiable = json.optInt("Visiable", -1);
            if (iconId != -1 && visiable != -1) {
                ((WindowCallback) context).setIconVisible(webView, iconId, visiable);
            }
        }
    }

    /**
     * Three independent settings, each applied only when its key is present (-1 means absent) and
     * the view is a CustomWebView. For example, {"Type":2} changes only the load type.
     * RefreshCurrentWindow 0 sets the flag false, and any other value sets it true.
     */
    private void setOnlineUrlLoadType(JSONObject json) {

        if (webView == null) {
            return;
        }
        Context context = webView.getContext();
        int type = json.optInt("Type", -1);
        int buttonAction = json.optInt("BackButtonAction", -1);
        int refreshWindow = json.optInt("RefreshCurrentWindow", -1);
        if (type != -1 && webView instanceof CustomWebView) {
            ((CustomWebView) webView).setUrlLoadType(type);
        }
        if (buttonAction != -1 && webView instanceof CustomWebView) {
            ((CustomWebView) webView).setUrlBackButtonAction(buttonAction);
        }
        if (refreshWindow != -1 && webView instanceof CustomWebView) {
            ((CustomWebView) webView).mIsRefreshCurrentWindow = refreshWindow != 0;
        }

    }

    /**
     * Value defaults to 1: with a stored count of 3 and no Value, the new count is 4.
     */
    private void addOnlineShopProductsCount(JSONObject json) {
        int delta = json.optInt("Value", 1);
        int count = SPHelperTemp.getInstance().getInt("online_shop_products_count", 0);

        SPHelperTemp.getInstance().setInt("online_shop_products_count", count + delta);
    }

    /**
     * Same default as the add path: a count of 3 becomes 2. Nothing stops the count at zero, so 0
     * minus 1 stores -1.
     */
    private void minusOnlineShopProductsCount(JSONObject json) {
        int delta = json.optInt("Value", 1);
        int count = SPHelperTemp.getInstance().getInt("online_shop_products_count", 0);

        SPHelperTemp.getInstance().setInt("online_shop_products_count", count - delta);
    }

    /**
     * -1 doubles as the missing-key marker, so -1 itself can never be stored. Value 5 stores 5.
     */
    private void setOnlineShopProductsCount(JSONObject json) {
        int count = json.optInt("Value", -1);
        if (count != -1) {
            SPHelperTemp.getInstance().setInt("online_shop_products_count", count);
        }
    }

    @JavascriptInterface
    public void do_event(String eventId, String key_lable) {
        BEvent.event(eventId, key_lable);
    }

    /**
     * Only write2File == 1 counts as true; any other number passes false.
     */
    @JavascriptInterface
    public void do_event_record(String eventId, String key_lable, String data, int write2File) {
        BEvent.event(eventId, key_lable, data, write2File == 1);
    }

    // 获得当前的网络状态
    @JavascriptInterface
    public int do_getNetwork() {
        return Device.getNetType();
    }

    // 检测应用是否已安装
    // 0是未下载安装，1是已下载安装
    @JavascriptInterface
    public int do_checkAppInstalled(String key_package) {
        if (AppInfo.isAppInstalled(APP.getAppContext(), key_package))
            return 1;
        else
            return 0;
    }

    @JavascriptInterface
    public String do_sign(String url) {
        return URL.appendUrlSign(url);
    }

    @JavascriptInterface
    public String get_sign(String url) {
        return URL.getUrlSign(url);
    }

    // 获取用户的SessionID
    @JavascriptInterface
    public String get_sid(String url) {
        return Account.getInstance().getSessionId();
    }

    @JavascriptInterface
    public String recrypt(String content) {
        return "";
    }

    @JavascriptInterface
    public void clearMsg(String content) {

    }

    @JavascriptInterface
    public void setMMAppKey(String key) {

    }

    @JavascriptInterface
    public void clearMMAppKey() {

    }

    @JavascriptInterface
    public void do_clear_history() {

    }

    /** 给前端返回本地书籍状态 **/
    @JavascriptInterface
    public int getDownloadBookStatus(String args) {
        LOG.E("LOG", "GetDownloadBookStatus:" + args);
        String localPath = PATH.getBookDir() + args;
        DownloadInfo downloadBook = DownloadManager.getInstance().getDownloadInfo(localPath);
        if (downloadBook != null) {
            return downloadBook.status;
        } else
            return -1;
    }

    @JavascriptInterface
    public void notifyDownloadBookStatus() {
        LOG.I("LOG", "------------notifyDownloadBookStatus------------");
        // Only an AbsDownloadWebView registers for download status updates; other WebViews are
        // left as they are.
        if (webView instanceof AbsDownloadWebView)
            ((AbsDownloadWebView) webView).registerDownloadBookJS(true);
    }

    private void onDownloadRequested() {
    }

    /**
     * "Url" must exist, because getString throws and the exception reaches do_command's catch. An
     * empty value skips the backup. restoreByUrl follows the same rule.
     */
    @JavascriptInterface
    private void backupByUrl(JSONObject content) throws JSONException {
        String jsonstr = content.getString("Url");

        if (!TextUtils.isEmpty(jsonstr))
            CloudBackup.getInstance().backup(jsonstr);
    }

    @JavascriptInterface
    private void restoreByUrl(JSONObject content) throws JSONException {

        String jsonstr = content.getString("Url");

        if (!TextUtils.isEmpty(jsonstr))
            CloudBackup.getInstance().restore(jsonstr);

    }

    @JavascriptInterface
    // 下载并安装APK
    protected void do_downAndInstallApk(JSONObject jo_Data) {
        // The install task is posted to the K12 handler with only this bridge; the JSON argument
        // is not passed on.
        K12Rely.getHandler().post(new ApkInstallTask(this));
    }

    @JavascriptInterface
    public void modal_dialog(String param) {
        // Shows BookCityWindowManager dialog kind 1 with the raw parameter text.
        BookCityWindowManager.getInstance().showDialog(1, param);
    }

    @JavascriptInterface
    public void modal_dialog_close(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(param);
            // With no "type" key, the parameter goes to dialog kind 2. Types "bksfWindow" and
            // "bkrdMagazineWindow" close their windows, ignoring case, and any other type is
            // ignored. Malformed JSON is printed and dropped.
            if (!json.has("type")) {
                BookCityWindowManager.getInstance().showDialog(2, param);
            } else {
                String type = json.optString("type", "");
                if ("bksfWindow".equalsIgnoreCase(type)) {
                    BookCityWindowManager.getInstance().closeBookshelfWindow(param);
                } else if ("bkrdMagazineWindow".equalsIgnoreCase(type)) {
                    BookCityWindowManager.getInstance().closeMagazineWindow(param);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void do_clear_cache() {
        // The cache is cleared from the application handler, off the bridge thread.
        IreaderApplication.getInstance().getHandler().post(new ClearCacheRunnable(this));
    }

    @JavascriptInterface
    public void switchAppDownload(String downUrl, String packageName) {

        CloudBookshelf.generalAction.switchAppDownload(APP.getCurrActivity(), downUrl, packageName);

    }

    private void qrAuthorize(JSONObject json) {
        // Without a login the user gets a login dialog whose listener continues the QR flow, and
        // no request is sent. Otherwise the Data fields are parsed into request parameters and the
        // result goes to LoginResultCallback.
        if (!PluginRely.isLoginSuccess()) {
            APP.showDialog(APP.getString(R.string.login), APP.getString(R.string.login_QR_token_null),
                    new QrCodeLoginFooterListener(this), null);
            return;
        }
        new QRLoginRequest(QRLoginRequest.parseParams(json)).request(new LoginResultCallback(this));
    }

    final void postWebViewUpdate() {
        Handler handler = K12Rely.getHandler();
        // Posts nothing when either the handler or the WebView is missing.
        if (handler != null && webView != null) {
            handler.post(new WebViewUpdateTask(this));
        }
    }

    public void setPullToRefreshIsEnable(JSONObject json) {
        if (webView == null) {
            return;
        }
        if (json == null) {
            return;
        }
        // isEnable defaults to false, so a missing key disables pull-to-refresh.
        final boolean isEnable = json.optBoolean("isEnable");
        SwipeRefreshLayout refreshLayout = null;
        // walk up the view tree to find the enclosing SwipeRefreshLayout
        View view = webView;
        // Walks up from the WebView and stops at the first SwipeRefreshLayout or at a parent that
        // is not a View (the top of the hierarchy). For WebView → FrameLayout →
        // SwipeRefreshLayout, the first step moves to the FrameLayout and the second finds the
        // layout.
        while (true) {
            ViewParent parent = view.getParent();
            if (parent == null || !(parent instanceof View)) {
                break;
            }
            if (parent instanceof SwipeRefreshLayout) {
                refreshLayout = (SwipeRefreshLayout) parent;
                break;
            }
            view = (View) parent;
        }
        if (refreshLayout == null) {
            return;
        }
        // The enabled state is applied through webView.post so it runs on the UI thread.
        webView.post(new RefreshEnabledRunnable(this, refreshLayout, isEnable));
    }

    @JavascriptInterface
    public void openAdPage(String url) {
        // With no current activity, nothing opens. Otherwise the URL is shown in
        // ActivityDictOnline.
        Activity activity = APP.getCurrActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, ActivityDictOnline.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        }
    }

    @JavascriptInterface
    @VersionCode(13010053)
    public void videoFeeCallBack(boolean isShowingView, String toastContent) {

        if (isShowingView) {
            // The activity is captured now, so the activity that is current at call time is the
            // one closed. It is closed 2000 ms later, and only if it is not already finishing.
            final Activity activity = APP.getCurrActivity();
            K12Rely.getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }, 2000L);

        }
    }

    @JavascriptInterface
    public void uploadMonitorLog(String log) {

        // The upload runs on its own named thread rather than on the bridge thread.
        Thread thread = new Thread(new MonitorConfigUploader(this));

        thread.setName("Thread_MonitorUpload");
        thread.start();

    }

    @JavascriptInterface
    @VersionCode(710)
    public void goback(int showing, String toastContent) {

        // Runs on the UI thread: the app exits first, and the toast shows only when toastContent
        // is non-empty.
        IreaderApplication.getInstance().postOnUiThread(new Runnable() {

            @Override
            public void run() {
                PluginRely.exitApp(IreaderApplication.getInstance());
                if (!StringUtil.isEmpty(toastContent))
                    APP.showToast(toastContent);
            }
        });

    }
}
