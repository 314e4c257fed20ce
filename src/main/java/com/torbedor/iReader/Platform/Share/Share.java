/*
 * Keeps one lazily created instance that loads the list of share targets and routes share requests
 * to the current share handler. init reads channel config entry 11, or the asset share.cfg when
 * that entry is empty, and parses it into ShareItem entries sorted by ShareOrderComparator. Web
 * requests enter through shareWeb or doShare, which build a MessageReq subclass and map the type
 * string to a ShareEnum destination. Image requests may first download the image into the cache.
 * onShare then posts a ShareDispatchTask to the UI thread. onShareCompleted and the success
 * callbacks work on mBase and the request it holds.
 */
package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.msg.channel.ChannelManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Share {

	private List<ShareItem> shareTypes;

	/**
	 * Starts at SHARE_STATUS_INIT; only the shown setter changes it.
	 */
	private int sharedStatus = SHARE_STATUS_INIT;
	public static final int SHARE_STATUS_INIT 			 = 0x80000000;// 初始状态

	private static Share instance;

	/**
	 * Set in init's finally block, so config parsing is attempted once per instance, even when it
	 * fails.
	 */
	private boolean initialized = false;

	private Comparator<ShareItem> typeComparator = new ShareOrderComparator(this);

	/**
	 * Calls init with the application context, so getInstance hands back an instance whose share
	 * list is already loaded.
	 */
	private Share() {
		if(!initialized){
			init(IreaderApplication.getInstance());
		}
	}

	public ShareBase getmBase() {
		return mBase;
	}

	/**
	 * Handler for the current share; onEditedShare, onShareCompleted and the platform callbacks
	 * all read or replace its req.
	 */
	ShareBase mBase;

	/**
	 * 得到一个实例
	 * 
	 * @return
	 */
	public static final Share getInstance() {
		if (instance == null) {
			// The instance is created while holding the Share.class lock.
			synchronized (Share.class) {
				instance = new Share();
			}
			return instance;
		} else {
			return instance;
		}
	}

	public static class ShareResultCode {
		public static final int SUCCESS = 1;
		public static final int CANCEL = 0;
		public static final int FAILURE = -1;

		public ShareResultCode() {
		}
	}

	/**
	 * 初始化
	 */
	public synchronized void init(Context c) {
		// A second call returns here, so the config is never reparsed.
		if(initialized)
			return;
		// 分享的配置文件字符串
		String text = ChannelManager.getInstance().getConfig(String.valueOf(11));
		try {
			InputStream is = null;
			ByteArrayOutputStream baos = null;
			int len = 0;
			
			try {
				// The channel config wins; the bundled asset is read only when that string is
				// empty.
				if(StringUtil.isEmpty(text)){					
					is = c.getAssets().open("share.cfg");
					byte[] buf = new byte[4 * 1024];
					baos = new ByteArrayOutputStream();
					// Copies the asset in 4 KB chunks until read returns 0 or -1.
					while((len = is.read(buf, 0, buf.length)) > 0){
						baos.write(buf, 0, len);
					}
					if(baos.size() > 0){
						text = new String(baos.toByteArray(), "UTF-8");
					}
				}
				
				if(!StringUtil.isEmpty(text)){
					JSONArray array = new JSONArray(text);
					int length = array == null ? 0 : array.length();
					shareTypes = new ArrayList<ShareItem>(length);
					ShareItem item = null;
					Log.e("TEST", array.toString());
					for (int i = 0; i < length; ++i) {
						JSONObject obj = array.getJSONObject(i);
						String name = obj.optString("name", "");
						// "type" and "sort" are required: a missing one throws, which ends the
						// loop before sorting and leaves the items parsed so far in shareTypes,
						// unsorted. "name" and "iconUrl" default to empty strings.
						String type = obj.getString("type");
						int order = obj.getInt("sort");
						String imgUrl = obj.optString("iconUrl", "");
						item = new ShareItem();
						item.type = type.toLowerCase();
						item.order = order;
						item.iconUrl = imgUrl;
						item.name = name;
						shareTypes.add(item);
					}
					if(shareTypes.size() > 0){
						Collections.sort(shareTypes, typeComparator);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				FILE.close(is);
				FILE.close(baos);
			}
			
		} finally {
			initialized = true;
		}
	}

	/**
	 * 显示分享对话框
	 * 
	 * @param mContext
	 *            Activity
	 * @param mSpeaker
	 *            来源
	 */
	public void shareBook(Context mContext, String mSpeaker, OnShareSuccessListener listener) {
		shareBook(mContext, null, mSpeaker, listener);
	}
	
	/**
	 * The dialog is registered with the activity when the context is an ActivityBase, so that
	 * activity can reach it later.
	 */
	public void shareBook(Context mContext, String pos, String mSpeaker, OnShareSuccessListener listener){
		ShareDialog dlg = new ShareDialog(mContext, pos, mSpeaker, listener);
		dlg.show();
		if(mContext instanceof ActivityBase){
			((ActivityBase)mContext).setShareDialog(dlg);
		}
	}
	
	/**
	 * 执行分享动作
	 * 
	 * @param c
	 * @param mReq
	 */
	public final synchronized void onShare(Activity c, ShareEnum where, final MessageReq mReq, IShareStatus callback) {
		onShare(c, where, mReq, callback, false);
	}

	/**
	 * 执行分享动作
	 * 
	 * @param mContext
	 * @param where
	 * @param mReq
	 * @param callback
	 */
	public final synchronized void onShare(final Activity mContext, ShareEnum where, final MessageReq mReq, IShareStatus callback, boolean isNeedCacheFile) {
		// A null activity or request is ignored. The destination is stored on the request before
		// the dispatch task runs on the UI thread.
		if(mContext != null && mReq != null){
			mReq.mEnum = where;
			mContext.runOnUiThread(new ShareDispatchTask(this, mReq, callback, mContext, isNeedCacheFile));
		}
	}

	/**
	 * 编辑后分享
	 * 
	 * @param c
	 * @param mReq
	 */
	public final synchronized void onEditedShare(final Activity c, final MessageReq mReq, IShareStatus callback) {
		// Replaces the pending request and callback, then asks for authorization first or shares
		// at once.
		mBase.req = mReq;
		mBase.setShareStatus(callback);
		if (!mBase.isAuthorized()) {
			mBase.authorize();
		} else {
			if (mBase.isAuthorized()) {
				mBase.share();
			}
		}
	}

	/**
	 * 微信分享成功回调
	 * 
	 */
	public synchronized void onShareWxSuccess() {
		// Only acts when the pending request targets either WeChat destination, so a stray
		// callback cannot complete a share of another kind.
		if (mBase != null && mBase.req != null) {
			if (mBase.req.mEnum == ShareEnum.WEIXIN
					|| mBase.req.mEnum == ShareEnum.WEIXIN_FRIEND) {
				mBase.onShareSuccess();
			}
		}
	}

	/**
	 * 支付宝分享成功回调
	 */
	public synchronized void onShareApSuccess() {
		if (mBase != null && mBase.req != null) {
			if (mBase.req.mEnum == ShareEnum.ALIPAY) {
				mBase.onShareSuccess();
			}
		}
	}

	/**
	 * "title" is required: without it getString throws, the error is logged and nothing is shared.
	 * Content falls back to summary, and the "attract" object supplies both the request kind and
	 * pos, each "" when absent.
	 */
	public void shareWeb(Activity ctx, JSONObject obj, IShareStatus callback) {
		try {
			String text = null;
			String title = obj.getString("title");
			text = obj.optString("content", "");
			String summary = obj.optString("summary", "");
			if (TextUtils.isEmpty(text)) {
				text = summary;
			}
			String url = obj.optString("url", "");
			String imgUrl = obj.optString("picUrl", "");
			String type = obj.optString("shareType", "");
			boolean isEdit = obj.optBoolean("isEdit", false);
			String speaker = obj.optString("Speaker", "");
			String circleInfo = obj.optString("circle", "");
			JSONObject attractJb = obj.optJSONObject("attract");
			String attract = attractJb == null ? "" : attractJb.optString("type", "");
			String pos = attractJb == null ? "" : attractJb.optString("pos", "");
			JSONObject attr = obj.optJSONObject("attr");
			doShare(ctx, type, title, text, summary, pos, attract, url, imgUrl, speaker, circleInfo, isEdit, attr, callback);
		} catch (Exception e) {
			LOG.e(e);
		}
	}
	
	public void doShare(Activity ctx, String type, String title, String description, String summary, String pos, String attract, String link, String imgUrl, String speaker,
			boolean isEdit, JSONObject attachData, IShareStatus callback){
		doShare(ctx, type, title, description, summary, pos, attract, link, imgUrl, speaker, null, isEdit, attachData, callback);
	}

	/**
	 * attract must be non-null. A book kind gives LocalFileMessageReq, an image kind gives
	 * MessageReqImage, a non-empty link gives MessageReqImageWithUrl, and anything else gives a
	 * plain MessageReq.
	 */
	public void doShare(Activity ctx, String typeString, String title, String description, String summary, String pos, String attract, String link, String imgUrl, String speaker,
			String circleInfo, boolean isEdit, JSONObject attachData, IShareStatus callback) {
		// 根据类型构建分享请求
		MessageReq mReq = null;
		if (attract.equalsIgnoreCase(ShareUtil.getTypeBook())){
			mReq = new LocalFileMessageReq(title, description, summary, pos, attract, link, imgUrl, "");
		}else if(attract.equalsIgnoreCase(ShareUtil.getTypeImage())){
			mReq = new MessageReqImage(title, description, summary, pos, attract, imgUrl, link);
		}else if (!StringUtil.isEmpty(link)) {
			mReq = new MessageReqImageWithUrl(title, description, summary, pos, attract, link, imgUrl);
		} else {
			mReq = new MessageReq(title, description, summary, pos, attract);
		}
		mReq.mSpeaker = StringUtil.isEmpty(speaker) ? ShareUtil.defaultWebSpeaker() : speaker;
		if(!TextUtils.isEmpty(circleInfo)){
			mReq.mCircleInfo = circleInfo;
		}
		// Matching ignores case, so "WeiXin" maps to WEIXIN; an unknown string leaves NONE. Only
		// "sina" sets isHideEdit from isEdit.
		ShareEnum dest = ShareEnum.NONE;
		if (typeString.equalsIgnoreCase("sina")) {
			dest = ShareEnum.WEIBO;
			mReq.isHideEdit = !isEdit;
		} else if (typeString.equalsIgnoreCase("qq")) {
			dest = ShareEnum.QQ;
		} else if (typeString.equalsIgnoreCase("qq_zone")) {
			dest = ShareEnum.QQ_ZONE;
		} else if (typeString.equalsIgnoreCase("weixin")) {
			dest = ShareEnum.WEIXIN;
		} else if (typeString.equalsIgnoreCase("weixin_friend")) {
			dest = ShareEnum.WEIXIN_FRIEND;
		} else if (typeString.equalsIgnoreCase("sms")) {
			dest = ShareEnum.SMS;
		} else if (typeString.equalsIgnoreCase("alipay")) {
			dest = ShareEnum.ALIPAY;
		} else if (typeString.equalsIgnoreCase("other")) {
			dest = ShareEnum.OTHER;
		} else if (typeString.equalsIgnoreCase("none_group")) {
			dest = ShareEnum.NONE_GROUP;
		}
		// NONE_GROUP needs circle info; without it the destination becomes NONE.
		if(TextUtils.isEmpty(circleInfo)){
			if(dest == ShareEnum.NONE_GROUP){
				dest = ShareEnum.NONE;
			}
		}
		mReq.mEnum = dest;
		if (attachData != null) {
			mReq.add(attachData.toString());
		}
		// The image is cached under the cache directory plus the URL's hashCode. If that file
		// exists, the request is pointed at the local file and shared at once. Otherwise a
		// cancellable progress dialog shows while HttpTask downloads it, and
		// ShareImageLoadListener carries on.
		if (!StringUtil.isEmpty(imgUrl) && mReq instanceof MessageReqImage) {
			final MessageReqImage req = (MessageReqImage) mReq;
			String name = PATH.getCacheDir() + req.mImageURL.hashCode();
			if(FILE.isExist(name)){
				req.mImageURL = name;
				onShare(ctx, dest, mReq, callback);
			} else{
				HttpTask task = new HttpTask();
				task.setListener(new ShareImageLoadListener(this, name, req, ctx, callback));
				APP.showProgressDialog(APP.getString(R.string.tip_loading), new ShareCancelListener(this, task), null);
				task.download(req.mImageURL, name);
			}
		} else {
			onShare(ctx, dest, mReq, callback);
		}
	}

	/**
	 * Reports a "share01" event with position, content type and destination. Any exception there
	 * is swallowed, so a reporting failure never stops the share steps below.
	 */
	final void onShareCompleted(){
		try{
			String pos = mBase.req.mPos;
			String dataType = mBase.req.mMsgType;
			String shareWay = String.valueOf(mBase.req.mEnum);
			ArrayMap<String, String> realData = new ArrayMap<String, String>();
			realData.put("pos", pos);
			realData.put("type", dataType);
			realData.put("way", shareWay);
			BEvent.event("share01", realData);
		}catch(Exception e){}
		
		if (!mBase.isAuthorized()) {
			mBase.authorize();
		} else {
			// After authorization, the edit view appears unless the request hides it; otherwise
			// the share goes out directly.
			if (mBase.isAuthorized() && !mBase.req.isHideEdit) {
				mBase.showEditView();
			} else {
				if (mBase.isAuthorized()) {
					mBase.share();
				}
			}
		}
	}
	
	/**
	 * 排序后的分享类型列表
	 */
	public synchronized List<ShareItem> getShareTypes() {
		return shareTypes;
	}

	public final synchronized void recycle() {
	}

	public int getSharedStatus() {
		return sharedStatus;
	}

	public void setSharedStatus(int sharedStatus) {
		this.sharedStatus = sharedStatus;
	}

	/**
	 * Weibo status codes are forwarded only while the current handler is a WeiboShareHandler.
	 */
	public void onShareWeiboCallback(final int ret) {
		if (mBase instanceof WeiboShareHandler){
			((WeiboShareHandler)mBase).onStatusChanged(ret);
		}
	}
}
