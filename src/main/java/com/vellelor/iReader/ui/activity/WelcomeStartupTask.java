/*
 * Runs the welcome screen's startup work: it picks the next activity, signals the UI, then does
 * slower one-time setup at lowest thread priority. The target is the login screen when the
 * incoming URI carries an auto-login ticket or no user is logged in, otherwise the bookshelf, and
 * the original URI and extras are copied onto it. FLAG_INIT is set on doneFlags and message 15 is
 * sent to the front of the handler queue before the font copying and other setup, so the handler
 * gets its signal while that work still runs.
 */
package com.vellelor.iReader.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountInitializer;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.cloud3.ui.CloudSyncGuideDialog;
import com.torbedor.iReader.fileDownload.apk.ApkFileManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.BASE64;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import org.json.JSONObject;

/**
 * 欢迎页的后台初始化任务
 */
class WelcomeStartupTask implements Runnable {
    final WelcomeActivity activity;
    WelcomeStartupTask(WelcomeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {

        APP.initAPPOnWelcome();
        //获取intent数据
        Uri uri = null;
        Bundle bundle = null;
        // activity.intent may be null, in which case there is no URI or extras to forward.
        if(activity.intent!=null){
        	uri = activity.intent.getData();
        	bundle = activity.intent.getExtras();
        }

        boolean hasTicket = false;
        String ticket = "";
        // The cm query parameter holds Base64 text of a JSON object; only Action ncet_autologin
        // with a non-empty Data.ticket sets hasTicket, and any decode or parse error is logged and
        // leaves hasTicket false.
        if(uri!=null){
        	
        	try {
        		String cmstr = uri.getQueryParameter("cm");
        		if(!TextUtils.isEmpty(cmstr)){
        			byte[] tmpByte = BASE64.decode(cmstr);
        			String str1 = new String(tmpByte);
        			JSONObject jsonObject = new JSONObject(str1);
        			String action = jsonObject.optString("Action");
        			if(!TextUtils.isEmpty(action) && action.equals("ncet_autologin")){
        				JSONObject jsonObject2 = jsonObject.optJSONObject("Data");
        				ticket = jsonObject2.optString("ticket");
        				if(!TextUtils.isEmpty(ticket)){
        					hasTicket = true;
        				}
        			}
        		}
    		} catch (Exception e) {

    			LOG.e(e.toString());
    		}
    	
        }
        
        

        // A ticket always leads to the login screen, logging out any current user first and
        // passing the ticket and startShelf=true along.
        if (hasTicket) {
        	if(PluginRely.isLoginSuccess()){
        		//如果已经登录了，退出当前已经登录的用户
        		APP.logout();
        	}
        	//启动登录页
        	activity.intent = new Intent(activity , LoginActivity.class);
        	activity.intent.putExtra("startShelf", true);
        	activity.intent.putExtra("ticket", ticket);
        	
        }else{
        	if(PluginRely.isLoginSuccess()){
        		//启动到书架
        		activity.intent = new Intent(activity , ActivityBookShelf.class);
        	}else{
        		//启动登录页
        		activity.intent = new Intent(activity , LoginActivity.class);
        		activity.intent.putExtra("startShelf", true);
        	}
        }
        
        
        // Every branch above assigns an intent, so this block always runs; with CLEAR_TOP and
        // SINGLE_TOP, a target already in the task has the activities above it cleared and
        // receives the intent instead of a new instance starting.
        if(activity.intent != null){
        	if(uri!=null){
        		activity.intent.setData(uri);
        	}
    		if(bundle!=null){
    			// The original extras are merged after the ones set above, so an incoming
    			// startShelf or ticket key overwrites them.
    			activity.intent.putExtras(bundle);
    		}
    		activity.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	}

        // OR-ing keeps any other done bits set, and front-of-queue delivery puts message 15 ahead
        // of anything already pending.
        activity.doneFlags |= WelcomeActivity.FLAG_INIT;
        Message msg = Message.obtain();
        msg.what = 15;
        activity.handler.sendMessageAtFrontOfQueue(msg);

        // 优先处理 UI
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        // Yielding right after dropping priority gives waiting UI work the thread first; any error
        // from it is ignored.
        try {
            Thread.yield();
        } catch (Throwable e) {
            /* ignore */
        }

        // pushId arrives as a string holding the notification id, and the notification with that
        // id is cancelled.
        if ((bundle != null) && bundle.containsKey("pushId")) {
            int pushId = Integer.parseInt(bundle.getString("pushId"));
            NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(pushId);
        }

        AccountInitializer.init();

        // 解压字体
        boolean isUzip = SPHelperTemp.getInstance().getBoolean("KEY_UZIP_FZYH", false);
        // Each font is copied only while its stored KEY_UZIP flag is false, and the flag is set to
        // true after the copy, so later launches skip it.
        if (!isUzip) {
            activity.copyFontFromAssets("FZYouH.ttf", "FZYouH", "FZYouH.ttf", 0);

            SPHelperTemp.getInstance().setBoolean("KEY_UZIP_FZYH", true);
        }

        isUzip = SPHelperTemp.getInstance().getBoolean("KEY_UZIP_NotoSerif", false);
        if (!isUzip) {
            activity.copyFontFromAssets("Noto Serif.ttf", "Noto Serif", "Noto Serif.ftf", 1);
            SPHelperTemp.getInstance().setBoolean("KEY_UZIP_NotoSerif", true);

        }

        APP.initOnThread();
        ApkFileManager.prepareDirectories();
        ApkFileManager.deleteStaleFiles();

        Util.isMIUI();
        Util.isFlyme();
        
        // The cloud sync guide treats the user as new when the account has no valid login at this
        // point.
        CloudSyncGuideDialog.markNewUser(!Account.getInstance().isLoginValid());
        APP.registerBroadcastReceiversIfAboveAndroidN(APP.getAppContext());
    }
}
