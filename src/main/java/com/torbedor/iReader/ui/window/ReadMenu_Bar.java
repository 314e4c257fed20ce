/*
 * Builds and animates the reader's top menu bar inside layouts owned by WindowReadMenu. The bar
 * holds a title bar with back, more, TTS, package-order and magazine-history buttons, an audio
 * play entry, a chapter-jump reminder panel and an optional add-to-bookshelf icon. Callers set
 * listeners and flags first and then call build, which reads them. onEnterAnimation and
 * onCloseAnimation slide the parts in and out and report bar heights to a MenuOpenCloseListener.
 * All tagged buttons share one click handler that forwards the tag as a ListenerMenuBar action
 * code.
 */
package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.View.box.NightShadowLinearLayout;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.read.school.R;

import theme.PlayEntryViews;

/**
 * 阅读器顶部菜单栏
 */
@SuppressLint("ViewConstructor")
public class ReadMenu_Bar extends WindowReadMenu {
	ListenerMenuBar menuBarListener;

	/**
	 * Read only by build, so it must be set before build for the icon to be added.
	 */
	protected boolean mIsAddBookShelfVisible;//是否显示“添加到书架”

	/**
	 * Null until build adds the icon, and set back to null once the icon's click animation removes
	 * it; later refreshes and animations then skip it.
	 */
	ImageView addBookShelfView;

	MenuOpenCloseListener menuOpenCloseListener;
	/**
	 * Fade-in for the jump reminder, created anew on each onEnterAnimation and used by
	 * setRemindVisible.
	 */
	private AlphaAnimation alphaAnimation;
	private NightShadowLinearLayout jumpRemindLayout;
    private Button packageOrderButton;
    private Button magazineHistoryButton;
    private ImageView moreView;
	private ImageView ttsView;
	private ImageView backView;
	private ImageView jumpResetView;
	private View moreRedPointView;
	private View ttsRedPointView;
    private PlayTrendsView audioPlayView;
	private WindowMenu_Bar.IRedPointListener redPointListener;
	private ListenerBright brightListener;
	private PlayTrendsView.OnPlayTrendsListener audioClickListener;
	public void setAddBkVisible(boolean isAdd) {
		this.mIsAddBookShelfVisible = isAdd;
	}

	/**
	 * This and the visibility helpers below check for null because the views exist only after
	 * build.
	 */
	public void VISIBLEPackOrder() {
		if (packageOrderButton != null) {
			packageOrderButton.setVisibility(View.VISIBLE);
		}
	}

    public void GonePackOrder() {
        if (packageOrderButton != null) {
            packageOrderButton.setVisibility(View.GONE);
        }
    }

	public void VISIBLEMore() {
		if (moreView != null)
			moreView.setVisibility(View.VISIBLE);
	}

	public void GoneMore() {
		if (moreView != null) {
			moreView.setVisibility(View.GONE);
		}
	}

	public void goneTTS() {
		if (ttsView != null) {
			ttsView.setVisibility(View.GONE);
		}
	}

	//显示或隐藏期刊历史按钮
    public void isMagazine(boolean isMagazine) {
        if (magazineHistoryButton == null) {
			return;
		}
        this.magazineHistoryButton.setVisibility(isMagazine ? VISIBLE : GONE);
    }

	public ReadMenu_Bar(Activity activity) {
		super(activity);
	}

	/**
	 * A book id above zero marks the book as online, so 0 or -1 leave mIsOnlineBook false.
	 */
	public ReadMenu_Bar(Activity activity, int bookid, boolean isNotCover, boolean hasReward) {
		super(activity);
		mBookId = bookid;
		mIsOnlineBook = bookid > 0;
		mIsNotCover = isNotCover;
		mIsGiftSwitchOn = hasReward;
	}

	@Override
	public void setNightCheck(boolean nightMode) {
		super.setNightCheck(nightMode);
		nightChecked = nightMode;
	}
	public ReadMenu_Bar(Activity activitiy, AttributeSet attrs, int defstyle) {
		super(activitiy, attrs, defstyle);
	}

	public ReadMenu_Bar(Activity activitiy, AttributeSet attrs) {
		super(activitiy, attrs);
	}

	public void setMenuOpenCloseListener(MenuOpenCloseListener menuOpenCloseListener) {
		this.menuOpenCloseListener = menuOpenCloseListener;
	}

	private boolean nightChecked;



	/**
	 * The red-point and audio-click listeners are read here, so they must be set before this call
	 * to reach the new views.
	 */
	public void build(int vis) {
		super.build(vis);
		//头部
		ViewGroup vCenter = (ViewGroup) mInflater.inflate(R.layout.read_menu_head, null);
		backView = (ImageView) vCenter.findViewById(R.id.read_back);
		moreView = (ImageView) vCenter.findViewById(R.id.read_more);
        packageOrderButton = (Button) vCenter.findViewById(R.id.menu_head_item_packageOrder);
        magazineHistoryButton = (Button) vCenter.findViewById(R.id.menu_head_magazine_history);
		ttsView = (ImageView) vCenter.findViewById(R.id.menu_head_item_tts);
		ttsRedPointView = vCenter.findViewById(R.id.redpoint_tts);
		ttsRedPointView = vCenter.findViewById(R.id.redpoint_tts);
		moreRedPointView = vCenter.findViewById(R.id.redpoint_more);
		// Hands the TTS and more red-point views to the listener, each paired with its action
		// code.
		if (redPointListener != null) {
			redPointListener.onViewShow(ListenerMenuBar.MENU_BAR_TTS, ttsRedPointView);
			redPointListener.onViewShow(ListenerMenuBar.MENU_BAR_MORE, moreRedPointView);
		}

		audioPlayView = (PlayTrendsView)vCenter.findViewById(R.id.audio_playentry_read_txt);
		// Registers with PlayEntryViews; onCloseAnimation() unregisters it.
		initAudioPlayView();

		backView.setOnClickListener(clickListener);
		moreView.setOnClickListener(clickListener);
        packageOrderButton.setOnClickListener(clickListener);
        magazineHistoryButton.setOnClickListener(clickListener);
		ttsView.setOnClickListener(clickListener);

		// clickListener casts these tags to Integer and forwards them as the action code, so every
		// view given clickListener needs one.
		backView.setTag(Integer.valueOf(ListenerMenuBar.MENU_BAR_BACK));
		moreView.setTag(Integer.valueOf(ListenerMenuBar.MENU_BAR_MORE));
        packageOrderButton.setTag(Integer.valueOf(ListenerMenuBar.MENU_BAR_PACKAGE));
        magazineHistoryButton.setTag(Integer.valueOf(ListenerMenuBar.MENU_BAR_HISTORY));
        ttsView.setTag(Integer.valueOf(ListenerMenuBar.MENU_BAR_TTS));

        addTitleBar(vCenter, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Any Throwable while building the reminder panel is swallowed, so jumpRemindLayout may
        // end up null or not added while the rest of the bar is still built.
        try {
			jumpRemindLayout = (NightShadowLinearLayout) inflate(getContext(), R.layout.read_jump_remind,
					null);
			jumpRemindLayout.setRxRy(APP.getResources().getDimensionPixelSize(R.dimen.radius_4dp), APP.getResources().getDimensionPixelSize(R.dimen.radius_4dp));
			jumpRemindLayout.setVisibility(View.GONE);
			jumpResetView = (ImageView) jumpRemindLayout.findViewById(R.id.read_jump_reset);
			TextView currJump = (TextView) jumpRemindLayout.findViewById(R.id.read_chap_currJump);
			TextView currChapName = (TextView) jumpRemindLayout.findViewById(R.id.read_chap_Name);
			setReadJumpRemind(jumpRemindLayout, jumpResetView, currChapName, currJump);
			LayoutParams params = new LayoutParams(Util.dipToPixel(getContext(), 200), LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.addRule(CENTER_HORIZONTAL);
			// The panel is 200 dp wide, centered at the bottom and lifted by the footer height
			// plus 125 dp; e.g. if MENU_FOOT_HEI is 150 and Util.dipToPixel returns 250 for 125
			// dp, bottomMargin is 400.
			params.bottomMargin = IMenu.MENU_FOOT_HEI + Util.dipToPixel(getContext(), 125);
			addView(jumpRemindLayout, params);
		} catch (Throwable e) {

		}

		if (mIsAddBookShelfVisible) {
			addBookShelfView = new ImageView(getContext());
			addBookShelfView.setImageDrawable(createAddBookShelfDrawable());
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(ALIGN_PARENT_RIGHT);
			// Places the icon at the right edge just below the title bar: the head height plus 57
			// dp.
			params.topMargin = getResources().getDimensionPixelSize(R.dimen.window_menu_head_height)
					+ Util.dipToPixel2(getContext(), 57);
			addBookShelfView.setLayoutParams(params);
			addBookShelfView.setOnClickListener(clickListener);
			// The int constant is autoboxed to an Integer, which is what clickListener's cast
			// expects.
			addBookShelfView.setTag(ListenerMenuBar.MENU_BAR_ADD_BOOKSHELF);
			addView(addBookShelfView, params);
		}

		Util.setContentDesc(vCenter,"window_title_bar");
		Util.setContentDesc(backView,"back_button");
		Util.setContentDesc(moreView,"more_button");
		Util.setContentDesc(ttsView,"TTS");
        Util.setContentDesc(packageOrderButton,"order");
		Util.setContentDesc(jumpResetView,"progress_restore_button");
	}

	/**
	 * Picks the night or day icon from ConfigMgr's night flag at call time, so
	 * refreshWhenNightChanged can swap it after a mode change.
	 */
	private Drawable createAddBookShelfDrawable() {
		return ConfigMgr.getInstance().getGeneralConfig().mEnableNight ?
				getResources().getDrawable(R.drawable.menu_add_to_bookshelf_night) :
				getResources().getDrawable(R.drawable.menu_add_to_bookshelf);
	}

	public void setListenerBright(ListenerBright brightListener) {
		this.brightListener = brightListener;
	}

	/**
	 * The fade-in plays only on a change from GONE to VISIBLE, and it uses the animation created
	 * by the last onEnterAnimation.
	 */
	public void setRemindVisible(int visibility) {
		if (jumpRemindLayout != null && jumpRemindLayout.getVisibility() == View.GONE && visibility == VISIBLE) {
			jumpRemindLayout.startAnimation(alphaAnimation);
		}

		if (jumpRemindLayout != null) {
			jumpRemindLayout.setVisibility(visibility);
		}
	}

	/**
	 * Only visible parts are refreshed: drawables that depend on night mode are rebuilt, and the
	 * reminder panel plus every child of the title and bottom bars are invalidated so they redraw.
	 */
	public void refreshWhenNightChanged() {
		if (jumpRemindLayout != null && jumpRemindLayout.getVisibility() == View.VISIBLE) {
			jumpRemindLayout.invalidate();
		}
		if (addBookShelfView != null && addBookShelfView.getVisibility() == View.VISIBLE) {
			addBookShelfView.setImageDrawable(createAddBookShelfDrawable());
		}
		if (mIdeaEntranceView != null && mIdeaEntranceView.getVisibility() == View.VISIBLE) {
			mIdeaEntranceView.setImageDrawable(getIdeaEntranceDrawable());
		}

		if (mTitleBarLayout != null && mTitleBarLayout.getVisibility() == View.VISIBLE) {
			final int viewCount = mTitleBarLayout.getChildCount();
			for (int i = 0; i < viewCount; i++) {
				View v = mTitleBarLayout.getChildAt(i);
				v.invalidate();
			}
		}
		if (mButtomLayout != null && mButtomLayout.getVisibility() == View.VISIBLE) {
			final int viewCount = mButtomLayout.getChildCount();
			for (int i = 0; i < viewCount; i++) {
				View v = mButtomLayout.getChildAt(i);
				v.invalidate();
			}
		}
	}

	@Override
	public void onEnterAnimation() {
		// animing comes from the superclass; while it is set, a new enter request is ignored.
		if (animing)
			return;
		Animation enterTitleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);

		super.onEnterAnimation();

		onStartTitleAnimation(enterTitleAnim);

		// Each opening makes a fresh 200 ms fade-in and hides the reminder, so setRemindVisible
		// can later fade it back in from GONE.
		alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(200);
		jumpRemindLayout.setVisibility(View.GONE);
		// Runs 200 ms later on the bottom layout, so menuOpen gets whatever heights the two bars
		// measure by then; menuOpenCloseListener is called without a null check, so it must be set
		// first.
		mButtomLayout.postDelayed(new Runnable() {

			@Override
			public void run() {
				menuOpenCloseListener.menuOpen(mTitleBarLayout.getMeasuredHeight(), mButtomLayout.getMeasuredHeight());
			}
		}, 200);

		if (addBookShelfView != null) {
			Animation addBookShelfAnim = AnimationUtils
					.loadAnimation(getContext(), R.anim.slide_in_right);
			addBookShelfView.startAnimation(addBookShelfAnim);
		}

		// The idea entrance reuses the night layout's enter animation, and only when it is
		// visible.
		Animation bottomAnim = mNightLayout.getEnterAnimation();
		if (mIdeaEntranceView != null && mIdeaEntranceView.getVisibility() == VISIBLE) {
			mIdeaEntranceView.startAnimation(bottomAnim);
		}
	}



	@Override
	public void onCloseAnimation() {
		if (animing)
			return;
		// Undoes the PlayEntryViews.register done in initAudioPlayView during build.
		PlayEntryViews.unregister(audioPlayView);
		// The bottom height is read and reported before the superclass starts its close animation.
		int bottomBarHeight = mButtomLayout.getMeasuredHeight();
		menuOpenCloseListener.menuClose(bottomBarHeight);
		Animation outBottomAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);

		super.onCloseAnimation();

		outBottomAnim.setAnimationListener(mAnimationListener);
		onCloseTitleAnimation(outBottomAnim);
		// This local fade-out shadows the field, which keeps the fade-in for the next
		// setRemindVisible.
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setFillAfter(true);
		alphaAnimation.setDuration(200);
		onCloseAnimation(jumpRemindLayout, alphaAnimation);

		if (addBookShelfView != null) {
			Animation enterTitleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
			enterTitleAnim.setFillAfter(true);
			addBookShelfView.startAnimation(enterTitleAnim);
		}

		Animation bottomAnim = mNightLayout.getExitAnimation();
		if (mIdeaEntranceView != null && mIdeaEntranceView.getVisibility() == VISIBLE) {
			mIdeaEntranceView.startAnimation(bottomAnim);
		}
	}
	/**
	 * This top padding is also added into the y offset that clickListener reports, so it moves
	 * that offset down by the status bar height.
	 */
	public void setBarPadding(int statusBarHeight){
		mTitleBarLayout.setPadding(0, statusBarHeight, 0, 0);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every view using this listener must carry an Integer tag, or the unboxing cast
			// fails.
			int index = (Integer) v.getTag();
			// y is the title bar's top plus its top padding; with top 0 and a 72 px status-bar
			// padding, h is 72, and x is passed as 0.
			int h = mTitleBarLayout.getTop() + mTitleBarLayout.getPaddingTop();
			// The action is forwarded only when a listener is set and Util.inQuickClick() returns
			// false; the add-bookshelf animation below runs either way.
			if (menuBarListener != null && !Util.inQuickClick()) {
				menuBarListener.onMenuBar(ReadMenu_Bar.this.getId(), index, 0, h);
			}
			// 添加到书架的动画效果
			if (index == ListenerMenuBar.MENU_BAR_ADD_BOOKSHELF && addBookShelfView != null) {
				Animation enterTitleAnim = AnimationUtils
						.loadAnimation(getContext(), R.anim.slide_out_right);
				enterTitleAnim.setFillAfter(true);
				enterTitleAnim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {}

					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Removal is posted to the application handler rather than done inside the
						// callback, and clearing the field makes later refreshes and animations
						// skip the icon.
						IreaderApplication.getInstance().getHandler().post(new Runnable() {
							
							@Override
							public void run() {
								BookSHUtil.removeView(addBookShelfView);
								addBookShelfView = null;
							}
						});
					}
				});
				addBookShelfView.startAnimation(enterTitleAnim);
			}
		}
	};

	/**
	 * Takes audioClickListener as it is at this moment, so a listener set after build does not
	 * reach this view.
	 */
	private void initAudioPlayView() {
		audioPlayView.setTag(R.id.playentryview_jump_activity, new Object());
		audioPlayView.setDefaultPadding();
		audioPlayView.setViewBig();
		audioPlayView.setEventListener(audioClickListener);
		PlayEntryViews.register(audioPlayView);
	}

	public void setAudioShowClickListener(PlayTrendsView.OnPlayTrendsListener audioClickListener) {
		this.audioClickListener = audioClickListener;
	}

	public void setListenerMenuBar(ListenerMenuBar listener) {
		this.menuBarListener = listener;
	}

	public void setIRedPointListener(WindowMenu_Bar.IRedPointListener redPointListener) {
		this.redPointListener = redPointListener;
	}

	/**
	 * Built once at class load from the internal cache directory path plus a fixed suffix.
	 */
	public static final String EXTRA_GUIDE_SEND_GIFT = PATH.getCacheDirInternal() + ".key_send_gift_history";

	/**
	 * menuOpen receives both bar heights after opening; menuClose receives only the bottom height
	 * at the start of closing.
	 */
	public interface MenuOpenCloseListener{

		void menuClose(int bottomBarHeight);

		void menuOpen(int titleBarHeight, int bottomBarHeight);

	}
}
