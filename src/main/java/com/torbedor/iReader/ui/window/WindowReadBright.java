/*
 * Builds and drives a reading-brightness popup: a stepped brightness seek bar, two separate
 * toggles for following system brightness, an eye-protection entry and a night-mode view that can
 * be hidden. init stores the seek-bar range and the initial system-brightness flag, and build
 * inflates the layout and wires it up from those values, so init must run first. Click and
 * long-click listeners given to setOnClickListener and setOnLongClickListener are only stored, and
 * buildView later attaches them to the eye-protection entry. User changes reach the caller through
 * a ListenerBright set with setListenerBright.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class WindowReadBright extends WindowBase {
private ImageView eyeProtectIcon;
private TextView eyeProtectText;
private LinearLayout eyeProtectLayout;

    public WindowReadBright(Context context) {
        super(context);
    }

    public WindowReadBright(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadBright(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView sysLightIcon;
    private TextView sysLightTextView;
    private LinearLayout sysLightLayout;
    private View nightEyesView;
    protected int mMaxValue;
    protected int mMinValue;
    protected int mMuilt = 1;
    protected int mCurProgress = -1;
    protected boolean mEnableSysBright;

    private TextView systemLightText;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Stores the values buildView reads, so it must be called before build; multValue is the step
     * each end button of the seek bar moves by.
     */
    public void init(int maxValue, int minValue, int curProgress, int multValue, boolean enableSysBright) {
        mMaxValue = maxValue;
        mCurProgress = curProgress;
        mMuilt = multValue;
        mMinValue = minValue;
        mEnableSysBright = enableSysBright;
    }

    @Override
    public void build(int type) {
        super.build(type);
        enableAnimation();

        // The layout is inflated without a parent, and addButtom receives it after every view has
        // been found and wired.
        ViewGroup layout = (ViewGroup)mInflater.inflate(R.layout.pop_adjust_bright, null);
        buildView(layout);
        addButtom(layout);

        {
            Util.setContentDesc(brightSeekBar.getLeftButton(), "reduce_lightness_button");
            Util.setContentDesc(brightSeekBar.getRightButton(), "enhance_lightness_button");
        }
    }

    private Line_SeekBar brightSeekBar;

    public void buildView(ViewGroup layout) {
        nightEyesView = layout.findViewById(R.id.night_eyes_ll);
        brightSeekBar = (Line_SeekBar) layout.findViewById(R.id.read_bright_adjust_group_id);
        sysLightLayout = (LinearLayout)layout.findViewById(R.id.read_style_light_ll);
        sysLightTextView = (TextView)sysLightLayout.findViewById(R.id.read_style_light_tv);
        sysLightIcon = (ImageView)sysLightLayout.findViewById(R.id.read_style_light_iv);

        eyeProtectLayout = (LinearLayout)layout.findViewById(R.id.eyes_protect_ll);
        eyeProtectText = (TextView)eyeProtectLayout.findViewById(R.id.eyes_protect_tv);
        eyeProtectIcon = (ImageView)eyeProtectLayout.findViewById(R.id.eyes_protect_iv);
        // The tag 5 lets the shared click listener tell this entry apart from other views it
        // serves; the listeners here are whatever was stored before build, and null if none was.
        eyeProtectLayout.setTag(Integer.valueOf(5));
        eyeProtectLayout.setOnClickListener(clickListener);
        eyeProtectLayout.setOnLongClickListener(longClickListener);
        // Shows the saved eye-protection state; refreshEyeProtectImage repeats this styling later.
        if(ConfigMgr.getInstance().getReadConfig().mProtectEyes){
            eyeProtectText.setTextColor(Color.parseColor("#888bb900"));
            eyeProtectIcon.setImageResource(R.drawable.menu_eyes_icon2);
        } else {
            eyeProtectText.setTextColor(Color.parseColor("#666666"));
            eyeProtectIcon.setImageResource(R.drawable.menu_eyes_icon1);
        }

        Aliquot minAliquot = new Aliquot(0, R.drawable.icon_adjust_bright_small, 1);
        Aliquot maxAliquot = new Aliquot(0, R.drawable.icon_adjust_bright_large, 0);
        // The two end buttons step by the same amount in opposite directions: with mMuilt = 5 the
        // left one carries -5 and the right one +5.
        minAliquot.mAliquotValue = -mMuilt;
        maxAliquot.mAliquotValue = mMuilt;
        brightSeekBar.init(mMaxValue, mMinValue, mCurProgress, minAliquot, maxAliquot, false);
        brightSeekBar.setListenerSeek(seekListener);

        systemLightText = (TextView) layout.findViewById(R.id.system_tv);
        // Both toggles share mEnableSysBright, but each click handler restyles only its own view,
        // so the two can show different states after one is clicked.
        onChangeSysSwitch(mEnableSysBright);

        sysLightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mEnableSysBright = !mEnableSysBright;
                // listenerBright is called without a null check, so setListenerBright must run
                // before the user can tap either toggle.
                listenerBright.onSwitchSys(mEnableSysBright);
                onChangeSysSwitch(mEnableSysBright);
            }
        });

        onChangeSysSwitchPDF(mEnableSysBright);

        systemLightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                mEnableSysBright = !mEnableSysBright;
                ArrayMap<String, String> map = new ArrayMap<>();
                // The event records the new state, "1" when system brightness is now followed.
                map.put("tg", mEnableSysBright ? "1" : "0");
                BEvent.event("bkmu0703",map);
                listenerBright.onSwitchSys(mEnableSysBright);
                onChangeSysSwitchPDF(mEnableSysBright);
            }
        });
    }

    /**
     * Does nothing before build has created the seek bar.
     */
    public void setSeekProgress(int mProgress) {
        if (brightSeekBar != null) {
            brightSeekBar.setProgress(mProgress);
        }
    }
    public void goneNight(){
    	if(nightEyesView == null){
    		return;
    	}
    	nightEyesView.setVisibility(View.GONE);
    }

    /**
     * Restyles only the icon-and-label toggle; it assumes buildView has already found those views.
     */
    public void onChangeSysSwitch(boolean enable){
        if(enable){
            sysLightIcon.setImageResource(R.drawable.menu_light_icon2);
            sysLightTextView.setTextColor(getResources().getColor(R.color.color_common_accent));
        } else {
            sysLightIcon.setImageResource(R.drawable.menu_light_icon1);
            sysLightTextView.setTextColor(Color.parseColor("#666666"));
        }
    }
    public void showPDFSystemLight(){
        if(systemLightText != null){
            systemLightText.setVisibility(View.VISIBLE);
        }
    }
    ListenerBright listenerBright;
    /**
     * Keeps the last reported position in mCurProgress and forwards every adjustment, even a
     * repeated one, to listenerBright when one is set.
     */
    private ListenerSeek seekListener = new ListenerSeek() {
        @Override
        public void adjust(View v, int position, int value) {
            mCurProgress = position;
            if (listenerBright != null) {
                listenerBright.onChangeBright(mCurProgress);
            }
        }

        @Override
        public void onSeek(View v, int minValue, int maxValue) {

        }

    };

    public void setListenerBright(ListenerBright listener) {
        listenerBright = listener;
    }

    /**
     * Lets a caller restyle the eye-protection entry directly; views not yet built are skipped.
     */
    public void setEyeProctectBg(int id,String color){
         if (eyeProtectIcon!=null)
       eyeProtectIcon.setImageResource(id);
        if (eyeProtectText!=null)
        eyeProtectText.setTextColor(Color.parseColor(color));
    }

    /**
     * Returns early when build has not run, otherwise re-reads the saved eye-protection flag.
     */
    public void refreshEyeProtectImage(){
        if (eyeProtectLayout==null||eyeProtectText==null||eyeProtectIcon==null) return;
        if(ConfigMgr.getInstance().getReadConfig().mProtectEyes){
            eyeProtectText.setTextColor(Color.parseColor("#888bb900"));
            eyeProtectIcon.setImageResource(R.drawable.menu_eyes_icon2);
        } else {
            eyeProtectText.setTextColor(Color.parseColor("#666666"));
            eyeProtectIcon.setImageResource(R.drawable.menu_eyes_icon1);
        }
    }

    /**
     * Overridden to store the listener rather than apply it to this window, so it only takes
     * effect if called before build.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    /**
     * Needs build to have run, because onChangeSysSwitchPDF uses systemLightText without a null
     * check.
     */
    public void setEnableSysBright(boolean enableSysBright) {
        mEnableSysBright = enableSysBright;
        onChangeSysSwitchPDF(mEnableSysBright);
    }
    public void onChangeSysSwitchPDF(boolean enable){
        if(enable){
            systemLightText.setSelected(true);
            systemLightText.setTextColor(getResources().getColor(R.color.color_common_accent));
            Util.setContentDesc(systemLightText,"sys_lightness/on");
        } else {
           systemLightText.setSelected(false);
            systemLightText.setTextColor(Color.parseColor("#999999"));
            Util.setContentDesc(systemLightText,"sys_lightness/off");
        }
    }
}
