/*
 * Builds and animates the reading menu overlay for cartoon books on top of WindowBase: a bottom
 * strip with a progress seek bar and previous/next chapter buttons, a grid of menu items, a title
 * bar of icon buttons, a chapter-jump reminder and an optional add-to-bookshelf button. Callers
 * set state through setters (menu items, column count, listeners, progress range, flags) and then
 * call build, which reads that state once to create and wire the views. Most later update methods
 * only touch views that build created. Title-bar and bookshelf clicks are routed by integer tags
 * to a ListenerMenuBar, grid items by their MenuItem tag to IWindowMenu, and chapter and reset
 * buttons by string tags to the shared click listener. A small file records which books have
 * already had today's gift-button shake.
 */
package com.torbedor.iReader.ui.window;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.guide.GuideManager;
import com.torbedor.iReader.point.UIPointFrameLayout;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.DisplayConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.thirdplatform.barcode.widget.ImageView_EX_TH;
import com.torbedor.iReader.ui.extension.view.listener.SeekChangeListener;
import com.torbedor.iReader.ui.view.widget.CustomGridLayout;
import com.torbedor.iReader.ui.view.widget.PlayTrendsView;
import com.torbedor.read.school.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import theme.PlayEntryViews;

/**
 * Instances are created in code with an Activity; only the three-argument constructor sets the
 * book id and gift switch.
 */
@SuppressLint("ViewConstructor")
public class WindowCartoonRead extends WindowBase {
    /**
     * 滑动条加载进度
     */
    public final int MAX_PROGRESS_PERCENT = 100;
    /**
     * Read by build: when false, the gift button is hidden and removed from the title bar's
     * ll_menu_bar row.
     */
    protected boolean mIsGiftSwitchOn;

    /**
     * Key used by markGiftGuideShown; an empty id makes shakeGiftView do nothing.
     */
    protected String mBookId;
    /**
     * 进度条最大值
     */
    protected int mMaxValue;
    /**
     * 进度条最小值
     */
    protected int mMinValue;
    /**
     * 进度条精度
     */
    protected int mMuilt = 1;

    /**
     * 当前进度
     */
    protected int mCurProgress = -1;

    /**
     * Created in build from cartoon_pop_adjust_view; its range is in hundredths of the caller's
     * units, see setProgressParam.
     */
    private Line_SeekBar lineSeekBar;

    /**
     * 滑动条点击事件
     */
    private ListenerSeekBtnClick seekBtnListener;
    /**
     * 滑动条状态
     */
    private ListenerSeek seekListener;
    /**
     * 亮度条
     */
    private ListenerBright brightListener;

    /**
     * Stored by the overridden setOnClickListener and attached in build and setReadJumpRemind to
     * the Pre, Next and Reset views, so it must be set before build.
     */
    private View.OnClickListener clickListener;

    private TextView preChapterView, nextChapterView;

    /**
     * Captured by createMenuItemView for the item with id 14 so setNightCheck can relabel it
     * later; null until build creates that item.
     */
    private ImageView_EX_TH nightIcon;
    private TextView nightText;
    /**
     * Captured by createMenuItemView for the item with id 15 so setCartoonDanmuCheck can relabel
     * it; null until build creates that item.
     */
    private ImageView danmuIcon;
    private TextView danmuText;

    private ImageView resetView;
    private TextView chapNameView, pagePercentView;
    /**
     * Given a transparent thumb and disabled in build, so it renders as a track the user cannot
     * drag.
     */
    private SeekBar disabledSeekBar;

    private ImageView backView, moreView;
    private ImageView downloadView;
    private PlayTrendsView audioEntryView;
    private ImageView giftView;

    private ObjectAnimator giftAnimator;
    /**
     * Only created in build when addBkVisible is true; every later use checks it for null.
     */
    ImageView addBookshelfView;
    private boolean addBkVisible;

    /**
     * 自定义菜单
     */
    IWindowMenu windowMenu;
    /**
     * 准备好的菜单项
     */
    private ArrayList<MenuItem> menuItems;

    /**
     * Chooses the night item's label in createMenuItemView, so a setNightCheck call before build
     * decides the first label.
     */
    private boolean nightChecked;

    private Activity activity;

    PopupWindow popup;
    private SeekChangeListener viewListener;
    /**
     * Badge on the download icon; changeDownloadNum writes to it.
     */
    private UIPointFrameLayout downloadPointLayout;
    /**
     * 单栏个数
     */
    private int columnCount;

    private GuideManager guideHelper;
    private Runnable pendingRunnable;
    PopupWindow downloadGuidePopup;
    /**
     * Notified with key 36 when the more button is built (onViewShow) and when it is clicked
     * (onViewClick).
     */
    private WindowMenu_Bar.IRedPointListener redPointListener;
    private View morePointView;
    /**
     * Passed to the audio entry in initAudioEntry during build, so assigning a new listener
     * afterwards does not reach the built view.
     */
    private PlayTrendsView.OnPlayTrendsListener audioShowClickListener;

    /**
     * The two layout-style constructors leave mBookId null and the gift switch off, so build
     * removes the gift button.
     */
    public WindowCartoonRead(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
    }

    public WindowCartoonRead(Activity activity, AttributeSet attrs, int defStyle) {
        super(activity, attrs, defStyle);
        this.activity = activity;
    }

    /**
     * The book id and gift switch given here are what the gift button and its daily shake depend
     * on.
     */
    public WindowCartoonRead(Activity activity, String bookId, boolean isSendGiftSwitchOn) {
        super(activity);
        this.activity = activity;
        mIsGiftSwitchOn = isSendGiftSwitchOn;
        mBookId = bookId;
    }

    /**
     * 是否显示添加书架
     */
    public void setAddBkVisible(boolean visible) {
        // Read only in build, so it must be set beforehand for the bookshelf button to be added.
        addBkVisible = visible;
    }

    public void setIWindowMenu(IWindowMenu menu) {
        // Receives grid item clicks through itemClickListener; while null, those clicks are
        // ignored.
        windowMenu = menu;
    }

    /**
     * 设置菜单项
     *
     * @param items
     */
    public void setMenus(ArrayList<MenuItem> items) {
        // Must be non-null before build, which reads its size and each element; createMenuItemView
        // also writes labels and icons into the night and danmu items.
        menuItems = items;
    }

    /**
     * 设置单栏个数
     */
    public void setCol(int col) {
        // Used as a divisor in build, so it must be positive before build is called.
        columnCount = col;
    }

    /**
     * Order matters: super.build sets up the base layout before views are added, and addTitleBar
     * must run before findViewById looks up ll_menu_bar for the gift button. All setters that feed
     * listeners, flags, menu items and progress values must already have been called, because
     * their values are read here once.
     */
    @Override
    @SuppressLint("InflateParams")
    public void build(int layoutid) {
        enableAnimation();
        LinearLayout.LayoutParams lp2;
        super.build(layoutid);
        lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.weight = 1;
        lp2.height = (int) getResources().getDimension(R.dimen.menu_setting_lineitem_height_75);
        int i;
        // rowCount is size divided by columns, rounded up; e.g. 7 items in 4 columns gives 7/4 =
        // 1, plus 1 for the remainder 3, so 2 rows.
        int size = menuItems.size();
        int rowCount = menuItems.size() / columnCount;
        if (menuItems.size() % columnCount != 0) {
            rowCount += 1;
        }

        // buttom_adjust
        ViewGroup adjustView = (ViewGroup) mInflater.inflate(R.layout.cartoon_pop_adjust_view, null);

        lineSeekBar = (Line_SeekBar) adjustView.findViewById(R.id.read_jump_group_id);
        Aliquot left = new Aliquot(0, 0, 1);
        Aliquot right = new Aliquot(0, 0, 0);

        // The step buttons move the bar by -mMuilt and +mMuilt, while max, min and current were
        // multiplied by 100 in setProgressParam or initWindowReadProgress; mMuilt itself is not
        // scaled.
        left.mAliquotValue = -mMuilt;
        right.mAliquotValue = +mMuilt;

        disabledSeekBar = (SeekBar) adjustView.findViewById(R.id.disable_skbProgress);

        // Uses the values stored by initWindowReadProgress; without an earlier call they are 0, 0
        // and -1.
        lineSeekBar.build(mMaxValue, mMinValue, mCurProgress, left, right, true);

        Drawable newDrawable = new ColorDrawable(Color.TRANSPARENT);
        disabledSeekBar.setThumb(newDrawable);
        disabledSeekBar.setEnabled(false);

        lineSeekBar.setListenerSeek(seekListener);
        lineSeekBar.setListenerBtnSeek(seekBtnListener);
        nextChapterView = adjustView.findViewById(R.id.read_next_Chap);
        preChapterView = adjustView.findViewById(R.id.read_pre_Chap);

        nextChapterView.setOnClickListener(clickListener);
        preChapterView.setOnClickListener(clickListener);
        // The string tags let the shared clickListener tell previous, next and the reminder's
        // Reset apart.
        preChapterView.setTag("Pre");
        nextChapterView.setTag("Next");
        Util.setContentDesc(preChapterView, "pre_chapter_button");
        Util.setContentDesc(nextChapterView, "next_chapter_button");
        addButtom(adjustView);

        // menu
        CustomGridLayout menuView = new CustomGridLayout(APP.getAppContext());
        menuView.setColumns(columnCount);
        menuView.setPadding(0, 0, 0, Util.dipToPixel(APP.getAppContext(), 17));
        for (int row = 0; row < rowCount; row++) {
            // The bound i < size ends the last, partly filled row early; each view's id is its
            // index in menuItems.
            for (i = columnCount * row; i < columnCount * (row + 1) && i < size; i++) {
                View item = createMenuItemView(menuItems.get(i));
                item.setId(i);

                item.setOnClickListener(itemClickListener);
                menuView.addView(item);
            }
        }
        addButtom(menuView);

        ViewGroup titleBar = (ViewGroup) mInflater.inflate(R.layout.cartoon_read_menu_head, null);
        backView = (ImageView) titleBar.findViewById(R.id.read_back);
        moreView = (ImageView) titleBar.findViewById(R.id.read_more);
        morePointView = titleBar.findViewById(R.id.redpoint_more);
        // Key 36 matches the more button's tag below, so the red point is shown and cleared under
        // the same key.
        if (redPointListener != null) {
            redPointListener.onViewShow(36, morePointView);
        }
        downloadView = (ImageView) titleBar.findViewById(R.id.menu_head_item_download);
        downloadPointLayout = (UIPointFrameLayout) titleBar.findViewById(R.id.point_down_num);
        audioEntryView = (PlayTrendsView) titleBar.findViewById(R.id.audio_playentry_read_cartoon);
        giftView = (ImageView) titleBar.findViewById(R.id.menu_head_item_gift);
        initAudioEntry();

        backView.setOnClickListener(menuClickListener);
        moreView.setOnClickListener(menuClickListener);
        downloadView.setOnClickListener(menuClickListener);
        giftView.setOnClickListener(menuClickListener);
        // These integer tags are the menu indices that menuClickListener switches on and forwards
        // to menuBarListener.
        backView.setTag(33);
        moreView.setTag(36);
        downloadView.setTag(34);
        giftView.setTag(38);
        addTitleBar(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 翻章提醒
        remindView = inflate(getContext(), R.layout.read_jump_remind, null);
        remindView.setVisibility(View.GONE);

        ImageView IvRemindReset = (ImageView) remindView.findViewById(R.id.read_jump_reset);
        TextView TvRemindPercent = (TextView) remindView.findViewById(R.id.read_chap_currJump);
        TextView TvRemindChapName = (TextView) remindView.findViewById(R.id.read_chap_Name);
        setReadJumpRemind(remindView, IvRemindReset, TvRemindChapName, TvRemindPercent);
        // Placed 200dp wide, centred horizontally, 180dp above the bottom edge of this window.
        RelativeLayout.LayoutParams rlRemindParams = new RelativeLayout.LayoutParams(Util.dipToPixel(getContext(), 200),
                LayoutParams.WRAP_CONTENT);
        rlRemindParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlRemindParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlRemindParams.bottomMargin = Util.dipToPixel(getContext(), 180);
        addView(remindView, rlRemindParams);

        if (addBkVisible) {
            addBookshelfView = new ImageView(getContext());
            addBookshelfView.setImageDrawable(getAddBookshelfDrawable());
            RelativeLayout.LayoutParams rlAddBkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            rlAddBkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Top margin is 60dp, or 40dp when needAdjustPadding is set, plus the title bar
            // height; updateIvAddBookshelf recomputes the same value.
            int topMarginDp = 60;
            if (needAdjustPadding) {
                topMarginDp = 40;
            }
            rlAddBkParams.topMargin = Util.dipToPixel2(getContext(), topMarginDp) + getResources().getDimensionPixelSize(R.dimen.window_menu_head_height);
            addBookshelfView.setLayoutParams(rlAddBkParams);
            addBookshelfView.setOnClickListener(menuClickListener);
            // Tag 18 routes clicks through menuClickListener to menuBarListener.
            addBookshelfView.setTag(18);
            addView(addBookshelfView, rlAddBkParams);
        }

        // The bottom view's right padding becomes this window's own right padding plus
        // DisplayConfig.rightPadding; its other sides keep their current padding.
        if(needAdjustPadding && getBottomView() != null) {
            getBottomView().setPadding(getBottomView().getPaddingLeft(),getBottomView().getPaddingTop(),
                    getPaddingRight() + DisplayConfig.rightPadding,
                    getBottomView().getPaddingBottom());
        }

        // Besides GONE, the view is removed from ll_menu_bar, which findViewById can only find
        // because addTitleBar already attached the title bar.
        if (!mIsGiftSwitchOn) {
            giftView.setVisibility(GONE);
            LinearLayout ll_menu_bar = (LinearLayout) findViewById(R.id.ll_menu_bar);
            ll_menu_bar.removeView(giftView);
        }else {
            giftView.setVisibility(VISIBLE);
        }
    }

    public boolean isGiftShown() {
        // False before build, because giftView is still null.
        return giftView != null && giftView.getVisibility() == View.VISIBLE;
    }

    /**
     * 每本书每天首次时晃动送礼按钮
     */
    final void shakeGiftView() {
        // Needs build to have run, since giftView is dereferenced here. It runs only for a
        // non-empty book id and a gift view that is not GONE; markGiftGuideShown both decides and
        // records whether this book shakes today, so a second call on the same day returns early.
        if (!StringUtil.isEmpty(mBookId) && giftView.getVisibility() != View.GONE) {
            if (!markGiftGuideShown(mBookId)) {
                return;
            }
            // Cancelling the earlier animator keeps two shakes from driving translationX at once.
            if (giftAnimator != null) {
                giftAnimator.cancel();
                giftAnimator = null;
            }
            int offset = getResources().getDimensionPixelOffset(R.dimen.item_book_shadow_top);
            // Keyframes swing the button left, right and left by one offset and back to 0 within
            // 300 ms, starting after 200 ms.
            giftAnimator = ObjectAnimator.ofFloat(giftView, "translationX", 0.0F, -offset, offset, -offset, 0.0F);
            giftAnimator.setDuration(300L);
            giftAnimator.setStartDelay(200L);
            giftAnimator.start();
        }
    }

    /**
     * Day granularity: two timestamps count as the same day when their formatted dates match.
     */
    private static final String DATE_FORAMAT = "yyyy-MM-dd";
    private static final String SPLITTER = "=";
    private static final String COMMA = ",";

    /**
     * 记录已显示送礼引导的书 100大小限制，超过移除最老的书，保证新书每日都有引导
     *
     * @param bookId
     * @return 当天是否首次记录
     */
    private boolean markGiftGuideShown(String bookId) {
        // The file holds comma-separated entries of the form bookId=millis, newest first. The
        // book's first matching entry decides: one from today sets needAdd to false, one from
        // another day is dropped so a fresh entry goes to the front. Entries that do not split
        // into exactly two parts are kept as they are.
        String contentFromFile = FILE.read(ReadMenu_Bar.EXTRA_GUIDE_SEND_GIFT);
        List<String> bookList = new ArrayList<>();
        boolean needAdd = true;
        // A missing, empty or blank file gives an empty list, so the book is treated as never
        // shown.
        if (!StringUtil.isEmpty(contentFromFile) && !StringUtil.isEmpty(contentFromFile.trim())) {
            String[] beans = contentFromFile.split(COMMA);
            bookList.addAll(Arrays.asList(beans));
        }
        for (String str : bookList) {
            String[] params;
            params = str.split(SPLITTER);
            // A non-numeric time part makes Long.parseLong throw NumberFormatException.
            if (params.length == 2 && params[0].equals(bookId) && !StringUtil.isEmpty(params[1])) {
                if (!isToday(Long.parseLong(params[1]))) {
                    // The removal inside the for-each is followed at once by break, so the
                    // iterator is never advanced after the list changes.
                    bookList.remove(str);
                } else {
                    //当天已经显示过
                    needAdd = false;
                }
                break;
            }
        }
        if (needAdd) {
            // Caps the list at 100: with 100 entries the one at index 99, the oldest, is dropped
            // before the new one goes in at index 0, leaving 100.
            if (bookList.size() >= 100) {
                bookList.remove(99);
            }
            bookList.add(0, bookId + SPLITTER + System.currentTimeMillis());
        }
        // The list is rejoined with commas and written back on every call, even when nothing
        // changed.
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < bookList.size(); i++) {
            if (i != 0) {
                content.append(COMMA);
            }
            content.append(bookList.get(i));
        }
        FILE.writeFile(content.toString().getBytes(), ReadMenu_Bar.EXTRA_GUIDE_SEND_GIFT);
        // True means a new entry was written for today, which shakeGiftView takes as the go-ahead
        // to shake.
        return needAdd;
    }

    /**
     * Formats the given time and now as yyyy-MM-dd with a new formatter in the default time zone
     * and compares the strings; e.g. 23:59 and 00:01 on the next day give different dates, so the
     * result is false.
     */
    public boolean isToday(long millSeconds) {
        Date date = new Date(millSeconds);
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORAMAT);
        String nowStr = sdf.format(new Date());
        String dateStr = sdf.format(date);
        return dateStr.equals(nowStr);
    }


    /**
     * 更新下载角标数量
     */
    public void changeDownloadNum(int count) {
        // Needs build to have run, as downloadPointLayout is only looked up there.
        downloadPointLayout.setPointCount(count);
    }

    /* 改变章节标题 */

    public void setChapName(String chapName) {
        // chapNameView and pagePercentView are set by setReadJumpRemind during build, so calls
        // before that are ignored.
        if (chapNameView != null) {
            chapNameView.setText(chapName);
        }
    }

    public void setPagePercent(int curPT, int tolPT) {
        if (pagePercentView != null) {
            // Shows the pair as current/total, e.g. 3 and 12 give 3/12.
            pagePercentView.setText(curPT + "/" + tolPT);
        }

    }

    /**
     * 进度条设置
     */
    public void setProgress(int value) {
        // Scales by 100 to match the range from setProgressParam; e.g. value 5 moves the bar to
        // 500.
        lineSeekBar.setProgress(value * 100);
    }

    /**
     * Unlike initWindowReadProgress, this pushes the new range straight into the built seek bar,
     * so it needs build to have run; max 20, min 1 and current 5 become 2000, 100 and 500.
     */
    public void setProgressParam(int maxValue, int minValue, int mCurProgress) {
        this.mMaxValue = maxValue * 100;
        this.mMinValue = minValue * 100;
        this.mCurProgress = mCurProgress * 100;
        lineSeekBar.setParams(mMaxValue, mMinValue, this.mCurProgress);
    }

    /**
     * Only stores values for build to read, before the seek bar exists. mMuilt is kept unscaled
     * and becomes the step of the bar's two buttons.
     */
    public void initWindowReadProgress(int maxValue, int minValue, int mCurProgress, int mMuilt) {
        this.mMaxValue = maxValue * 100;
        this.mCurProgress = mCurProgress * 100;
        this.mMuilt = mMuilt;
        this.mMinValue = minValue * 100;
    }

    /**
     * Inflates one grid cell, tags it with its MenuItem for itemClickListener and applies the
     * item's visibility; returns null for a null item. The catalogue item (id 1) uses the
     * red-point layout only when cataPointCount is positive, so that count must be set before
     * build.
     */
    @SuppressLint("InflateParams")
    private View createMenuItemView(MenuItem item) {
        if (item == null) {
            return null;
        }
        LinearLayout itemView = (LinearLayout) mInflater.inflate(R.layout.menu_item, null);
        if(item.mId == 1 && cataPointCount > 0) {
            itemView = (LinearLayout) mInflater.inflate(R.layout.menu_item_red_point, null);
            UIPointFrameLayout pointLayout = itemView.findViewById(R.id.menu_item_point);
            pointLayout.setVisibility(View.VISIBLE);
            pointLayout.setPointCount(cataPointCount);
        }
        TextView text = (TextView) itemView.findViewById(R.id.menu_item_text);
        ImageView_EX_TH image = (ImageView_EX_TH) itemView.findViewById(R.id.menu_item_image);
        // Ids 14 and 15 rewrite the item's own name and image to show the action a tap would take,
        // and keep the cell's icon and text for later updates.
        switch (item.mId) {
            case 4:
                Util.setContentDesc(itemView, "settings_button");
                break;
            case 1:
                Util.setContentDesc(itemView, "catalogue_button");
                break;
            case 14:
                // While night mode is off the item offers night; once it is on, the item offers
                // day.
                if (!nightChecked) {
                    item.mName = APP.getString(R.string.menu_setting_read_mode_night);
                    item.mImageId = R.drawable.menu_night_icon;
                    Util.setContentDesc(itemView, "night_mode_button");
                } else {
                    item.mName = APP.getString(R.string.menu_setting_read_mode_day);
                    item.mImageId = R.drawable.menu_day_icon;
                    Util.setContentDesc(itemView, "daylight_mode_button");
                }
                nightIcon = image;
                nightText = text;
                break;

            case 15:
                // With danmu already open the item offers to close it, otherwise to open it.
                if (ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened()) {
                    item.mName = APP.getString(R.string.close_danmu);
                    item.mImageId = R.drawable.menu_danmu_close;
                } else {
                    item.mName = APP.getString(R.string.open_danmu);
                    item.mImageId = R.drawable.menu_danmu_open;
                }
                danmuIcon = image;
                danmuText = text;
                break;
            default:
                break;
        }
        text.setText(item.mName);
        image.setImageResource(item.mImageId);

        itemView.setTag(item);

        itemView.setVisibility(item.mVISIBLE);

        return itemView;
    }

    /**
     * The flag is always stored, so a call before build sets the first label; after build, the
     * captured icon and text and the parent's content description are switched. True shows the day
     * option.
     */
    public void setNightCheck(boolean check) {
        nightChecked = check;
        if (nightIcon != null && nightText != null) {
            View parent = (View) nightIcon.getParent();
            if (nightChecked) {
                nightIcon.setImageResource(R.drawable.menu_day_icon);
                nightText.setText(R.string.menu_setting_read_mode_day);
                Util.setContentDesc(parent, "daylight_mode_button");
            } else {
                nightIcon.setImageResource(R.drawable.menu_night_icon);
                nightText.setText(R.string.menu_setting_read_mode_night);
                Util.setContentDesc(parent, "night_mode_button");
            }
        }
    }

    /**
     * Only updates views captured during build and stores nothing, so calls before build have no
     * lasting effect; true shows the close option.
     */
    public void setCartoonDanmuCheck(boolean check) {
        if (danmuIcon != null && danmuText != null) {
            if (check) {
                danmuIcon.setImageResource(R.drawable.menu_danmu_close);
                danmuText.setText(R.string.close_danmu);
            } else {
                danmuIcon.setImageResource(R.drawable.menu_danmu_open);
                danmuText.setText(R.string.open_danmu);
            }
        }
    }

    public void setListenerBright(ListenerBright l) {
        brightListener = l;
    }

    private AlphaAnimation remindAnimation;
    private View remindView;

    /**
     * Fades in only on a change from GONE to VISIBLE, so repeated show calls do not restart the
     * fade; remindAnimation is created in onEnterAnimation.
     */
    public void setRemindVisible(int visaba) {
        if (remindView != null && remindView.getVisibility() == View.GONE && visaba == View.VISIBLE) {
            remindView.startAnimation(remindAnimation);
        }
        if (remindView != null) {
            remindView.setVisibility(visaba);
        }
    }

    /**
     * Guards both enter and close, so a second call while an animation runs returns early; the
     * enter path clears it when the title slide ends.
     */
    boolean animationStarted = false;

    /**
     * Slides the title bar in from the top, making it visible as the slide starts, then creates
     * the reminder's 200 ms fade used by setRemindVisible and hides the reminder for this showing.
     * The bookshelf button, if built, slides in from the right.
     */
    @Override
    public void onEnterAnimation() {
        if (animationStarted) {
            return;
        }
        animationStarted = true;
        Animation titleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                View titleBar = getTopView();
                if (titleBar != null) {
                    titleBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                View titleBar = getTopView();
                if (titleBar != null) {
                    titleBar.clearAnimation();
                }

                animationStarted = false;
            }
        });

        super.onEnterAnimation();

        onStartTitleAnimation(titleAnimation);

        remindAnimation = new AlphaAnimation(0.0F, 1.0F);
        remindAnimation.setFillAfter(true);
        remindAnimation.setDuration(200);
        remindView.setVisibility(View.GONE);
        if (addBookshelfView != null) {
            Animation animationRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
            addBookshelfView.startAnimation(animationRight);
        }
    }

    /**
     * Popups are dismissed before the guard, so they close even while an animation is still
     * running. The title slides out with the base class's mAnimationListener, the reminder fades
     * from 1 to 0 over 200 ms, and the bookshelf button slides out to the right.
     */
    @Override
    public void onCloseAnimation() {
        if (popup != null) {
            popup.dismiss();
        }
        if (downloadGuidePopup != null) {
            downloadGuidePopup.dismiss();
        }
        if (animationStarted) {
            return;
        }
        animationStarted = true;
        // Pairs with PlayEntryViews.register() in initAudioEntry().
        PlayEntryViews.unregister(audioEntryView);
        Animation titleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        super.onCloseAnimation();
        titleAnimation.setAnimationListener(mAnimationListener);
        onCloseTitleAnimation(titleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        // Fill-after holds the end alpha, so the reminder stays invisible once the fade finishes.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(200);
        onCloseAnimation(remindView, alphaAnimation);
        if (addBookshelfView != null) {
            Animation animationRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
            addBookshelfView.startAnimation(animationRight);
        }
    }

    /**
     * Sets only the top padding and resets left, right and bottom to 0.
     */
    public void setBarPadding(int pl) {
        mTitleBarLayout.setPadding(0, pl, 0, 0);
    }

    public interface MenuOpenCloseListener {
        void menuOpen();

        void menuClose();
    }

    public void setListenerMenuBar(ListenerMenuBar l) {
        menuBarListener = l;
    }

    public void setListenerSeek(ListenerSeek l) {
        seekListener = l;
    }

    /**
     * Overrides View so the listener is not attached to this window itself; it is kept for the
     * Pre, Next and Reset buttons, which only receive it if it is set before build.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Called from build with the reminder's views; the Reset button shares clickListener and is
     * told apart by its Reset tag.
     */
    public void setReadJumpRemind(View root, ImageView reset, TextView Chapt, TextView percent) {
        resetView = reset;
        chapNameView = Chapt;
        pagePercentView = percent;
        resetView.setTag("Reset");
        resetView.setOnClickListener(clickListener);
    }

    ListenerMenuBar menuBarListener;
    /**
     * Casts the tag to Integer, so only views tagged with a menu index (33, 34, 36, 38 or 18)
     * should use it; null tags are ignored. Each index is forwarded with this window's id, 0 and
     * the title bar's bottom edge, and 36 also reports the click to redPointListener.
     */
    private OnClickListener menuClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if (obj == null) {
                return;
            }

            int menuIndex = (Integer) obj;
            switch (menuIndex) {
                case 33:
                    if (menuBarListener != null) {
                        menuBarListener.onMenuBar(getId(), menuIndex, 0, mTitleBarLayout.getBottom());
                    }
                    break;
                case 34:
                    if (menuBarListener != null) {
                        menuBarListener.onMenuBar(getId(), menuIndex, 0, mTitleBarLayout.getBottom());
                    }
                    break;
                case 18:
                    if (menuBarListener != null) {
                        menuBarListener.onMenuBar(getId(), menuIndex, 0, mTitleBarLayout.getBottom());
                    }
                    break;
                case 36:
                    if (menuBarListener != null) {
                        menuBarListener.onMenuBar(getId(), menuIndex, 0, mTitleBarLayout.getBottom());
                    }
                    if (redPointListener != null) {
                        redPointListener.onViewClick(36);
                    }
                    break;
                case 38:
                    if (menuBarListener != null) {
                        menuBarListener.onMenuBar(getId(), menuIndex, 0, mTitleBarLayout.getBottom());
                    }
                    break;
                default:
                    break;
            }
        }

    };

    private OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the MenuItem set in createMenuItemView.
            MenuItem item = (MenuItem) v.getTag();
            if (windowMenu != null) {
                windowMenu.onClickItem(item, v);
            }
        }
    };

    @SuppressLint("RtlHardcoded")
    private void showDownloadGuide() {
        View view = inflate(getContext(), R.layout.cartoon_menu_download_guide_layout, null);
        downloadGuidePopup = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        downloadGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        downloadView.measure(0, 0);
        downloadView.getLocationInWindow(location);
        int xOff = downloadView.getWidth();
        downloadGuidePopup.setClippingEnabled(true);
        downloadGuidePopup.setFocusable(true);
        downloadGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (guideHelper != null && pendingRunnable != null) {
                    pendingRunnable.run();
                }
            }
        });
        downloadGuidePopup.showAtLocation(downloadView, Gravity.TOP | Gravity.LEFT, location[0] + xOff / 2 - width * 330 / 500,
                location[1] + downloadView.getHeight() - Util.dipToPixel(APP.getAppContext(), 10));
    }

    public void setIRedPointListener(WindowMenu_Bar.IRedPointListener listener) {
        redPointListener = listener;
    }

    /**
     * Called once from build after audioEntryView is found. It marks the view with a new Object
     * under the playentryview_jump_activity key, applies size, padding and theme settings,
     * attaches audioShowClickListener and registers the view with PlayEntryViews; onCloseAnimation
     * unregisters it.
     */
    private void initAudioEntry() {
        audioEntryView.setTag(R.id.playentryview_jump_activity, new Object());
        audioEntryView.setDefaultPadding();
        audioEntryView.setApplyTheme(false);
        audioEntryView.setViewBig();
        audioEntryView.setEventListener(audioShowClickListener);
        PlayEntryViews.register(audioEntryView);
    }


    public void setAudioShowClickListener(PlayTrendsView.OnPlayTrendsListener listener) {
        audioShowClickListener = listener;
    }

    /**
     * Picks the night drawable when the general config has night enabled; refreshWhenNightChanged
     * calls this again after a switch.
     */
    private Drawable getAddBookshelfDrawable() {
        if (ConfigMgr.getInstance().getGeneralConfig().mEnableNight) {
            return getResources().getDrawable(R.drawable.menu_add_to_bookshelf_night);
        }
        return getResources().getDrawable(R.drawable.menu_add_to_bookshelf);
    }

    /**
     * Only visible parts are refreshed: the reminder is redrawn, the bookshelf icon reloaded, and
     * the direct children of the title and bottom layouts invalidated; these loops do not visit
     * deeper descendants.
     */
    public void refreshWhenNightChanged() {
        if (remindView != null) {
            if (remindView.getVisibility() == View.VISIBLE) {
                remindView.invalidate();
            }
        }
        if (addBookshelfView != null) {
            if (addBookshelfView.getVisibility() == View.VISIBLE) {
                addBookshelfView.setImageDrawable(getAddBookshelfDrawable());
            }
        }
        if (mTitleBarLayout != null && mTitleBarLayout.getVisibility() == View.VISIBLE) {
            int count = mTitleBarLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                mTitleBarLayout.getChildAt(i).invalidate();
            }
        }
        if (mButtomLayout != null && mButtomLayout.getVisibility() == View.VISIBLE) {
            int count = mButtomLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                mButtomLayout.getChildAt(i).invalidate();
            }
        }
    }

    /**
     * Read by build and updateIvAddBookshelf for the bookshelf margin, and by build for the bottom
     * view's right padding.
     */
    private boolean needAdjustPadding = false;
    /**
     * 是否调整漫画菜单的padding
     *
     * @param value
     */
    public void setNeedAdjustPadding(boolean value) {
        needAdjustPadding = value;
    }

    /**
     * Reapplies the bookshelf top margin after needAdjustPadding changes. It returns early when
     * the button or its params are missing, or when the margin already matches, which avoids a
     * needless setLayoutParams and relayout.
     */
    public void updateIvAddBookshelf() {
        if (addBookshelfView == null) {
            return;
        }
        RelativeLayout.LayoutParams rlAddBkParams = (RelativeLayout.LayoutParams) addBookshelfView.getLayoutParams();
        if (rlAddBkParams == null) {
            return;
        }
        int topMarginDp = 60;
        if (needAdjustPadding) {
            topMarginDp = 40;
        }
        int topMargin = Util.dipToPixel2(getContext(), topMarginDp) + getResources().getDimensionPixelSize(R.dimen.window_menu_head_height);
        if (rlAddBkParams.topMargin == topMargin) {
            // 已是目标值，无需更新
            return;
        }
        rlAddBkParams.topMargin = topMargin;
        addBookshelfView.setLayoutParams(rlAddBkParams);
    }

    /**
     * Red-point count for the catalogue item, read only by createMenuItemView during build.
     */
    public int cataPointCount = 0;

}
