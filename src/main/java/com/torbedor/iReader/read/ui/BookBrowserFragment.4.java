package com.torbedor.iReader.read.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import bookmark.BookMarkPathHelper;
import bookmark.BookMarkSyncer;
import chapter.ChapterLoadCallback;
import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.serializedEpub.bean.ChapPackFeeInfo;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.PageIdea;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.AnnotatedBook;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowReadType;
import highlight.BookHighLightCache;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.UUID;
import pay.ChapterPayManager;
import pay.PayHandler;
import pay.TokenEncoder;
import app.reader.chapters.ContextProvider;
import readtype.ReadTypeHelper;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {

    private boolean flagN = false;
    boolean isOpenFailed;
    public static boolean isBookLoadPending = false;
    public static boolean isRestarting;
    String bookId;
    public boolean flagB = false;

    private String mPendingMessage;

    private boolean mIsFirstShow;
    boolean mIsLoading;
    boolean mIsReady;
    boolean mIsPaused;
    boolean mIsInited;
    AbsWindow mCurrentWindow;
    /**
     * 是否和服务器具有更新通知
     */
    boolean mIsSerialNotify;
    /**
     * 阅读方式窗口dialog
     */
    Dialog mDialog;
    /**
     * 打开书籍参数
     */
    public BookData book;
    /**
     * 书籍显示区域宽度，渲染页宽度
     */
    int mViewWidth = -1;
    int lastPageOffset = -1;
    boolean flagG = false;
    Activity_BookBrowser_TXT activity;
    /**
     * TTS管理器
     */
    TtsController mTtsController;
    /**
     * 查词管理器
     */
    HighLighter highLighter;
    /**
     * 全文搜索
     */
    Searcher mSearcher;
    /**
     * 点击事件检测器 单击事件，双击事件
     */
    GestureDetector mGestureDetector;

    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    View anchorView;
    public BookView bookView;

    private boolean isFromExternal;
    private Rect mTempRect;

    private View.OnKeyListener keyListener;
    private BroadcastReceiver mTimeReceiver;
    GuideManager guideHelper;
    ContextProvider mContextProvider;

    private int[] mPadding = new int[]{0, 0, 0, 0};
    private int mInfoBarSpacing = Util.dipToPixel2(6);
    MotionEvent mLastTouchEvent = null;
    public MotionEvent lastMotionEvent = null;
    MotionEvent mDownEvent = null;
    int mReadMode = 1;

    IdeaManager ideaManager;
    private Runnable mRefreshRunnable = new ReadRefreshTask(this);

    boolean isSerialEpubPending;

    /**
     * Returns the encoded bytes to the caller at once. The text that TokenEncoder.encode fills
     * into the builder is handed to SetTextRunnable and posted through the application, so the
     * caller does not wait for that step.
     */
    @Override
    public byte[] loadToken(int start, int end) {
        StringBuilder text = new StringBuilder();
        byte[] result = TokenEncoder.encode(start, end, text);
        IreaderApplication.getInstance().post(new SetTextRunnable(this,text));
        return result;
    }


    /**
     * 显示/隐藏阅读菜单
     */

    public void toggleMenu() {
        // Works only while a book is open and no guide overlay is showing. An open menu is closed.
        // Otherwise, if opening is blocked, the blocking window is dismissed when it is showing;
        // if it is not showing, the method returns.
        if (layoutCore != null && layoutCore.isBookOpened()) {
            if (guideHelper != null && guideHelper.isShowing()) { // 遮罩时不给操作
                return;
            }
            dismissRemoteTask();
            if (mControl.canCloseMenu()) {
                mControl.dissmiss(900000000);
            } else {
                if (!mControl.canOpenMenu()) {
                    if (!mControl.isShowing(900000004)) {
                        return;
                    }
                    mControl.dissmiss(900000004);
                }
                // 阅读页点击全屏下伸出状态栏和底部导航
                SystemBarUtil.openNavigationBar(getActivity());
                final boolean hasTransition = isImmersive2();
                // In immersive mode the menu appears after 100 ms, once the bars opened above have
                // begun to show; otherwise it is posted with no delay.
                getHandler().postDelayed(new ShowMenuRunnable(this,hasTransition), hasTransition ? 100 : 0);
            }
        }
    }

    /**
     * 弹出提示通知窗口
     */

    public void showPushPermissionDialog() {
        AlertDialogController dialogController = new AlertDialogController();
        String content = getString(com.torbedor.read.school.R.string.warn_push_permission);
        dialogController.setListenerResult(new PermissionDialogListener(this));
        dialogController.showDialog(getActivity(), content, "", getString(com.torbedor.read.school.R.string.op_no),
                getString(com.torbedor.read.school.R.string.op_go_to_settings), true, true);
        if (book != null && book.getBookItem() != null) {
            ArrayMap<String, String> mEventParams = new ArrayMap<>();
            mEventParams.put("page_type", "reading");
            mEventParams.put("page_name", book.getBookItem().mName);
            mEventParams.put("page_key", String.valueOf(book.getBookItem().mBookID));
            mEventParams.put("cli_res_type", "expose");
            mEventParams.put("block_type", "window");
            mEventParams.put("block_name", "禁用提示弹窗");
            mEventParams.put("block_id", "");
            mEventParams.put("block_pos", "");
            PluginRely.showEvent(mEventParams, true, null);
        }
    }

    /**
     * 打开，关闭章节更新通知
     */

    public void updateSerialNotify() {
        if (StringUtil.isEmpty(bookId)) return;
        String url = URL.URL_CHANGE_UPDATE_NOTIFY + "&bookId=" + bookId;
        url += "&set=";
        // Requests the opposite of the current state: set=1 while notifications are off, set=0
        // while they are on.
        url = !mIsSerialNotify ? url + "1" : url + "0";
        UpdateNotifyCallback updateCallback = new UpdateNotifyCallback(this);
        url = PluginRely.appendURLParam(url);
        PluginRely.getUrlString(false, url, updateCallback,null);
    }


    /**
     * 阅读方式窗口回调监听
     */

    private void setReadTypeListener(ReadTypeHelper.ReadTypeListener readTypeListener) {
        if (book instanceof AnnotatedBook) {
            ((AnnotatedBook) book).setOnReadTypeListener(true, readTypeListener);
        }
    }

    /**
     * 发送更新提示事件
     */

    public static void sendUpdateNoticeEvent(String bookId, String name, boolean syncFlag) {
        EventMapData map = new EventMapData();
        map.page_type = "reading";
        map.page_name = name;
        map.page_key = bookId;
        map.cli_res_type = "update_notice";
        ArrayMap<String, String> ext = new ArrayMap<>();
        ext.put("type", syncFlag ? "open" : "close");
        map.ext = ext;
        Util.clickEvent(map);

    }

    /**
     * 从服务器获取是否已更新“章节更新提示“
     */

    public void fetchSerialNotify() {
        // When Device.getNetType() returns -1, the flag is read from local preferences instead of
        // the server.
        if (Device.getNetType() == -1) {
            checkSerialNotify();
        } else {
            String url = URL.URL_GET_UPDATE_NOTIFY + "&bookId=" + bookId;
            UpdateStatusCallback updateStatus = new UpdateStatusCallback(this);
            url = PluginRely.appendURLParam(url);
            PluginRely.getUrlString(false, url, updateStatus,null);
        }
    }

    /**
     * The "serialNotify" preference is a comma-separated list of decimal hashCode values of bookId
     * plus user name. Book "12" and user "ab" are matched through "12ab".hashCode().
     */
    private void checkSerialNotify() {
        String s = SPHelperTemp.getInstance().getString("serialNotify", "");
        if (StringUtil.isEmpty(s)) {
            mIsSerialNotify = false;
            return;
        }
        String[] strings = s.split(",");
        // A value made only of commas, such as ",,", splits to an empty array.
        if (strings.length == 0) {
            mIsSerialNotify = false;
            return;
        }
        String name = Account.getInstance().getUserName();
        // With no user name or bookId, mIsSerialNotify keeps its previous value instead of being
        // cleared.
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(bookId)) {
            return;
        }
        int hash = (bookId + name).hashCode();
        for (String str : strings) {
            if (str.equals(String.valueOf(hash))) {
                mIsSerialNotify = true;
                return;
            }
        }
        mIsSerialNotify = false;

    }

    /**
     * 阅读方式dialog
     */

    final void showReadModeDialog() {
        // The dialog is built once and reused, and a call while it is showing is ignored. Event
        // reporting runs after show(), and any Throwable it raises is swallowed.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        if (mDialog == null) {
            FragmentActivity context = getActivity();
            mDialog = ZYDialog.newDialog(context)
                    .setRootView(new ReadDialogView(context, new ReadDialogCallback(this)))
                    .setGravity(Gravity.CENTER)
                    .create();
        }
        mDialog.show();
        try {
            ArrayMap<String, String> mapFile = new ArrayMap<>();
            mapFile.put("page_type", "reading");
            mapFile.put("page_name", book.getBookItem().mName);
            mapFile.put("page_key", bookId);
            mapFile.put("cli_res_type", "expose");
            mapFile.put("block_type", "window");
            mapFile.put("block_name", "阅读方式弹窗");
            BEvent.showEvent(mapFile, true, null);
        } catch (Throwable e) {
        }
    }

    /**
     * Chapter ids are stored one-based, so engine index 0 becomes chapterId 1, and the fallback
     * chapter name uses the same +1. noteType is 1 when isChange and 2 otherwise.
     */
    private void saveIdea(String ideaText, String summary, boolean isChange) {
        PageIdea idea = new PageIdea();
        idea.bookId = book.getBookItem().mID;
        idea.percent = layoutCore.getPageMaxPercentInChapter();
        idea.chapterId = layoutCore.getPageMaxChapterIndex() + 1;
        idea.positionS = layoutCore.getPageMinPosition();
        idea.positionE = layoutCore.getPageMaxPosition();
        idea.style = System.currentTimeMillis();
        String chapterName = layoutCore.getChapterNameCur();
        idea.chapterName = TextUtils.isEmpty(chapterName) ? String.format(APP.getString(com.torbedor.read.school.R.string.idea_from_chapter), Integer.valueOf(layoutCore.getChapIndexCur() + 1)) : chapterName;
        idea.remark = ideaText;
        idea.noteType = !isChange ? 2 : 1;
        // A random UUID follows the percent, so two ideas at the same percent still get distinct
        // keys.
        idea.unique = idea.percent + "_" + UUID.randomUUID().toString();
        idea.summary = summary;
        ideaManager.save(idea, false, null);
        BookHighLightCache.getInstance().add(idea);
        ideaManager.onIdeaAdded(idea);
        // The infobar is refreshed only after the idea is in the cache and the manager has been
        // notified.
        layoutCore.onRefreshInfobar();
        onWindowFocusChangedHook(isChange);
    }

    private void syncBookMarks(ArrayList<BookMark> bookMarks) {
        // Types 3 and 4 are never synced, and a blank book key syncs nothing. A null list syncs an
        // empty uuid list.
        if (book.getBookItem().mType != 3 && book.getBookItem().mType != 4) {

            String bookId = BookMarkPathHelper.getBookKey(book.getBookItem());
            if (StringUtil.isBlank(bookId)) return;
            ArrayList<String> uuids = new ArrayList<>();
            int size = bookMarks == null ? 0 : bookMarks.size();
            for (int index = 0; index < size; index++) {
                String uuid = BookMarkPathHelper.getMarkUuid(bookId, bookMarks.get(index).mPositon);
                uuids.add(uuid);
            }
            BookMarkSyncer.getInstance().sync(1, bookId, uuids);
        }

    }

    final void registerReadTypeListener() {
        setReadTypeListener(new ReadTypeCallback(this));
    }

    /**
     * 设置ReadType的参数
     */

    private void setupReadTypeWindow(final WindowReadFont w) {
        final WindowReadType windowTextColor = w.getWindowReadType();
        windowTextColor.isImmersive = isImmersive2();
        windowTextColor.setListenerWindowStatus(new WindowStatusListener(this));
        // 设置click事件
        windowTextColor.setOnReadTypeClickListener(new ReadTypeClickListener(this,windowTextColor));
        windowTextColor.setOnClickListener(new ReadTypeOnClick(this,w,windowTextColor));
        windowTextColor.setOnViewLongClickListener(new ReadTypeLongClick(this,w));
    }

    /**
     * Reaches WindowManager.LayoutParams.buttonBrightness through reflection. The field is cached
     * after the first successful lookup, and setButtonBrightness does nothing until
     * isButtonBrightnessSupported has found it.
     */
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
            // Boolean.FALSE unboxes to false, so this body never runs.
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        /**
         * 判断当前机型是否支持按键亮度修改
         *
         * @return 是否支持
         */
        static boolean isButtonBrightnessSupported() {
            if (buttonBrightnessField != null) return true;
            try {
                Class<?> wlp = Class.forName("android.view.WindowManager$LayoutParams");
                buttonBrightnessField = wlp.getField("buttonBrightness");
            } catch (final ClassNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (final NoSuchFieldException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * 修改按键亮度
         *
         * @param attrs      亮度相关LayoutParams
         * @param brightness 亮度数值
         */
        static void setButtonBrightness(WindowManager.LayoutParams attrs, float brightness) {
            if (buttonBrightnessField == null) return;
            try {
                buttonBrightnessField.setFloat(attrs, brightness);
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理章节批量购买结果：所选章节均已下载时直接刷新，否则继续发起购买
     */
    private void handleChapterPay(Message msg) {
        boolean flag = false;
        if (isSpecialBookType() && msg.obj != null && msg.obj instanceof ChapPackFeeInfo) {
            ChapPackFeeInfo info = (ChapPackFeeInfo) msg.obj;
            if (info.startIndex > info.endIndex) {
                APP.showToast(APP.getResources().getString(com.torbedor.read.school.R.string.chap_download_buy_fail));
                int total = layoutCore.getCatalogCount();
                if (total > 0) {
                    if (info.startIndex <= total) {
                        if (mControl != null) {
                            if (mControl.isShowing(900000008)) {
                                mControl.dissmiss(900000008);
                            }
                        }
                        orderChapters(false);
                    }
                }
            } else {
                if (!StringUtil.isEmpty(info.assetInfo)) {
                    try {
                        boolean onlyThisBuy = true;
                        // assetInfo is a comma-separated list of "a-b" ranges. Entries that don't
                        // split into two parts are skipped, and so are ranges that end before
                        // startIndex or whose start is greater than their end.
                        String[] pays = info.assetInfo.split(",");
                        int length = pays.length;
                        for (int index = 0; index < length; ++index) {
                            String[] insect = pays[index].split("-");
                            if (insect.length == 2) {
                                int pay_end = Integer.parseInt(insect[1].trim());
                                if (pay_end >= info.startIndex) {
                                    int temp = Integer.parseInt(insect[0].trim());
                                    if (temp <= pay_end) {
                                        // A range is clipped to begin at startIndex. For example,
                                        // with startIndex 5 and "3-7", chapters 5..7 are checked
                                        // through isChapterBought(4..6), because that call takes
                                        // the chapter number minus one.
                                        temp = temp <= info.startIndex ? info.startIndex : temp;
                                        boolean isChecked = false;
                                        for (int i = temp; i <= pay_end; ++i) {
                                            if (((EpubBook) book).isChapterBought(i - 1)) {
                                                onlyThisBuy = false;
                                                isChecked = true;
                                                break;
                                            }
                                        }
                                        if (isChecked) break;
                                    }
                                }
                            }
                        }
                        // flag is assigned only after the loop completes. An empty assetInfo, or a
                        // number-parse exception part way through, leaves flag false and leads to
                        // startBuy.
                        flag = onlyThisBuy;
                    } catch (Exception ex) {
                    }
                }
                // flag is true only when no checked chapter is reported bought. Scanning stops at
                // the first range that contains a bought chapter.
                if (flag) {
                    if (mControl != null) {
                        if (mControl.isShowing(900000008)) {
                            mControl.dissmiss(900000008);
                        }
                    }
                    orderChapters(false);
                } else {
                    ChapterPayManager.getInstance().startBuy(1,"",info,getReadContext(),getPayListener());
                }
            }
        }
    }

    /**
     * 刷新当前页，并延迟执行后续任务
     */
    final void scheduleRefresh() {
        if (mIsReady) {
            return;
        }

        mIsReady = true;
        layoutCore.onRefreshPage(true);
        //其他任务要延迟
        getHandler().removeCallbacks(mRefreshRunnable);
        getHandler().postDelayed(mRefreshRunnable, 200);

    }



    /**
     * 加载阅读配置并应用到排版引擎
     */
    final void applyReadConfig() {
        ConfigMgr configMgr = ConfigMgr.getInstance();
        configMgr.load();
        Config_Read readConfig = configMgr.getReadConfig();
        RenderConfig render = readConfig.buildRenderConfig();
        ViewConfiguration config = ViewConfiguration.get(getActivity());
        //配置移动监测的最小距离
        core.setMinMoveDistance((int) (config.getScaledTouchSlop() * 1.5));
        layoutCore.setConfigEffectMode(readConfig.mBookEffectMode);
        layoutCore.setConfigEnableFlag(readConfig.getEnableFlag());
        layoutCore.setConfigBg(render.getBgColor(), render.getBgImgPath(), render.isUseBgImgPath());
        layoutCore.setConfigFontColor(render.getFontColor());
        // The inner line spacing is half of lineSpace, so 1.0 gives 0.5. The inner section
        // spacing, by contrast, equals sectSpace.
        layoutCore.setConfigLineSpaceInnerPer(readConfig.mRead_Style.lineSpace * 0.5f);
        layoutCore.setConfigLineSpacePer(readConfig.mRead_Style.lineSpace);
        layoutCore.setConfigSectSpaceInnerPer(readConfig.mRead_Style.sectSpace);
        layoutCore.setConfigSectSpacePer(readConfig.mRead_Style.sectSpace);
        layoutCore.setConfigScrollMode(readConfig.mAutoScrollMode);
        layoutCore.setConfigScrollSpeed(readConfig.mAutoScrollSpeed);
        layoutCore.setConfigFontFamily(readConfig.mFontFamily);
        // 英文字体设置为“跟随中文”时使用中文字体
        String fontEnFamily = "\u8ddf\u968f\u4e2d\u6587".equals(readConfig.mFontEnFamily) ? readConfig.mFontFamily : readConfig.mFontEnFamily;
        layoutCore.setConfigFontEnFamily(fontEnFamily);
        layoutCore.setConfigDefFontSize(render.getDefFontSize());
        layoutCore.setConfigFontSize(render.getFontSize());
        layoutCore.setConfigInfobarFontSize(render.getInfobarFontSize());
        layoutCore.setConfigActiveImageBorder(3.0f);
        layoutCore.setConfigMargin(render.getMarginLeft(), render.getMarginTop(),
                render.getMarginRight(), render.getMarginBottom());
        boolean hasNaviBar = false;
        boolean isPortrait = true;
        FragmentActivity fragment = getActivity();
        if (fragment != null && fragment instanceof ActivityBase) {
            hasNaviBar = ((ActivityBase) fragment).phoneHasNav();
            isPortrait = APP.isScreenPortrait;
        }

        // The top is padded to the notch height only when all of these hold: the device has a
        // notch, the top infobar and system bar are hidden, no book is loaded yet, and the screen
        // is portrait or this window is the upper pane in multi-window mode.
        boolean isPadTop = DisplayConfig.hasNotch && !readConfig.mEnableShowTopInfobar && !readConfig.mEnableShowSysBar && !isBookLoaded() && (isPortrait || (APP.isInMultiWindowMode && !APP.isInMultiWindowBottom));
        boolean isPadBot = DisplayConfig.hasNotch && !readConfig.mEnableShowBottomInfobar && !hasNaviBar && !isBookLoaded()
                && isPortrait;
        boolean isPadRight = DisplayConfig.hasNotch && !hasNaviBar && !isPortrait;

        // In landscape on a notched screen, the left padding is at least 1.2 times mPadding[0].
        // For example, mPadding[0] 50 and a configured 40 give 60.
        int paddingLeft = DisplayConfig.hasNotch && !isPortrait ? (int) Math.max(render.getPaddingLeft(), mPadding[0] * 1.2) : render.getPaddingLeft();
        int paddingTop = isPadTop ? DisplayConfig.notchHeight : render.getPaddingTop();
        // The right padding is at least two thirds of the notch height, using integer math, so a
        // notch of 80 gives 53.
        int paddingRight = isPadRight ? Math.max(DisplayConfig.notchHeight * 2 / 3, render.getPaddingRight()) : render.getPaddingRight();
        int paddingBottom = isPadBot ?
                DisplayConfig.notchHeight
                : render.getPaddingBottom();
        layoutCore.setConfigPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        layoutCore.setConfigMiddleRidge(Util.dipToPixel(APP.getAppContext(), readConfig.mMiddleRidgeWidth));
        layoutCore.setConfigLowMemory(DeviceInfor.isLowMemory(getActivity()));
        // vivo 竖屏且无导航栏时，信息栏额外增加间距
        if (DisplayConfig.hasNotch && Util.isVivoPhone() && isPortrait && !hasNaviBar) {
            layoutCore.setConfigInfobarH(render.getInfoBarHeight(), render.getInfoBarHeight() + mInfoBarSpacing);
        } else {
            layoutCore.setConfigInfobarH(render.getInfoBarHeight());
        }
        // mIsPaused holds the vertical-layout flag here. A book with its own layout decides it;
        // otherwise the reader config does. initHighLighter reads this value, so this method must
        // run first.
        if (book == null || !book.hasOwnLayout()) {
            //这里用于配置阅读器的纵向布局
            mIsPaused = readConfig.mIsVLayout;
        } else {
            mIsPaused = book.isVerticalLayout();
        }
        layoutCore.setConfigIsVerticalLayout(mIsPaused);


        if (highLighter != null) {
            highLighter.setIsVertical(mIsPaused);
            highLighter.setCurrentWidth(mViewWidth,lastPageOffset);
        }

        configChanger = new ConfigChanger(layoutCore);
        // Centres the idea box horizontally. With a width of 1080 and a box of 120, middleX is 480
        // and bottomX is 600. The display width is used while mViewWidth is not positive.
        float middleX = (mViewWidth > 0 ? (mViewWidth - APP.getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.txt_idea_bottom_width)) : DeviceInfor.DisplayWidth(getActivity())) / 2;
        float bottomX = middleX + APP.getResources().getDimensionPixelSize(com.torbedor.read.school.R.dimen.txt_idea_bottom_width);

        // The box sits directly above lastPageOffset. While that is not positive, the display
        // height is used instead, minus the status bar when the system bar is shown.
        float bottomY = lastPageOffset <= 0 ? (DeviceInfor.DisplayHeight(getActivity()) - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? Util.getStatusBarHeight() : 0)) : lastPageOffset;
        float topY = bottomY - render.getInfoBarHeight();

       layoutCore.setInformationIdeaRectParam(new RectF(middleX,topY,bottomX,bottomY));

    }

    /**
     * 横屏或高宽比不小于1.89时，设置全屏背景填充
     */
    final void updateFullscreenBg() {
        // Applies only from API 26 on, in landscape or when the height-to-width ratio is at least
        // 1.89. 2160/1080 is 2.0 and qualifies; 2040/1080 is about 1.889 and does not. The float
        // division never throws: with mViewWidth 0 the result is infinite.
        if (Build.VERSION.SDK_INT >= 26 && (!activity.isScreenPortrait() || lastPageOffset * 1.0f / mViewWidth >= 1.89f)) {
            layoutCore.setForceFullscreenBgContainLayout(true);
        } else {
            layoutCore.setForceFullscreenBgContainLayout(false);
        }
    }

    /**
     * 初始化BookView
     */
    private void initBookView() {
        bookView = (BookView) anchorView.findViewById(com.torbedor.read.school.R.id.bookview);
        if (layoutCore == null) {
            layoutCore = new LayoutCore(bookView);
            layoutCore.setEventCallback(this);
            layoutCore.setTokenLoader(this);
            applyReadConfig();
        }
        //设置电量给layoutCore
        layoutCore.setInformationPowerParam(Util.getBatteryLevel() / 100.0f);
        //开启或者关闭精排书籍微调
        layoutCore.setFineBook(book.isFineBook());
        mTtsController.setLayoutCore(layoutCore);

        //Searcher
        if (mSearcher == null) {
            mSearcher = new Searcher(layoutCore);
            initSearchListener();
        }

        if(book.isFineBook()){
            layoutCore.setIsMainTextUseSystemFont(ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont);
        }else {
            //正文用系统字体
            layoutCore.setIsMainTextUseSystemFont(true);
        }

        // 设置Surface回调事件
        bookView.setSurfaceCallback((SurfaceHolder.Callback) null);
        bookView.setSurfaceCallback(new BookViewSurfaceListener(this));
        // The render listener is installed only once, while the surface callback is reset on every
        // call.
        if (!bookView.hasRenderListener()) {
            bookView.setRenderListener(new GlRendererListener(this));
        }

    }

    /**
     * 初始化查词管理器
     */
    private void initHighLighter() {
        if (highLighter == null) {
            highLighter = new HighLighter(getHandler());
        }
        highLighter.setIsVertical(mIsPaused);
        highLighter.setIdeaManager(ideaManager);
        highLighter.setCore(layoutCore);
        layoutCore.setCoreDrawCallback(highLighter);
        highLighter.setBookMarks(book.getBookMarks());
    }

    /**
     * 初始化手势监测器
     */
    final void initGestureDetector() {
        mGestureDetector = new ReadTouchDetector(new ReadGestureListener());
        // Touch handling is attached only when both book and bookView exist.
        if (book != null && bookView != null) {
            bookView.setLongClickable(true);
            bookView.setOnTouchListener(new BookTouchListener(this));
        }
    }


    /**
     * 初始化按键监测器
     */
    private void initKeyListener() {
        keyListener = new HardKeyListener();
    }


    /**
     * 监听时间与电量变化
     */

    private void registerTimeReceiver() {
        // Registers only once, with a permission-protected broadcast filter. Registration errors
        // are logged, not thrown.
        if (mTimeReceiver == null) {
            mTimeReceiver = new TimeBatteryReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.TIME_TICK");
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            try {
                getActivity().registerReceiver(mTimeReceiver, intentFilter, "com.torbedor.permission.BROADCAST", null);
            } catch (Throwable t) {
                LOG.e(t);
            }
        }
    }

    private void unregisterTimeReceiver() {
        try {
            getActivity().unregisterReceiver(mTimeReceiver);
            // The field is cleared on both paths, so the next registration creates a new receiver.
            mTimeReceiver = null;
        } catch (Throwable e) {
            mTimeReceiver = null;
            e.printStackTrace();
        }
    }

    /**
     * 初始化TTS监听事件
     */
    private void initTtsListener() {
        mTtsController.setListener(new TtsEventListener(this));
    }

    /**
     * 监听全文搜索
     */
    private void initSearchListener() {
        mSearcher.setListener(new SearchEventListener(this));
    }

    /**
     * 替换触摸与按键监听
     */
    private void initTouchListener() {
        // Swaps in no-op touch and key listeners. Without bookView, both listeners are kept.
        if (bookView != null) {
            bookView.setOnTouchListener(new NoopTouchListener(this));
            keyListener = new NoopKeyListener(this);
        }
    }




    class HardKeyListener implements View.OnKeyListener {

        HardKeyListener() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // While a window is showing, volume keys return false so that they are not consumed.
            // All other keys are translated and passed to the engine.
            if (mControl != null && mControl.hasShowWindow()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN: {
                        return false;
                    }
                }
            }
            final int keycode = Util.getJNIKeyEventCode(event);
            final int action = Util.getJNIKeyEventAction(event);
            return layoutCore.onKey(keycode, action);
        }
    }

    /**
     * Returns null when there is no mContextProvider.
     */
    public PayHandler.PayListener getPayListener() {
        if (mContextProvider != null) {
            return mContextProvider.getPayListener();
        }
        return null;
    }

    public ChapterLoadCallback getReadContext() {
        if (mContextProvider != null) {
            return mContextProvider.getChapterLoadCallback();
        }
        return null;
    }

    @Override
    public void onEpubFontSwitchRefresh(boolean isChecked) {
        if (layoutCore != null) {
            if (book instanceof EpubBook && book.isFineBook()) {
                layoutCore.setIsMainTextUseSystemFont(isChecked);
            } else {
                layoutCore.setIsMainTextUseSystemFont(isChecked);
            }

        }
        // The font-change event is reported even when layoutCore is null.
        EventMapData data = new EventMapData();
        data.page_type = "font";
        data.cli_res_type = "font_change";
        ArrayMap<String, String> ext = new ArrayMap<String, String>();
        ext.put("type", isChecked ? "open" : "close");
        data.ext = ext;
        Util.clickEvent(data);
    }

}
