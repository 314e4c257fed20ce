/*
 * Reading-settings pop-up: font size by seek bar or minus and plus buttons, an entry to the font
 * picker, a page-turn effect selector, a rest-reminder selector and, in landscape, an optional
 * two-page switch. Every font size change goes through postFontChange, which debounces with a 100
 * ms Handler message so the settings listener only gets the size current when the message is
 * handled. setListener and setListenerCheck must run before build, which reads mFontSize and
 * mCheckListener; setItemClickListener and setSelectIndex need the selector view that build finds.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.Line_SwitchCompat;
import com.torbedor.iReader.View.box.listener.BoxCheckListener;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.plugin.K12Rely;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.MenuItemSelectView;
import com.torbedor.read.school.R;

public class WindowReadSetting extends WindowBase {
    private View mTurnOffView;
    private Line_SwitchCompat mTwoPageSwitch;
    MenuItemSelectView mTurnPageSelect;
    MenuItemSelectView mRelaxTipSelect;

    private Line_SeekBar mBrightSeekBar;

    private TextView mFontTextView;
    ISettingListener mSettingListener;
    /**
     * Step size of the seek bar's minus and plus buttons.
     */
    protected int mMuilt = 1;

    private static final int MSG_FONT_CHANGE = 3;
    private String mFontName;
    private BoxCheckListener mCheckListener;
    private View mFontView;
    private View mLineThird;
    private int mMinFontSize;
    private int mMaxFontSize;
    /**
     * Current font size within [mMinFontSize, mMaxFontSize]; onAjust clamps it, and seek drags set
     * it directly.
     */
    int mFontSize;

    private ListenerSeek mSeekCallback = new ListenerSeek() {
        // Each drag step restarts the 100 ms delay, so a long drag reports only once it pauses.
        public void adjust(View obj, int curPos, int max) {
            mFontSize = curPos;
            postFontChange();
        }

        public void onSeek(View obj, int curPos, int max) {

        }

    };

    /**
     * The handler reads mFontSize when the message is handled, not when it was posted, so only the
     * latest value is sent.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_FONT_CHANGE:
                    if (mSettingListener != null) {
                        mSettingListener.onChangeFontSize(mFontSize);
                    }
                    break;
            }
        }
    };
    private OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both the font name text and its icon open the font picker and log a "Typeface1"
            // event.
            if (v.getId() == R.id.goto_font_textview || v.getId() == R.id.goto_font_iv) {
                mSettingListener.tryLoadFont();
                BEvent.event("Typeface1");
            } else if (v.getId() == R.id.font_size_minus) {
                // onAjust returns true at a limit, so the user sees a toast and the listener is
                // not notified.
                if (onAjust(-1))
                    APP.showToast(R.string.toast_font_reach_min);
                else
                    postFontChange();
            } else if (v.getId() == R.id.font_size_add) {
                if (onAjust(1))
                    APP.showToast(R.string.toast_font_reach_max);
                else
                    postFontChange();
            }
        }
    };

    public WindowReadSetting(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public WindowReadSetting(Context context, String fontName) {
        super(context);
        mFontName = fontName;
    }

    public WindowReadSetting(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void build(int animationId) {
        super.build(animationId);
        enableAnimation();

        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_read_setting, null);
        mMinFontSize = 20;
        mMaxFontSize = 60;
        // The range comes from physical sizes converted with Util.inToPixel, and tablets get a
        // wider range than phones; each branch replaces the 20..60 defaults.
        switch (DeviceInfor.mScreenType) {
            case PHONE: {
                float rawMin = 0.08f;
                float rawMax = 0.42f;
                mMinFontSize = Util.inToPixel(APP.getAppContext(), rawMin);
                mMaxFontSize = Util.inToPixel(APP.getAppContext(), rawMax);
            }
            break;
            case PAD: {
                float rawMin = 0.15f;
                float rawMax = 0.6f;
                mMinFontSize = Util.inToPixel(APP.getAppContext(), rawMin);
                mMaxFontSize = Util.inToPixel(APP.getAppContext(), rawMax);
            }
            break;
            default: {
                float rawMin = 0.08f;
                float rawMax = 0.42f;
                mMinFontSize = Util.inToPixel(APP.getAppContext(), rawMin);
                mMaxFontSize = Util.inToPixel(APP.getAppContext(), rawMax);
            }
            break;
        }
        // The minimum is lowered by 5 and held at 5 or more, e.g. 8 gives 3, which becomes 5,
        // while 32 gives 27.
        mMinFontSize -= 5;
        mMinFontSize = mMinFontSize > 0 ? mMinFontSize : 5;
        mBrightSeekBar = (Line_SeekBar) view.findViewById(R.id.read_bright_adjust_group_id);
        mFontTextView = (TextView) view.findViewById(R.id.goto_font_textview);
        mFontTextView.setText(mFontName);
        mFontTextView.setOnClickListener(mClickListener);//跳转到更换字体的页面

        view.findViewById(R.id.goto_font_iv).setOnClickListener(mClickListener);
        int scale = 1;
        Aliquot mFont = new Aliquot(0, R.drawable.icon_menu_font_minus, scale);
        Aliquot mBright = new Aliquot(0, R.drawable.icon_menu_font_plus, 0);

        // mBrightSeekBar 字体大小的调节
        mFont.mAliquotValue = -mMuilt;
        mBright.mAliquotValue = mMuilt;

        // Uses the mFontSize from setListener, so that call must come before build.
        mBrightSeekBar.initSeek(mMaxFontSize, mMinFontSize, mFontSize, mFont, mBright, false);
        mBrightSeekBar.setListenerSeek(mSeekCallback);

        mTurnPageSelect = (MenuItemSelectView) view.findViewById(R.id.item_turn_page);
        String[] turnArray = getResources().getStringArray(R.array.pageturn_effect);
        mTurnPageSelect.setItems(turnArray);
        mTurnPageSelect.setSelectedIndex(IMenu.initEffectModeIndex(), false);
        mTurnPageSelect.setOnItemClickListener(new MenuItemSelectView.OnItemClickListener() {
            @Override
            public void onItemClick(final int position, final int index) {
                if (mSettingListener != null) {
                    mSettingListener.onChangeTurnPage(index);

                }

            }

        });

        mRelaxTipSelect = (MenuItemSelectView) view.findViewById(R.id.item_relax_tip);
        String[] relaxArray = getResources().getStringArray(R.array.relax_tip);
        mRelaxTipSelect.setItems(relaxArray);
        mRelaxTipSelect.setSelectedIndex(IMenu.initSetSleepIndex(), false);

        mFontView = view.findViewById(R.id.goto_font_textview);
        mLineThird = view.findViewById(R.id.linethird);
        mTurnOffView = view.findViewById(R.id.ll_turnoff);
        mFontView.setOnClickListener(mClickListener);
        Util.setContentDesc(mFontView, "font_button");
        mTwoPageSwitch = (Line_SwitchCompat) view.findViewById(R.id.read_twopage);
        // The two-page switch is set up only in landscape when the read config enables it by
        // default; otherwise it keeps its layout visibility.
        if (K12Rely.isLandscape()) {
            if (ConfigMgr.getInstance().getReadConfig().mDefaultEnableTwoPage) {
                mLineThird.setVisibility(VISIBLE);
                mTwoPageSwitch.setVisibility(VISIBLE);
                mTwoPageSwitch.setTitleColor(getResources().getColor(R.color.color_common_text_secondary));
                mTwoPageSwitch.setTitle(APP.getString(R.string.setting_cover_flower));
                mTwoPageSwitch.setSwitchChecked(ConfigMgr.getInstance().getReadConfig().mEnableTwoPage);
                // mCheckListener is read here, so setListenerCheck has to come before build.
                mTwoPageSwitch.setCheckListener(mCheckListener);
            }
        }

        addButtom(view);
    }

    public void setListenerCheck(BoxCheckListener lis) {
        mCheckListener = lis;
    }

    /**
     * 字体大小调节
     */
    protected boolean onAjust(int add) {
        // Clamps to the range and reports whether a limit was hit: size 60, max 60, add 1 gives
        // 61, so the size stays 60 and true is returned.
        int val = add + mFontSize;
        boolean ret = false;
        if (val > mMaxFontSize) {
            ret = true;
            val = mMaxFontSize;
        } else if (val < mMinFontSize) {
            ret = true;
            val = mMinFontSize;
        }

        mFontSize = val;
        return ret;
    }

    final void postFontChange() {
        // Dropping the pending message before sending a new one merges calls made within 100 ms
        // into one callback.
        mHandler.removeMessages(MSG_FONT_CHANGE);
        mHandler.sendEmptyMessageDelayed(MSG_FONT_CHANGE, 100L);
    }

    public void setListener(int fontSize, ISettingListener listener) {
        mFontSize = fontSize;
        mSettingListener = listener;
    }

    /**
     * mRelaxTipSelect is found in build, so this only works after build.
     */
    public void setItemClickListener(MenuItemSelectView.OnItemClickListener listener) {
        mRelaxTipSelect.setOnItemClickListener(listener);
    }

    public void setSelectIndex(int index) {
        mRelaxTipSelect.setSelectedIndex(index);
    }

    /**
     * Implemented by the reader screen to apply font size, page-turn mode and font loading.
     */
    public interface ISettingListener {
        void onChangeFontSize(int size);

        //设置翻页的效果
        void onChangeTurnPage(int turnPageMode);

        void tryLoadFont();
    }

}
