package com.torbedor.iReader.read.ui;

import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.JNI.parser.SerialEpubChapterItem;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Plug.Tts.TTSStatus;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.fileDownload.FileDownload;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.plugin.TtsPlugin;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Config.ReadLayoutConfig;
import com.torbedor.iReader.read.Config.ReadStyleConfig;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowAutoScroll;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.iReader.ui.window.WindowReadBrightNew;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowReadProgress;
import com.torbedor.iReader.ui.window.WindowReadSetting;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.iReader.ui.window.WindowReadType;
import com.torbedor.read.school.R;
import app.reader.chapters.ContextProvider;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Reading screen fragment: hosts the book view and the layout core, and opens the menu windows for
 * settings, font, brightness, progress, auto scroll and TTS.
 */
public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {

	public static boolean DICT_SWITCH_ON = false;

	public LayoutCore layoutCore;
	OnReadListener onReadListener;

    public boolean flagB;

	public BookView bookView;
	public ConfigChanger configChanger;
	FrameLayout containerLayout;
	Activity_BookBrowser_TXT activity;

	WindowBase currentWindow;
	AbsWindow activeWindow;

	private WindowCustomBackgroundTheme backgroundThemeWindow;
	AbsWindow autoScrollWindow;
	AbsWindow ttsWindow;
	AbsWindow brightNewWindow;
	int lastPageOffset = -1;
	int mViewWidth = -1;

	private View.OnKeyListener keyListener;
	public MotionEvent lastMotionEvent = null;

	private JNINavigationCallback navigationCallback;
	private JNIDividePageCallback dividePageCallback;

	private CountDownTimer autoHideTimer;
	private boolean fullScreenMode;
	public BookData book;
	String bookId;
	private boolean catalogLoaded;
	private BroadcastReceiver mTimeReceiver;
	private MagazineManager bookMenu;
	boolean mIsLoading;
	TtsController mTtsController;
	int mReadMode = 1;
	boolean isSerialEpubPending;

	IdeaManager ideaManager;
	ContextProvider mContextProvider;
	View anchorView;

	/**
	 * Reflective access to the buttonBrightness field of WindowManager.LayoutParams, which may be
	 * absent on a given platform.
	 */
	static class ButtonBrightnessHelper {
		private static Field buttonBrightnessField;

		ButtonBrightnessHelper() {
			// Boolean.FALSE unboxes to false, so this body never runs; it only holds a reference
			// to Predicate.
			if (Boolean.FALSE) {
				System.out.println(Predicate.class);
			}
		}

		/** 通过反射查找 buttonBrightness 字段，找到后缓存 */
		static boolean isButtonBrightnessSupported() {
			// Once the field is found it is cached and reflection is skipped. A failed lookup
			// leaves it null, so every later call retries the lookup.
			if (buttonBrightnessField != null) {
				return true;
			}
			try {
				Class<?> clazz = Class.forName("android.view.WindowManager$LayoutParams");
				buttonBrightnessField = clazz.getField("buttonBrightness");
				return true;
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
			return false;
		}

		static void setButtonBrightness(WindowManager.LayoutParams params, float value) {
			// Does nothing until isButtonBrightnessSupported() has succeeded once.
			if (buttonBrightnessField == null) {
				return;
			}
			try {
				buttonBrightnessField.setFloat(params, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	private void applyReadType(WindowReadType windowReadType) {
		// Passes the _H label while portrait and the _V label otherwise; the icon is the same in
		// both cases.
		if (!activity.isScreenPortrait()) {
			windowReadType.setAdjustScreenStatus(false, R.drawable.menu_screen_icon_h, APP.getString(R.string.dialog_menu_read_screen_V));
		} else {
			windowReadType.setAdjustScreenStatus(true, R.drawable.menu_screen_icon_h, APP.getString(R.string.dialog_menu_read_screen_H));
		}
		// 仿真翻页模式切换
		Config_Read readConfig = ConfigMgr.getInstance().getReadConfig();
		windowReadType.setPageItemSelector(readConfig.mBookEffectMode);
	}

	final void startTts() {
		// The fee-page check comes first, so it wins over the book's own TTS permission. A null
		// book skips the permission check entirely.
		if (layoutCore.isHtmlFeePageCur()) {
			APP.showToast(R.string.book_pre_read_tts);
			return;
		}
		if (book !=null && !book.isTtsAllowed()) {
			APP.showToast(R.string.book_forbiden_tts);
			return;
		}
		String path = FileDownloadConfig.getDownloadFullPath("plugin_tts");
		FileDownload task = FileDownloadManager.getInstance().getTask(path);


		// The cached version defaults to 0, so on first use any positive newest version counts as
		// newer.
		float localVersionCode = SPHelperTemp.getInstance().getFloat("tts_plug_version", 0);

		TtsPlugin ttsPlug = new TtsPlugin("plugin_tts");
		boolean isInstalled = ttsPlug.isInstall(0,false);
		// An installed plugin below version 2.0 only gets the upgrade prompt. Playback and the
		// remote version check are both skipped.
		if (isInstalled && ttsPlug.getCurrVersion() < 2.0) {
			// 已安装但版本号小于2.0，为老版本
			mTtsController.promptPluginUpgrade();
		}else {
			/* 获取远端tts插件版本号 */
			double pluginNewestVersion = PluginUtil.getPluginNewestVersion("plugin_tts");
			// The cached version is written before the download starts. A later call with the same
			// newest version no longer passes the less-than test and falls through to play(), even
			// if this download did not finish.
			if (task != null && localVersionCode < pluginNewestVersion && ttsPlug.hasUpdate(pluginNewestVersion) ) {
				SPHelperTemp.getInstance().seFloat("tts_plug_version", (float) pluginNewestVersion);
				//更新缓存的TTS版本号
				mTtsController.downloadPlugin();
			}else{
				mTtsController.play();
			}
		}

	}

	private void bindReadMenuBar(ReadMenu_Bar bar) {
		Config_Read read = ConfigMgr.getInstance().getReadConfig();
		boolean pageMode  = read.mEnableShowPositionByPage;

		//初始化进度条
		bar.initWindowReadProgress(layoutCore, pageMode, 0, layoutCore.isTwoPage() ? 2 : 1);

		//进度变化监听
		String progress = layoutCore.getPosition();
		bar.setListenerChangeSeek(new ReadProgressChangeListener(this, progress, pageMode));
		bar.setListenerSeekBtnClick(new SeekBarClickListener(this, progress, pageMode));

		//上一章下一章按钮
		bar.setPreNextClickListener(new ReadMenuBarClickListener(this, bar, progress));

		// The divide-page callback exists only in page mode. Otherwise it is cleared so a callback
		// bound to an earlier window is not kept.
		if (pageMode) {
			dividePageCallback = new DividePageStatusCallback(this, bar);
		} else {
			dividePageCallback = null;
		}
		navigationCallback = new NavigationStatusCallback(this, bar);
	}

	private void updateIdeaEntrance(ReadMenu_Bar bar) {
		bar.setIdeaEntranceVisibility(layoutCore.isCurtPageSupportWriteIdea() ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 显示阅读设置窗口
	 */
	final void showReadSettingWindow() {
		String fontName = configChanger.getRenderConfig().getFontFamily();
		// An empty or null font family is shown under the default label.
		if (fontName == null || fontName.equals("")) {
			fontName = "系统默认";
		}
		WindowReadSetting windowReadSetting = new WindowReadSetting(getActivity(), fontName);
		currentWindow = windowReadSetting;
		windowReadSetting.setListenerCheck(new TwoPageCheckListener(this));
		windowReadSetting.isImmersive = isImmersive2();

		windowReadSetting.setListener(configChanger.getRenderConfig().getFontSize(), new ReadSettingChangeListener(this));
		windowReadSetting.setListenerWindowStatus(new NavigationBarCloseListener(this));
		mControl.show(900000001, windowReadSetting);

		windowReadSetting.setItemClickListener(new ScrollTimeSelectListener(this, windowReadSetting));
	}

	private void showFontWindow() {
		// No window opens unless layouts, themes and styles are all non-empty.
		if (ConfigMgr.getInstance().getLayouts().size() == 0 || ConfigMgr.getInstance().getThemes().size() == 0 || ConfigMgr.getInstance().getStyles().size() == 0) {
			return;
		}

		int splitMode = 0;
		// Gives 0 without a split layout, 1 when a split layout exists but is not preferred, and 2
		// when it is preferred.
		if (book.hasSplitLayout()) {
			splitMode = book.isSplitPreferred() ? 2 : 1;
		}
		WindowReadFont windowReadFont = new WindowReadFont(getActivity(), book, layoutCore.getLanguageMode(), splitMode);
		currentWindow = windowReadFont;

		String fontName = configChanger.getRenderConfig().getFontFamily();

		if (fontName == null || fontName.equals("")) {
			fontName = "系统默认";
		}

		windowReadFont.isImmersive = isImmersive2();

		windowReadFont.setListener(configChanger.getRenderConfig().getFontSize(), new ReadFontListener(this, windowReadFont));
		windowReadFont.setUserSet(ConfigMgr.getInstance().getReadConfig().mUseTheme, ConfigMgr.getInstance().getReadConfig().mUseLayout, ConfigMgr.getInstance().getReadConfig().mUseStyle);
		windowReadFont.setSummaryMap(ConfigMgr.getInstance().getThemes(), ConfigMgr.getInstance().getStyles(),ConfigMgr.getInstance().getLayouts());
		windowReadFont.setListenerStyleItem(new ReadStyleSelectListener(this, windowReadFont));

		initBrightWindow(windowReadFont);

		windowReadFont.setListenerWindowStatus(new BrightnessPanelCloseListener(this));
		mControl.show(900000001, windowReadFont);
		applyReadType(windowReadFont.getWindowReadType());// 应用view状态
	}

	private void showPageTransition(final Runnable task) {
		Bitmap firstBitmap = layoutCore.getBgBitmap();
		Bitmap topBitmap = layoutCore.getFontBitmap();
		// The fade needs both layer bitmaps. Without them the task runs at once with no
		// transition, and a null task does nothing.
		if (firstBitmap != null && topBitmap != null) {
			ImageView bgImageView = new ImageView(getActivity());
			ImageView topImageView = new ImageView(getActivity());
			bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			topImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			bgImageView.setImageBitmap(firstBitmap);
			topImageView.setImageBitmap(topBitmap);
			// Both overlays go directly above bookView, background at +1 and font layer at +2, so
			// the font layer covers the background. The font layer keeps its bitmap's height
			// instead of filling the container.
			final int position = containerLayout.indexOfChild(bookView);
			containerLayout.addView(bgImageView, position + 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			containerLayout.addView(topImageView, position + 2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topBitmap.getHeight()));
			// The cross-fade starts 100 ms after the overlays are added.
			getHandler().postDelayed(new CrossFadeTask(this, task, bgImageView, topImageView), 100);
		} else if (task != null) {
			task.run();
		}
	}

	/**
	 * 初始化亮度窗口
	 */
	private void initBrightWindow(WindowReadBright windowReadBright) {
		windowReadBright.isImmersive = isImmersive2();
		windowReadBright.setListenerWindowStatus(new NavigationBarHideListener(this));
		boolean enable = false;
		int progress = 0;
		if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
			// Stored brightness is scaled by 100 and truncated, so 0.555 becomes 55. The night
			// values are used only while night mode is on.
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightnessForNight * 100);
		} else {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100);
		}

		windowReadBright.init(100,10, progress,1, enable);

		// The night flag here comes from the theme name prefix, not from isNightMode(). The two
		// can disagree.
		boolean mIsNight=ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
		ConfigMgr.getInstance().getGeneralConfig().changeNight(mIsNight);
		if(!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
		}
		windowReadBright.setListenerBright(new ReadBrightListener(this, windowReadBright));
		windowReadBright.setOnClickListener(new ProtectEyeClickListener(this, windowReadBright));
		windowReadBright.setOnLongClickListener(new ProtectEyeLongClickListener(this, windowReadBright));
	}

	private void showAutoScrollWindow() {
		// Auto scroll is suspended while the window is open.
		layoutCore.onSuspendAutoScroll();
		WindowAutoScroll windowAutoScroll = new WindowAutoScroll(getActivity().getApplicationContext());
		autoScrollWindow = windowAutoScroll;
		// The slider runs inverted against the stored speed: speed 1 shows as 100 and speed 100
		// shows as 1.
		windowAutoScroll.init(100,1,  101 - ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed);
		windowAutoScroll.setListenerAutoScroll(new AutoScrollListener(this, windowAutoScroll));
		windowAutoScroll.setListenerWindowStatus(new AutoScrollWindowStatusListener(this, windowAutoScroll));

		SharedPreferences sp = APP.getAppContext().getSharedPreferences("ReadSetting", APP.getPreferenceMode());
		windowAutoScroll.setAutoScrollListener(new AutoScrollModeClickListener(this, sp, windowAutoScroll));

		mControl.show(900000001, windowAutoScroll);

		// Mode 0 is used when nothing is saved. The label is set after show().
		int autoFlipMode = sp.getInt("AutoScrollMode", 0);
		windowAutoScroll.setAotoScrollText(autoFlipMode);
	}

	private void showTtsWindow(int usage)
	{
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("tg", String.valueOf(usage));
		BEvent.event("bkmu1302", map);

		// A playing session is released, and the speaking flag is restored to true afterwards.
		boolean status = mTtsController.isInStatus(TTSStatus.Play);
		if (status) {//正在播放
			mTtsController.setSpeaking(false);
			mTtsController.release();
			mTtsController.setSpeaking(true);
		}
		Config_Read config = ConfigMgr.getInstance().getReadConfig();
		// Any nonzero TTS mode selects item 1.
		int defaultItem = config.mTTSMode != 0 ? 1 : 0;
		ttsWindow = new WindowReadTTS(getActivity().getApplicationContext());
		if (mIsLoading) ((WindowReadTTS) ttsWindow).showRelationTing();
		((WindowReadTTS) ttsWindow).setListener(new TtsListener(this, (WindowReadTTS) ttsWindow));
		((WindowReadTTS) ttsWindow).setListenerWindowStatus(new TtsWindowStatusListener(this, (WindowReadTTS) ttsWindow));
		((WindowReadTTS) ttsWindow).init(config.mTTSSpeed, mTtsController.getVoiceIndex(), mTtsController
				.getVoiceStyle(), mTtsController.getPitch(), mTtsController.getVolume(), mTtsController
				.getAudioFocus(), mTtsController.getSpeakerOption());

		mControl.show(900000004, (WindowReadTTS) ttsWindow);
		((WindowReadTTS) ttsWindow).setTTSCheckText(defaultItem,config.mTTSVoiceL,config.mTTSVoiceO);
		// Any failure while building the exposure event, such as a null current chapter, is
		// swallowed. The window has already been shown at that point.
		try {
			ArrayMap<String, String> dataMap = new ArrayMap<>();
			dataMap.put("page_type", "reading");
			dataMap.put("page_name", this.book.getCurChapter().mName);
			dataMap.put("page_key", this.bookId);
			dataMap.put("cli_res_type", "expose");
			dataMap.put("block_type", "window");
			dataMap.put("block_name", "tts弹窗");
			BEvent.showEvent(dataMap, true, null);
		} catch (Throwable e) {
		}
	}

	final void showReadProgressWindow() {
		Config_Read read = ConfigMgr.getInstance().getReadConfig();
		boolean pageMode = read.mEnableShowPositionByPage;

		WindowReadProgress windowReadProgress = new WindowReadProgress(getActivity().getApplicationContext());
		windowReadProgress.init(layoutCore, pageMode, 0, layoutCore.isTwoPage() ? 2 : 1);
		String progress = layoutCore.getPosition();
		windowReadProgress.setListenerChangeSeek(new ProgressChangeListener(this, progress, pageMode));
		windowReadProgress.setListenerSeekBtnClick(new SeekBtnClickListener(this, progress, pageMode));
		windowReadProgress.setOnClickListener(new NavButtonClickListener(this, progress));
		if (pageMode) {
			dividePageCallback = new DividePageCallback(this, windowReadProgress);
		} else {
			dividePageCallback = null;
		}
		navigationCallback = new NavigationCallback(this, windowReadProgress);
		mControl.show(900000001, windowReadProgress);
	}

	/**
	 * 亮度调节窗口
	 */
	final void showBrightNewWindow() {
		WindowReadBrightNew windowReadBright = new WindowReadBrightNew(getActivity());
		brightNewWindow = windowReadBright;
		windowReadBright.isImmersive = isImmersive2();
		windowReadBright.setListenerWindowStatus(new BrightnessWindowStatusListener(this));
		windowReadBright.setSummaryMap(ConfigMgr.getInstance().getThemes());
		windowReadBright.setListenerStyleItem(new ThemeChangeListener(this));
		boolean enable = false;
		int progress = 0;
		if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightnessForNight * 100);
		} else {
			enable = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
			progress = (int) (ConfigMgr.getInstance().getReadConfig().mBrightness * 100);
		}

		windowReadBright.init(100,10, progress,1, enable, true);
		boolean mIsNight=ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
		ConfigMgr.getInstance().getGeneralConfig().changeNight(mIsNight);

		if(!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
			ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
		}
		windowReadBright.setListenerBright(new BrightListener(this));
		mControl.show(900000001, windowReadBright);
	}

	final void toggleScreenOrientation() {
		// Orientation changes are refused in multi-window mode before the book lock is checked.
		if (APP.isInMultiWindowMode) {
			APP.showToast(R.string.tip_read_screendir_limit_m);
			return;
		}
		// A locked book only gets a toast. Otherwise the current requested orientation is handed
		// to configChanger before landscape is requested.
		if (!book.isOrientationLocked()) {
			configChanger.screenDirectionTo(activity.getRequestedOrientation());
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("tg", String.valueOf(ConfigMgr.getInstance().getReadConfig().mScreenDirection));
			BEvent.event("bkmu_Screen_Rotation", map);
		} else {
			APP.showToast(R.string.tip_read_screendir_limit);
		}
	}

	final void refreshRender() {
		BEvent.event("bkmu12");
		bookView.requestRender();
		// The settings task runs 300 ms after the render request.
		getHandler().postDelayed(new OpenReaderSettingTask(this), 300);
	}

	private void showIdeaPanel(boolean writable) {
		// The provider is created once and reused. Its listeners are set again on every show.
		if (mContextProvider == null) {
			mContextProvider = new ContextProvider(getActivity());
			mContextProvider.setIdeaManager(ideaManager);
		}
		mContextProvider.setOnCloseListener(new ReaderPopupClosedListener(this));
		mContextProvider.setOnNoteSelectListener(new ChapterNoteSelectListener(this));
		mContextProvider.show(mControl, book, layoutCore, configChanger.getRenderConfig(),
				anchorView != null ? anchorView.getWidth() : 0, anchorView != null ? anchorView.getHeight() : 0);
	}

	private boolean loadEbk3Catalog() {
		if (layoutCore == null) {
			return false;
		}
		// A null or empty chapter list returns false before clearCatalogList, so any catalog
		// already in the layout core is left untouched.
		List<ChapterItem> chapterList = book.getChapterList(false);
		if (chapterList != null) {
			int chapItemCount = chapterList.size();
			if (chapItemCount <= 0) {
				return false;
			}

			layoutCore.clearCatalogList();
			layoutCore.addCatalogStart(book.getFirstChapterId(), book.getFirstChapterIndex());
			for (int i = 0; i < chapItemCount; i++) {
				ChapterItem tmpItem = chapterList.get(i);
				// Items of any other chapter type are skipped without a placeholder. The catalog
				// can therefore hold fewer entries than the list.
				if (tmpItem != null && tmpItem instanceof EBK3ChapterItem) {
					EBK3ChapterItem ebk3ChapterItem = (EBK3ChapterItem) tmpItem;
					layoutCore.addCatalogItem(ebk3ChapterItem.mName, ebk3ChapterItem.mWordCount, ebk3ChapterItem.getChapIndex(), ebk3ChapterItem.getEditVersion(), ebk3ChapterItem.isDeleted());
				}
			}
			layoutCore.addCatalogOver();
			return true;
		}
		return false;
	}

	private boolean loadSerialEpubCatalog() {
		if (layoutCore == null) {
			return false;
		}
		// Serial EPUB catalogs are loaded only for the special book type. Every other type returns
		// false.
		if (isSpecialBookType()) {
			List<ChapterItem> chapterList = book.getChapterList(false);
			if (chapterList != null) {
				int chapItemCount = chapterList.size();
				if (chapItemCount <= 0) {
					return false;
				}

				layoutCore.clearCatalogList();
				layoutCore.addCatalogStart(book.getFirstChapterId(), book.getFirstChapterIndex());
				for (int i = 0; i < chapItemCount; i++) {
					ChapterItem tmpItem = chapterList.get(i);
					if (tmpItem != null && tmpItem instanceof SerialEpubChapterItem) {
						SerialEpubChapterItem serialChapItem = (SerialEpubChapterItem) tmpItem;

						layoutCore.addCatalogItem(serialChapItem.mName, serialChapItem.mWordCount, serialChapItem.getChapIndex(), serialChapItem.getEditVersion(), serialChapItem.isDeleted());

						// Null is stored back on the item as an empty string, so split below never
						// sees null.
						if (serialChapItem.mChapFiles == null) {
							serialChapItem.mChapFiles = "";
						}
						String chapFileStr = serialChapItem.mChapFiles;
						String[] chapFiles = chapFileStr.split(";");
						String chapWordStr = serialChapItem.mChapWords;
						// An empty or null word or size string passes null to the layout core
						// rather than an empty array. String.split drops trailing empty entries,
						// so "3;5;" yields two values.
						int[] chapWords = TextUtils.isEmpty(chapWordStr) ? null : parseIntArray(chapWordStr.split(";"));
						String chapSizeStr = serialChapItem.mChapSizes;
						int[] chapSizes = TextUtils.isEmpty(chapSizeStr) ? null : parseIntArray(chapSizeStr.split(";"));
						layoutCore.addCatalogData(serialChapItem.getChapIndex(), serialChapItem.mLevel, chapFiles, chapWords, chapSizes);
					}
				}
				layoutCore.addCatalogOver();
				// Only this loader sets catalogLoaded; the EBK3 loader returns true without
				// setting it.
				catalogLoaded = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Parses each trimmed entry; an entry that fails to parse becomes -1 rather than aborting. For
	 * example, "3; 5;x" gives [3, 5, -1]. A null or zero-length input returns null.
	 */
	private static int[] parseIntArray(String[] strArray) {
		if (strArray != null && strArray.length != 0) {
			int[] intArray = new int[strArray.length];
			for (int i = 0; i < strArray.length; i++) {
				try {
					intArray[i] = Integer.parseInt(strArray[i].trim());
				} catch (NumberFormatException e) {
					intArray[i] = -1;
				}
			}
			return intArray;
		}
		return null;
	}

	final void showCustomBackgroundWindow() {
		WindowCustomBackgroundTheme windowTheme = new WindowCustomBackgroundTheme(getActivity().getApplicationContext());
		backgroundThemeWindow = windowTheme;
		windowTheme.setOnViewClickListener(new ThemeClickListener(this));
		windowTheme.setWindowInfo(APP.isScreenPortrait, isImmersive2(), lastPageOffset, mViewWidth);
		mControl.show(900000002, windowTheme);
	}

	private void adjustScrollSpeed(int adjustValue) {
		// Speed is clamped to 1..100. The toast shows the same inverted value as the slider, so
		// speed 100 is shown as 1.
		int speed = ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed + adjustValue;
		if (speed > 100) {
			speed = 100;
		}
		if (speed < 1) {
			speed = 1;
		}
		configChanger.autoScrollSpeedTo(speed);
		layoutCore.setConfigScrollSpeed(speed);
		APP.showToast(APP.getString(R.string.tip_scroll_speed) + (101 - speed));
	}

	private void showCustomDistanceWindow(ReadStyleItem readConfigItem) {
		WindowReadCustomDistance windowCustomSetting = new WindowReadCustomDistance(getActivity().getApplicationContext());
		activeWindow = windowCustomSetting;
		windowCustomSetting.isImmersive = isImmersive2();
		windowCustomSetting.setCustomSummary(readConfigItem);
		windowCustomSetting.setListenerSeek(new CustomDistanceSeekListener(this, windowCustomSetting));
		windowCustomSetting.setListenerWindowStatus(new FontWindowCloseListener(this));
		windowCustomSetting.setOnResetListener(new CustomDistanceRecoveryTask(this, windowCustomSetting));
		mControl.show(900000002, windowCustomSetting);

		ReadStyleConfig readStyleConfig = ReadStyleConfig.fromName(ConfigMgr.getInstance().getReadConfig().mUseStyle);
		ReadLayoutConfig readLayoutConfig = ReadLayoutConfig.fromName(ConfigMgr.getInstance().getReadConfig().mUseLayout, 0);
		// Margins are scaled by 100 and spacings by 10, then rounded with rint, which rounds
		// halves to even. For example, a margin of 0.125 gives 12.5, which becomes 12, and a line
		// distance of 1.2 gives 12.
		float rawUDDistance = readLayoutConfig.udMargin * 100;
		float rawLRDistance = readLayoutConfig.lrMargin * 100;

		int udDistance = (int) Math.rint(rawUDDistance);
		int lrDistance = (int) Math.rint(rawLRDistance);

		float rawLine = readStyleConfig.lineDistance * 10;
		float rawPara = readStyleConfig.paragraphDistance * 10;
		int lineDistance = (int) Math.rint(rawLine);
		int paraDistance = (int) Math.rint(rawPara);

		// The defaults are truncated by the int cast, not rounded like the current values above.
		windowCustomSetting.setLRDistance((int) (ReadLayoutConfig.lrDistanceDefault * 100), 0, 1, lrDistance);
		windowCustomSetting.setUDDistance((int) (ReadLayoutConfig.udDistanceDefault * 100), 0, 1, udDistance);

		windowCustomSetting.setLineDistance((int) (ReadStyleConfig.lineSpacingDefault * 10), 0, 1, lineDistance);
		windowCustomSetting.setDuanDistance((int) (ReadStyleConfig.paragraphSpacingDefault * 10), 0, 1, paraDistance);
		
		// Marked as initialised only after every slider has its value.
		windowCustomSetting.setInited(true);
	}

}
