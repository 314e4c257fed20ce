/*
 * Splash ad container. The upper area hosts an ad view made by the ad factory, and a bottom strip
 * shows the logo. When an ad loads, a callback gets the view's listener and can add a skip button.
 * Tapping the button or the timer ending leads to notifyCloseAd, which posts a message to the
 * handler. In night mode, drawing adds an overlay after the children, and playNightAnimation
 * drives it over 800 ms.
 */
package com.vellelor.iReader.ui.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import app.model.AdItem;
import app.ads.AdAdapterFactory;
import app.ads.AdListener;
import ad.banner.BaseAdView;

public class WelcomeAdView extends RelativeLayout {

	private AdListener adListener;
	Handler handler = null;
	boolean closed = false;
	BaseAdView adView;
	RelativeLayout contentLayout;
	Context context;
	private AdViewGroup adContainer;
	TextView skipView;
	Paint nightPaint;
	CountDownTimer countDownTimer;
	Activity activity;
	Intent intent;

	// Lets the ad callback classes show the skip button.
	static void callShowSkipButton(WelcomeAdView view, int time) {
		view.showSkipButton(time);
	}

	public WelcomeAdView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public WelcomeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public WelcomeAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public WelcomeAdView(Activity context, Handler handler) {
		super(context);
		this.context = context;
		this.activity = context;
		this.handler = handler;
		initViews();
	}

	/**
	 * The ad container fills the view except for a 92 dp bottom margin. The logo occupies exactly
	 * that 92 dp strip at the bottom, so the two never overlap. contentLayout starts GONE inside
	 * the container.
	 */
	private void initViews() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(lp);
		adContainer = new AdViewGroup(context);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentLayout = new RelativeLayout(context);
		contentLayout.setVisibility(View.GONE);
		adContainer.addView(contentLayout, params);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.bottomMargin = Util.dipToPixel2(context, 92);
		addView(adContainer, params);
		
		ImageView iv = new ImageView(context);
		iv.setImageResource(R.drawable.splash_logo);
		iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		params = new LayoutParams(LayoutParams.MATCH_PARENT,Util.dipToPixel2(context, 92));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(iv, params);
		
		// The Activity/Handler constructor sets handler before calling initViews. Only the other
		// constructors get a new Handler bound to the calling thread's looper.
		if(handler==null){
			handler = new Handler();
		}

		// The paint starts transparent, so the night rectangle drawn in dispatchDraw is invisible
		// until its colour changes.
		nightPaint = new Paint();
		nightPaint.setAntiAlias(true);
		nightPaint.setColor(Color.TRANSPARENT);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.drawColor(getResources().getColor(R.color.colorPrimary));
		super.dispatchDraw(canvas);
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			canvas.drawRect(0, 0, getWidth(), getHeight(), nightPaint);
		}
	}
	
	public void playNightAnimation() {
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			ValueAnimator valueAnima = ValueAnimator.ofFloat(0.0F, 1.0F);
			valueAnima.setDuration(800);
			valueAnima.addUpdateListener(new AdOverlayAnimationListener(this));
			valueAnima.start();
		}
	}
	
	public void initAd(){
		APP.initAdManager();
	}
	
	/**
	 * Views built with a Context-only constructor have a null activity until this is called.
	 * loadAd passes activity to the ad factory, so attach must come first.
	 */
	public void attach(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public Intent getIntent() {
		return intent;
	}

	public boolean isClosed() {
		return closed;
	}

	/**
	 * Only the listener of the current ad view is cleared. If no ad was loaded, nothing happens.
	 */
	public void dismissAd() {
		if(adView != null){
			adView.setListener(null);
		}
	}

	/**
	 * Each call replaces adView and makes a fresh callback. Returns false, and shows nothing, when
	 * the factory yields no view for the item.
	 */
	public boolean loadAd(AdItem item) {
		adView = (BaseAdView) AdAdapterFactory.createAdView(activity, "6", adContainer, contentLayout, item);
		if (adView != null) {
			createAdListener();
			adView.setListener(adListener);
			adView.tryShow();
		}
		return adView != null;
	}
	
	private void createAdListener() {
		adListener = new WelcomeAdCallback(this);
	}
	
	/**
	 * time is in milliseconds. At 1000 or more, the label shows whole seconds by integer division,
	 * so 3500 gives "3 跳过", and a countdown ticking every 500 ms starts. Below 1000 there is a
	 * plain label and no timer. Each call adds another TextView.
	 */
	private void showSkipButton(int time) {
		boolean showCount = time >= 1000 ? true:false;
		LOG.I("LOG", "getShowTime:" + time);
		skipView = new TextView(context);
		skipView.setBackgroundResource(R.drawable.bg_welcome_countdown_background);
		skipView.setTextColor(0xA6ffffff);
		skipView.setGravity(Gravity.CENTER);
		skipView.setTextSize(12);
		String content = "跳过";
		if(showCount) {
			content = time / 1000 + " 跳过";
		}
		skipView.setText(content);
		skipView.setOnClickListener(new SkipClickListener(this));
		skipView.setPadding(Util.dipToPixel2(IreaderApplication.getInstance(), 10),
				Util.dipToPixel2(IreaderApplication.getInstance(), 4),
				Util.dipToPixel2(IreaderApplication.getInstance(), 10),
				Util.dipToPixel2(IreaderApplication.getInstance(), 4));
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
		layoutParams.rightMargin = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
		addView(skipView, layoutParams);
		if (showCount) {
			countDownTimer = new AdCountDownTimer(this,time, 500);
			countDownTimer.start();
		}
	}
	
	/**
	 * handler is non-null after construction unless attach was given null.
	 */
	final void notifyCloseAd() {
		handler.sendEmptyMessage(22);
		LOG.E("LOG", "onCloseAd");
	}
}
