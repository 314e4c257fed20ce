/*
 * Builds and drives a reading-settings popup that pairs a stepped brightness seek bar with
 * switches for system brightness and eye protection, plus a row of reading-theme swatches. Callers
 * call init and setSummaryMap before build, since buildView and addThemeItems read those values
 * while building; setTheme and changeThemeSelected work only on built views. Seek-bar moves and
 * switch changes reach the caller through ListenerBright, and theme picks through
 * ListenerReadStyle, while eye protection is toggled through Util and read back from ConfigMgr's
 * read config. A manual brightness change also turns the system-brightness switch off.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.View.box.Aliquot;
import com.torbedor.iReader.View.box.Line_SeekBar;
import com.torbedor.iReader.View.box.Line_SwitchCompat;
import com.torbedor.iReader.View.box.listener.BoxCheckListener;
import com.torbedor.iReader.View.box.listener.ListenerSeek;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Config.ThemeColorConfig;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadStyleItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.extension.view.ImageStyleView;
import com.torbedor.iReader.ui.extension.view.listener.ListenerReadStyle;
import com.torbedor.read.school.R;
import app.theme.ThemeColors;

import java.util.Map;
import java.util.Set;

public class WindowReadBrightNew extends WindowBase {


    public WindowReadBrightNew(Context context) {
        super(context);
    }

    public WindowReadBrightNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowReadBrightNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int mMaxValue;
    protected int mMinValue;
    protected int mMuilt = 1;
    protected int mCurProgress = -1;
    boolean sysBrightEnabled;
    private boolean themeEnabled;
    private ViewGroup themeContainer;
    private Map<String, ReadStyleItem> summaryMap;
    private ViewGroup contentGroup;
    Line_SwitchCompat sysLightSwitch;
    Line_SwitchCompat eyeProtectSwitch;
    private View lineFirst;
    private View lineSecond;

    /**
     * Stores the values buildView and setTheme read; themeEnabled decides whether setTheme tints
     * the popup or uses the default colors.
     */
    public void init(int maxValue, int minValue, int curProgress, int multValue, boolean sysBrightEnabled, boolean themeEnabled) {
        mMaxValue = maxValue;
        mCurProgress = curProgress;
        mMuilt = multValue;
        mMinValue = minValue;
        this.sysBrightEnabled = sysBrightEnabled;
        this.themeEnabled = themeEnabled;
    }

    /**
     * The map is read only once, when build calls addThemeItems, so a later call does not change
     * the swatches already shown.
     */
    public void setSummaryMap(Map<String, ReadStyleItem> map) {
        this.summaryMap = map;
    }

    @Override
    public void build(int type) {
        super.build(type);
        enableAnimation();

        contentGroup = (ViewGroup) mInflater.inflate(R.layout.pop_adjust_bright_new, null);
        buildView(contentGroup);
        // Swatches are added after buildView has found themeContainer and before addButtom
        // receives the content view.
        addThemeItems(getContext());
        addButtom(contentGroup);
        {
            Util.setContentDesc(brightSeekBar.getLeftButton(), "reduce_lightness_button");
            Util.setContentDesc(brightSeekBar.getRightButton(), "enhance_lightness_button");
        }
    }

    private Line_SeekBar brightSeekBar;

    public void buildView(ViewGroup layout) {
        brightSeekBar = (Line_SeekBar) layout.findViewById(R.id.read_bright_adjust_group_id);
        themeContainer = (ViewGroup) layout.findViewById(R.id.read_Theme);
        lineFirst = layout.findViewById(R.id.linefirst);
        lineSecond = layout.findViewById(R.id.linesecond);
        sysLightSwitch = (Line_SwitchCompat) layout.findViewById(R.id.read_bright_syslight);
        eyeProtectSwitch = (Line_SwitchCompat) layout.findViewById(R.id.read_bright_proeye);


        Aliquot minAliquot = new Aliquot(0, R.drawable.icon_adjust_bright_small, 1);
        Aliquot maxAliquot = new Aliquot(0, R.drawable.icon_adjust_bright_large, 0);
        // The end buttons step by mMuilt in opposite directions: with mMuilt = 2 the left carries
        // -2 and the right +2.
        minAliquot.mAliquotValue = -mMuilt;
        maxAliquot.mAliquotValue = mMuilt;
        brightSeekBar.init(mMaxValue, mMinValue, mCurProgress, minAliquot, maxAliquot, false);
        brightSeekBar.setListenerSeek(seekListener);
        sysLightSwitch.setTitle(APP.getString(R.string.setting_read_bright));
        eyeProtectSwitch.setTitle(APP.getString(R.string.setting_protect_eyes_model_text));
        sysLightSwitch.setChecked(sysBrightEnabled);
        eyeProtectSwitch.setChecked(ConfigMgr.getInstance().getReadConfig().mProtectEyes);
        sysLightSwitch.setCheckListener(switchListener);
        eyeProtectSwitch.setCheckListener(switchListener);
    }


    /**
     * One listener serves both switches and tells them apart by identity.
     */
    private BoxCheckListener switchListener = new BoxCheckListener() {

        @Override
        public void onCheck(View v, boolean isCheck) {
            if (v == sysLightSwitch) {
                sysBrightEnabled = isCheck;
                // listenerBright is used without a null check, so setListenerBright must be called
                // before the user can flip this switch.
                listenerBright.onSwitchSys(sysBrightEnabled);
                ArrayMap<String, String> map = new ArrayMap<>();
                map.put("tg", sysBrightEnabled ? "1" : "0");
                BEvent.event("bkmu0703", map);
            } else if (v == eyeProtectSwitch) {
                // The config flag is read before and after the change so the switch can be reset
                // when turning protection on did not take effect: if it was off and is still off
                // afterwards, the switch goes back to unchecked.
                boolean isAlready = ConfigMgr.getInstance().getReadConfig().mProtectEyes;
                Util.changeProtectEyesMIUI(isCheck);
                boolean isSucess = ConfigMgr.getInstance().getReadConfig().mProtectEyes;

                if (!isAlready && !isSucess) {
                    eyeProtectSwitch.setChecked(isAlready);
                }
                ArrayMap<String, String> map = new ArrayMap<>();
                // The value is "0" when eye protection ended up on: turning it on successfully
                // gives isSucess true and tg "0".
                map.put("tg", isSucess ? "0" : "1");
                BEvent.event("ep_cartoon", map);
            }

        }
    };

    /**
     * Adds one square swatch per map entry with a non-empty theme name, in the map's iteration
     * order, marking the one whose theme matches the saved theme as selected.
     */
    private void addThemeItems(Context context) {
        Map<String, ReadStyleItem> summaryMap = this.summaryMap;
        if (summaryMap == null) return;
        int index = 0;
        Set<Map.Entry<String, ReadStyleItem>> set = summaryMap.entrySet();
        for (Map.Entry<String, ReadStyleItem> en : set) {
            ReadStyleItem item = en.getValue();
            LOG.I("LOG", "summary:" + item.name + " " + item.themeName);
            boolean selected = item.themeName.equals(ConfigMgr.getInstance().getReadConfig().mUseTheme);
            if (TextUtils.isEmpty(item.themeName)) continue;
            ImageStyleView styleView = new ImageStyleView(context);
            ThemeColorConfig colorConfig = ThemeColorConfig.load(item.themeName);
            Bitmap b = StringUtil.isEmpty(item.imagePath) ? null : VolleyLoader.getInstance().get(APP.getAppContext(), item.imagePath);
            // The theme's background image is taken only when item.imagePath yields no bitmap and
            // the theme uses an image background.
            if (b == null && colorConfig.isImageBg) {
                b = VolleyLoader.getInstance().get(APP.getAppContext(), colorConfig.bgImagePath);
            }
            if (b != null) {
                styleView.setBitmap(b, true);
            }
            styleView.setType(1);
            styleView.setColor(colorConfig.bgColor);
            styleView.setIsSelect(selected);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(APP.getResources().getDimensionPixelSize(R.dimen.menu_setting_item_height), APP.getResources().getDimensionPixelSize(R.dimen.menu_setting_item_height));
            // The tag carries the item to themeClickListener and changeThemeSelected, which both
            // cast it back to ReadStyleItem.
            styleView.setTag(item);
            styleView.setOnClickListener(themeClickListener);
            // Insert positions start at 0, so swatches go ahead of any children the layout already
            // placed in the container.
            themeContainer.addView(styleView, index, lp);
            index++;
            // index has already been incremented here, so the first swatch is described as
            // "bgcolor_1", the second as "bgcolor_2".
            Util.setContentDesc(styleView, "bgcolor_" + (index));

        }
    }

    ListenerReadStyle styleItemListener;

    public void setListenerStyleItem(ListenerReadStyle listener) {
        this.styleItemListener = listener;
    }

    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReadStyleItem item = (ReadStyleItem) v.getTag();
            changeThemeSelected(item);
            boolean sync = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
            if (styleItemListener != null) {
                styleItemListener.onStyleChange(item, 1);
            }
            ConfigMgr.getInstance().getReadConfig().enableAutoBrightness(sync);
            ((ActivityBase) getContext()).setBrightnessToConfig();

        }
    };

    @Override
    protected void addBottomBackground() {
        // This window draws no bottom background.
    }

    /**
     * Selects every swatch whose theme name matches the item's and clears the rest; it expects
     * each child of themeContainer to be an ImageStyleView tagged with a ReadStyleItem.
     */
    public void changeThemeSelected(ReadStyleItem item) {
        if (item == null) return;
        int count = themeContainer == null ? 0 : themeContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = themeContainer.getChildAt(i);
            ReadStyleItem temp = (ReadStyleItem) view.getTag();
            ((ImageStyleView) view).setIsSelect(item.themeName.equals(temp.themeName));
            view.postInvalidate();
        }

    }

    /**
     * Tints the popup only when a nonzero theme tint exists and init enabled theming; otherwise it
     * restores the default background, button drawables and title colors. Requires build to have
     * run.
     */
    public void setTheme() {
        if (ThemeColors.tintColor != 0 && themeEnabled) {
            ThemeColors.applyBackground(contentGroup);
            ThemeColors.applyBackgroundAlpha(lineFirst, 0.1f);
            ThemeColors.applyBackgroundAlpha(lineSecond, 0.1f);
            ThemeColors.tintDrawable(brightSeekBar.getLeftButton().getBackground());
            ThemeColors.tintDrawable(brightSeekBar.getRightButton().getBackground());
            sysLightSwitch.setTitleColor(ThemeColors.tintColor);
            eyeProtectSwitch.setTitleColor(ThemeColors.tintColor);
        } else {

            contentGroup.setBackgroundColor(getResources().getColor(R.color.read_menu_bg));
            brightSeekBar.getLeftButton().setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_adjust_bright_small));
            brightSeekBar.getRightButton().setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_adjust_bright_large));
            // 0x26FFFFFF is white at alpha 0x26, about 15% opacity.
            lineFirst.setBackgroundColor(0x26FFFFFF);
            lineSecond.setBackgroundColor(0x26FFFFFF);
            sysLightSwitch.setTitleColor(getResources().getColor(R.color.menu_setting_text));
            eyeProtectSwitch.setTitleColor(getResources().getColor(R.color.menu_setting_text));
        }

    }

    public void setSeekProgress(int mProgress) {
        if (brightSeekBar != null) {
            brightSeekBar.setProgress(mProgress);
        }
    }

    ListenerBright listenerBright;
    /**
     * Acts only when the position actually changes, so a repeated report of the same position
     * neither notifies the listener nor touches the switch.
     */
    private ListenerSeek seekListener = new ListenerSeek() {
        @Override
        public void adjust(View v, int position, int value) {
            if (mCurProgress != position) {
                mCurProgress = position;
                if (listenerBright != null) {
                    listenerBright.onChangeBright(mCurProgress);
                }
                // Dragging to a brightness of the user's own turns the system-brightness switch
                // off.
                if (sysLightSwitch.isChecked()) {
                    sysLightSwitch.setChecked(false);
                }
            }
        }

        @Override
        public void onSeek(View v, int minValue, int maxValue) {

        }

    };

    public void setListenerBright(ListenerBright listener) {
        listenerBright = listener;
    }

}
