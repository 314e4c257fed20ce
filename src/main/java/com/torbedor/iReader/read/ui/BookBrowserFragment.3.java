package com.torbedor.iReader.read.ui;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import chapterdownload.ChapterDownloader;
import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.StringRes;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.serializedEpub.bean.ReadOrder;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.IndexedText;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadTTS;
import com.torbedor.read.school.R;
import app.cloud.transfer.DownloadInfo;
import event.BehaviorEvent;
import fee.AutoBuyStore;
import feereport.FeeLogger;
import feereport.FeeSwitch;
import java.lang.reflect.Field;
import app.reader.chapters.ContextProvider;
import serialepub.ChapterPayManager;
import serialepub.DownloadManager;
import serialepub.EpubResDownloadTask;
import statistics.ServerAddress;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {
    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";
    public static boolean DICT_SWITCH_ON;
    public static boolean isBookLoadPending;

    View anchorView;
    public String bookPath;
    ContextProvider mContextProvider;
    FrameLayout containerLayout;
    public boolean feeResultReceived;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    BookUrlRouter bookUrlRouter;
    private LayoutInflater layoutInflater;
    private int mPendingChapterIndex;
    String feeUrl;
    boolean isLocalBook;
    TtsController mTtsController;
    ReadMarkPullController bookLoader;
    AbsWindow activeWindow;
    private IndexedText mReadPosition = new IndexedText();
    private ArrayMap<String, String> chapterTitleMap = new ArrayMap<>();
    public BookData book;
    private Rect visibleRect;
    private boolean hasNavigated;
    private boolean loadFailed;
    boolean isSerialEpubPending;
    private int chapFailCount;
    private boolean chapFeeRunning;
    private boolean chapFeeShown = false;
    private boolean isOpenFailed;

    private WindowCustomBackgroundTheme backgroundThemeWindow;
    private MagazineManager bookMenu;

    private boolean isWaitingResult = false;
    private int lastResultCode = -1;
    BookmarkManager bookmarkHandler;
    GalleryManager galleryManager;
    HighLighter highLighter;
    IdeaManager ideaManager;
    PageTurnHelper keyHandler;

    private JNIDividePageCallback dividePageCallback;
    private JNINavigationCallback navigationCallback;
    private ViewHighLight highLightView;
    GuideManager guideHelper;
    GestureDetector mGestureDetector;
    AbsWindow mCurrentWindow;

    WindowBase currentWindow;

    private String mExtraName;
    private String mExtraValue;
    int viewWidth = -1;
    int viewHeight = -1;
    public MotionEvent mTouchEvent = null;
    boolean isFirstLoad = true;
    boolean isReloading = false;
    private BookCityWindowListener bookCityWindowListener = new BrowserBookCityListener(this);

    /** Sets the hidden "buttonBrightness" field of window layout params through reflection. */
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        static boolean isSupported() {
            if (buttonBrightnessField != null) {
                return true;
            }
            try {
                buttonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams").getField("buttonBrightness");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return false;
        }

        static void setButtonBrightness(WindowManager.LayoutParams params, float brightness) {
            if (buttonBrightnessField == null) {
                return;
            }
            try {
                buttonBrightnessField.setFloat(params, brightness);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    class DownloadCancelListener implements APP.AppCancelCallback {

        DownloadCancelListener() {
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        @Override
        public void onCancel(Object obj) {
            ChapterDownloader.getInstance().cancel((String) obj);
            layoutCore.onStopAutoScroll();
            layoutCore.notifyDownLoadChapFinish(false);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean monish = true;
        switch (msg.what) {
            case 111: {
                try {
                    if (isSpecialBookType()) {
                        String downloadChapPath = (String) msg.obj;
                        if (StringUtil.isEmpty(downloadChapPath) || (!FILE.isExist(downloadChapPath))) {
                            if (!isLocalBook) {
                                reportOpenFailDetail(9, null, "on case MSG.MSG_ONLINE_CHAP_DOWNLOAD_FINISH::");
                                finish();
                            } else {
                                layoutCore.onStopAutoScroll();
                                layoutCore.notifyDownLoadChapFinish(false);
                            }
                        } else {
                            layoutCore.notifyDownLoadChapFinish(true);
                        }
                    } else {
                        int chapIndex = PATH.getChapIDByChapPathName((String) msg.obj);
                        if (chapIndex != mPendingChapterIndex) {
                            return true;
                        }
                        mPendingChapterIndex = -1;
                        String chapPath = PATH.getChapPathName(book.getBookItem().mBookID, chapIndex);
                        LOG.E("LOG", "append chap:" + chapPath);
                        ZLError error = new ZLError();
                        boolean succ = layoutCore.appendChap(chapPath, book.getBookItem().mType, error);
                        layoutCore.notifyDownLoadChapFinish(succ);
                        if (FeeSwitch.isEnabled(bookPath) && !succ && error.code != 205) {

                            if (FILE.isExist(chapPath + ".error")) chapPath = chapPath + ".error";
                            ArrayMap<String, String> param = new ArrayMap<>();
                            param.put("book_id", getBookIdText());
                            param.put("bookPath", bookPath);
                            param.put("chapPath", chapPath);
                            param.put("scene_reason_code", String.valueOf(error.code));
                            param.put("error_msg", "on case MSG.MSG_ONLINE_CHAP_DOWNLOAD_FINISH::" + error.toString());
                            param.put("scene_reason", String.valueOf(4));
                            ServerAddress.report(BehaviorEvent.OPEN_BOOK, param);
                        }
                    }
                    postChapterLoaded(-1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideProgressDialog();
            }
            break;
            case 112: {
                if (PATH.getChapIDByChapPathName((String) msg.obj) == mPendingChapterIndex) {
                    hideProgressDialog();
                    APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                    mPendingChapterIndex = -1;
                } else {
                    APP.sendEmptyMessage(118);
                }
                layoutCore.notifyDownLoadChapFinish(false);
            }
            break;
            case 113: {
                showIdeaPanel(true);
                hideProgressDialog();
            }
            break;
            case 114: {
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.refresh_tip_error));
            }
            break;
            case 117:
            case 118:
                break;
            case 119: {
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.pack_accept_fail));
            }
            break;
            case 121: {
                DownloadInfo info = (DownloadInfo) msg.getData().getSerializable("downloadInfo");
                if (bookMenu != null) bookMenu.updateCover(info.filePath);
            }
            break;
            case 122: {
                if (bookMenu != null) bookMenu.resetCover();
            }
            break;
            case 123: {
                APP.showToast(FILE.getNameNoPostfix((String) msg.obj) + getResources().getString(R.string.download_complete));
            }
            break;
            case 124: {
                if (bookMenu != null) bookMenu.updateCover((String) msg.obj);
            }
            break;
            case 361: {
                ChapterDownloader.getInstance().download(msg.arg1, msg.arg2, 1);
            }
            break;
            case 362: {
                if (Device.getNetType() == -1) {
                    APP.showToast(R.string.chapter_accept_fail);
                    return true;
                }
                int bookId = book.getBookItem().mBookID;
                int chapId = (Integer) msg.obj;
                PATH.getChapPathName(bookId, chapId);
                mPendingChapterIndex = chapId;
                ChapterDownloader.getInstance().prepare(bookId, 1);
                ChapterDownloader.getInstance().cancel(PATH.getChapPathName(bookId, chapId));
                String key = ChapterDownloader.getInstance().download(bookId, chapId, 0);
                showProgressDialog(APP.getString(R.string.tip_book_chap_loading), new DownloadCancelListener(), key);
            }
            break;
            case 363:
                break;
            case 405: {
                hideProgressDialog();
                if (isSpecialBookType() && isLocalBook) {
                    break;
                }
                finish();
            }
            break;
            case 406: {
                hideProgressDialog();
                if (isSpecialBookType() && isLocalBook) {
                    break;
                }
                finish();
            }
            break;
            case 410: {
                book.updateBookInfo();
            }
            break;
            case 411: {
                layoutCore.reloadChapterPatchItem(false);
                scheduleRefresh();
            }
            break;
            case 450:
            case 451:
                break;
            case 2000: {
                if (msg.obj == null) {
                    return true;
                }
                TwoPointF point = (TwoPointF) msg.obj;
                showHighlightWindow(point, false, false);
            }
            break;
            case 2001: {
                if (msg.arg1 == HighLighter.SelectMode.line.ordinal()) {
                    int defaultColor = SPHelper.getInstance().getInt("HighlightColor", -36352);
                    try {
                        book.addHighlight((String) null, defaultColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BEvent.event("ps_highlight_line");
                    TaskMgr.getInstance().addFeatureTask(16);
                }
                resetHighlight();
            }
            break;
            case 7007: {
                if (highLightView != null && msg.obj != null && msg.obj instanceof TwoPointF) {
                    highLightView.setTouchPoint((TwoPointF) msg.obj, msg.arg1);
                }
            }
            break;
            case 7008: {
                if (highLightView != null) highLightView.invalidate();
            }
            break;
            case 7009: {
                onPageTurnStart(msg.arg1 == 1);
            }
            break;
            case 8000:
                // show the selection mask
                addHighLightView();
                break;
            case 8001:
                // remove the selection mask
                removeHighLightView();
                break;
            case 10101: {
                openUrlPage((String) msg.obj, false, true);
            }
            break;
            case 10102: {
                openUrlPage((String) msg.obj, true, false);
            }
            break;
            case 90001: {
                dismissBrowser();
            }
            break;
            case 90002: {
                prepareBook();
            }
            break;
            case 90003: {
                exitReader(false);
            }
            break;
            case 90004: {
                try {
                    reloadBook();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            break;
            case 90005: {
                exitReader(true);
            }
            break;
            case 90006: {
                showFirstPageTip();
            }
            break;
            case 90007: {
                finishReading(false);
            }
            break;
            case 90008: {
                finishReading(true);
            }
            break;
            case 90009: {
                if (!isLocalBook) {
                    if (chapFailCount > 2) {
                        reportOpenFailDetail(9, null, "on case MSG.MSG_JNI_NEED_DOWN_CHAP::");
                        finish();
                        break;
                    }
                }
                onDownChapByTurn(msg.arg1, msg.arg2);
            }
            break;
            case 90010: {
                onDownChapByTts(msg.arg1, msg.arg2);
            }
            break;
            case 90012:
            case 90013: {
                onBookmarkMenuClick(msg.arg1);
            }
            break;
            case 90014: {
                toggleReadContent();
            }
            break;
            case 90016: {
                if (isSpecialBookType()) return true;
                updateBookId(msg.arg1);
            }
            break;
            case 90017: {
                keepScreenOn();
            }
            break;
            case 90018: {
                stopAutoRead();
            }
            break;
            case 90019: {
                adjustScrollSpeed(-1);
            }
            break;
            case 90020: {
                adjustScrollSpeed(1);
            }
            break;
            case 90022: {
                stopAutoScroll();
            }
            break;
            case 90023: {
                setPlayStatus(msg.arg1);
            }
            break;
            case 90024: {
                int chapIndex = msg.obj == null ? layoutCore.getChapIndexCur() : ((JNIMessageInts) msg.obj).x;
                //note 原程序chapidx 是从0开始的.
                showHighLightMenu(msg.arg1, msg.arg2, chapIndex + 1, visibleRect);
            }
            break;
            case 90025: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showSelectionPopup(info, visibleRect);
            }
            break;
            case 90026: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                handleLinkMessage(info);
            }
            break;
            case 90028: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                onShowHintMessage(info, visibleRect);
            }
            break;
            case 90029: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                onShowPopupMessage(info, visibleRect);

            }
            break;
            case 90030: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showTipPopup(info, msg.arg1, visibleRect, false);
            }
            break;
            case 90031: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showTipPopup(info, msg.arg1, visibleRect, true);
            }
            break;
            case 90032: {
                JNIMessageStrs info = (JNIMessageStrs) msg.obj;
                showFeePopup(info, visibleRect);
            }
            break;
            case 90034: {
                onChapterChanged(msg.arg1);
            }
            break;
            case 90035: {
                closeNavigationBarIfHidden();
            }
            break;
            case 90036: {
                setClickRect(msg.arg1, msg.arg2, ((JNIMessageInts) msg.obj).x, ((JNIMessageInts) msg.obj).y);
            }
            break;
            case 90037: {
                try {
                    dismissRemoteTask();
                    onPageTurned(msg.arg1 == 1);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            break;
            case 90038: {
                onLayoutFinished();
            }
            break;
            case 90039:
            case 90040:
                break;
            case 90041: {
                mTtsController.exit(BID.BidPurchaseId.notRecord, false);
                if (mControl != null && mControl.isShowing(900000004)) {
                    AbsWindow win = mControl.getWindow(900000004);
                    if (win != null && win instanceof WindowReadTTS) {
                        ((WindowReadTTS) win).setTTSTimeout(0);
                    }
                    mControl.dissmiss(900000004);
                }
            }
            break;
            case 90042: {
                mTtsController.exit(BID.BidPurchaseId.back, true);
            }
            break;
            case 90043: {
                mTtsController.pauseReading();
            }
            break;
            case 90044: {
                mTtsController.resumeReading();
            }
            break;
            case 90045: {
                mTtsController.setInterruptible(false);
                mTtsController.pause();
                mTtsController.setInterruptible(true);
            }
            break;
            case 90046: {
                mTtsController.replay();
            }
            break;
            case 90047: {
                mTtsController.restart(true);
            }
            break;
            case 90048: {
                onChapterNameMessage((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
            }
            break;
            case 90049: {
                if (guideHelper != null && guideHelper.isShowing()) {
                    guideHelper.dismiss();
                }
                if (mControl != null) {
                    if (mControl.isShowing(900000004)) {
                        mControl.dissmiss(900000004);
                    } else {
                        showReadMenu(0);
                    }
                }
            }
            break;
            case 90050: {
                onPositionChanged(msg.arg1, msg.arg2);
            }
            break;
            case 90052: {
                if (galleryManager != null) {
                    galleryManager.show(visibleRect, 2, msg.arg2, msg.arg1, true);
                }
            }
            break;
            case 90053: {
                if (galleryManager != null) {
                    galleryManager.show(visibleRect, 1, msg.arg2, msg.arg1, false);
                }
            }
            break;
            case 90054: {
                if (galleryManager != null) {
                    galleryManager.show(visibleRect, 2, msg.arg2, msg.arg1, false);
                }
            }
            break;
            case 90055: {
                onBookNameMessage((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
            }
            break;
            case 90056: {
                FeeLogger.getInstance().clear();
                FeeLogger.getInstance().append("chapFee,MSG_JNI_NEED_DOWN_DRM_TOKEN,bookId=" + msg.arg1 + ",chapter=" + (isSpecialBookType() ? msg.arg2 + 1 : -9527));
                openChapterWithFee(msg.arg1, isSpecialBookType() ? msg.arg2 + 1 : -9527);
            }
            break;
            case 90057: {
                hideProgressDialog();
                requestDrmTimeStamp();
            }
            break;
            case 90058: {
                FeeLogger.getInstance().clear();
                FeeLogger.getInstance().append("chapFee,MSG_JNI_DRM_TOKEN_EXPIRE,bookId=" + msg.arg1 + ",chapter=" + (isSpecialBookType() ? msg.arg2 + 1 : -9527));
                openChapterForced(msg.arg1, isSpecialBookType() ? msg.arg2 + 1 : -9527);
            }
            break;
            case 90059: {
                dismissRemoteTask();
                if (Build.VERSION.SDK_INT >= 14 && bookLoader != null) {
                    if (!layoutCore.isHtmlFeePageCur()) {
                        if (galleryManager != null) galleryManager.hide();
                        bookLoader.start(msg.arg1, msg.arg2);
                    }
                }
            }
            break;

            case 90060: {
                if (Build.VERSION.SDK_INT >= 14 && bookLoader != null) bookLoader.stop(msg.arg1);
            }
            break;
            case 90064: {
                onShowTipMessage((JNIMessageStrs) msg.obj, visibleRect);
            }
            break;
            case 90065: {
                onPageTitleMessage((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
            }
            break;
            case 90066: {
                ConfigMgr cfg = ConfigMgr.getInstance();
                cfg.load();
                RenderConfig rc = cfg.getReadConfig().buildRenderConfig();
                int screenWidth = viewWidth <= 0 ? DeviceInfor.DisplayWidth(getActivity()) : viewWidth;
                int ideaButtonWidth = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);
                float left = (screenWidth - ideaButtonWidth) / 2;
                float right = ideaButtonWidth + left;
                float bottom = viewHeight <= 0 ? DeviceInfor.DisplayHeight(getActivity()) - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? Util.getStatusBarHeight() : 0) : viewHeight;
                float top = bottom - rc.getInfoBarHeight();
                showIdeaWindow(new Rect((int) left, (int) top, (int) right, (int) bottom), false, layoutCore.getChapIndexCur() + 1, 0, 0);
            }
            break;
            case 90067: {
                int bookId = msg.arg1;
                int chapIndex = msg.arg2;
                String embedImageUrl = URL.URL_EPUB_PUB_RES_DOWNLOAD + "&bookId=" + bookId;
                String savePath = PATH.getSerializedEpubResPathName(bookId, 0);
                try {
                    EpubResDownloadTask task = new EpubResDownloadTask(bookId, embedImageUrl, savePath);
                    DownloadManager.getInstance().execute(task, new PublicResDownloadCallback(this, savePath, bookId));
                } catch (Exception e) {
                    // ignored
                }
            }
            break;
            case 90069: {
                if (mTtsController != null) {
                    mTtsController.exit(BID.BidPurchaseId.notRecord, true);
                    if (book.getChapterIndex() != msg.arg1) {
                        layoutCore.onGotoChap(msg.arg1);
                    }
                }
            }
            break;
            case 90070: {
                stopAutoScroll();
                if (book.getChapterIndex() == msg.arg1) break;
                layoutCore.onNextPage(0, 0);
            }
            break;
            case 90071: {
                if (msg.obj != null && book != null && !book.isFreeBook()) {
                    ReadOrder order = (ReadOrder) msg.obj;
                    if (order != null && order.downloadInfo != null) {
                        if (order.downloadInfo.bookId == book.getBookItem().mBookID) {
                            String orderKey = String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId;
                            ReadOrder orderh = BookPresenter.orderCache.get(orderKey);
                            if (orderh != null) {
                                BookPresenter.orderCache.remove(orderh);
                                if (!TextUtils.isEmpty(orderh.mPreReadValue) && !"fee_preview_load_error".equals(orderh.mPreReadValue)) {
                                    order.mPreReadValue = orderh.mPreReadValue;
                                }
                            }
                            BookPresenter.orderCache.put(String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId, order);
                            if (order.downloadInfo != null && order.chargingInfo != null && order.chargingInfo.price > 0) {
                                boolean needNotify = (mPresenter.feeUnit == 0);
                                mPresenter.feeUnit = order.downloadInfo.feeUnit;
                                if (needNotify) postChapterLoaded(-2);
                            }
                            if (order.chargingInfo == null || order.chargingInfo.price != 0) {
                                if (!TextUtils.isEmpty(order.mPreReadValue)) {
                                    mPresenter.isPreRead = true;
                                } else {
                                    if (!TextUtils.isEmpty(order.downloadInfo.chapterPreReadUrl)) {
                                        mPresenter.isPreRead = true;
                                        mPresenter.loadPreRead(String.valueOf(order.downloadInfo.bookId), order);
                                    } else {
                                        mPresenter.isPreRead = false;
                                        postChapterLoaded(order.downloadInfo.chapterId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;

            case 90072: {
                if (book != null && !book.isFreeBook()) {
                    int bookId = msg.arg1;
                    if (bookId == book.getBookItem().mBookID) {
                        int chapter = msg.arg2;
                        String orderKey = String.valueOf(bookId) + chapter;
                        ReadOrder order = BookPresenter.orderCache.get(orderKey);
                        if (order == null) {
                            order = new ReadOrder();
                            order.mPreReadValue = "fee_preview_load_error";
                            BookPresenter.orderCache.put(orderKey, order);
                            postChapterLoaded(chapter);
                        } else if (TextUtils.isEmpty(order.mPreReadValue)) {
                            order.mPreReadValue = "fee_preview_load_error";
                            postChapterLoaded(chapter);
                        }
                    }
                }
            }
            break;
            case 90073: {
                try {
                    if (msg.obj != null && book != null && !book.isFreeBook()) {
                        postChapterLoaded(((Integer) msg.obj).intValue());
                    }
                } catch (Exception e) {
                    // ignored
                }
            }
            break;
            case 920001: {
                if (!chapFeeRunning && msg.arg1 == 1) layoutCore.notifyDownLoadChapFinish(true);
                postChapterLoaded(-1);
                chapFeeRunning = false;
            }
            break;
            case 920002: {
                if (loadFailed) {
                    APP.showToast(APP.getString(R.string.refresh_tip_error));
                    finish();
                }
            }
            break;
            case 920003:
                if (!chapFeeRunning) {
                    APP.showProgressDialog(StringRes.dealingTip, new ChapterPayManager.CancelableCallback());
                }
                // falls through
            case 920004: {
                if (!isLocalBook) finish();
            }
            break;
            case 920005: {
                if (!isLocalBook) {
                    String detailReason = (msg.obj == null ? "" : String.valueOf(msg.obj));
                    reportOpenFailDetail(9, null, "on case MSG.MSG_SERIALIZED_EPUB_CHAPFEE_FEETASK_FAIL::" + (detailReason.length() > 3000 ? detailReason.substring(0, 3000) : detailReason));
                    finish();
                    break;
                }
                layoutCore.onStopAutoScroll();
                layoutCore.notifyDownLoadChapFinish(false);
            }
            break;
            case 920017: {
                onBookUpdated();
            }
            break;
            case 920018:
                handleChapterPay(msg);
                break;
            case -119: {
                APP.hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_page_load_error));
                if (isWaitingResult) {
                    isWaitingResult = false;
                    lastResultCode = -1;
                    if (isSpecialBookType() && isLocalBook) {
                        break;
                    }
                    finish();
                    return true;
                }
            }
            break;
            case -114: {
                book.getBookItem().mBookOverStatus = (Integer) msg.obj;
                layoutCore.setCatalogStatus(((Integer) msg.obj).intValue() == 1);
            }
            break;
            case 141: {
                if (isCatalogSupported() && msg.obj != null && msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    layoutCore.setCatalogUpdated();
                }
            }
            break;
            case 250: {
                hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                mPendingChapterIndex = -1;
            }
            break;
            case 300: {
                layoutCore.onRefreshPage(false);
            }
            break;
            case 309: {
                if (highLighter != null && book != null) highLighter.setBookMarks(book.getBookmarks());
            }
            break;
            case 413: {
                if (isFinishing()) return true;
                if (book != null && book.getBookItem() != null) {
                    isWaitingResult = true;
                    chapFeeShown = true;
                    int bookId = book.getBookItem().mBookID;
                    if (isSpecialBookType()) {
                        if (lastResultCode < 1) return true;
                        APP.showProgressDialog(APP.getString(R.string.loading_order), new BackCancelListener(this), null);
                        FeeLogger.getInstance().append("chapFee,MSG_BOOKOPEN_REQUEST_TOKEN_LOGIN,bookId=" + bookId + ",chapter=" + lastResultCode);
                        ChapterPayManager.getInstance().requestChapterToken(bookId, lastResultCode, new ProgressDismissListener(this), false);
                    } else {
                        String url = "iReaderEpub://book?bookid=" + bookId;
                        bookUrlRouter.open(getActivity(), book, url);
                    }
                }
            }
            return true;
            case 600: {
                BookCityWindowManager.getInstance().setListener(bookCityWindowListener);
                if (!mTtsController.isPlaying() && (isStoped() || !bookView.isEnabled())) {
                    AutoBuyStore.getInstance().cancelPending();
                } else {
                    if (mTtsController.isPlaying()) {
                        mTtsController.setInterruptible(false);
                        mTtsController.pause();
                        mTtsController.setInterruptible(true);
                    }
                    Intent intent = new Intent(getActivity(), ActivityFee.class);
                    intent.putExtra("start_from", 1);
                    startActivityForResult(intent, 4096);
                    bookView.setEnabled(false);
                    Util.feeEnterAnim(getActivity());
                }
                APP.hideProgressDialog();
            }
            break;
            case 607:
                feeResultReceived = true;
                break;
            case 627: {
                if (TextUtils.isEmpty(feeUrl)) return true;
                if (Device.getNetType() == -1) return true;
                if (!isStoped() && bookView.isEnabled()) {
                    Intent intent = new Intent(getActivity(), ActivityReFee.class);
                    intent.putExtra("url", feeUrl);
                    startActivityForResult(intent, 4097);
                    bookView.setEnabled(false);
                    Util.feeEnterAnim(getActivity());
                } else {
                    AutoBuyStore.getInstance().cancelPending();
                }
                APP.hideProgressDialog();
            }
            break;
            case 1000:
                break;
            case 1141: {
                if (isLocalBook) hideProgressDialog();
                if (isFinishing()) return true;
                if (loadFailed) {
                    hideProgressDialog();
                    reloadBook();
                } else {
                    if (isLocalBook) {
                        if (loadSerialEpubCatalog()) {
                            int overStatus = ((EpubBook) book).hasCatalog() ? 1 : 0;
                            if (book.getBookItem() != null) book.getBookItem().mBookOverStatus = overStatus;
                            layoutCore.setCatalogStatus(overStatus != 0);
                            layoutCore.setCatalogUpdated();
                        }
                        showCloudProgressDialog();
                    }
                }
                if (mContextProvider != null) {
                    if (anchorView != null)
                        mContextProvider.bind(mControl, book, layoutCore, configChanger.getRenderConfig(), anchorView.getWidth(), anchorView.getHeight());
                    else mContextProvider.bind(mControl, book, layoutCore, configChanger.getRenderConfig(), 0, 0);
                }
            }
            break;
            case 2003: {
                if (mControl != null) mControl.dissmiss(900000003);
            }
            break;
            case 2006: {
                if (isFinishing()) return true;
                if (layoutCore == null) return true;
                layoutCore.clearHighlightItems();
                book.loadHighlights();
                if (mControl != null && layoutCore.isBookOpened()) {
                    hideHighlight(true);
                }
                if (ideaManager != null) {
                    ideaManager.refresh();
                }
                showCloudProgressDialog();
            }
            break;
            case 90062: {
                JNIMessageStrs data = (JNIMessageStrs) msg.obj;
                if (data != null) {
                    chapterTitleMap.put(data.str1, data.str2);
                }
            }
            break;
            case 920008: {
                refreshChapterList();
            }
            break;
            default:
                monish = false;
                break;
        }
        if (monish) return true;
        return super.handleMessage(msg);
    }

}
