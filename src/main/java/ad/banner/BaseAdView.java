/*
 * Base for banner ads that ties an ad record to a container, a display view and a handler. tryShow
 * calls the subclass's prepareAd and then show, and show can post MSG_SHOW_AD through
 * sendDelayedMessage so that AdHandler later calls the listener.
 */
package ad.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.vellelor.iReader.ui.activity.AdViewGroup;

import app.model.AdItem;
import app.ads.AdAdapter;

import java.util.Map;

public abstract class BaseAdView extends AdAdapter{

	protected Activity activity;
	protected String posId;
	
	protected AdViewGroup adContainer;
	protected View adView;
    protected static final int MSG_SHOW_AD = 100;
    protected Handler mHandler;
	public static final int DEFAULT_DELAY_MS = 3000;

	/**
	 * @param realAdView 用于展示广告的Banner
	 */
	public BaseAdView(Activity activity,String posId,AdViewGroup parent,View realAdView,AdItem adInfo){
		super(adInfo);
		this.posId = posId;
		this.activity = activity;
		this.adContainer = parent;
		this.adView = realAdView;
		initHandler();
	}
	
	/**
	 * 准备广告视图
	 * @return 资源未就绪时返回false
	 */
	protected abstract boolean prepareAd();

	/**
	 * 展示广告
	 */
	public abstract void show();
	
	/**
	 * 当前是否可以展示
	 */
	public boolean canShow(){
		return true;
	}
	
	public abstract void dismiss();

	public boolean isShowing() {
		return adView != null && adView.getVisibility() == View.VISIBLE;
	}

	public void hide() {
		if (adView != null) adView.setVisibility(View.GONE);
	}
	
	/**
	 * 尝试展示广告
	 * @return 是否会展示广告
	 */
	public boolean tryShow(){
		// Returns true once prepared even if canShow() keeps show() from running; a null adInfo
		// skips prepareAd and returns false.
		if(adInfo != null && prepareAd()){
			if(canShow()){
				show();
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void onReport(int type, Map<String, String> params) {
		// The posid value comes from getName(), not from the posId field, and type is always "0".
		params.put("adid", this.getAdId());
		params.put("posid", this.getName());
		params.put("type", String.valueOf(0));
	}
	
	@Override
	protected Context getContext() {
		return activity;
	}
	
	protected void sendDelayedMessage(int delay){
		mHandler.sendEmptyMessageDelayed(MSG_SHOW_AD, delay);
	}
	
	protected int getShowDelay(){
		int delay = adInfo.showTime;
		// A zero or negative showTime means 3000 ms, while 5000 stays 5000.
		if(delay <= 0){
			delay = DEFAULT_DELAY_MS;
		}
		return delay;
	}

	private void initHandler(){
		// Handler() binds to the calling thread's Looper, so views must be built on a thread that
		// has one, such as the main thread.
		mHandler = new AdHandler(this);
	}
	
	/** 处理其他消息，子类可重写 */
	protected void handleAdMessage(Message msg){}
	
}
