package com.torbedor.iReader.read.ui;
import android.annotation.TargetApi;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.Plugin;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.StringRes;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.duration.DurationRecorder;
import com.torbedor.iReader.duration.ReadDurationTracker;
import com.torbedor.iReader.duration.TtsDurationCalculator;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.read.Book.AnnotatedBook;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.HighLine.TaggingLayout;
import com.torbedor.iReader.read.HighLine.TaggingView;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.iReader.ui.window.WindowSite;
import com.torbedor.read.school.R;
import java.lang.reflect.Field;

import database.ChapterCache;
import event.BehaviorEvent;
import fee.FeeLogger;
import fee.FeeSwitch;
import reading.pendant.ReadingPendant;
import report.ServerAddress;
import token.ChapterPayManager;
import token.DownloadManager;
import token.TokenEncoder;

public class BookBrowserFragment extends BaseFragment<BookPresenter>
        implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver,
        IWatched {

    public BookView bookView; // 书View
    public BookData book; // 书
    public String bookPath;

    public LayoutCore layoutCore; // Layout核心
    public ConfigChanger configChanger; // 配置逻辑

    public static boolean isBookLoadPending;

    ReadMarkPullController bookLoader;
    private boolean hasNavigated;

    GalleryManager galleryManager;// 图片
    AbsWindow activeWindow;

    com.torbedor.iReader.plugin.DictPlugin dictPlugin;
    IdeaManager ideaManager;


    private JNINavigationCallback navigationCallback;
    private JNIDividePageCallback dividePageCallback;// 分页回调，对外

    private ChapterItem curChapterItem; // 当前（所在）目录项
    int mPageIndex;
    ReadingPendant chapterListener;


    public boolean isActive;


    private String bookTitle;
    private String bookAuthor;
    public MotionEvent lastMotionEvent = null;
    private boolean isChapterOutOfDate;
    BookHighLight bookHighLight; // 划线书
    private ViewHighLight highLightView; // 划线
    private WindowCustomBackgroundTheme backgroundThemeWindow; // 主题

    GuideManager guideHelper; // 引导

    boolean isDrmLocked; // DRM是否被锁定
    boolean isTimeStampRequested;
    boolean isBookOpening;


    ReadDurationTracker mDurationTrackerA; // 阅读时长
    TtsDurationCalculator mDurationTrackerB; // TTS时间统计
    DurationRecorder mDurationTrackerC;
    DurationRecorder mDurationTrackerD;

    boolean isLocalBook;
    String lastErrorReason;

    WindowBase currentWindow;

    TtsController mTtsController;
    int ideaFilterId = -1;
    IdeaChangeListener ideaListener;
    HighLighter highLighter;
    PageMarkHelper bookmarkHandler;
    public static final String DICT_DIR = "dict";
    String feeUrl;
    boolean hasChanged = false;

    static class ButtonBrightnessHelper {

        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        /**
         * The reflected field is cached after the first successful lookup. If the class or field
         * is missing, this returns false and the lookup is retried on the next call.
         */
        static boolean isButtonBrightnessSupported() {
            if (buttonBrightnessField != null) {
                return true;
            }
            try {
                Class layoutParams = Class
                        .forName("android.view.WindowManager$LayoutParams");
                buttonBrightnessField = layoutParams
                        .getField("buttonBrightness");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Does nothing until isButtonBrightnessSupported has resolved the field.
         */
        static void setButtonBrightness(WindowManager.LayoutParams param, float brightness) {
            if (buttonBrightnessField == null)
                return;
            try {
                buttonBrightnessField.setFloat(param, brightness);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void turnSerializedChapter(int bookId, int ChapIndex) {
        // Chapter indexes are zero-based and serialized chapter ids one-based, so index 0 maps to
        // chapter id 1 here.
        int chapID = ChapIndex + 1;
        String htmlPath = PATH.getSerializedEpubChapPathName(bookId, chapID);

        // A chapter file already on disk needs no purchase request. A non-local book is reloaded;
        // a local book opens the chapter directly and posts the loaded event.
        if (FILE.isExist(htmlPath)) {// 已经下载过
            if (!isLocalBook) {
                reloadBook();
            } else {
                this.lastErrorReason = "onSerializedEpubJNITurnChap.isExist";
                openSerializedChapter(bookId, chapID, false);
                postChapterLoaded(chapID);
            }
        } else {
            FeeLogger.getInstance().reset();
            FeeLogger.getInstance().append("chapFee,onSerializedEpubJNITurnChap,bookId=" + bookId + ",chapter=" + chapID);
            // The callback gets the zero-based index, while the request and the fee log use the
            // one-based id.
            ChapterPayManager.getInstance().requestChapter(bookId, chapID, new SerializedChapterCallback(
                    BookBrowserFragment.this, bookId, ChapIndex), false);
            showProgressDialog(StringRes.openingTip,
                    new CancelDownloadListener(this), null);
        }
    }


    public final void setChapterIndex(int nIndex) {
        book.setChapterIndex(nIndex);
    }

    /**
     * Both entry points share handleDrmToken and differ only in the flag handed to TokenEncoder:
     * false here, true in openChapterForced.
     */
    private final void openChapterWithFee(int bookId, int ChapIndex) {
        handleDrmToken(bookId, ChapIndex, false);
    }

    private final void openChapterForced(int bookId, int ChapIndex) {
        handleDrmToken(bookId, ChapIndex, true);
    }

    private final void handleDrmToken(int bookId, int ChapIndex,
                                      boolean isTrial) {
        // Only local books show the opening dialog here; every failure path below hides it again.
        if (isLocalBook) {
            isBookOpening = false;
            showProgressDialog(getResources().getString(R.string.opening_tip),
                    new CancelFlagListener(this), null);

        }

        // The book id is stored before the network check, so it is set even when opening fails.
        this.book.getBookItem().mBookID = bookId;
        // With no network, opening fails with reason 6 and message 405 before any token request is
        // made.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            hideProgressDialog();
            reportOpenFail(6);
            getHandler().sendEmptyMessage(405);
            return;
        }
        boolean isDrm = true;
        // For the special book type, DRM counts as locked only when the requested chapter index
        // equals mPageIndex. Other books use the isDrmLocked flag.
        if (isSpecialBookType()) {
            if (this.mPageIndex == ChapIndex) {
                isDrm = true;
            } else {
                isDrm = false;
            }
        } else {
            isDrm = this.isDrmLocked;
        }
        if (isDrm) {
            hideProgressDialog();
            reportOpenFail(8);
            getHandler().sendEmptyMessage(405);

            if (FeeSwitch.isEnabled(bookPath)) {
                ArrayMap<String, String> ex = new ArrayMap<String, String>();
                ex.put("book_id", String.valueOf(bookId));
                ex.put("bookPath", bookPath);

                ZLError error = null;
                // The special book type reports the last engine error plus the chapter id; other
                // books report the open error.
                if (isSpecialBookType()) {
                    error = this.layoutCore.getLastError();
                    ex.put("serialized_epub_mark", String.valueOf(1));
                    ex.put("chapter_id", String.valueOf(ChapIndex));
                } else {
                    error = layoutCore.getOpenError();
                }
                if (error != null) {
                    ex.put("scene_reason_code", String.valueOf(error.code));
                    String errStr = error.toString();
                    if (isSpecialBookType()) {
                        String openErr = this.layoutCore.getOpenError() == null ? ""
                                : this.layoutCore.getOpenError().toString();
                        errStr = "getLastError=" + errStr + " ; " + "getOpenError=" + openErr + " ; "
                                + this.lastErrorReason;
                    }
                    ex.put("error_msg", errStr);
                }
                ex.put("scene_reason", String.valueOf(3));
                // isOpenBook is "0" for local books. Local books upload through FeeLogger, and all
                // others go to the open-book behavior report.
                ex.put("isOpenBook", isLocalBook ? "0" : "1");
                if (isLocalBook) {
                    FeeLogger.getInstance().upload(ex);
                } else {
                    ServerAddress.report(BehaviorEvent.OPEN_BOOK, ex);
                }
            }
            return;
        }

        FeeLogger.getInstance().append("chapFee,onJNIEventDRMTokenInner,bookId=" + bookId + ",chapter=" + ChapIndex);
        TokenEncoder encoder = new TokenEncoder(bookId, ChapIndex, isTrial);
        DownloadManager.getInstance().request(encoder,
                new DrmTokenListener(this, ChapIndex, bookId));
    }

    /**
     * Returns true only when the engine accepted a clock, either the server time stamp or the
     * device time.
     */
    private boolean checkTimeStamp(String timeStamp, String reason) {
        String errMsg = "";
        int result;
        if (!StringUtil.isEmpty(timeStamp)) {
            result = core.setMemTime(timeStamp);
            if (result != 0) {
                errMsg = "setMemTime=" + result + ",timeStamp=" + timeStamp;
            }
        } else {
            // An empty or null time stamp counts as a failure, so the device-clock fallback below
            // always runs.
            result = -1;
        }
        // fall back to the device clock when the server time stamp could not be applied
        if (result != 0) {
            // The engine takes the device time in seconds, not milliseconds.
            long curTime = System.currentTimeMillis() / 1000L;
            result = core.setPhoneCurtTime(curTime);
            if (result != 0) {
                errMsg = errMsg + " ; setPhoneCurtTime=" + result + ",curTime=" + curTime;
            }
        }
        // On success, a special-type book is reloaded only when it is not local. Other books
        // continue through message 410.
        if (result == 0) {
            if (isSpecialBookType()) {
                if (!isLocalBook) {
                    reloadBook();
                }
            } else {
                getHandler().sendEmptyMessage(410);
            }
        } else {
            reportOpenFail(7);
            getHandler().sendEmptyMessage(406);
            String msg = errMsg + " ; SPtime=" + SPHelper.getInstance().getString("DRM_CORE_PREFIX_EpubServiceTime", "")
                    + " ; " + reason;
            ArrayMap<String, String> ex = new ArrayMap<String, String>();
            ex.put("book_id", getBookIdText());
            ex.put("bookPath", bookPath);
            ex.put("error_msg", msg);
            ex.put("scene_reason", String.valueOf(8));
            ex.put("isOpenBook", isLocalBook ? "0" : "1");
            if (isLocalBook) {
                FeeLogger.getInstance().upload(ex);
            } else {
                ServerAddress.report(BehaviorEvent.OPEN_BOOK, ex);
            }
        }
        return result == 0;
    }


    private final void requestDrmTimeStamp() {
        LOG.E("LOG", "down DRM TimeStamp");
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
            // With no network, no request is sent, and checkTimeStamp goes straight to the device
            // clock.
            checkTimeStamp(null, "NET_TYPE_INVALID=true");
            return;
        }
        // If a time stamp was already requested, opening fails at once with reason 7 and message
        // 406.
        if (this.isTimeStampRequested) {
            reportOpenFail(7);
            getHandler().sendEmptyMessage(406);
            return;
        }

        DRMHelper helper = new DRMHelper();
        helper.setCallback(new DrmCallbackHandler(this));
        helper.requestTimeStamp();
    }


    private final void onHighLightClick(int id) {
        LOG.I("LOG", "----------onJNIEventHighLightClick-----------");
        // The stored highlight replaces any current selection. An unknown id leaves bookHighLight
        // null and shows nothing.
        bookHighLight = DBAdapter.getInstance()
                .queryHighLightByKeyID(id);
        if (bookHighLight == null)
            return;
        // The menu is shown only when a visible rectangle has been recorded.
        if (visibleRect != null) {
            TwoPointF point = new TwoPointF();
            point.mPoint1 = new PointF(visibleRect.left, visibleRect.top);
            point.mPoint2 = new PointF(visibleRect.right, visibleRect.bottom);
            showHighlightWindow(point, true, true);

        }
    }

    private Rect visibleRect;

    private final void showHighLightMenu(int screenX1, int screenX2,
            int screenY1, Rect visibleRect) {
        showIdeaWindow(visibleRect, true, screenX1, screenY1, screenX2);
    }

    private final void addHighLightView() {
        // Clearing bookHighLight makes the next highlight window treat the selection as new, with
        // the stored default color rather than a saved highlight's color.
        bookHighLight = null;
        int viewWidth = bookView.getMeasuredWidth();
        int viewHeight = bookView.getMeasuredHeight();
        highLightView = new ViewHighLight(getActivity()
                .getApplicationContext(), getHandler(), highLighter,
                layoutCore, true, viewWidth, viewHeight);

        ViewGroup vg = (ViewGroup) bookView.getParent();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // When the book view has no parent, the highlight view is created but never attached.
        if (vg != null) {
            vg.addView(highLightView, params);
            highLightView.invalidate();
        }
    }

    private final void removeHighLightView() {
        if (highLightView != null) {
            ViewGroup vg = (ViewGroup) highLightView.getParent();
            if (vg != null)
                vg.removeView(highLightView);
            // Also dismisses the highlight window that showHighlightWindow registers under the
            // same id.
            mControl.dissmiss(900000003);
        }
        highLightView = null;

    }

    private final void logVisibility(boolean b) {
        LOG.E("LOG", "setVisibility:" + b);
    }

    private final void showScrollLongPressTip() {
        // The stored count is raised before the check, so the tip shows at most three times. A
        // stored 3 becomes 4 and returns without a toast.
        int times = SPHelperTemp.getInstance().getInt("SCROLL_LONG",
                0) + 1;
        if (times > 3)
            return;
        APP.showToast(R.string.tip_no_longpress_on_scroll);
        SPHelperTemp.getInstance().setInt("SCROLL_LONG", times);
    }


    private final void onDividePageEnd() {
        layoutCore.onRefreshInfobar();
        if (book.needCheckFonts()) {
            String[] str = layoutCore.getUnSupportFonts();
            TypefaceManager.getInstance().fixZYFontName(str);
            // The font list may be null; it is passed to showLostFontsTip either way.
            if (str != null) {
                for (int i = 0; i < str.length; i++) {
                    LOG.E("LOG", "unsp font:" + str[i]);
                }
            }
            showLostFontsTip(str);
        }
        if (dividePageCallback != null) {
            dividePageCallback.onEnd();
        }

    }

    private final void onDividePageStart() {
        if (dividePageCallback != null) {
            dividePageCallback.onStart();
        }
    }

    private final void onDividePageChange(int nCountPage) {
        if (dividePageCallback != null) {
            dividePageCallback.onChange(nCountPage);
        }
        updateReadProgress();

    }

    private final void onPageTurned(boolean isNextPage) {
        // Once a forward turn has happened the flag stays true; backward turns never clear it.
        hasNavigated = isNextPage | hasNavigated;
        if (navigationCallback != null) {
            navigationCallback.onNavigationSuccess();
        }
        if (mTtsController.isWaitingPage()) {
            mTtsController.resumeFromPage();
        }
        if (galleryManager != null) {
            galleryManager.onPageChanged();
        }
        if (book instanceof AnnotatedBook) {
            AnnotatedBook aBook = (AnnotatedBook) book;
            aBook.refreshAnnotations();
        }


        // ideaFilterId holds the one-based current chapter and starts at -1, so the first page
        // turn always loads ideas and chapter info.
        if (ideaFilterId != layoutCore.getChapIndexCur() + 1) {

            ideaFilterId = layoutCore.getChapIndexCur() + 1;

            curChapterItem = findCurChapterItem();

            ideaManager.loadIdeas(ideaFilterId, ideaListener);

            if (chapterListener != null) {
                chapterListener.onChapterChange(ideaFilterId);
            }
            // A pending mPageIndex survives only while it is one past the current chapter id;
            // otherwise it is reset to -1.
            if (mPageIndex > -1 && mPageIndex != ideaFilterId + 1)
                mPageIndex = -1;

            updateChapterInfo(book.getChapterInfo());


        }
        // While TTS runs, time is charged to the TTS trackers B and D; otherwise it goes to the
        // reading trackers A and C.
        int chapId = getCurChapterId();
        String chapUin = String.valueOf(chapId);
        if (mTtsController != null && mTtsController.isRunning()) {
            mDurationTrackerD.setChapter(chapUin);

            mDurationTrackerB.setChapter(chapUin, getChapterWordCount(chapId));
        } else {
            mDurationTrackerA.setChapter(chapUin, getChapterWordCount(chapId));

            mDurationTrackerA.onPageTurning();

            mDurationTrackerC.setChapter(chapUin);
            mDurationTrackerC.onPageTurning();
        }
        updateReadProgress();
    }

    private void updateReadProgress() {
        ChapterCache.getInstance().recordPosition(getBookIdText(),
                getCurChapterId(), layoutCore);
    }



    private final void showHighlightWindow(TwoPointF twoPoint,
            boolean needFocus, boolean isTagged) {

        int W_W = bookView.getMeasuredWidth();
        int W_H = bookView.getMeasuredHeight();
        int screenPadding = Util.dipToPixel(getActivity()
                .getApplicationContext(), 10);
        int windowsHeight = Util.dipToPixel(getActivity()
                .getApplicationContext(), 60);
        int shadowPadding = Util.dipToPixel(getActivity()
                .getApplicationContext(), 5);
        // The anchor sits half a window height below the selection top. windowsHeight/2 is integer
        // division, so 60dp at 3x is 180px and gives +90.
        float pointY = twoPoint.mPoint1.y + windowsHeight / 2;
        int windowsWidth = Util.dipToPixel(getActivity()
                .getApplicationContext(), 350);
        // The 350dp width is clamped to the view width minus the screen padding. The horizontal
        // padding is then removed from both sides.
        if (windowsWidth > W_W) {
            windowsWidth = W_W - screenPadding;
        }
        int horPadding = DisplayConfig.getPadding()[0];
        windowsWidth -= (horPadding * 2);


        int x = shadowPadding;
        int y = (int) (pointY);
        ArrayMap<String, String> eventMap = new ArrayMap<String, String>();
        eventMap.put("tg", isTagged ? "1" : "0");

        BEvent.event("ps_menu", eventMap);

        String bookId = "";
        String bookName = "";
        if (book != null && book.getBookItem() != null) {
            bookId = String.valueOf(book.getBookItem().mBookID);
            bookName = book.getBookItem().mName;
        }


        // The remove button appears only for books with a positive id.
        boolean isShowRemoveBtn = (book != null && book.getBookItem() != null && book
                .getBookItem().mBookID > 0);
        WindowReadHighlight highlightWindow = new WindowReadHighlight(
                getActivity().getApplicationContext(), twoPoint,
                isShowRemoveBtn,
                bookId, bookName, x, y, windowsWidth,
                windowsHeight, 0);
        highlightWindow.noPaddingTop = true;
        int color;
        // A saved highlight keeps its own color and always shows the eraser. A fresh selection
        // shows the eraser only when it overlaps an existing highlight, and uses the stored color
        // preference.
        if (bookHighLight != null) {
            highlightWindow.setShowRubber(true);
            color = bookHighLight.color;
        } else {

            if (layoutCore.isHighlightOverlap(0)
                    || layoutCore.isHighlightOverlap(1)) {
                highlightWindow.setShowRubber(true);
            }

            color = SPHelper.getInstance().getInt("HighlightColor", -36352);

        }
        highlightWindow.setPaintColor(color);
        if (needFocus) {
            highlightWindow.enableFocus();
        } else {
            highlightWindow.disableFocus();
        }
        highlightWindow.setListenerWindowStatus(new HighlightWindowListener(this, highlightWindow, needFocus));
        highlightWindow.setListener(new HighlightMenuClickListener(this, color));
        String dictContent;
        if (bookHighLight != null) {
            dictContent = bookHighLight.summary;
        } else
            dictContent = this.layoutCore.getHighlightContent(-1, 0);
        highlightWindow.setDictListener(new DictLookupClickListener(this, dictContent));
        mControl.show(900000003, highlightWindow);
        boolean isSentence = false;
        // dictContent can be null here; the catch below keeps toLowerCase from throwing in that
        // case.
        if (this.layoutCore != null && dictContent != null) {
            isSentence = this.layoutCore.isStringParticiple(dictContent);
        }
        if (isDictPluginInstalled()) {
            try {
                dictContent = dictContent.toLowerCase();
            } catch (Throwable e) {

            }
            // The extended API mode is used when the dictionary switch is off, or when the
            // installed plugin is older than version 4.0.
            boolean isMoreAPI = !SPHelperTemp.getInstance().getBoolean("dictionarySwitch", true);
            if (!isMoreAPI && dictPlugin != null && dictPlugin.getPluginInfo() != null
                    && dictPlugin.getPluginInfo().getVersion().doubleValue() < 4.0)
                isMoreAPI = true;
            highlightWindow.setDictText(dictContent,
                    dictPlugin != null ? dictPlugin.getDictionary() : null, isSentence, isMoreAPI);
        }
        highlightWindow.setParams(x, y, windowsWidth, windowsHeight,
                twoPoint, W_W, W_H, 0, shadowPadding, screenPadding);
    }

    public void showDictUpdateDialog() {
         APP.showDialog_custom(getString(R.string.ask_tital), getString(R.string.dict_dlg_has_update_message), R.array.alert_btn_tip_update_tts, new DictPluginFooterListener(this), true, null);
    }

    public static boolean DICT_SWITCH_ON;

    final void openDictPlugin() {

        String url = FileDownloadConfig.getDownloadFullPath("plugin_dict2");
        // The plugin is started only when a download task for it exists; otherwise the install
        // prompt is shown.
        boolean isDowning = FileDownloadManager.getInstance().getTask(url) != null;
        if (isDowning) {
            Plugin.startPluginDICT(getActivity());
        } else {
            APP.showDialog_custom(getString(R.string.dict_dlg_restmind_title), getString(R.string.dict_dlg_notinstall_message), R.array.alert_btn_tip_install_dict,
                    new DictInstallFooterListener(this), true, null);
        }
    }

    @TargetApi(11)
    private float getTranslation(View v, boolean isHor) {
        if (isHor)
            return v.getTranslationX();
        else {
            return v.getTranslationY();
        }

    }

    private final void showTaggingView(String content, Rect visibleRect) {

        int windowsWidth = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_15);
        int windowHeight = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_10);

        // Four times the horizontal padding is taken off the display width. For example, a 1080px
        // display with 30px padding gives 960px.
        int diffPadding = windowsWidth << 2;
        int inputWidth = DeviceInfor.DisplayWidth(getActivity());
        inputWidth -= diffPadding;
        TaggingViewExtended taggingLayout = new TaggingViewExtended(getActivity(), content,
                inputWidth, windowsWidth, windowHeight);
        taggingLayout.setInputListener(new NoteInputListener(this));
        taggingLayout.setLayoutListener(new HighlightPopupPositioner(this, taggingLayout, inputWidth, windowsWidth, windowHeight, visibleRect));
        if (this != null && getActivity().getWindow() != null) {
            getActivity().addContentView(taggingLayout, new LinearLayout.LayoutParams(
                    inputWidth,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The note input starts invisible.
        taggingLayout.setVisibility(View.INVISIBLE);
        taggingLayout.requestInput();

    }

    private final void showTaggingSite(String content, Rect visibleRect,
            View.OnClickListener OnClick) {
        int W_W = bookView.getMeasuredWidth();
        int W_H = bookView.getMeasuredHeight();
        int windowsWidth = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_15);
        int windowHeight = getResources().getDimensionPixelSize(
                R.dimen.padding_margin_10);

        int diffPadding = windowsWidth << 2;
        int inputWidth = DeviceInfor.DisplayWidth(getActivity());
        inputWidth -= diffPadding;

        TaggingLayout taggingLayout = new TaggingLayout(getActivity());
        TaggingView input = new TaggingView(getActivity()
                .getApplicationContext(), content, inputWidth);

        // The window size includes padding on both sides, and the height also includes the pointer
        // triangle.
        int x = input.mWidth + windowsWidth * 2;
        int y = input.mHeight + windowHeight * 2
                + taggingLayout.getTriangleHeight();

        // The window is centered on the selection and placed 5px above it.
        int winX = visibleRect.left + (visibleRect.right - visibleRect.left) / 2 - x / 2;
        int winY = visibleRect.top - y - 5;
        int triangleWidth = taggingLayout.getTriangleWidth();

        // keep the window inside the book view horizontally
        if (winX < 0) {
            winX = windowsWidth;
        } else if (winX + x > W_W) {
            winX = W_W - x - windowsWidth;
        }
        // The triangle offset is relative to the window's left edge, so it still points at the
        // selection center after clamping.
        int triangleXPosition = visibleRect.left + (visibleRect.right - visibleRect.left) / 2
                - (triangleWidth / 2 + winX);
        taggingLayout.setTriangle(triangleXPosition, true);

        float pivotY;
        if (winY < 0) {
            // not enough room above: use the larger space above or below the selection
            int topSpace = visibleRect.top - 5;
            int bottomSpace = W_H - visibleRect.bottom - 5;
            if (topSpace < bottomSpace) {
                winY = visibleRect.bottom;
                taggingLayout.setTriangle(triangleXPosition, false);
                // The window height is capped at the space available on the chosen side.
                y = bottomSpace <= y ? bottomSpace : y;
                // Pivot 0 grows the window downward from below the selection; pivot 1 grows it
                // upward.
                pivotY = 0.0f;
            } else {
                if (topSpace <= y) {
                    y = topSpace;
                }
                winY = visibleRect.top - y;
                pivotY = 1.0f;
            }
        } else {
            pivotY = 1.0f;
        }

        ScrollView sc = new ScrollView(getActivity());
        sc.setLayoutParams(new WindowManager.LayoutParams(inputWidth,
                WindowManager.LayoutParams.WRAP_CONTENT));
        sc.addView(input);
        sc.setVerticalScrollBarEnabled(false);
        taggingLayout.addView(sc);
        taggingLayout.setBackgroundColor(0);
        taggingLayout.setPadding(windowsWidth, windowHeight,
                windowsWidth, windowHeight);

        if (OnClick != null)
            input.setOnClickListener(OnClick);


        WindowSite taggingWindow = new WindowSite(getActivity()
                .getApplicationContext(),
                winX, winY, x, y);
        // Horizontal pivot is the selection center as a fraction of the window width. A center
        // 150px into a 300px window gives 0.5.
        taggingWindow.setWindowPivotY(pivotY,
                (visibleRect.left + (visibleRect.right - visibleRect.left) / 2 - winX) * 1.0f / x);
        taggingWindow.setBodyView(taggingLayout);
        mControl.show(900000002, taggingWindow);
    }

}
