package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import autobuy.AutoBuyStore;
import chapterfee.ChapterFeeController;
import chapterpay.ChapterPayManager;
import com.torbedor.iReader.DB.DbManager;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.serializedEpub.bean.DrmResultInfo;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.plugin.DictPlugin;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.extension.view.AnimateCircleImageView;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.read.school.R;
import readmore.MoreMenuChecker;
import vip.VipUrlConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {

    public static boolean DICT_SWITCH_ON;

    public static boolean isBookLoadPending;

    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";

    String bookId;
    boolean mIsLoading;

    private MagazineManager bookMenu;

    BookUrlRouter bookUrlRouter;

    private ChapterItem curChapterItem;

    private int curChapterIndex;

    ReadMenu_Bar mReadMenuBar;
    AbsWindow mCurrentWindow;
    boolean isBottomEntry;
    private int bottomOffset;
    IdeaManager ideaManager;
    boolean catalogLoaded;
    boolean isSerialEpubPending;
    private boolean vipPageOpened;
    private boolean mIsOrderPending;
    boolean mCloudShown;
    DictPlugin dictPlugin;
    boolean moreButtonShown;
    Activity_BookBrowser_TXT activity;
    WindowBase currentWindow;
    private WindowCustomBackgroundTheme backgroundThemeWindow;
    AbsWindow activeWindow;
    public boolean isOldEbook;
    AbsWindow autoScrollWindow;
    AbsWindow ttsWindow;
    AbsWindow brightNewWindow;
    MoreMenuChecker moreChecker;
    boolean isLocalBook;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    public BookData book;
    public String bookPath;
    private boolean mIsStopped;
    private boolean mIsRestored;
    private int mPendingChapterIndex;
    private float progressRatio;
    boolean dividePending;
    private boolean mIsPageTurning;
    private Rect mVisibleRect;
    private boolean mIsExiting;
    int mViewWidth = -1;
    boolean canAutoScroll = true;
    int ideaFilterId = -1;
    private boolean chapFeeShown = false;
    private boolean isWaitingResult = false;
    /**
     * Holds a chapter id for special-type books, not a result code; -1 until one is recorded.
     */
    private int lastResultCode = -1;
    private int[] mPadding = new int[]{0, 0, 0, 0};
    boolean mLayoutPending = false;
    private boolean deleteDialogShown = false;

    /**
     * Looks up WindowManager.LayoutParams.buttonBrightness by reflection. Only a successful lookup
     * is cached; a failed one is retried on every call.
     */
    static class ButtonBrightnessHelper {

        private static Field buttonBrightnessField;

        static boolean isButtonBrightnessSupported() {
            if (buttonBrightnessField != null) {
                return true;
            }
            try {
                Class paramsClass = Class.forName("android.view.WindowManager$LayoutParams");
                buttonBrightnessField = paramsClass.getField("buttonBrightness");
                return true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Does nothing until isButtonBrightnessSupported has succeeded at least once, and swallows
         * reflection failures.
         */
        static void setButtonBrightness(WindowManager.LayoutParams params, float value) {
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

    /**
     * Returns a one-based chapter id: catalog item id 0 gives 1. Returns -1 when there is no
     * current item or it is not a ChapterItem.
     */
    public int getCurChapterId() {
        Object cateItem = layoutCore.getCatalogItemCur();
        if (cateItem != null && cateItem instanceof ChapterItem) {
            return ((ChapterItem) cateItem).getId() + 1;
        }
        return -1;
    }

    /**
     * The parameter is not consulted; the word count comes from the cached current chapter, or 0
     * when there is none.
     */
    public int getChapterWordCount(int curChapterIndex) {
        ChapterItem chapterItem = getCurChapterItem();
        return chapterItem == null ? 0 : chapterItem.mWordCount;
    }

    /**
     * The first non-null result is cached and returned from then on. A null result is looked up
     * again on the next call.
     */
    public ChapterItem getCurChapterItem() {
        if (curChapterItem == null) {
            curChapterItem = findCurChapterItem();
        }
        return curChapterItem;
    }

    /**
     * Falls back to the first chapter when there is no current id. Returns null for a null or
     * empty list, or when no chapter id matches.
     */
    public ChapterItem findCurChapterItem() {
        List<ChapterItem> chapList = book.getChapterList(false);
        if (chapList != null && chapList.size() > 0) {
            if (getCurChapterId() == -1)
                return chapList.get(0);
            else {
                Iterator<ChapterItem> it = chapList.iterator();
                while (it.hasNext()) {
                    ChapterItem item = it.next();
                    // Compares on the same one-based id that getCurChapterId returns.
                    if (getCurChapterId() == item.getId() + 1)
                        return item;
                }
            }
        }

        return null;
    }

    /**
     * When the selection spans more than one index, the end offset is forced to 1 so the count
     * runs to the end of the start index. The start index is passed plus one. Any exception yields
     * "0".
     */
    @Override
    public String onLoadInformationIdeaCountEvent(int starIndex, float starOff, int endIndex, float endOff) {
        int count = 0;
        try {
            if (starIndex != endIndex) {
                endOff = 1;
            }
            count = ideaManager.getIdeaCount(starIndex + 1, starOff, endOff);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(count);
    }

    /**
     * True only while loading and while the stored "bookRelation" counter for this book is below
     * 2. A missing key counts as 0.
     */
    final boolean needsBookRelation() {
        return mIsLoading && DbManager.getInstance().getInt("bookRelation" + bookId, 0) < 2;
    }

    /**
     * Every launch from this fragment carries disable_exit_anim: true in landscape, false
     * otherwise.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        intent.putExtra("disable_exit_anim", isLand);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        intent.putExtra("disable_exit_anim", isLand);
        super.startActivity(intent);
    }

    /**
     * Shows the auto-scroll tip at most three times for each base value parsed from
     * Device.APP_UPDATE_VERSION, which must parse as an int. With base 100, counters 100, 101 and
     * 102 show the tip, and 103 or more stops it. A stored counter below the current base never
     * shows it again.
     */
    public void showAutoScrollTip() {
        int defaultMax = Integer.parseInt(Device.APP_UPDATE_VERSION);
        int leastShowNum = defaultMax + 3;

        int freshNum = SPHelperTemp.getInstance().getInt("AutoScrollNum", defaultMax);
        if (freshNum < defaultMax || freshNum >= leastShowNum) return;

        SPHelperTemp.getInstance().setInt("AutoScrollNum", freshNum + 1);
        APP.showToast(R.string.tip_auto_scroll);
    }

    /**
     * Applies only on API 18 and only when the config hides the system bar.
     */
    public void showSystemStatusBarIfHidden() {
        if (Build.VERSION.SDK_INT == 18 && !ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            activity.showSystemStatusBar();
        }
    }

    /**
     * True only when the book and its item exist and the item type is 24.
     */
    final boolean isSpecialBookType() {
        if (book == null
                || book.getBookItem() == null) {
            return false;
        }
        return book.getBookItem().mType == 24;
    }

    /**
     * The plugin is created unconditionally; the dictionary loads only when the meta file exists
     * and the plugin reports itself installed.
     */
    private void initDictPlugin() {
        dictPlugin = (DictPlugin) PluginFactory.createPlugin("plugin_dict2");
        if (isDictPluginInstalled()) {
            dictPlugin.loadDict();
        }
    }

    private boolean isDictPluginInstalled() {
        if (dictPlugin != null) {
            if (FILE.isExist(PluginUtil.getPlugDir("plugin_dict2") + "plugin.meta")
                    && dictPlugin.isInstall(0.0, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a fee page only when all of these hold: special book type, book not loaded, fee
     * chapter, no auto-buy, and effect mode other than 3. Any failed check returns null, which
     * means no fee page.
     */
    @Override
    public JNIHtmlItem onLoadFeeHtml(int chapterId) {
        // This check comes first because it is also the null check for book and its item.
        if (!isSpecialBookType()) {
            return null;
        }
        if (book.isLoaded()) {
            return null;
        }
        if (!((EpubBook) book).isFeeChapter(chapterId)) {
            return null;
        }

        if (AutoBuyStore.isAutoBuy(book.getBookItem().mBookID)) {
            return null;
        }
        if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
            return null;
        }
        return mPresenter.loadFeeHtml(String.valueOf(book.getBookItem().mBookID), chapterId);
    }

    /**
     * Posted so the fee page reloads on a later pass of the handler. Skipped once the book is
     * loaded.
     */
    public void postChapterLoaded(int chapterIndex) {
        if (book.isLoaded()) {
            return;
        }
        getHandler().post(new ReloadFeeHtmlTask(this, chapterIndex));
    }

    /**
     * Always consumes back by finishing.
     */
    @Override
    public boolean onBackPress() {
        finish();
        return true;
    }

    public boolean isBookLoaded() {
        return book != null && book.isLoaded();
    }

    /**
     * Closes the navigation bar only when none of these four windows is showing.
     */
    public void closeNavigationBarIfHidden() {
        if (mControl != null
                && !mControl.isShowing(900000001)
                && !mControl.isShowing(900000000)
                && !mControl.isShowing(800000000)
                && !mControl.isShowing(900000004)) {
            SystemBarUtil.closeNavigationBar(getActivity());
        }
    }

    /**
     * Builds a diagnostic line for a rename. Paths appear only in the "before" form; both forms
     * report hidden, exists, canRead and canWrite for each file.
     */
    final String describeRenameFiles(final String fileZero, String fileNew, boolean before) {
        StringBuilder sb = new StringBuilder();
        sb.append(before ? "Rename Before, " : "Rename After, ");

        File f0 = new File(fileZero);
        sb.append("fileZero=");
        if (before) {
            sb.append(fileZero);
        }

        sb.append(", isHidden=");
        sb.append(f0.isHidden());
        sb.append(", exists=");
        sb.append(f0.exists());
        sb.append(", canRead=");
        sb.append(f0.canRead());
        sb.append(", canWrite=");
        sb.append(f0.canWrite());

        File f1 = new File(fileNew);
        sb.append(" ；");
        sb.append(" fileNew=");

        if (before) {
            sb.append(fileNew);
        }

        sb.append(", isHidden=");
        sb.append(f1.isHidden());
        sb.append(", exists=");
        sb.append(f1.exists());
        sb.append(", canRead=");
        sb.append(f1.canRead());
        sb.append(", canWrite=");
        sb.append(f1.canWrite());

        return sb.toString();
    }

    /**
     * Always reports completion to the layout core as true.
     */
    private void notifyChapterDownloaded(int chapterId, int errCode, boolean silent) {
        layoutCore.notifyDownLoadChapFinish(true);
    }

    /**
     * Hides the progress dialog before any branch so it never stays over a toast or a dialog.
     */
    private void handleDrmError(DrmResultInfo info) {
        APP.hideProgressDialog();
        // Code 20713 logs out and closes the reader after 650 ms, skipping the dialog entirely.
        if (info.code == 20713) {
            APP.showToast(info.msg);
            APP.logout();

            K12Rely.getHandler().postDelayed(new FinishActivityTask(BookBrowserFragment.this), 650L);
            return;
        }
        boolean merge = false;

        // Special books with auto-buy enabled go straight to an order request, with no dialog.
        boolean isDirectOrder = isSpecialBookType() && AutoBuyStore.isAutoBuy(info.bookId);
        if (isDirectOrder) {
            DrmDownloadCallback callback = new DrmDownloadCallback(this, info);
            ChapterFeeController.getInstance().log("chapFee,handleDrmErrorNeedBuy,isAutoOrder,bookId=" + info.bookId + ",chapter=" + info.chapterId);
            ChapterPayManager.getInstance().requestOrder(info.bookId, info.chapterId, callback, false);
            return;
        }

        String msg;
        if (StringUtil.isEmpty(info.msg)) {
            msg = getString(R.string.tip_openbook_fail_drm_usr_invalid);
        } else {
            msg = info.msg;
        }
        String buy = getString(R.string.btn_cancel);
        String center = getString(R.string.drm_error_dialog_positive);
        String btn = "";
        // The first matching branch wins: codes are checked before msgType, and msgType before
        // mStatus.
        if (20709 == info.code
                || 20712 == info.code) {
            btn = getString(R.string.drm_error_dialog_neutral_vip);
        } else if (5 == info.msgType || 20711 == info.code) {
            btn = getString(R.string.drm_error_dialog_neutral);
        } else if (20710 == info.code) {
            btn = getString(R.string.drm_error_dialog_neutral_coupons);
        } else if (1 == info.mStatus) {
            btn = getString(R.string.drm_error_dialog_neutral);
        } else if (3 == info.mStatus || info.code == 20713
                || info.code == 20714) {
            // Single-button case: cancel and neutral are emptied, and merge tells the listener so.
            center = getString(R.string.drm_error_dialog_single_btn);
            btn = "";
            buy = "";
            merge = true;
        } else {
            // Offers the free-read button only for online books that are not magazines. Otherwise
            // the neutral button stays empty.
            if (!isLocalBook && !book.getBookItem().isMagazine()) {
                btn = getString(R.string.drm_error_dialog_free_read);
            }
        }

        // Requires the host activity to be an ActivityBase.
        ActivityBase activity = (ActivityBase) getActivity();
        activity.getAlertDialogController().setListenerResult(new DrmDialogListener(this, info, btn, merge));
        activity.getAlertDialogController().showDialog(activity, msg, getString(R.string.ask_tital), buy, btn, center, true, false);
    }

    /**
     * With no network (net type -1), reports open failure 10. It finishes the reader unless this
     * is a local special-type book, which stays open.
     */
    private void handleDrmOrderError(DrmResultInfo info) {
        if (Device.getNetType() == -1) {
            reportOpenFail(10);
            if (isSpecialBookType() && isLocalBook) {
                return;
            }
            finish();
            return;
        }
        // Set before branching, so it stays true even when the early return below is taken.
        isWaitingResult = true;
        if (isSpecialBookType()) {
            // Remembers the chapter so resumeDrmPurchase can reopen or re-request it.
            lastResultCode = info.chapterId;
            APP.showProgressDialog(APP.getString(R.string.loading_order),
                    new BookBrowserCancelListener(this), null);
            ChapterFeeController.getInstance().log("chapFee,handleDrmErrorNeedBuy,showDialog,bookId=" + info.bookId + ",chapter=" + info.chapterId);
            // No callback is given here, unlike the auto-buy path in handleDrmError.
            ChapterPayManager.getInstance().requestOrder(info.bookId, info.chapterId, null, false);
        } else {
            chapFeeShown = true;
            if (book == null || book.getBookItem() == null) {
                return;
            }
            String url = "iReaderEpub://book?bookid=" + book.getBookItem().mBookID;
            bookUrlRouter.open(getActivity(), book, url);
        }
    }

    /**
     * Special books record the chapter so resumeDrmPurchase can return to it.
     */
    private void openVipPage(DrmResultInfo info) {
        vipPageOpened = true;
        if (isSpecialBookType()) {
            lastResultCode = info.chapterId;
        }
        String url = URL.appendURLParamNoSign((VipUrlConstants.VIP_URL));
        url = Util.pinUrlParam(url, "pk=CLI_my_vip&pca=reading");
        OnlineLauncher.openUrlOnUiThreadDelayed(getActivity(), url, false, false);
    }

    /**
     * Resumes with the chapter saved in lastResultCode by handleDrmOrderError or openVipPage.
     * Online special books reopen at that chapter. Local ones clear the fee controller state
     * first, then request the token again. Other book types post message 410.
     */
    private void resumeDrmPurchase() {
        if (isSpecialBookType()) {
            if (!isLocalBook) {
                onBookOpenSuccess(lastResultCode);
            } else {
                ChapterFeeController.getInstance().clear();
                ChapterFeeController.getInstance().log("chapFee,resumeDrm,bookId=" + getBookId2() + ",chapter=" + lastResultCode);
                handleDrmToken(getBookId2(), lastResultCode, true);
            }
            return;
        } else {
            getHandler().sendEmptyMessage(410);
        }
    }

    /**
     * Never returns null; the list is empty when there is no menu bar or top view.
     */
    public ArrayList<View> getTopViews() {
        ArrayList<View> views = new ArrayList<View>();

        if (mReadMenuBar == null) return views;
        if (mReadMenuBar.getTopView() != null) {
            views.add(mReadMenuBar.getTopView());
        }
        return views;
    }

    /**
     * Returns null, not an empty list, when no window has a bottom view, unlike getTopViews.
     * Callers must check for null.
     */
    public ArrayList<View> getBottomViews() {
        ArrayList<View> views = new ArrayList<View>();
        if (mReadMenuBar != null && mReadMenuBar.getBottomView() != null) {
            views.add(mReadMenuBar.getBottomView());
        }

        if (currentWindow != null && currentWindow.getBottomView() != null) {
            views.add(currentWindow.getBottomView());
        }

        if (autoScrollWindow != null && autoScrollWindow.getBottomView() != null) {
            views.add(autoScrollWindow.getBottomView());
        }

        if (ttsWindow != null && ttsWindow.getBottomView() != null) {
            views.add(ttsWindow.getBottomView());
        }

        if (backgroundThemeWindow != null && backgroundThemeWindow.getBottomView() != null) {
            views.add(backgroundThemeWindow.getBottomView());
        }

        if (activeWindow != null && activeWindow.getBottomView() != null) {
            views.add(activeWindow.getBottomView());
        }

        if (brightNewWindow != null && brightNewWindow.getBottomView() != null ) {
            views.add(brightNewWindow.getBottomView());
        }

        if (bookMenu != null && bookMenu.getWindow() != null && bookMenu.getWindow().getBottomView() != null) {
            views.add(bookMenu.getWindow().getBottomView());
        }

        if (views.size() <= 0) {
            return null;
        }

        return views;
    }

    /**
     * Measures the gap between the window bottom and its bottom view once, then shifts the bottom
     * view so that gap holds after the window moves. Example: window bottom 1920 and view bottom
     * 1800 give an offset of 120. If the window bottom later reads 1800 with the view still at
     * 1800, the view moves by 1800 - 120 - 1800 = -120.
     */
    public void adjustBottomOffset(View parent) {

        if (parent == null || parent.findViewById(android.R.id.content) == null) {
            return;
        }

        if (mCurrentWindow == null || mCurrentWindow.getBottomView() == null || !isBottomEntry) {
            return;
        }
        // A measured gap of 0 is not remembered, so it is measured again on the next call.
        if (bottomOffset == 0) {
            bottomOffset = (mCurrentWindow.getBottom() - mCurrentWindow.getBottomView().getBottom());
        }
        int b_t = mCurrentWindow.getBottomView().getBottom();
        int b_h = mCurrentWindow.getBottom() - bottomOffset;
        int offset = b_h - b_t;
        mCurrentWindow.getBottomView().offsetTopAndBottom(offset);
    }

    private void showIdeaFromBundle(Bundle bundle) {
        if (book == null || book.getBookItem() == null) {
            return;
        }
        IdeaDialog.show(bundle, String.valueOf(book.getBookItem().mBookID), book.getBookItem().mName);
    }

    /**
     * Shown at most once per fragment. The flag is set before showing, so a second call is ignored
     * even while the dialog is open. It also requires the per-book setting, an ActivityBase host,
     * and an EpubBook that is not loaded.
     */
    public void showDeleteContentDialog() {
        if (deleteDialogShown ) return;

        boolean isBookSourceDeleteEnabled = DbManager.getInstance().getBoolean("chapter_content_delete_dialog" + getBookId2(), false);
        if (!isBookSourceDeleteEnabled)  return;
        if (getActivity() == null || !(getActivity() instanceof ActivityBase))  return;

        boolean showEpubDialog = book instanceof EpubBook && !book.isLoaded();
        if (!showEpubDialog)  return;

        deleteDialogShown = true;

        AlertDialogController alertController = ((ActivityBase) getActivity()).getAlertDialogController();
        ViewGroup dialogContentView = (ViewGroup) View.inflate(getActivity(), R.layout.delete_content_check, null);
        Util.applyAlertDialogCenterMargin(dialogContentView);

        TextView messageView = (TextView) dialogContentView.findViewById(R.id.delete_content_show);
        messageView.setText(R.string.read_chap_error_delete_content);

        CheckBox checkBox = (CheckBox) dialogContentView.findViewById(R.id.delete_source_checkbox);

        // The checkbox and its container both get listeners that act on the same checkbox.
        checkBox.setOnClickListener(new UnshowOnCheckedListener(this, checkBox));
        dialogContentView.findViewById(R.id.checkbox_container).setOnClickListener(new UnshowToggleListener(this, checkBox));

        alertController.setListenerResult(new DeleteEpubDialogListener(this, checkBox));
        alertController.showDialogSingle(getActivity(), dialogContentView
                , APP.getString(R.string.ask_tital)
                , APP.getString(R.string.btn_cancel)
                , "", APP.getString(R.string.btn_ok), false, true);
    }

    private void sendClickEvent(String res) {
        if (book == null || book.getBookItem() == null) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "reading");
        map.put("page_name", book.getBookItem().mName);
        map.put("page_key", String.valueOf(book.getBookItem().mBookID));
        map.put("cli_res_type", res);
        BEvent.clickEvent(map, true, null);
    }

    /**
     * Keeps the caller's array itself, so later writes by the caller show through.
     */
    public void setPageMargins(int[] padding) {
        mPadding = padding;
    }

    public void resetTouchPoint() {
        if (book != null) {
            book.setTouchPoint(0.0F, 0.0F);
        }
    }

    /**
     * The target is checked before canShow is asked.
     */
    final boolean canShowMoreButton() {
        return moreChecker != null && moreChecker.target != null && !mPresenter.isMoreHidden() && moreChecker.canShow();
    }

    /**
     * book fragment: more button
     */
    final void updateMoreButton() {
        if (mReadMenuBar != null) {
            if (canShowMoreButton()) {
                mReadMenuBar.VISIBLEMore();
            } else {
                mReadMenuBar.GoneMore();
            }
        }
    }

    private void handleSettingChange(String key, boolean value, boolean handled) {

    }

    final void onAttachLayoutHook() {
    }

    final void onDetachLayoutHook() {
    }

    private final void handleMessagePopup(JNIMessageStrs ms, Rect visibleRect) {
    }

    private void onWindowFocusChangedHook(boolean hasFocus) { }

    final boolean isInSpecialMode() {
        return false;
    }

    @Override
    public boolean hasSurfaceView() {
        return true;
    }

    @Override
    public JNIHtmlItem onLoadPageAdHtml(int chapterId, int adIndex, RectF pointF, RectF rectF, int BookId, boolean isDayModel) {
        return null;
    }

    @Override
    public JNIHtmlItem onLoadPagePatchHtml(int chapterId, int pageId, boolean isHasAd, boolean isDayModel) {
        return null;
    }

    @Override
    public void onNightChanged() {

    }

    /**
     * Holds the fragment weakly; events arriving after it is gone, or before layoutCore exists,
     * are ignored.
     */
    static class IdeaChangeListener implements IdeaManager.ChapterListListener {
        private WeakReference<BookBrowserFragment> fragmentRef;

        public IdeaChangeListener(BookBrowserFragment fragmentRef) {
            this.fragmentRef = new WeakReference<BookBrowserFragment>(fragmentRef);
        }

        @Override
        public void onChapterListChanged(boolean isBrief, ArrayList<Integer> chapids) {
            if (fragmentRef == null
                    || fragmentRef.get() == null
                    || fragmentRef.get().layoutCore == null) {
                return;
            }
            // Relays out only when the changed chapters include ideaFilterId. Its default of -1
            // matches only if -1 is listed. The config change is applied before the refresh is
            // scheduled.
            if (chapids.contains(fragmentRef.get().ideaFilterId)) {
                fragmentRef.get().layoutCore.applyConfigChange();
                fragmentRef.get().scheduleRefresh();
            }
        }
    }

    class ExtraKeys {
        static final String KEY_CALLBACK = "callback";
        static final String KEY_DATA = "data";
        static final String KEY_BEFORE_CLOSE = "before_close";
        static final String KEY_LOCATION = "location";
    }

    private static class TitleViewHolder extends IdeaItemHolder {
        public TextView titleView;

        private TitleViewHolder() {
        }
    }

    static class IdeaItemHolder {
        public ViewGroup container;
        public TextView titleText;
        public AnimateCircleImageView avatarView;
        public ImageView leftIcon;
        public TextView contentText;
        public ImageView rightIcon;
        public ImageView moreIcon;
        public ImageView authorIcon;
        public TextView badgeText;
        public TextView priceText;
        public View divider;
        public TextView permissionText;
        public String avatarPath;

        private IdeaItemHolder() {
        }
    }

}
