/*
 * Toolbar that can extend itself under the status bar, paint that strip in the status-bar color,
 * and recolor its icons and text on theme changes. setStatusBarPadded grows the layout height and
 * top padding by the status bar height. dispatchDraw then fills that top strip after the children
 * are drawn. It does so only when padding is on, drawing is enabled, and the device needs tinting
 * or forceTint is set. onThemeChanged refreshes the paint color, tint and background together, and
 * the add methods place extra views on the bar, sized from the title bar height dimension.
 */
package com.torbedor.iReader.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.ThemeUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.titlebar.ITitlebarMenu;
import com.torbedor.read.school.R;

import device.DeviceUtil;

public class ZYToolbar extends Toolbar implements OnThemeChangedListener {
    /**
     * Color source for the status bar strip; it starts at the device status bar color and changes
     * through onThemeChanged or setPaintColor.
     */
    private Paint paint;
    private Drawable navigationIcon;
    private boolean statusBarPadded;
    /**
     * Top padding currently applied, 0 while not padded; it is kept so a change can adjust the
     * layout height by the difference.
     */
    private int statusBarHeight;
    /**
     * Lets the strip be drawn even when DeviceUtil.shouldTintStatusBar() returns false.
     */
    private boolean forceTint;
    private boolean drawEnabled = true;

    public ZYToolbar(Context context) {
        super(context);
        initPaint(context, null);
    }

    public ZYToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public ZYToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        this.paint = new Paint();
        paint.setColor(DeviceUtil.getStatusBarColor());
    }

    @Override
    public void onThemeChanged(boolean isDark) {
        // The paint color is updated before invalidate so the next dispatchDraw uses the new
        // status bar color.
        this.paint.setColor(DeviceUtil.getStatusBarColor());
        int color = ThemeManager.getInstance().getColor(R.color.theme_title_color);
        setTintColor(color);
        setBackgroundDrawable(ThemeUtil.getTitleBarBackground());
        this.invalidate();
    }

    /**
     * 对Toolbar上的view进行着色
     */
    public void setTintColor(@ColorInt int color) {
        navigationIcon = getNavigationIcon();
        if (navigationIcon != null) {
            // mutate() gives this toolbar its own drawable state, so the filter does not spread to
            // other users of the same icon resource.
            navigationIcon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        setTitleTextColor(color);

        // Menu icons get the same SRC_ATOP filter, which keeps each icon's shape and replaces its
        // color.
        if (getMenu() != null && getMenu().size() > 0) {
            for (int i = 0; i < getMenu().size(); i++) {
                Drawable menuIcon = getMenu().getItem(i).getIcon();
                if (menuIcon != null) {
                    menuIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        // Direct children are tinted too: TextViews through their text color and ITitlebarMenu
        // views through their own setColorFilter. Other children are left as they are.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView == null) {
                continue;
            }


            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(color);

            } else if (childView instanceof ITitlebarMenu) {
                ((ITitlebarMenu) childView).setColorFilter(color);
            }


        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the strip is painted over anything in the top statusBarHeight
        // pixels.
        super.dispatchDraw(canvas);
        if (drawEnabled) {
            if (statusBarPadded && (DeviceUtil.shouldTintStatusBar() || forceTint)) {
                // The rect spans x 0 to getRight() and y 0 to statusBarHeight, the padding area
                // set in setStatusBarPadded.
                canvas.drawRect(0, 0, getRight(), statusBarHeight, paint);
            }
        }
    }

    /**
     * 为状态栏设置padding,并为状态栏上色
     */
    public void setStatusBarPadded(boolean padded) {
        // Returning early when nothing changes stops repeated calls from adding the height twice.
        if (statusBarPadded == padded) {
            return;
        }
        statusBarPadded = padded;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int oldStatusBarHeight = statusBarHeight;
        // Height changes by the difference: with a 72 px status bar, turning padding on adds 72 to
        // layoutParams.height and turning it off later subtracts 72. getLayoutParams() must be
        // non-null here.
        statusBarHeight = statusBarPadded ? Util.getStatusBarHeight() : 0;
        layoutParams.height += statusBarHeight - oldStatusBarHeight;
        // Top padding pushes the toolbar content below the strip; left, right and bottom padding
        // are reset to 0.
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void setPaintColor(int color){
        // No redraw is requested, so the new color shows on the next draw.
        paint.setColor(color);
    }

    public void setForceTint(boolean forceTint){
        // Takes effect on the next draw, as no invalidate is called here.
        this.forceTint=forceTint;
    }

    public void setDrawEnabled(boolean drawEnabled){
        this.drawEnabled=drawEnabled;
        // Invalidating makes the strip appear or disappear right away.
        this.invalidate();
    }

    /**
     * 将某按钮(View)添加到标题栏
     */
    public void addEndView(View endView) {
        // Square view sized to the title bar height, placed at the right end; for example, a 48dp
        // dimension gives a 48x48dp button.
        int btnSize = (int) APP.getResources().getDimension(R.dimen.general_titlebar_height);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(btnSize, btnSize);
        layoutParams.gravity = Gravity.RIGHT;
        endView.setLayoutParams(layoutParams);
        addView(endView, layoutParams);
    }

    public void addViewWithParams(View endView,Toolbar.LayoutParams layoutParams){
        // The caller supplies the params, which are set on the view and also passed to addView.
        endView.setLayoutParams(layoutParams);
        addView(endView, layoutParams);
    }

    public void addViewAt(View endView,int index) {
        int btnSize = (int) APP.getResources().getDimension(R.dimen.general_titlebar_height);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(btnSize, btnSize);
        layoutParams.gravity = Gravity.RIGHT;
        endView.setLayoutParams(layoutParams);
        // The params are set on the view, then the view is inserted at index among the children,
        // so its position in getChildAt order is under the caller's control.
        addView(endView,index);
    }

    public void addCenterView(View centerView){
        // Fixed 200dp wide, converted to pixels for this screen, and centered, with the title bar
        // height.
        int btnWidth = Util.dipToPixel(getContext(),200);
        int btnHeight = (int) APP.getResources().getDimension(R.dimen.general_titlebar_height);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(btnWidth, btnHeight);
        layoutParams.gravity = Gravity.CENTER;
        centerView.setLayoutParams(layoutParams);
        addView(centerView,layoutParams);
    }

}
