package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.internal.util.Predicate;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Share.MessageReqNote;
import com.torbedor.iReader.Platform.Share.Share;
import com.torbedor.iReader.Platform.Share.ShareDialog2;
import com.torbedor.iReader.Platform.Share.ShareEnum;
import com.torbedor.iReader.Platform.Share.ShareStatus;
import com.torbedor.iReader.Platform.Share.ShareUtil;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.idea.IdeaDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.Idea;
import com.torbedor.iReader.read.Book.BookData;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.IndexedText;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.ListMeasure;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.IWatched;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookPresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowIdea;
import com.torbedor.net.HttpTask;
import com.torbedor.read.school.R;
import bookmark.BookMarkPathHelper;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONObject;

public class BookBrowserFragment extends BaseFragment<BookPresenter> implements
        JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IWatched {



    private boolean isOpenFailed;
    boolean isFirstLoad = true;
    private IndexedText mReadPosition = new IndexedText();

    private String bookTitle;
    private String bookAuthor;

    BookHighLight bookHighLight;
    boolean ideaLoadDone = false;
    int mReadMode = 1;

    HighLighter highLighter;
    IdeaManager ideaManager;
    CloudBookInfo cloudBookInfo;
    public LayoutCore layoutCore;
    public BookView bookView;
    public BookData book;
    long mHighLightId;
    public MotionEvent mMotionEvent = null;

    public boolean stateFlag = false;
    public static final String DICT_DIR = "dict";
    public static boolean DICT_SWITCH_ON = false;


    public static boolean isBookLoadPending = false;

    /** 数据源刷新事件监听 */
    public interface FooterRetryListener {
        /** 重新刷新数据 */
        void onRefresh();
        /** 加载完成，包含数据列表，以及用于加载更多的listview */
        void onListReady(ListView listView, ArrayList<Idea> ideas);
    }

    /** Sets WindowManager.LayoutParams#buttonBrightness through reflection where the field exists. */
    static class ButtonBrightnessCompat {
        private static Field sButtonBrightnessField;

        ButtonBrightnessCompat() {
            // Boolean.FALSE unboxes to false, so this body never runs; the line only keeps a
            // reference to Predicate.
            if (Boolean.FALSE) {
                System.out.println(Predicate.class);
            }
        }

        /**
         * The field is looked up once and cached in sButtonBrightnessField. A failed lookup leaves
         * it null, so every later call tries the lookup again and returns false again.
         */
        static boolean isSupported() {
            if (sButtonBrightnessField != null) {
                return true;
            }
            try {
                sButtonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams")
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
         * Does nothing until isSupported() has found the field, so call isSupported() first.
         * Reflection errors are printed, and the params are left as they were.
         */
        static void setButtonBrightness(WindowManager.LayoutParams params, float brightness) {
            if (sButtonBrightnessField == null) {
                return;
            }
            try {
                sButtonBrightnessField.setFloat(params, brightness);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the excerpt and chapter name for a new idea, then shows IdeaDialog. A paragraph note
     * uses the highlighted paragraph; a page note uses the whole page, with no chapter name and
     * paragraphID -1.
     */
    private void showNoteDialog(ArrayList<Idea> ideas, boolean isParagraph, String endExcerpt,
                                int paragraphID, int readMode) {
        String excerpt;
        String chapterName;
        boolean enableOnlySelf;
        boolean chapterNameEmpty;
        if (isParagraph) {
            // readMode 1: paragraphID is a highlight key id; -3: paragraphID is already the group id
            if (readMode == 1) {
                BookHighLight light = DBAdapter.getInstance()
                        .queryHighLightByKeyID(paragraphID);
                if (light != null) {
                    paragraphID = (int) light.getGroupId();
                } else if (ideas != null && ideas.size() > 0) {
                    paragraphID = (int) ideas.get(0).getGroupId();
                } else {
                    paragraphID = -1;
                }
            } else if (readMode != -3) {
                paragraphID = -1;
            }
            layoutCore.highlightParagraph(paragraphID);
            excerpt = layoutCore.getHighlightContent(-1, 0);
            // The layout core's chapter index is 0-based, and the idea manager gets it 1-based:
            // core index 4 is passed as 5.
            chapterName = ideaManager.getChapterTitle(
                    layoutCore.getHighlightParagraphChapterIndex() + 1,
                    (double) paragraphID);
            chapterNameEmpty = TextUtils.isEmpty(chapterName);
            enableOnlySelf = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            ArrayMap<String, String> eventMap = new ArrayMap<>();
            eventMap.put("way", "1");
            BEvent.event("ps_note", eventMap);

        } else {
            excerpt = layoutCore.getPageContent();
            enableOnlySelf = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            ArrayMap<String, String> eventMap = new ArrayMap<>();
            eventMap.put("way", "1");
            BEvent.event("bkmu_idea", eventMap);
            chapterName = "";
            paragraphID = -1;
            chapterNameEmpty = true;
        }
        // The last flag is true only when the book has a BookItem with a positive mBookID.
        Bundle bundle = IdeaDialog.buildBundle(excerpt, endExcerpt, chapterName,
                enableOnlySelf, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0);
        prepareIdeaBundle(bundle);
        ideaDialog = new IdeaDialog(getActivity(),
                new HighlightSaveCallback(this, isParagraph, paragraphID, enableOnlySelf, chapterNameEmpty), bundle);
        ideaDialog.show();
        // Window 900000002 is dismissed once IdeaDialog is up. resizeIdeaDialog and saveNote use
        // the same id.
        mControl.dissmiss(900000002);

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type","reading");
        map.put("page_name","书籍阅读页");
        map.put("page_key",String.valueOf(book.getBookItem().mBookID));
        map.put("cli_res_type","take_note");
        map.put("cli_res_name","写想法");
        map.put("block_type","window");
        map.put("block_name","想法弹窗");
        BEvent.clickEvent(map,true,null);
    }

    /** Requests one page of ideas; highlightType 1 means highlightId is a highlight key id, -3 a group id. */
    private void loadIdeas(boolean isParagraph, int highlightId, int chapterIndex, int highlightType,
                           String response, IdeaLoadHandler handler) {
        if (isParagraph) {
            BookHighLight light = null;
            double groupId = -1;
            // For any highlightType other than 1 or -3, groupId stays -1 and no highlight is
            // passed.
            if (highlightType == 1) {
                light = DBAdapter.getInstance().queryHighLightByKeyID(highlightId);
                groupId = light.getGroupId();
            } else if (highlightType == -3) {
                groupId = highlightId;
            }
            ideaManager.loadHighlightIdeas(chapterIndex, groupId, light, mReadMode++,
                    15, response, handler);
        } else {
            // Chapter indices from the layout core are 0-based, and the idea query expects them
            // 1-based.
            int lowerChapter = layoutCore.getPageMinChapterIndex() + 1;
            int upperChapter = layoutCore.getPageMaxChapterIndex() + 1;
            float lowerPercent = layoutCore.getPageMinPercentInChapter();
            float upperPercent = layoutCore.getPageMaxPercentInChapter();
            // A page that spans two chapters is queried only within its first chapter, from
            // lowerPercent to the chapter's end. Example: a page runs from chapter 5 at 0.97 to
            // chapter 6 at 0.02, so the query is chapter 5, 0.97–1.0.
            if (upperChapter != lowerChapter) {
                upperPercent = 1.0f;
            }
            ideaManager.loadPageIdeas(lowerChapter, lowerPercent, upperPercent, mReadMode++,
                    3, response, handler);
        }
        // mReadMode starts at 1 and has already been incremented here. The first request leaves it
        // at 2, so the "load" click event is logged only from the second page on.
        if (mReadMode > 2) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type","reading");
            map.put("page_name","书籍阅读页");
            map.put("page_key",String.valueOf(book.getBookItem().mBookID));
            map.put("cli_res_type","load");
            map.put("cli_res_name","加载");
            map.put("block_type","window");
            map.put("block_name","想法弹窗");
            BEvent.clickEvent(map,true,null);
        }
    }

    /**
     * Marks ideas as loaded and issues the first page request. The same handler then gets an
     * IdeaListLoader that carries every argument, so later pages repeat this request.
     */
    public void showIdeaList(ListView listView, TextView title, boolean isParagraph,
                             int highlightId, int chapterIndex, int highlightType, String response, boolean isNightMode, View footerView) {
        ideaLoadDone = true;
        IdeaLoadHandler loadHandler = new IdeaLoadHandler(listView, title,
                getResources(), footerView, isParagraph);
        loadIdeas(isParagraph, highlightId, chapterIndex, highlightType, response, loadHandler);
        loadHandler.setCallback(new IdeaListLoader(this, isNightMode, footerView, isParagraph, highlightId,
                chapterIndex, highlightType, response, loadHandler));
    }


    /**
     * Grows or shrinks the idea dialog by the measured height of up to three list rows over the
     * 54dp empty height. isAdjustMore extends the dialog downward; otherwise it extends upward by
     * moving topMargin.
     */
    private synchronized void resizeIdeaDialog(final ListView listView,
                                               final boolean isAdjustMore) {
        int marginBottom = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        final int lrMargin = getResources().getDimensionPixelSize(R.dimen.dialog_idea_lr_margin);
        IdeaListAdapter adapter = null;
        if (listView.getAdapter() instanceof IdeaListAdapter) {
            adapter = (IdeaListAdapter) listView.getAdapter();
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (IdeaListAdapter) ((HeaderViewListAdapter) listView.getAdapter())
                    .getWrappedAdapter();
        }

        int defHeight = Util.dipToPixel(getActivity(), 54);
        int height = defHeight;
        if (adapter != null && adapter.getCount() != 0) {
            int viewWidth = bookView.getMeasuredWidth() - lrMargin;
            // The width passed is twice the usable width (viewWidth << 1).
            height = ListMeasure.measureHeight(listView, adapter, 3, viewWidth << 1);
        }

        if (mControl.isShowing(900000002)) {
            AbsWindow window = mControl.getWindow(900000002);
            if (window != null) {
                if (window instanceof WindowIdea) {
                    View dialogLayout = ((WindowIdea) window).getChildAt(0);
                    final View bgContentView = dialogLayout
                            .findViewById(R.id.idea_dialog_bg_context_view);
                    final View bottomOutView = bgContentView
                            .findViewById(R.id.idea_dialog_out_list_control);

                    int extraHeight = height - defHeight;
                    // Clamped so the dialog's bottom stays within bookView. Example: topMargin
                    // 600, height 400, screen 1200 and extra 300 give 1300 ≥ 1200, so extra
                    // becomes 200.
                    if (isAdjustMore) {
                        int screenHeight = bookView.getMeasuredHeight();
                        if (((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                                + ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).height
                                + extraHeight >= screenHeight) {
                            extraHeight = screenHeight
                                    - (((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                                    + ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).height);
                        }
                    } else {
                        // Upward growth cannot exceed topMargin. Example: topMargin 150 and extra
                        // 200 give extra 150, and the new topMargin is 0.
                        if (extraHeight > ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin) {
                            extraHeight = ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin;
                        }
                    }

                    int topMargin = isAdjustMore ? ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                            : ((RelativeLayout.LayoutParams) dialogLayout.getLayoutParams()).topMargin
                            - extraHeight;
                    // New LayoutParams replace the old ones, so only leftMargin and topMargin are
                    // carried over. Any other rule or margin on the old params is dropped.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            dialogLayout.getWidth(), dialogLayout.getHeight()
                            + extraHeight);
                    params.leftMargin = ((RelativeLayout.LayoutParams) dialogLayout
                            .getLayoutParams()).leftMargin;
                    params.topMargin = topMargin;
                    dialogLayout.setLayoutParams(params);
                    RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(
                            bgContentView.getWidth(), bgContentView.getHeight()
                            + extraHeight);
                    bgContentView.setLayoutParams(bgParams);
                    if (!isAdjustMore && bottomOutView != null) {
                        bottomOutView.setLayoutParams(new RelativeLayout.LayoutParams(bottomOutView
                                .getWidth(), bottomOutView.getHeight() + extraHeight));
                    }
                    // The list gets the same extra height as the dialog, so the rows fill the new
                    // space.
                    ViewGroup.LayoutParams pp = listView.getLayoutParams();
                    pp.height = listView.getHeight() + extraHeight;
                    listView.setLayoutParams(pp);
                    if (isAdjustMore) {
                        final View outView = bgContentView
                                .findViewById(R.id.idea_dialog_bottom_click_layout_up);
                        if (bgContentView != null && outView != null) {
                            // Animates the background's height and the bottom control's top margin
                            // over 300 ms, from the old values to the new ones.
                            animateFrames(new View[]{bgContentView, outView},
                                    new int[]{bgContentView.getHeight(), 0},
                                    new int[]{bgContentView.getHeight() + extraHeight, 0},
                                    new int[]{0, ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin},
                                    new int[]{0, ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin + extraHeight}, 300);
                        }
                    } else {
                        final View outView = bgContentView
                                .findViewById(R.id.idea_dialog_bottom_click_layout_down);
                        if (bgContentView != null && outView != null && bottomOutView != null) {
                            animateFrames(
                                    new View[]{bgContentView, outView, bottomOutView},
                                    new int[]{bgContentView.getHeight(), 0, bottomOutView.getHeight()},
                                    new int[]{bgContentView.getHeight() + extraHeight, 0, bottomOutView.getHeight() + extraHeight},
                                    new int[]{((RelativeLayout.LayoutParams) bgContentView.getLayoutParams()).topMargin + extraHeight + marginBottom,
                                            ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin, 0},
                                    new int[]{((RelativeLayout.LayoutParams) bgContentView.getLayoutParams()).topMargin + marginBottom,
                                            ((RelativeLayout.LayoutParams) outView.getLayoutParams()).topMargin + extraHeight, 0}, 300);
                        }
                    }
                }
            }
        }
    }

    /**
     * View.setFrame is looked up by reflection and handed to MarginHeightAnimator, which
     * interpolates every view's height and top margin as the animator runs from 0 to 1. A null
     * array starts nothing.
     */
    private void animateFrames(View[] views, int[] fromHeights, int[] toHeights,
                               int[] fromTopMargins, int[] toTopMargins, int duration) {
        if (views == null)
            return;
        final Method setFrame = Util.getMethod(View.class, "setFrame",
                int.class, int.class, int.class, int.class);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new MarginHeightAnimator(this, views, fromTopMargins,
                toTopMargins, fromHeights, toHeights, setFrame));
        animator.setDuration(duration);
        animator.start();

    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter once headers or footers exist, so the
     * real IdeaListAdapter is unwrapped here. With neither, a new empty adapter is returned and is
     * not attached to the list.
     */
    private IdeaListAdapter getIdeaAdapter(ListView listView, boolean isNightMode) {
        IdeaListAdapter adapter = new IdeaListAdapter(null, false, isNightMode);
        if (listView.getAdapter() instanceof IdeaListAdapter) {
            adapter = (IdeaListAdapter) listView.getAdapter();
        } else if (listView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (IdeaListAdapter) ((HeaderViewListAdapter) listView
                    .getAdapter()).getWrappedAdapter();
        }
        return adapter;
    }

    /** Footer View的显示模式 */
    private void showFooterLoading(ListView list, View footer) {
        // Acts only when exactly one footer is attached. If the loading image has no
        // AnimationDrawable, the footer is removed instead of showing a loading state that cannot
        // animate.
        if (list.getFooterViewsCount() == 1) {
            footer.findViewById(R.id.root_view).setVisibility(View.VISIBLE);

            TextView footErrMsg = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            footErrMsg.setVisibility(View.INVISIBLE);

            ImageView img = (ImageView) footer.findViewById(R.id.idea_list_view_foot_loading_img);
            img.setVisibility(View.VISIBLE);

            Drawable drawable = img.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) drawable;
                ad.start();
            } else {
                list.removeFooterView(footer);
            }
        }
    }

    private void showFooterError(ListView list, View footer, String err) {
        // With no footer attached, the error text is not shown.
        if (list.getFooterViewsCount() > 0) {
            footer.findViewById(R.id.idea_list_view_foot_loading_img).setVisibility(View.GONE);

            TextView footErrMsg = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            footErrMsg.setVisibility(View.VISIBLE);
            footErrMsg.setText(err);
        }
    }


    private void showFooterRetry(ListView list, View footer, FooterRetryListener l) {
        // Clicking the failure text goes to RetryOrHideClickListener, which receives the listener
        // and the footer.
        if (list.getFooterViewsCount() > 0) {
            footer.findViewById(R.id.idea_list_view_foot_loading_img).setVisibility(View.INVISIBLE);

            TextView footErrMsg = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            footErrMsg.setVisibility(View.VISIBLE);
            footErrMsg.setOnClickListener(new RetryOrHideClickListener(this, l, footer));
        }
    }

    /**
     * bookHighLight is cleared first, so the next copy or edit falls back to the layout core's
     * current selection.
     */
    final void resetHighlight() {
        this.bookHighLight = null;
        hideHighlight(true);
    }

    /** 隐藏高亮 */
    private void hideHighlight(boolean needReloadText) {
        if (mControl != null) {
            mControl.dissmiss(900000003);
        }
        if (highLighter != null) {
            highLighter.clearPicture();
        }
        layoutCore.exitHighlight();

        if (needReloadText) {
            scheduleRefresh();
        }
    }

    /** 反馈错误最终被调用的方法 */
    private void sendErrorReport(int type, String message) {
        // The report body is "key=value" pairs joined by "&", and chap is always 0. Example:
        // "time=…&user=…&book=…&bookid=…&chap=0&type=2&message=…".
        String bookName = book.getBookItem().mName;
        StringBuffer adReport = new StringBuffer().append(
                "time=" + System.currentTimeMillis()).append(
                "&user=" + Account.getInstance().getUserName()).append(
                "&book=" + bookName).append("&bookid=" + book.getBookItem().mBookID)
                .append("&chap=" + 0).append("&type=" + type).append(
                        "&message=" + message);
        HttpTask task = new HttpTask();
        task.setListener(new FeedbackHttpListener(this));
        try {
            task.post(URL.appendURLParam(URL.URL_FIND_ERROR), adReport.toString()
                    .getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LOG.E("ireader2", "findErrHttpChannel getBytes error");
        }
        resetHighlight();

    }

    final void copyHighlightText() {
        // A stored highlight's summary takes precedence over the live selection.
        String text = bookHighLight != null ? bookHighLight.summary : layoutCore
                .getHighlightContent(-1, 0);
        // When mLanguage is set, the text goes through core.convertStrFanJian with mode 1 before
        // it is copied.
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            text = core.convertStrFanJian(text, 1);
        }
        try {
            ClipboardManager cm = (ClipboardManager) getActivity()
                    .getApplicationContext().getSystemService("clipboard");
            cm.setText(text);
            APP.showToast(getResources().getString(R.string.content_copy));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        resetHighlight();
    }

    IdeaDialog ideaDialog;

    final void editHighlightNote() {
        long highLightId;
        // With no stored highlight, one is created from the selection in the saved HighlightColor
        // (default -36352). Its id is kept in mHighLightId so saveNote can reload it.
        if (bookHighLight == null) {
            SPHelper sph = SPHelper.getInstance();
            int hlcolor = sph.getInt("HighlightColor", -36352);
            mHighLightId = book.createHighLight((String) null, hlcolor);
            highLightId = mHighLightId;
        } else {
            highLightId = bookHighLight.id;
        }
        TaskMgr.getInstance().addFeatureTask(16);
        // The highlight is reread from the database before hideHighlight clears the selection, so
        // the dialog shows the stored summary and remark.
        bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(highLightId);
        hideHighlight(true);
        if (bookHighLight != null || mHighLightId > 0) {
            String remark = bookHighLight.remark;
            String summary = bookHighLight.summary;
            if (ConfigMgr.getInstance().getReadConfig().mLanguage && !TextUtils.isEmpty(summary)) {
                summary  = core.convertStrFanJian(summary, 1);
            }
            boolean nullNote = TextUtils.isEmpty(remark);
            // An empty note takes the config's visibility default, and a note with text keeps the
            // highlight's own privacy.
            boolean enableSend = (nullNote || bookHighLight == null) ? ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself : bookHighLight.isPrivate();
            boolean enableChapterName = !(book == null || book.getBookItem() == null || book.getBookItem().mBookID <= 0);
            Bundle bundle = IdeaDialog.buildBundle(summary, remark, enableSend, enableChapterName);
            prepareIdeaBundle(bundle);

            ideaDialog = new IdeaDialog(getActivity(), new IdeaCompleteCallback(this, remark, enableSend, nullNote), bundle);
            ideaDialog.show();
        } else {
            APP.showToast(R.string.add_bookNote_isExist);
        }
    }

    private void setNoteText(String filePath, String bookID, boolean hasBookID) {
        bookTitle = bookID;
        bookAuthor = filePath;
        isFirstLoad = TextUtils.isEmpty(bookAuthor);
    }

    /**
     * Nothing is saved when both the new and old notes are empty. Nothing is saved either when the
     * text is unchanged and the visibility flag matches isEnable.
     */
    private void saveNote(final String text, final boolean isEnable,
                          final String currentRemark, final boolean isModifyVisable, boolean isEmptyRemark) {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(currentRemark))
            return;
        if (!TextUtils.isEmpty(text) && text.equals(currentRemark)
                && isModifyVisable == isEnable)
            return;
        // addTag is true when the note is being cleared (empty text).
        boolean addTag = TextUtils.isEmpty(text);
        if (!TextUtils.isEmpty(text)) {
            BEvent.event("ps_note01");
        }
        if (bookHighLight == null) {
            bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(
                    mHighLightId);
        }
        if (bookHighLight != null && bookHighLight.mIdea != null) {
            // privacy is 1 when isEnable is true and 2 otherwise.
            bookHighLight.mIdea.privacy = isEnable ? 1 : 2;
            BookItem book1 = book.getBookItem();
            bookHighLight.unique = BookMarkPathHelper.buildUnique(
                    BookMarkPathHelper.getBookKey(book1),
                    bookHighLight.positionS,
                    bookHighLight.positionE);
            // chapterIndex 0 means the idea has no position yet. It is filled from the current
            // highlight with a 1-based chapter index, and the chapter name falls back to a
            // numbered "from chapter" string.
            if (bookHighLight.mIdea.chapterIndex == 0) {
                bookHighLight.mIdea.chapterIndex = layoutCore
                        .getHighlightParagraphChapterIndex() + 1;
                bookHighLight.mIdea.paragraphId = layoutCore
                        .getHighlightParagraphID();
                bookHighLight.mIdea.srcOffset = layoutCore
                        .getHighlightParagraphSrcOff();
                bookHighLight.mIdea.highLightId = bookHighLight.id;
                bookHighLight.mIdea.chapterName = TextUtils.isEmpty(layoutCore
                        .getChapterNameCur()) ? String.format(APP
                        .getString(R.string.idea_from_chapter), layoutCore
                        .getChapIndexCur() + 1) : layoutCore.getChapterNameCur();
                ideaManager.updateIdea(bookHighLight);
            }
        }

        // The remark is written before any idea update, so the updates below work on the saved
        // text.
        book.saveRemark(bookHighLight, text);

        // This branch is taken when the note is not public (isEnable false), or when a non-empty
        // note replaces an existing one without a visibility change. Every other case does one
        // plain updateIdea.
        if ((!isModifyVisable && !TextUtils.isEmpty(text) && !isEmptyRemark) || !isEnable) {
            if (TextUtils.isEmpty(text)) { // if user discards his note contents
                if (!isEmptyRemark) {
                    ideaManager.deleteIdea(bookHighLight);
                    if (!isModifyVisable) {
                        ideaManager.updateIdea(bookHighLight, false);
                    }
                }
            } else { // user has note content
                if (!isEnable) { // user wants this to be public
                    ideaManager.updateIdea(bookHighLight,
                            !((isEmptyRemark && !addTag) || isModifyVisable), null);
                } else {
                    ideaManager
                            .updateIdea(
                                    bookHighLight,
                                    addTag == isEmptyRemark ? true
                                            : false, null);
                    if (!addTag)
                        ideaManager.updateIdea(bookHighLight, false);
                }
            }
        } else {
            ideaManager.updateIdea(bookHighLight);
        }

        // Order: clear the highlight, refresh the page, close window 900000002, then update the
        // idea switch with the chosen visibility.
        resetHighlight();
        scheduleRefresh();
        mControl.dissmiss(900000002);
        hideIdeaSwitch(isEnable);
    }

    private void shareNote(final String content, final String remark, final int noteType) {
        // The highlight is reset before the network check, so it is cleared even when sharing is
        // refused.
        resetHighlight();
        // A network type of -1 means no connection, so a toast is shown and no share starts.
        if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) != -1) {
            String title = getString(R.string.share_note_remark);
            BookItem book1 = book.getBookItem();
            String url = ShareUtil.getPosReading();
            String target = ShareUtil.getTypeNote();
            MessageReqNote messageReq = new MessageReqNote(title, content, remark, url, target, "");
            messageReq.mShareType = ShareDialog2.ShareType.SHARE_TYPE_IDEA;
            messageReq.mBookName = book1.mName;
            messageReq.mAuthor = StringUtil.isEmpty(book1.mAuthor) ? "" : book1.mAuthor;
            messageReq.isHideEdit = false;
            String imgUrl = PATH.getBookCoverPath(book1.mFile);
            messageReq.mIconPath = imgUrl;
            messageReq.mBookId = getBookIdText();
            messageReq.mChapterId = String.valueOf(getCurChapterId());
            messageReq.mImageURL = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + book.getBookItem().mBookID);
            messageReq.mNoteType = noteType;
            JSONObject json;
            // Both analytics blocks swallow JSON errors, so a failure there never stops the share.
            try {
                json = new JSONObject();
                json.put("pos", ShareUtil.getPosReading());
                BEvent.event("share", json.toString());
            } catch (Exception e) {
            }
            try {
                json = new JSONObject();
                json.put("id", String.valueOf(book1.mBookID));
                json.put("remark", !StringUtil.isEmpty(remark));
                messageReq.add(json.toString());
            } catch (Exception e) {
            }
            Share.getInstance().onShare(getActivity(), ShareEnum.NOTE, messageReq, new ShareStatus());
        } else {
            APP.showToast(R.string.share_note_network_disconnect_tips);
        }
    }

}
