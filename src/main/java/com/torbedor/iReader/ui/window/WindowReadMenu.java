/*
 * The reading screen's bottom menu: it shows a jump seek bar with previous and next chapter links,
 * a row of menu item views built from a supplied list, a floating night-mode toggle and a
 * chapter-comment entrance. Progress is either a zero-based page index (usePageCount) or the
 * reading position scaled to 0..10000, and both initWindowReadProgress and onChangeDivideStatus
 * derive it from the same core object. Call setMenus, the listener setters and
 * initWindowReadProgress before build, because build reads those fields once. Call
 * setReadJumpRemind after build, since it at once refreshes the seek bar, the progress bar and the
 * labels.
 */
package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.NightAnimateLayout;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.reject.VersionCode;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.thirdplatform.barcode.widget.ImageView_EX_TH;
import com.torbedor.iReader.ui.extension.view.listener.SeekChangeListener;
import com.torbedor.read.school.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

// 阅读窗口菜单
public class WindowReadMenu extends WindowBase {

    core mCore;
    View mJumpRemindView;
    boolean isNightMode;
    /**
     * Scale for percent mode: a position of 0.4567 becomes 4567, which is shown as 45.67%.
     */
    private final int maxProgress = 10000;
    /**
     * Step for the minus and plus buttons; build turns it into aliquot values of -mMuilt and
     * +mMuilt.
     */
    protected int mMuilt = 1;

    /**
     * Stays -1 until initWindowReadProgress computes the real position.
     */
    protected int mCurProgress = -1;
    boolean dividePageFinished = true;// 是否分页结束
    String chapterName;// 章节名
    private ListenerSeekBtnClick mSeekBtnClickListener;
    SeekChangeListener changeSeekListener_;
    boolean usePageCount;
    private TextView mNextChapTv, mPreChapTv, mChapterTv, mProgressTv;
    DecimalFormat percentFormat;
    private ImageView mResetListenImg;

    private OnClickListener mPreNextClickListener;
    private OnClickListener mButtonClickListener;
    private SeekBar mProgressBar;
    private Line_SeekBar mJumpLineSeekBar;
    protected int mMaxValue, mMinValue;

    protected NightAnimateLayout mNightLayout;
    IWindowMenu menuListener;
    private ArrayList<MenuItem> mMenuItemList;
    protected boolean mIsOnlineBook;
    protected ImageView mIdeaEntranceView;
    protected int mBookId;
    protected boolean mIsGiftSwitchOn;
    protected boolean mIsNotCover;

    public WindowReadMenu(Context context) {
        super(context);
    }

    public WindowReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addBottomBackground() {
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void build(int height) {
        super.build(height);
        // The two Aliquot objects carry the step of the decrement and increment buttons, so mMuilt
        // must already hold the value given to initWindowReadProgress.
        enableAnimation();

        View textSeekLayout = mInflater.inflate(R.layout.pop_adjust_jump2,
                null);
        textSeekLayout.setBackgroundColor(APP.getResources().getColor(
                R.color.read_menu_bg));
        mJumpLineSeekBar = (Line_SeekBar) textSeekLayout
                .findViewById(R.id.read_jump_group_id);

        mJumpLineSeekBar.setUseCustomLayout(true);

        int height1 = 1;
        Aliquot aliquot1 = new Aliquot(0, 0, height1);
        Aliquot aliquot2 = new Aliquot(0, 0, 0);
        aliquot1.mAliquotValue = -mMuilt;
        aliquot2.mAliquotValue = mMuilt;
        mProgressBar = (SeekBar) textSeekLayout
                .findViewById(R.id.disable_skbProgress);
        // Uses the range and position from initWindowReadProgress; before that call mMaxValue is 0
        // and mCurProgress is -1.
        mJumpLineSeekBar.init(mMaxValue, mMinValue, mCurProgress, aliquot1,
                aliquot2, false);
        // This bar only displays pagination progress, so a transparent thumb and the disabled
        // state keep the user from dragging it.
        if (mProgressBar != null) {
            mProgressBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
            mProgressBar.setEnabled(false);
        }
        // Both listeners are handed over by value here, so a later call to setListenerSeekBtnClick
        // does not reach the seek bar.
        mJumpLineSeekBar.setListenerSeek(mListenerSeek);// 进度 监听器
        mJumpLineSeekBar.setListenerSeekBtnClick(mSeekBtnClickListener);// 阅读快速跳转，加减按钮监听器

        mNextChapTv = (TextView) textSeekLayout.findViewById(R.id.read_next_Chap);
        mPreChapTv = (TextView) textSeekLayout.findViewById(R.id.read_pre_Chap);
        mNextChapTv.setOnClickListener(mPreNextClickListener);
        mPreChapTv.setOnClickListener(mPreNextClickListener);
        // The tags let one shared listener tell the buttons apart; setReadJumpRemind adds "Reset"
        // for the reset image.
        mPreChapTv.setTag("Pre");
        mNextChapTv.setTag("Next");

        addButtom(textSeekLayout);
        // mMenuItemList comes from setMenus, which must run before build.
        int length = mMenuItemList.size();
        LinearLayout menuLlayout = (LinearLayout) textSeekLayout.findViewById(R.id.menu_ll);
        menuLlayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
        // A zero width with weight 1 gives each menu item an equal share of the row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        for (int i = 0; i < length; i++) {
            View itemView = createMenuItemView(mMenuItemList.get(i));
            // The view id is the list index, but the click handler gets the MenuItem from the
            // view's tag.
            itemView.setId(i);
            itemView.setOnClickListener(menuItemClickListener);
            menuLlayout.addView(itemView, i, layoutParams);
        }

        Util.setContentDesc(mButtomLayout, "window_bottom_bar");
        Util.setContentDesc(mPreChapTv, "pre_chapter_button");
        Util.setContentDesc(mNextChapTv, "next_chapter_button");

        mNightLayout = new NightAnimateLayout(getContext());
        // Tags 19 here and 20 on the comment entrance let mButtonClickListener tell the two
        // floating buttons apart.
        mNightLayout.setTag(19);
        mNightLayout.setOnClickListener(mButtonClickListener);
        RelativeLayout.LayoutParams nightParam = new RelativeLayout.LayoutParams(Util.dipToPixel2(getContext(), 53),
                Util.dipToPixel2(getContext(), 53));

        nightParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        nightParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nightParam.rightMargin = Util.dipToPixel(getContext(), 13);
        // The 125dp margin here and the 178dp margin below differ by 53dp, the button size, so the
        // comment entrance sits right on top of the night button.
        nightParam.bottomMargin = Util.dipToPixel(getContext(), 125) + IMenu.MENU_FOOT_HEI;
        addView(mNightLayout, nightParam);
        // 设置按钮的contentDescription
        if (!isNightMode) {
            Util.setContentDesc(mNightLayout, "night_mode_button");
        } else {
            Util.setContentDesc(mNightLayout, "daylight_mode_button");
        }

        // 章评入口
        mIdeaEntranceView = new ImageView(getContext());
        mIdeaEntranceView.setTag(20);
        mIdeaEntranceView.setImageDrawable(getIdeaEntranceDrawable());
        RelativeLayout.LayoutParams ideaEntranceParam = new RelativeLayout.LayoutParams(Util.dipToPixel2(getContext(), 53),
                Util.dipToPixel2(getContext(), 53));
        ideaEntranceParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ideaEntranceParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ideaEntranceParam.rightMargin = Util.dipToPixel(getContext(), 13);
        ideaEntranceParam.bottomMargin = Util.dipToPixel(getContext(), 178) + IMenu.MENU_FOOT_HEI;
        mIdeaEntranceView.setOnClickListener(mButtonClickListener);
        addView(mIdeaEntranceView, ideaEntranceParam);
        Util.setContentDesc(mIdeaEntranceView, "ideas_button");
        // Visibility depends on mIsNotCover as it stands when build runs; later changes go through
        // setIdeaEntranceVisibility.
        setIdeaEntranceVisibility(mIsNotCover ? VISIBLE : INVISIBLE);
    }

    /**
     * Stores the reminder, reset image and label views owned by the caller, then calls
     * onChangeDivideStatus(0) so they match the core's current state at once.
     */
    public void setReadJumpRemind(View view, ImageView img, TextView chapterTv,
                                  TextView mProgressTv) {// 设置阅读跳转提醒
        mJumpRemindView = view;
        mResetListenImg = img;
        mChapterTv = chapterTv;
        this.mProgressTv = mProgressTv;
        mResetListenImg.setTag("Reset");
        mResetListenImg.setOnClickListener(mPreNextClickListener);
        onChangeDivideStatus(0);
    }

    /**
     * Recomputes range and position from the core. In page mode a 300-page book gives mMaxValue
     * 299. While pagination is still running, the disabled bar shows the progress argument out of
     * 99 in place of the seek bar.
     */
    public void onChangeDivideStatus(int progress) {// 分页状态变化时更新进度条UI
        if (usePageCount) {
            mMaxValue = mCore.getBookPageCount() - 1;
            mCurProgress = mCore.getPageIndexCur();
        } else {
            mMaxValue = maxProgress;
            mCurProgress = (int) (mCore.getPositionPercent() * maxProgress);
        }
        dividePageFinished = mCore.isDividePageFinished();
        // Only page mode needs finished pagination, because the percent range is fixed at 10000.
        if (!dividePageFinished && usePageCount) {
            mJumpLineSeekBar.setVisibility(GONE);
            mProgressBar.setVisibility(VISIBLE);
            mProgressTv.setVisibility(VISIBLE);
            mProgressTv.setText(APP.getString(R.string.being_paged));
            mProgressBar.setMax(99);
            mProgressBar.setProgress(progress);

        } else {
            mJumpLineSeekBar.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            // A temporary chapter has no meaningful position, so the progress text is hidden and a
            // fixed chapter name is shown.
            if (mCore.isTempChapterCur()) {
                mProgressTv.setVisibility(GONE);
                setChapterName("附章");
            } else {
                // The first argument is the current value and the second the maximum, whatever the
                // parameter names say.
                updateProgressText(mCurProgress, mMaxValue);
                mJumpLineSeekBar.updateProgress(mMaxValue, mMinValue, mCurProgress);
                chapterName = mCore.getChapterNameCur();
                if (chapterName == null)
                    chapterName = "附章";
                setChapterName(chapterName);
                mJumpLineSeekBar.setVisibility(VISIBLE);
                if (mChapterTv != null) {
                    mChapterTv.setVisibility(VISIBLE);
                }

                // mMaxValue is -1 when the core reports zero pages, and the progress text is then
                // hidden.
                if (mMaxValue >= 0) {
                    mProgressTv.setVisibility(VISIBLE);

                } else {
                    mProgressTv.setVisibility(INVISIBLE);
                }
            }

        }
    }


    public void setMenus(ArrayList<MenuItem> items) {
        mMenuItemList = items;
    }

    public void setIWindowMenu(IWindowMenu menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Item id 14 toggles night mode in place: it swaps the icon on child 0 and the label on child
     * 1 and keeps the menu open. Any other item closes the menu first. The outer listener gets the
     * item in both cases.
     */
    private OnClickListener menuItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MenuItem item = (MenuItem) v.getTag();
            if (item.mId == 14) {
                isNightMode = !isNightMode;
                ViewGroup parentView = (ViewGroup) v;
                parentView.getChildAt(0).setBackgroundResource(isNightMode ? R.drawable.menu_day_icon : R.drawable.menu_night_icon);
                TextView textView = (TextView) parentView.getChildAt(1);
                textView.setText(isNightMode ? R.string.menu_setting_read_mode_day : R.string.menu_setting_read_mode_night);
                Util.setContentDesc(v, isNightMode ? "daylight_mode_button" : "night_mode_button");
            } else {
                close();
            }
            if (menuListener != null) {
                menuListener.onClickItem(item, v);
            }

        }
    };

    /**
     * Item ids 1, 5 and 14 get content descriptions. For id 14 the MenuItem's name and icon are
     * overwritten to offer the opposite mode: the night icon while in day mode, and the reverse.
     */
    private View createMenuItemView(MenuItem item) {
        if (item == null) {
            return null;
        } else {
            LinearLayout menuItemView = (LinearLayout) mInflater.inflate(R.layout.menu_item, null);
            TextView menuItemText = (TextView) menuItemView.findViewById(R.id.menu_item_text);
            ImageView_EX_TH menuItemImage = (ImageView_EX_TH) menuItemView.findViewById(R.id.menu_item_image);
            switch (item.mId) {
                case 1:
                    Util.setContentDesc(menuItemView, "settings_button");
                    break;
                case 5:
                    Util.setContentDesc(menuItemView, "catalogue_button");
                    break;
                case 14:
                    if (!isNightMode) {
                        item.mName = APP.getString(R.string.menu_setting_read_mode_night);
                        item.mImageId = R.drawable.menu_night_icon;
                        Util.setContentDesc(menuItemView, "night_mode_button");
                    } else {
                        item.mName = APP.getString(R.string.menu_setting_read_mode_day);
                        item.mImageId = R.drawable.menu_day_icon;
                        Util.setContentDesc(menuItemView, "daylight_mode_button");
                    }
                    break;
            }
            menuItemText.setText(item.mName);
            menuItemImage.setBackgroundResource(item.mImageId);
            menuItemView.setTag(item);
            menuItemView.setVisibility(item.mVISIBLE);
            // Visibility comes from the item's own mVISIBLE value, so hidden items keep their list
            // index and view id.
            menuItemView.setPadding(0, Util.dipToPixel2(getContext(), 5), 0, Util.dipToPixel2(getContext(), 5));
            return menuItemView;
        }
    }


    public void setListenerChangeSeek(SeekChangeListener changeSeekListener) {
        changeSeekListener_ = changeSeekListener;
    }


    public void setListenerSeekBtnClick(ListenerSeekBtnClick listenerSeekBtnClick) {
        mSeekBtnClickListener = listenerSeekBtnClick;
    }


    /**
     * Empty or null names pass through unchanged. Otherwise, when the read config's mLanguage flag
     * is set, the name goes through core.convertStrFanJian with argument 1 before display. Without
     * mChapterTv nothing happens.
     */
    private void setChapterName(String chapterName) {
        if (mChapterTv != null) {
            String chapName = "";
            if (TextUtils.isEmpty(chapterName)) {
                chapName = chapterName;
            } else {
                boolean chineseLanguageOn = ConfigMgr.getInstance().getReadConfig().mLanguage;
                if (chineseLanguageOn) {
                    chapName = core.convertStrFanJian(chapterName, 1);
                } else {
                    chapName = chapterName;
                }
            }
            mChapterTv.setText(chapName);
        }
    }

    /**
     * In page mode both values are zero-based: current 9 and max 299 give "10/300". In percent
     * mode, current 4567 and max 10000 give floor(4567.0) = 4567, then 45.67 with two decimals.
     * percentFormat exists only after initWindowReadProgress.
     */
    @SuppressLint("SetTextI18n")
    final void updateProgressText(int max, int min) {
        if (mProgressTv != null) {
            if (usePageCount) {
                int pageNo = (max + 1);
                mProgressTv.setText(pageNo + "/" + (min + 1));
            } else {
                double percent = Math.floor(max * (float) maxProgress / min);
                mProgressTv.setText(percentFormat.format(percent / 100.0) + "%");
            }
        }
    }

    public void setPreNextClickListener(OnClickListener mPreNextClickListener) {
        this.mPreNextClickListener = mPreNextClickListener;
    }

    public void setButtonClickListener(OnClickListener mButtonClickListener) {
        this.mButtonClickListener = mButtonClickListener;
    }

    /**
     * mNightLayout is created in build, so this needs build to have run.
     */
    public void startNightAnim(boolean b) {
        mNightLayout.startAnim(b);
    }

    /**
     * Same range logic as onChangeDivideStatus. minValue and muiltValue are only stored here and
     * take effect when build sets up the seek bar.
     */
    public void initWindowReadProgress(core readCore, boolean usePageCount, int minValue, int muiltValue) {
        percentFormat = new DecimalFormat("0.00");
        mCore = readCore;
        this.usePageCount = usePageCount;
        if (usePageCount) {
            mMaxValue = mCore.getBookPageCount() - 1;
            mCurProgress = mCore.getPageIndexCur();
        } else {
            mMaxValue = maxProgress;
            mCurProgress = (int) (mCore.getPositionPercent() * maxProgress);
        }
        dividePageFinished = mCore.isDividePageFinished();
        mMuilt = muiltValue;
        mMinValue = minValue;
    }

    public void setNightCheck(boolean b) {
        isNightMode = b;
    }


    /**
     * onSeek fires with a committed position: it stores it, forwards it and shows the core's
     * current chapter name. adjust fires while the value changes and previews the chapter at the
     * chosen value.
     */
    private ListenerSeek mListenerSeek = new ListenerSeek() {
        @Override
        public void onSeek(View view, int process, int max) {
            mCurProgress = process;
            if (changeSeekListener_ != null) {
                changeSeekListener_.onSeekChanged(view, mCurProgress);
            }
            // A null name from the core clears the label and leaves the chapterName field
            // unchanged.
            String chapNameCur = mCore.getChapterNameCur();
            if (chapNameCur != null) {
                chapterName = chapNameCur;
                setChapterName(chapNameCur);
            } else {
                setChapterName("");
            }
        }

        @Override
        public void adjust(View view, int process, int max) {
            // Skips negative positions and an empty range, which would divide by zero in percent
            // mode.
            if (process >= 0 && max > 0) {
                // Progress text is left alone while pagination is still running, because the page
                // count is not final yet.
                if (dividePageFinished) {
                    updateProgressText(process, max);
                    // The reminder fades in over 400ms the first time a nonzero position is
                    // reached while it is hidden. fillAfter keeps it at full opacity after the
                    // animation.
                    if (process != 0 && mJumpRemindView != null
                            && mJumpRemindView.getVisibility() == View.GONE) {
                        mJumpRemindView.setVisibility(View.VISIBLE);
                        AlphaAnimation animation = new AlphaAnimation(0, 1);
                        animation.setFillAfter(true);
                        animation.setDuration(400);
                        mJumpRemindView.startAnimation(animation);
                    }

                }
                String chapName;
                if (usePageCount) {
                    chapName = mCore.getChapterNameByPageIndex(process);
                } else {
                    // Percent mode turns the value back into a fraction: 2500 becomes 0.25.
                    chapName = mCore.getChapterNameByPercent((float) process / maxProgress);
                }
                if (chapName != null) {
                    chapterName = chapName;
                    setChapterName(chapName);
                } else {
                    setChapterName("");
                }
            }

        }
    };

    /**
     * For online books the touch test changes in a band that starts at the top of the bottom bar
     * and extends by the comment entrance's bottom plus 10dp. Inside that band a point counts only
     * if the entrance is visible and x is at or right of its left edge. Elsewhere the base result
     * stands.
     */
    @Override
    protected boolean contains(float x, float y) {

        boolean isContain = super.contains(x, y);
        if (mIsOnlineBook && isContain && mIdeaEntranceView != null && y > mButtomLayout.getTop() && y < mButtomLayout.getTop() + mIdeaEntranceView.getBottom() + Util.dipToPixel(getContext(), 10)) {
            if (mIdeaEntranceView.getVisibility() == View.VISIBLE) {
                if (x >= mIdeaEntranceView.getLeft()) {
                    return true;
                }
            }
            return false;
        }

        return isContain;
    }

    /**
     * Does nothing before build creates the view.
     */
    public void setIdeaEntranceVisibility(int visibility) {
        if (mIdeaEntranceView != null) {
            mIdeaEntranceView.setVisibility(visibility);
        }
    }

    /**
     * Picks the night or day icon from the general config's mEnableNight, read once when build
     * sets the drawable.
     */
    @VersionCode(750)
    protected Drawable getIdeaEntranceDrawable() {
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight
                ? getResources().getDrawable(R.drawable.icon_idea_enter_night)
                : getResources().getDrawable(R.drawable.icon_idea_enter);
    }
}
