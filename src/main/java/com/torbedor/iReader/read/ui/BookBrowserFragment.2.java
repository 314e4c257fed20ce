package com.torbedor.iReader.read.ui;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.reflect.JNIHandler;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.BID;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.ExperienceOpenBookManager;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.duration.DurationReporter;
import com.torbedor.iReader.duration.LocalDurationUploader;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.online.OnlineRequestManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.AnnotatedBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Core.Class.IndexedText;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.read.Tts.TtsController;
import com.torbedor.iReader.read.Tts.TtsListener;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.extension.pop.item.Watcher;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityListener;
import com.torbedor.iReader.ui.view.bookCityWindow.BookCityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.read.school.R;
import autobuy.AutoBuyStore;
import app.reader.chapters.ContextProvider;
import event.BehaviorEvent;
import executor.BackgroundExecutor;
import fee.FeeLogger;
import fee.FeeSwitch;
import gifts.GiftManager;
import pay.ChapterPayManager;
import pay.TokenEncoder;
import reading.pendant.ReadingPendant;
import progress.ReadExitState;
import progress.ReadProgressManager;
import record.ReadTimeRecorder;
import report.ServerAddress;
import shelf.ShelfBookInfo;
import sync.BookMarkSyncer;
import app.vote.ChapterVoteManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader,
        GlobalObserver.EpubFontSwitchObserver, IWatched
{

    public static boolean isBookLoadPending;
    public static boolean isConfigChanged;
    String bookId;
    HighLighter highLighter;
    Searcher mSearcher;
    TtsController mTtsController;
    private MagazineManager bookMenu;
    private View.OnKeyListener keyListener;
    PageTurnHelper keyHandler;
    private int mPendingChapterIndex;
    IdeaManager ideaManager;
    IdeaDialog ideaDialog;
    IdeaChangeListener ideaListener;
    boolean mFirstDraw;
    Activity_BookBrowser_TXT activity;
    PageMarkHelper bookmarkHandler;
    AudioPlayerController mAsyncTask;
    private ViewHighLight highLightView;
    ContextProvider mContextProvider;
    private WindowCustomBackgroundTheme backgroundThemeWindow;
    ReadMarkPullController bookLoader;
    GuideManager guideHelper;
    GalleryManager galleryManager;
    boolean isPendingFee;
    public boolean isAddedToShelf;
    ReadingPendant chapterListener;
    AbsWindow autoScrollWindow;
    LockDialog pageMenuHandler;
    boolean isLocalBook;
    boolean isBookOpening;
    CommonWindow mBookCityWindow;
    WindowWebView mBookCityWebView;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    public com.torbedor.iReader.read.Book.BookData book;
    public String bookPath;
    private boolean isResultOk;
    private boolean isOpenedTemporarily;
    private int bottomOffset;
    private boolean hasNavigated;
    private Rect visibleRect;
    long mHighLightId;
    private boolean isOpenFailed;
    boolean isFromExternal;
    int lastPageOffset = -1;
    Time timeHelper = new Time();
    private IndexedText mReadPosition = new IndexedText();
    boolean canAutoScroll = true;
    boolean mTtsPlaying = false;
    int mReadMode = 1;
    int ideaFilterId = -1;
    private boolean isWaitingResult = false;
    private int lastResultCode = -1;
    ActionObservable.ActionReceiver actionReceiver = new HighLightReceiver(this);

    /**
     * Copies the cached auto-order flag into mAutoOrder, where true is 1 and false is 0. With no
     * cached flag the item's value is left as it is.
     */
    private void syncAutoOrder() {
        if (book != null) {
            BookItem item = book.getBookItem();
            if (item != null && PageFlagCache.getInstance().hasFlag(item.mBookID)) {
                item.mAutoOrder = PageFlagCache.getInstance().getFlag(item.mBookID) ? 1 : 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Watcher.getInstance().unregisterObserver(this);
        BookCityWindowManager.getInstance().setListener((BookCityListener) null);
        // The cache is a singleton, so clearing it here keeps flags from carrying into the next
        // reader.
        PageFlagCache.getInstance().clear();
        GlobalObserver.getInstance().unRegisterEpubFontSwitchObserver(this);
        if (highLighter != null) {
            highLighter.recycle();
        }
        if (mTtsController != null) {
            mTtsController.exit(BID.BidPurchaseId.notRecord, true);
        }
        if (layoutCore != null) {
            layoutCore.close();
        }
        if (mControl != null) {
            mControl.clear();
        }
        dismissAsyncTask();
        activity.setBrightnessToSystem();
        if (mTtsController != null) {
            mTtsController.stop();
            mTtsController.release();
            mTtsController.setTtsListener((TtsListener) null);
        }
        if (ideaManager != null) {
            ideaManager.release(ideaFilterId);
        }
        ideaManager = null;
        ideaListener = null;
        if (book != null) book.setViewReference((WeakReference) null);
        // An unregister failure is ignored so the rest of teardown still runs.
        try {
            ActionManager.unregisterBroadcastReceiver(actionReceiver);
        } catch (Exception ex) {
        }


        // Caches are cleared and durations are flushed before upload. The refresh task runs in the
        // background after teardown.
        AutoBuyStore.getInstance().clearCache();
        DurationReporter.flush();
        LocalDurationUploader.upload();
        BackgroundExecutor.execute(new ReadRefreshTask(this));

        // The static handler is cleared last, after all other teardown.
        JNIHandler.mBookBrowserHandler = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key press and touch down keeps the screen awake.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            activity.restScreenOn();
        }

        // Back while window 900000001 is showing dismisses the page menu handler and notifies
        // cancel instead of leaving.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mControl.isShowing(900000001)
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && this.pageMenuHandler != null) {
            this.pageMenuHandler.dismiss();
            this.pageMenuHandler.notifyCancel();
            return true;
        }
        // In immersive mode, back with window 900000000 showing dismisses it and finishes 100 ms
        // later.
        if (event.getAction() == KeyEvent.ACTION_DOWN && mControl.isShowing(900000000)
                && isImmersive2()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mControl.dissmiss(900000000);
            getHandler().postDelayed(new FinishRunnable(this), 100);
            return true;
        }

        // While the guide is showing, back closes it. The second clause repeats the guide check,
        // so every other key is consumed as well while the guide is up.
        if (this.guideHelper != null && this.guideHelper.isShowing()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                this.guideHelper.dismissGuide();
                return true;
            } else if ((this.mTtsController.isPlaying() && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP ||
                    event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN))
                    || (this.guideHelper != null && this.guideHelper.isShowing())) {
                // 引导显示时拦截音量键，避免触发翻页
                return true;
            }
        }
        if (mControl.dispathKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first handler that consumes the key wins, so the order sets priority. The audio
        // controller sees volume keys only while it is playing.
        if (galleryManager != null) {
            if (galleryManager.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        if (this.bookmarkHandler != null) {
            if (this.bookmarkHandler.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        if ((this.keyHandler != null) && (this.keyHandler.onKeyDown(keyCode, event))) {
            return true;
        }
        if ((mAsyncTask != null) && (mAsyncTask.isPlaying2()) && (mAsyncTask.handleVolumeKey(keyCode, event))) {
            return true;
        }

        if (mBookCityWebView != null && mBookCityWebView.canGoBack()) {
            mBookCityWebView.goBack();
            return true;
        }
        if (mBookCityWindow != null && mBookCityWindow.isShown()) {
            BookCityWindowManager.getInstance().dismissWindow(KeyEvent.KEYCODE_BACK, mBookCityWindow);
            return true;
        }

        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (this.bookMenu != null) && (this.bookMenu.isMagazineShowing())) {
            this.bookMenu.hideMagazine();
            return true;
        }

        if (this.keyListener != null) {
            boolean b = this.keyListener.onKey(null, keyCode, event);
            if (b) {
                return b;
            }
        }

        // The search key opens search only when no window is showing, and it still falls through
        // to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) && (!mControl.hasShowWindow())) {
            showSearchWindow();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((this.keyHandler != null) && (this.keyHandler.onKeyUp(keyCode, event))) {
            return true;
        }

        if (this.keyListener != null) {
            boolean b = this.keyListener.onKey(null, keyCode, event);
            if (b) {
                return b;
            }
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.restScreenOn();
        }
        // A finger lift cancels a pending 8000 message and resets the highlight at once, but only
        // when that message is queued.
        if (event.getAction() == MotionEvent.ACTION_UP && getHandler() != null) {
            if (getHandler() != null && getHandler().hasMessages(8000)) {
                getHandler().removeMessages(8000);
                resetHighlight();
            }
        }
        // While the highlight view is showing it sees every touch event, and the event is still
        // passed to super.
        if (highLightView != null && highLightView.isShowing()) {
            highLightView.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 36866:
                if (-1 == resultCode) {
                    updateSerialNotify();
                }
                break;
            // Requests 17 and 18 set the static isConfigChanged flag, which all instances share,
            // before rendering and layout are requested again.
            case 17:
            case 18:
                applyReadConfig();
                this.closeNavigationBarIfHidden();
                initTouchListener();
                isConfigChanged = true;
                this.bookView.requestRender();
                this.bookView.requestLayout();
                break;
            case 8451:
                layoutCore.onStopAutoScroll();
                // While a result is awaited, RESULT_OK (-1) posts 413. Any other result clears the
                // wait state and closes the reader, except for a local book of the special type.
                // Either way the early return skips updateSystemBar.
                if (this.isWaitingResult) {
                    if (resultCode == -1) {
                        getHandler().sendEmptyMessage(413);
                    } else {
                        this.isWaitingResult = false;
                        this.lastResultCode = -1;
                        if (!isSpecialBookType() || !isLocalBook) {
                            finish();
                        }
                    }
                    return;
                }
                break;
            // On RESULT_CANCELED (0) auto scroll stops. 627 is posted once if a fee is pending and
            // auto scroll is allowed. TTS exits and window 900000004 is dismissed.
            case 4096:
                if (resultCode == 0) {
                    layoutCore.onStopAutoScroll();
                    if (isPendingFee && canAutoScroll) {
                        getHandler().sendEmptyMessage(627);
                        isPendingFee = false;
                    }
                    mTtsController.exit(BID.BidPurchaseId.fee, true);
                    if (mControl != null && mControl.isShowing(900000004)) {
                        mControl.dissmiss(900000004);
                    }
                    // This return also skips the reset at the end of the case and updateSystemBar.
                    // That is why the flags are cleared here first.
                    if (isWaitingResult) {
                        this.isWaitingResult = false;
                        this.lastResultCode = -1;
                        if (!isSpecialBookType() || !isLocalBook) {
                            finish();
                        }
                        return;
                    }
                    // When nothing is awaited, a cancelled result closes only books that are not
                    // local.
                    if (!isLocalBook) {
                        finish();
                    }
                } else if (resultCode == -1) {
                    if (isWaitingResult && !isSpecialBookType()) {
                        PluginRely.mRefreshBookDetail = true;
                    }
                    // The waiting flag and last code are passed on before the reset below clears
                    // them.
                    reloadPendingChapter(isWaitingResult, lastResultCode);
                    // A return from login also triggers orderChapters(0).
                    if (data != null && data.getBooleanExtra("from_login", false)) {
                        this.orderChapters(0);
                    }
                    if (this.mContextProvider != null) {
                        ChapterPayManager.getInstance().refreshPayState(getBookIdText(), getPayListener());
                    }
                }
                // This reset runs for every 4096 result that did not return early, including codes
                // other than 0 and -1.
                isWaitingResult = false;
                this.lastResultCode = -1;
                canAutoScroll = true;
                break;
            case 28672:
                if (resultCode == -1) {
                    if (this.ideaDialog != null && this.ideaDialog.isShowing() && this.ideaDialog.needRefresh) {
                        this.ideaDialog.refresh();
                    }
                }
                break;
            // This repeats the 17/18 handling but does not close the navigation bar or request
            // layout. It also moves the font window's theme selection to the reset custom theme.
            case 9:
                applyReadConfig();
                initTouchListener();
                isConfigChanged = true;
                bookView.requestRender();
                if (backgroundThemeWindow != null && mControl != null) {
                    backgroundThemeWindow.resetCurrentTheme();
                    WindowReadFont readfont = ((WindowReadFont) mControl.getWindow(900000001));
                    if (readfont != null) {
                        readfont.changeThemeSelected(backgroundThemeWindow.getCustomSummary());
                    }
                }
                break;
            case 8455:
                // The gift is read only on RESULT_OK with a "gift" extra. The opt getters give 0
                // or "" for missing keys, and a parse error drops the gift silently.
                if (-1 != resultCode || null == data || null == data.getStringExtra("gift")) {
                    break;
                }
                try {
                    String goldCoin = data.getStringExtra("gift");
                    JSONObject jsonObj = new JSONObject(goldCoin);
                    GiftManager.ReadTypeListener gift = new GiftManager.ReadTypeListener();
                    gift.giftId = jsonObj.optInt("gift_id");
                    gift.image = jsonObj.optString("image");
                    gift.userName = jsonObj.optString("user_name");
                    gift.userNick = jsonObj.optString("user_nick");
                    gift.commentStyle = jsonObj.optInt("comment_style");
                    gift.defaultComment = jsonObj.optString("default_comment");
                    gift.giftName = jsonObj.optString("gift_name");
                    gift.arc = jsonObj.optInt("arc");
                    this.setReadTypeListener(gift);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        // This runs for every request code except the early returns above.
        this.updateSystemBar();
    }

    @Override
    public void finish() {
        try {
            if (mTtsController != null) {
                mTtsController.stop();
            }
            // While the core has not finished opening the book, finish is ignored unless the
            // reader was opened from outside, and the reader stays open.
            if (layoutCore != null && !layoutCore.isBookOpened() && !isFromExternal) {
                return;
            }
            // When the cache download dialog is shown, the exit is left to that dialog and nothing
            // below runs.
            if (showCacheDownloadDialog()) { return; }
            OnlineRequestManager.getInstance().cancelAll();
            // isSerialEpub is true only when the book was opened temporarily, book is non-null and
            // the book reports itself as a serial EPUB.
            boolean isSerialEpub = !(!isOpenedTemporarily || (book == null || !book.isSerialEpub()));
            BookItem item = null;
            BookItem bookItem = (book == null ? null : book.getBookItem());
            // Without a book item the fragment's hash code is used as the progress key, so
            // hasRecord always gets a non-null key.
            String bookPath = (bookItem == null ? String.valueOf(this.hashCode()) : bookItem.mFile);
            boolean isRead = ReadProgressManager.getInstance().hasRecord(bookPath);
            // A temporarily opened serial EPUB that never reached the shelf is deleted from the
            // database on exit. It is kept if the back-finish flag was set, and that flag is
            // cleared here so it applies to one exit only. It is also kept if a reading record
            // exists for its path.
            if (isSerialEpub && !isAddedToShelf) {
                boolean isBackFinish = ReadExitState.getInstance().isBackFinish();
                if (isBackFinish) {
                    ReadExitState.getInstance().setBackFinish(false);
                } else if (!isRead) {
                    if (bookItem != null)
                        item = DBAdapter.getInstance().queryBookIDWithoutPath(bookItem.mBookID, bookItem.mFile);
                    if (item != null) DBAdapter.getInstance().deleteBook(item.mID);
                }

            }
            if(BookPresenter.sCache != null){
                BookPresenter.sCache.clear();
            }
            exitReader();
        } catch (Exception e) {
            APP.clearBookStatus();
            getActivity().finish();
        }
    }

    final void exitReader() {
        APP.clearBookStatus();//页面退出时，清除当前阅读本书籍状态
        try {
            ArrayMap<String, String> argMap = new ArrayMap();
            String bookId = String.valueOf(book.getBookItem().mBookID);
            // For resource type 1 the item's mBookID is reported as cid and mResourceId as bid.
            // Otherwise cid is the chapter index at the current layout position.
            if (book.getBookItem().mResourceType == 1) {
                argMap.put("bid", String.valueOf(book.getBookItem().mResourceId));
                argMap.put("cid", bookId);
            } else {
                argMap.put("bid", bookId);
                argMap.put("cid", String.valueOf(core.getPositionChapIndex(layoutCore.getPosition())));
            }
            BEvent.event("bk01", argMap);
            if (ExperienceOpenBookManager.getInstance().isExperienceOpen()) {
                ExperienceOpenBookManager.getInstance().closeBook(Account.getInstance().getUserName(), book.getBookItem(), hasNavigated);
            }
            this.isAddedToShelf = false;
            this.isOpenedTemporarily = false;

            // Read progress is zeroed and the pending open is cancelled before the core is closed.
            // Annotations are saved before they are released.
            if (this.book != null) {
                this.book.setReadProgress(0.0F, 0.0F);
                layoutCore.cancelOpen();
                if (this.book instanceof AnnotatedBook) {
                    ((AnnotatedBook) this.book).saveAnnotations();
                    ((AnnotatedBook) this.book).releaseAnnotations();
                }
            }
            if (highLighter != null) {
                highLighter.recycle();
            }
            if (layoutCore != null) {
                layoutCore.close();
            }

            // Result code 4 is set only when neither a success nor an open failure has already set
            // a result. This keeps the failure data from reportOpenFailDetail from being
            // overwritten.
            if ((!this.isResultOk) && (!this.isOpenFailed)) {
                setResult(4);
                this.isResultOk = false;
            }


            BookItem item = this.book.getBookItem();

            BookMarkSyncer.getInstance().syncMarks(item.mID, DeviceInfor.mBrand + DeviceInfor.mModelNumber);
            ReadProgressManager.getInstance().removeRecord(item.mFile);
            if (this.bookMenu != null) {
                this.bookMenu.refreshMagazines();
            }
            if (APP.mBookShelfHandler != null) {
                ShelfBookInfo info = new ShelfBookInfo();
                info.resourceType = item.mResourceType;
                info.filePath = item.mFile;
                info.coverPath = item.mCoverPath;
                info.type = item.mType;
                info.name = item.mName;
                info.bookId = item.mBookID;
                info.isFolder = DBAdapter.isFolderTypeBookShelf(item.mClass);

                Message m = Message.obtain();
                m.what = 1111115;
                m.obj = info;
                APP.mBookShelfHandler.sendMessage(m);
            }
            if (this.chapterListener != null) {
                this.chapterListener.release();
            }
        } catch (Exception e) {
            LOG.I("LOG", "===iReader Browser exitReader sava book===");
        }
        // These calls sit outside the try, so votes are flushed, reading time is recorded, the
        // token state is reset and the activity finishes even when saving the book threw.
        ChapterVoteManager.flushPendingVotes();
        ReadTimeRecorder.onBookClosed(getBookId2());
        TokenEncoder.reset();
        getActivity().finish();
        Util.overridePendingTransition(getActivity(), 0, R.anim.anim_book_read_out);
    }

    private void reportOpenFail(int error) {
        reportOpenFailWithMessage(error, null);
    }

    private void reportOpenFailWithMessage(int error, String message) {
        reportOpenFailDetail(error, message, "");

    }

    private void reportOpenFailDetail(int error, String message, String messaged) {
        // The error code and message must be stored in mReadPosition before showOpenBookError
        // runs, because that method reads only those fields.
        int resultCode = isResultOk ? 0 : 4;
        Intent data = new Intent();
        data.putExtra("OpenFailCode", error);
        data.putExtra("OpenFailMessage", message);
        setResult(resultCode, data);
        mReadPosition.index = error;
        mReadPosition.text = message;
        isOpenFailed = true;
        showOpenBookError(messaged);
    }

    private void showOpenBookError(String messaged) {
        // An index of 0 means no failure was recorded, so nothing is shown or reported.
        if (mReadPosition == null || mReadPosition.index == 0) {
            return;
        }
        int errorCode = mReadPosition.index;
        String message = mReadPosition.text;
        switch (errorCode) {
            // For 20704 the caller's message is kept and replaced only when it is empty.
            case 20704:
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.tip_openbook_fail_drm_expired);
                }
                break;
            case 2:
            case 3:
                message = getString(R.string.tip_openbook_fail);
                break;
            case 4:
                message = getString(R.string.tip_openbook_fail_nosupport);
                break;
            case 6:
                message = getString(R.string.tip_openbook_fail_drm_net_invalid);
                break;
            case 7:
                message = getString(R.string.tip_openbook_fail_drm_no_timestamp);
                break;
            case 8:
                message = getString(R.string.tip_openbook_fail_drm_invalid);
                break;
            case 10:
                message = getString(R.string.tip_net_error);
                break;
            case 20706:
                // 保留调用方传入的提示
                break;
            case 20707:
                message = getString(R.string.tip_openbook_fail_drm_usr_invalid);
                break;
            case 1:
            case 9:
                message = getString(R.string.tip_openbook_fail);
                // For codes 1 and 9 a diagnostic report is sent only when the book is not in the
                // middle of opening and the fee switch is on for this path.
                if (!isBookOpening && FeeSwitch.isEnabled(bookPath)) {
                    ArrayMap<String, String> paramMap = new ArrayMap<>();
                    paramMap.put("book_id", getBookIdText());
                    paramMap.put("bookPath",bookPath);
                    ZLError zlError = null;
                    if (isSpecialBookType()) {
                        zlError = ( layoutCore.getLastError() );
                        paramMap.put("serialized_epub_mark", String.valueOf(1));
                        // chapter_id is reported one-based, so position chapter index 4 is sent as
                        // "5".
                        paramMap.put("chapter_id"
                                , String.valueOf(
                                        core.getPositionChapIndex(layoutCore.getPosition())
                                    + 1));
                    } else {
                        zlError = ( layoutCore.getOpenError() );
                    }
                    if (zlError != null && zlError.code > 0) {
                        // Error 408 only marks the book item for re-download and sends no report.
                        // Codes of 0 or below send nothing.
                        if (zlError.code == 408) {
                            APP.setReDownloadBookItem(book.getBookItem());
                        } else {
                            paramMap.put("scene_reason_code", String.valueOf(zlError.code));
                            String lastErrorStr = zlError.toString();
                            if (isSpecialBookType()) {
                                lastErrorStr = "getLastError=" +
                                        lastErrorStr +
                                        " ; getOpenError=" +
                                        (layoutCore.getOpenError() == null ? "" : layoutCore.getOpenError().toString());
                            }

                            paramMap.put("error_msg", (messaged == null ? "" : messaged) + lastErrorStr);
                            // scene_reason is "6" for error 1 and "7" for error 9. isOpenBook is
                            // "0" for local books.
                            paramMap.put("scene_reason", errorCode == 1 ? "6" : "7");
                            paramMap.put("isOpenBook", isLocalBook ? "0" : "1");
                            // Local books report through FeeLogger; all others go to
                            // ServerAddress.
                            if (isLocalBook) {
                                FeeLogger.getInstance().report(paramMap);
                            } else {
                                ServerAddress.report(BehaviorEvent.OPEN_BOOK, paramMap);
                            }
                        }
                    }
                }
                break;
            default:
                if (isSpecialBookType() && isLocalBook) {
                    message = getString(R.string.chapter_accept_fail);
                } else {
                    message = getString(R.string.tip_openbook_fail);
                }
                break;
        }
        // The open_error event is sent for every nonzero code, whichever branch ran above.
        ArrayMap<String, String> paramMap = new ArrayMap<>();
        paramMap.put("reason", String.valueOf(errorCode));
        paramMap.put("bookid", bookId);
        paramMap.put("bookname", bookPath);
        BEvent.event("open_error", paramMap);
        // A toast appears only when there is a message. With 20706 and no caller message, nothing
        // is shown.
        if (!TextUtils.isEmpty(message)) APP.showToast(message);
    }

    private void showAddShelfDialog() {
        String message = APP.getString(R.string.wether_add_shelf);
        // The alternate wording is used when the reading pendant has more data.
        if (chapterListener != null && chapterListener.hasMoreData()) {
            message = APP.getString(R.string.wether_add_shelf_hava_readingpendant);
        }
        APP.showDialog(APP.getString(R.string.add_to_bookshelf), message, new FooterListener(this), null);
        // PendingAmRunnable is posted 200 ms after the dialog, and only when bookLoader exists.
        if (bookLoader != null) {
            getHandler().postDelayed(new PendingAmRunnable(this), 200);
        }
    }

    /**
     * Reaches WindowManager.LayoutParams.buttonBrightness by reflection and keeps the field in a
     * static shared by all callers.
     */
    static class ButtonBrightnessHelper {
        private static Field buttonBrightnessField;

        ButtonBrightnessHelper() {
            // Boolean.FALSE unboxes to false, so this print never runs; the branch only references
            // Predicate.
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        /**
         * After a failed lookup, the next call tries again; only a found field is cached.
         */
        static boolean isButtonBrightnessSupported() {
            if (buttonBrightnessField != null) {
                return true;
            } else {
                try {
                    Class<?> aClass = Class.forName("android.view.WindowManager$LayoutParams");
                    buttonBrightnessField = aClass.getField("buttonBrightness");
                    return true;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
                return false;
            }
        }

        /**
         * 设置按钮背光亮度
         * 需先调用 {@link #isButtonBrightnessSupported()} 获取所需的Field
         */
        static void setButtonBrightness(WindowManager.LayoutParams attributes, float brightness) {
            if (buttonBrightnessField == null) {
                // 如果当前设备不支持设置按钮背光 直接返回
                return;
            }
            try {
                // Set failures are logged and otherwise ignored.
                buttonBrightnessField.setFloat(attributes, brightness);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
