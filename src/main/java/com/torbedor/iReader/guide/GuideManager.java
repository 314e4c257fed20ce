/*
 * Shows one onboarding popup at a time over an Activity and routes its touch and dismissal to
 * callbacks supplied by the caller. The showGuide overloads pick a layout by guide key and build a
 * GuidePopupWindow into the shared popup field. bindDismissListeners then attaches a
 * GuideTouchListener (notify, then dismiss) and a dismiss listener (notify, then clear popup).
 * Both showGuide entry points refuse to run while a popup is visible. After dismissal, popup is
 * back to null and the next call may proceed. Three of the guides also set their SPHelperTemp
 * flag, so GuideHelper.shouldShowGuide skips them later.
 */
package com.torbedor.iReader.guide;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.CONSTANT;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.bookshelf.ui.BookImageView;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class GuideManager implements View.OnTouchListener {
	
	/**
	 * Static, so it counts across all managers; only the GUIDE_NEW_2 branch of showGuide
	 * increments it.
	 */
	public static int shownCount;
	
	GuideDismissCallback dismissCallback;
	GuideTouchCallback touchCallback;
	/**
	 * The popup currently or last shown; the dismiss listeners reset it to null, and each show
	 * method overwrites it.
	 */
	GuidePopupWindow popup;

	public GuideManager() {
	}
	
	/**
	 * Refuses finishing activities, a null view and any call while a popup is visible. GUIDE_NEW_2
	 * also needs at least two app runs counted in SPHelper; GUIDE_FREE_CHANNEL and any unknown key
	 * show nothing.
	 */
	public void showGuide(Activity parent, View view, int[] location, String title) {
		if (parent == null || parent.isFinishing()) {
			//不显示
			return;
		}
		if (view == null || isShowing()) {
			return;
		}
		if (GuideHelper.GUIDE_NEW_2.equals(title)) {
			//引导2： 开始后第二次运行才显示
			int runTimes = SPHelper.getInstance().getInt(CONSTANT.IREADER_RUN_TIMES, 0);
			if (runTimes < 2) {
				return;
			}
			showCreateBookGuide(parent, view, location);
			shownCount++;
		} else if (GuideHelper.GUIDE_TXT_RECOMMEND_READ.equals(title)) {
			showRecommendRead(parent, view);
		} else if (GuideHelper.GUIDE_FREE_CHANNEL.equals(title)) {
			//此处不处理
		} else if (GuideHelper.GUIDE_LOCAL_SERVER_BOOK.equals(title)) {
			showLocalServerBook(parent, view, location);
		} 
	}
	
	public void showGuide(Activity parent, View view, String title) {
		// A fresh int[2] holds zeros, so a GUIDE_NEW_2 guide is placed at offset 0,0 and still
		// requires view to be a BookImageView.
		showGuide(parent, view, new int[2], title);
	}
	
	/**
	 * 日间引导页面设置夜间模式
	 */
	public ColorMatrixColorFilter getNightColorFilter() {
		return Util.getNightModeColorFilter();
	}
	
	/**
	 * 只显示一次的引导
	 * 
	 * @param parent
	 * @param view
	 */
	public void showRecommendRead(Activity parent, View view) {
		// The popup replaces the base translucent backdrop with a fully transparent one and turns
		// focus and outside touches back on. The key is marked shown right after display, so the
		// guide appears at most once even if the user never touches it.
		ViewGroup rootView = (ViewGroup) OverlayPopupWindow.inflateLayout(parent, R.layout.guide_recommend_read);
		popup = new GuidePopupWindow(rootView);
		popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setTouchable(false);
		popup.setClippingEnabled(false);
		popup.showAtLocation(view, Gravity.TOP, 0, 0);
		bindDismissListeners(GuideHelper.GUIDE_TXT_RECOMMEND_READ);
		SPHelperTemp.getInstance().setBoolean(GuideHelper.GUIDE_TXT_RECOMMEND_READ, true);
	}
	
	/**
	 * 本地服务器书籍引导
	 * @param parent
	 * @param view
	 */
	public void showLocalServerBook(Activity parent, View view, int[] location) {
		ViewGroup rootView = (ViewGroup) OverlayPopupWindow.inflateLayout(parent, R.layout.view_bookshelf_guide_local);
		// location[0] becomes the root view's left padding and location[1] the vertical offset
		// passed to showAtLocation, so the content lines up with a point on screen; unlike the
		// other guides, this one sets no SPHelperTemp flag.
		rootView.setPadding(location[0], 0, 0, 0);
		popup = new GuidePopupWindow(rootView);
		popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setTouchable(false);
		popup.setClippingEnabled(false);
		popup.showAtLocation(view, Gravity.TOP, 0, location[1]);
		bindDismissListeners(GuideHelper.GUIDE_LOCAL_SERVER_BOOK);
	}

	/**
	 * Shows the reading-center hint at the bottom of the window; title is only the key handed to
	 * the callbacks, while the flag set is GUIDE_NEW_15 whatever the title.
	 */
	public void showGuide(Activity parent, String title) {
		if(isShowing()) {
			return;
		}
		if(parent == null) {
			return;
		}
		View contentView = OverlayPopupWindow.inflateLayout(parent, R.layout.guide_read_center_remind);
		popup = new GuidePopupWindow(contentView);
		popup.setClippingEnabled(false);

		final ImageView ivFinger = (ImageView) contentView.findViewById(R.id.guide_read_finger);
		final ImageView ivLine = (ImageView) contentView.findViewById(R.id.guide_read_line);
		final View ivCircle = contentView.findViewById(R.id.guide_read_text);

		// The distance is negated before it reaches ReadCenterAnimatorUpdate, which uses it as
		// translationX, so the finger travels 96dp to the left.
		int moveDistance = Util.dipToPixel2(APP.getAppContext(), 96);
		moveDistance = -moveDistance;
		float[] data = {0f, 1f};
		// One 1.5 s run from 0 to 1, repeated without end; the update listener turns each fraction
		// into alpha, scale and translation of the three views.
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(data);
		valueAnimator.setDuration(1500);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.addUpdateListener(new ReadCenterAnimatorUpdate(this, ivCircle, ivLine, ivFinger, moveDistance));
		valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
		valueAnimator.start();

		popup.showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		SPHelperTemp.getInstance().setBoolean(GuideHelper.GUIDE_NEW_15, true);
		// Order matters: bindDismissListeners installs the touch interceptor and a
		// GuideDismissListener, then the next call replaces that dismiss listener with
		// DismissCancelListener, which also cancels the endless animator. Swapping the two calls
		// would leave the animator running after dismissal.
		bindDismissListeners(title);
		popup.setOnDismissListener(new DismissCancelListener(this, title, valueAnimator));
	}
	
	/*
	 * 创作tips
	 * 
	 * @param parent
	 * @param view
	 */
	public void showCreateBookGuide(Activity parent, View view, int[] location) {
		ViewGroup rootView = (ViewGroup) OverlayPopupWindow.inflateLayout(parent, R.layout.guide_create_book_group);
		RelativeLayout rlyt = (RelativeLayout) rootView.findViewById(R.id.rl_book);
		ImageView imageTouch = (ImageView) rootView.findViewById(R.id.iv_touch);
		ImageView imageCircle = (ImageView) rootView.findViewById(R.id.iv_touch_circle);
		// With a location, the highlight box rl_book is moved to that point and sized to the
		// book's drawn cover; view must then be a BookImageView for the cast to succeed.
		if (location != null && location.length > 1) {
			// 更改RelativeLayout的margin
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlyt.getLayoutParams();
			layoutParams.topMargin = location[1];
			layoutParams.leftMargin = location[0];
			BookImageView bookView = (BookImageView) view;
			if (bookView.getCoverSingle() != null) {
				//与书封尺寸一致
				layoutParams.height = bookView.getCoverSingle().getDrawnHeight();
				layoutParams.width = bookView.getCoverSingle().getDrawnWidth();
			}
			rlyt.setLayoutParams(layoutParams);
		}
		popup = new GuidePopupWindow(rootView);
		popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

		// In night mode the box background and the finger image are tinted with the night filter
		// from Util.
		if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
			rlyt.getBackground().setColorFilter(getNightColorFilter());
			imageTouch.setColorFilter(getNightColorFilter());
		}

		// The popup spans the display width and the display height minus the status bar and
		// Util.getMZSmartBarHeight(), replacing the MATCH_PARENT size set by OverlayPopupWindow.
		popup.setWidth(DeviceInfor.DisplayWidth());
		popup.setHeight(DeviceInfor.DisplayHeight() - Util.getStatusBarHeight() - Util.getMZSmartBarHeight());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setTouchable(false);
		popup.setClippingEnabled(false);
		popup.showAtLocation(view, Gravity.TOP, 0, 0);
		// The circle pulses: alpha goes from 0.5 to 0.2 and scale from 1 to 0.5 about its centre,
		// 1 s each way, reversing forever.
		AnimationSet animationSet = new AnimationSet(true);
		
		//扩散动画
		AlphaAnimation alphaAni = new AlphaAnimation(0.5f, 0.2f);
		alphaAni.setDuration(1000);
		alphaAni.setRepeatMode(Animation.REVERSE);
		alphaAni.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(alphaAni);
		
		//缩放动画0.5
		ScaleAnimation scaleAni = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAni.setDuration(1000);
		scaleAni.setRepeatMode(Animation.REVERSE);
		scaleAni.setRepeatCount(Animation.INFINITE);
		animationSet.addAnimation(scaleAni);
		
		animationSet.setRepeatMode(Animation.REVERSE);
		animationSet.setRepeatCount(Animation.INFINITE);
		imageCircle.startAnimation(animationSet);
		// The finger image runs the scale part alone, so it shrinks and grows along with the
		// circle.
		imageTouch.startAnimation(scaleAni);
		
		bindDismissListeners(GuideHelper.GUIDE_NEW_2);
		SPHelperTemp.getInstance().setBoolean(GuideHelper.GUIDE_NEW_2, true);
	}

	/**
	 * Each guide key travels with its listeners, so the callbacks learn which guide was touched or
	 * dismissed. Nothing is attached when no popup has been built.
	 */
	private void bindDismissListeners(String title) {
		if(popup != null) {
			popup.setOnDismissListener(new GuideDismissListener(this, title));
		}
		if(popup != null) {
			popup.setTouchInterceptor(new GuideTouchListener(this, title));
		}
	}

	public void dismissGuide() {
		if(popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	/**
	 * Returns 0 whenever no popup is visible.
	 */
	public int getGuideId() {
		if(popup != null && popup.isShowing()) {
			return popup.guideId;
		}
		return 0;
	}

	public void setDismissCallback(GuideDismissCallback callback) {
		dismissCallback = callback;
	}

	public void setTouchCallback(GuideTouchCallback callback) {
		touchCallback = callback;
	}
	
	public interface GuideDismissCallback {
		void onDismissed(String guideKey);
	}
	
	public interface GuideTouchCallback {
		void onTouched(String guideKey);
	}

	/**
	 * Returns false, leaving every event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
