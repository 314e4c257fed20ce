/*
 * Bottom pop-up that lets the reader jump through the book with a seek bar, showing either a
 * 1-based page number or a percentage, plus the chapter name at the seek position. init must run
 * before build: it reads the page count, the current page or position percent, and the paging
 * state from the reader core into fields that build hands to the seek bar. build then inflates the
 * layout and calls onChangeDivideStatus(0), which refreshes those fields and chooses between the
 * live seek bar and a disabled bar that shows paging progress. While dragging, the callback's
 * adjust updates the label and chapter name; onSeek stores the final position and forwards it to
 * the progress-seek listener.
 */
package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.View.box.listener.ListenerSeekBtnClick;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.extension.view.listener.ListenerProgressSeek;
import com.torbedor.read.school.R;

import java.text.DecimalFormat;

public class WindowReadProgress extends WindowBase {

    String mChapterName;
    core mReader;
    protected int mMinValue;
    protected int mMaxValue;
    /**
     * Scale of the percent mode: 10000 steps give 0.01% resolution, so a position fraction of
     * 0.2534 maps to 2534.
     */
    private final int MAX_PROGRESS = 10000;
    /**
     * Step size of the seek bar's minus and plus buttons, which receive -mMuilt and +mMuilt in
     * build.
     */
    protected int mMuilt = 1;
    /**
     * Stays -1 until init reads the real position.
     */
    protected int mCurProgress = -1;
    /**
     * Mirrors the core's paging state; while false, adjust leaves the position label alone and
     * page mode shows the disabled bar.
     */
    boolean mDividePageFinished = true;
    boolean mIsPageMode;
    ListenerProgressSeek mChangeSeekListener;
    private ListenerSeekBtnClick mSeekBtnClickListener;
    private Line_SeekBar mJumpSeekBar;
    private View.OnClickListener mClickListener;
    private DecimalFormat mPercentFormat;
    private SeekBar mDisableSeekBar;
    private TextView mNextChapView;
    private TextView mPreChapView;
    private ImageView mResetView;
    private TextView mChapNameView;
    private TextView mChapJumpView;

    private ListenerSeek mSeekCallback = new ListenerSeek() {
        public void onSeek(View obj, int curPos, int max) {
            // Stored so later refreshes start from the position the user settled on.
            mCurProgress = curPos;
            if (mChangeSeekListener != null) {
                mChangeSeekListener.onSeek(obj, mCurProgress);
            }

            String chapter = "";
            chapter = mReader.getChapterNameCur();
            if (chapter != null) {
                mChapterName = chapter;
                setChapterName(mChapterName);
            } else {
                setChapterName("");
            }
        }

        public void adjust(View obj, int curPos, int max) {

            // A negative position or an empty range is ignored; a one-page book in page mode has
            // max 0 and gets no update.
            if (curPos < 0 || max <= 0) {
                return;
            }

            String chapter = null;
            if (mDividePageFinished) showPageIndex(curPos, max);
            if (mIsPageMode)
                chapter = mReader.getChapterNameByPageIndex(curPos);
            else
                chapter = mReader.getChapterNameByPercent(curPos / (float) 10000);

            if (chapter != null) {
                mChapterName = chapter;
                setChapterName(mChapterName);
            } else {
                setChapterName("");
            }

        }

    };

    public WindowReadProgress(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public WindowReadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadProgress(Context context) {
        super(context);
    }

    @Override
    public void build(int animationId) {
        super.build(animationId);
        enableAnimation();
        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_adjust_jump2, null);
        mJumpSeekBar = (Line_SeekBar) view.findViewById(R.id.read_jump_group_id);
        int scale = 1;
        // The two Aliquot objects are the seek bar's minus and plus step buttons, whatever their
        // variable names say.
        Aliquot mFont = new Aliquot(0, R.drawable.icon_schedule_triangle_pressed, scale);
        Aliquot mBright = new Aliquot(0, R.drawable.icon_schedule_triangle_normal, 0);

        mFont.mAliquotValue = -mMuilt;
        mBright.mAliquotValue = mMuilt;

        mDisableSeekBar = (SeekBar) view.findViewById(R.id.disable_skbProgress);
        // Uses the range and position that init stored, so init has to come first.
        mJumpSeekBar.initSeek(mMaxValue, mMinValue, mCurProgress, mFont, mBright, true);

        // A transparent thumb on a disabled bar turns this second bar into a display of paging
        // progress only.
        mDisableSeekBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
        mDisableSeekBar.setEnabled(false);

        mJumpSeekBar.setListenerSeek(mSeekCallback);
        mJumpSeekBar.setListenerBtnSeek(mSeekBtnClickListener);
        mResetView = (ImageView) view.findViewById(R.id.read_jump_reset);
        // mClickListener is read here, so setOnClickListener must be called before build for these
        // buttons to respond.
        mResetView.setOnClickListener(mClickListener);

        mNextChapView = (TextView) view.findViewById(R.id.read_next_Chap);
        mPreChapView = (TextView) view.findViewById(R.id.read_pre_Chap);
        mChapJumpView = (TextView) view.findViewById(R.id.read_chap_currJump);

        mChapNameView = (TextView) view.findViewById(R.id.read_chap_Name);
        mNextChapView.setOnClickListener(mClickListener);
        mPreChapView.setOnClickListener(mClickListener);
        // The tags let the one shared click listener tell the previous, next and reset buttons
        // apart.
        mPreChapView.setTag("Pre");
        mNextChapView.setTag("Next");
        mResetView.setTag("Reset");
        // Sets the starting visibility and labels, with paging progress starting at 0.
        onChangeDivideStatus(0);
        addButtom(view);

    }

    /**
     * Page mode uses the range 0..pageCount-1 (250 pages give 0..249); percent mode uses 0..10000
     * with a truncated position, so 0.12345 becomes 1234. muilt sets the button step and minValue
     * the lower bound.
     */
    public void init(core reader, boolean isPageMode, int minValue, int muilt) {
        mPercentFormat = new DecimalFormat("0.00");
        mReader = reader;
        mIsPageMode = isPageMode;
        if (isPageMode) {
            mMaxValue = mReader.getBookPageCount() - 1;
            mCurProgress = mReader.getPageIndexCur();
        } else {
            mMaxValue = MAX_PROGRESS;
            mCurProgress = (int) (mReader.getPositionPercent() * MAX_PROGRESS);
        }
        mDividePageFinished = mReader.isDividePageFinished();
        mMuilt = muilt;
        mMinValue = minValue;
    }

    /**
     * Called again whenever the paging state changes; pagedMax is the paging progress on the
     * disabled bar's 0..99 scale.
     */
    public void onChangeDivideStatus(int pagedMax) {
        if (mIsPageMode) {
            mMaxValue = mReader.getBookPageCount() - 1;
            mCurProgress = mReader.getPageIndexCur();
        } else {
            mMaxValue = MAX_PROGRESS;
            mCurProgress = (int) (mReader.getPositionPercent() * MAX_PROGRESS);
        }
        mDividePageFinished = mReader.isDividePageFinished();
        // Until paging finishes the page count is not final, so page mode swaps in the disabled
        // bar and the "being paged" text.
        if (!mDividePageFinished && mIsPageMode) {
            mJumpSeekBar.setVisibility(View.GONE);
            mDisableSeekBar.setVisibility(View.VISIBLE);
            mChapJumpView.setVisibility(View.VISIBLE);
            mChapJumpView.setText(APP.getString(R.string.being_paged));
            mDisableSeekBar.setMax(99);
            mDisableSeekBar.setProgress(pagedMax);
        } else {
            mJumpSeekBar.setVisibility(View.VISIBLE);
            mDisableSeekBar.setVisibility(View.GONE);
            boolean isTemplate = mReader.isTempChapterCur();

            // For a temporary chapter the seek bar, label and name are hidden with INVISIBLE,
            // which keeps their layout space.
            if (isTemplate) {
                mJumpSeekBar.setVisibility(View.INVISIBLE);
                mChapJumpView.setVisibility(View.INVISIBLE);
                mChapNameView.setVisibility(View.INVISIBLE);
            } else {
                {
                    showPageIndex(mCurProgress, mMaxValue);
                    mJumpSeekBar.updateSeek(mMaxValue, mMinValue, mCurProgress);
                    mChapterName = mReader.getChapterNameCur();
                    setChapterName(mChapterName);
                    mJumpSeekBar.setVisibility(View.VISIBLE);
                    mChapNameView.setVisibility(View.VISIBLE);
                    // A book reporting zero pages gives mMaxValue -1 in page mode, and the
                    // position label is then hidden.
                    if (mMaxValue >= 0) {
                        mChapJumpView.setVisibility(View.VISIBLE);
                    } else {
                        mChapJumpView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public void setListenerChangeSeek(ListenerProgressSeek lis) {
        mChangeSeekListener = lis;
    }

    public void setListenerSeekBtnClick(ListenerSeekBtnClick lis) {
        mSeekBtnClickListener = lis;
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Does nothing before build has found the name view; when the read config's mLanguage flag is
     * set, a non-empty name first goes through core.convertStrFanJian(chapter, 1).
     */
    final void setChapterName(String chapter) {
        if (mChapNameView != null) {
            if (!TextUtils.isEmpty(chapter) && ConfigMgr.getInstance().getReadConfig().mLanguage) {
                chapter = core.convertStrFanJian(chapter, 1);
            }
            mChapNameView.setText(chapter);
        }
    }

    /**
     * Page mode shows "cur/total" counted from 1: position 9 with max 249 reads "10/250". Percent
     * mode floors curPos*10000/max to hundredths of a percent: 1 of max 3 gives 3333, then 33.33,
     * shown as "33.33%". mPercentFormat is created in init.
     */
    @SuppressLint("SetTextI18n")
    final void showPageIndex(int curPos, int max) {
        if (mChapJumpView != null) {
            if (mIsPageMode) {
                mChapJumpView.setText((curPos + 1) + "/" + (max + 1));
            } else {
                double percent = Math.floor(curPos * 10000f / max);
                percent = percent / 100.0;
                mChapJumpView.setText(mPercentFormat.format(percent) + "%");
            }
        }
    }
}
