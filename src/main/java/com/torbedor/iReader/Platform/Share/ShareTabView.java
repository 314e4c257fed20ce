/*
 * Draws a row of four style icons, spaced evenly across the padded width, with a highlight
 * drawable laid over the selected one, and reports selection changes to a TabChangeListener.
 * onLayout computes each icon's bounds, and onDraw moves the highlight onto the selected icon
 * before painting, so selectedIndex alone decides both. The selection changes by tapping an icon,
 * which is pressed on ACTION_DOWN and committed on ACTION_UP inside the same icon, or through the
 * next, previous and set methods. Night mode is read once at construction and applied as a colour
 * filter to the icons, and on every draw to the highlight.
 */
package com.torbedor.iReader.Platform.Share;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;
import java.util.List;

public class ShareTabView extends View {

    /**
     * Indices 0 to 3 follow the order in which init adds icons to tabDrawables; the next and
     * previous methods wrap between the first and last.
     */
    private static final int TAB_INDEX_0 = 0;
    private static final int TAB_INDEX_1 = 1;
    private static final int TAB_INDEX_2 = 2;
    private static final int TAB_INDEX_3 = 3;

    /**
     * Index into tabDrawables of the highlighted tab; it starts at 0.
     */
    private int selectedIndex;
    private List<Drawable> tabDrawables;
    private Drawable selectedDrawable;
    /**
     * Icon under the finger from ACTION_DOWN until the gesture ends with ACTION_UP or
     * ACTION_CANCEL; null when the touch began outside every icon.
     */
    private Drawable pressedDrawable;
    private Paint backgroundPaint;
    private boolean nightMode;
    private int iconSize;
    private TabChangeListener tabChangeListener;

    public ShareTabView(Context context) {
        super(context);
        init();
    }

    public ShareTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public ShareTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Read only here, so a later night-mode switch leaves an existing view with the filters
        // chosen at construction.
        nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        tabDrawables = new ArrayList<Drawable>();
        Drawable icon0 = getResources().getDrawable(R.drawable.icon_share_style3);
        Drawable icon1 = getResources().getDrawable(R.drawable.icon_share_style2);
        Drawable icon2 = getResources().getDrawable(R.drawable.icon_share_style1);
        Drawable icon3 = getResources().getDrawable(R.drawable.icon_share_style4);
        tabDrawables.add(icon0);
        tabDrawables.add(icon1);
        tabDrawables.add(icon2);
        tabDrawables.add(icon3);

        selectedDrawable = getResources().getDrawable(R.drawable.icon_share_style_selected);
        ColorMatrixColorFilter nightColorFilter = Util.getNightModeColorFilter();
        // Each icon either gets the night filter or has any filter cleared; the highlight is
        // filtered separately on every draw.
        for (int i = 0; i < tabDrawables.size(); i++) {
            Drawable drawable = tabDrawables.get(i);
            if (nightMode) {
                drawable.setColorFilter(nightColorFilter);
            } else {
                drawable.setColorFilter(null);
            }
        }

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#99000000"));

        selectedIndex = TAB_INDEX_0;
        // Icons are drawn as 27dp squares, converted to pixels for the device density.
        iconSize = Util.dipToPixel(getContext(), 27);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();

        // init always adds four icons, so the slot division below never divides by zero.
        int tabCount = tabDrawables.size();
        // Each icon gets an equal slot of contentWidth / 4 and is centred in it horizontally, and
        // centred in the padded height vertically. Example: 400px content width, 54px icons and no
        // padding give gap 100, a first start of (100 - 54) / 2 = 23, then 123, 223 and 323.
        int gap = contentWidth / tabCount;
        int childTop = (contentHeight - iconSize) / 2 + getPaddingTop();
        int childBottom = childTop + iconSize;
        int start = 0;
        for (int i = 0; i < tabCount; i++) {
            Drawable child = tabDrawables.get(i);
            if (i == 0) {
                start = (gap - iconSize) / 2 + getPaddingLeft();
            } else {
                start = start + gap;
            }
            child.setBounds(start, childTop, start + iconSize, childBottom);

            // The highlight copies the selected icon's bounds so it sits in place even before the
            // first draw.
            if (selectedIndex == i) {
                selectedDrawable.setBounds(child.getBounds());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The highlight's bounds and night filter are refreshed on every draw, which keeps it
        // aligned after any selection change or relayout.
        updateSelectedDrawable(selectedIndex);

        for (int i = 0; i < tabDrawables.size(); i++) {
            Drawable child = tabDrawables.get(i);
            child.draw(canvas);

            // The highlight is drawn right after its own icon, so it lies on top of that icon but
            // under the icons drawn after it.
            if (i == selectedIndex) {
                Drawable selected = selectedDrawable;
                selected.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean finished = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                findPressedDrawable(event);
                setPressed(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // While moving, the pressed state follows whether the finger is still inside the
                // icon it went down on; sliding onto another icon does not change the target.
                if (pressedDrawable != null) {
                    boolean isPressed = pressedDrawable.getBounds().contains((int) event.getX(), (int) event.getY());
                    if (isPressed) {
                        setPressed(true);
                    } else {
                        setPressed(false);
                    }
                } else {
                    setPressed(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                finished = true;
                // pressedDrawable is still set here; it is cleared at the end of this method,
                // after selectPressedTab has used it and it has been invalidated.
                selectPressedTab(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                finished = true;
                break;
        }
        if (pressedDrawable != null) {
            pressedDrawable.invalidateSelf();
        }
        if (finished) {
            pressedDrawable = null;
        }
        // Returning true for every action, ACTION_DOWN included, keeps this view receiving the
        // rest of the gesture.
        return true;
    }

    private void findPressedDrawable(MotionEvent event) {
        // The first icon whose bounds hold the touch point wins; a touch outside every icon leaves
        // pressedDrawable as it was, which is null after a finished gesture.
        if (tabDrawables == null || tabDrawables.size() == 0) {
            return;
        }
        for (int i = 0; i < tabDrawables.size(); i++) {
            Drawable drawable = tabDrawables.get(i);
            boolean contains = drawable.getBounds().contains((int) event.getX(), (int) event.getY());
            if (contains) {
                pressedDrawable = drawable;
                break;
            }
        }
    }

    private void selectPressedTab(MotionEvent event) {
        if (pressedDrawable != null) {
            boolean contains = pressedDrawable.getBounds().contains((int) event.getX(), (int) event.getY());
            // A tap commits only when it is released inside the icon it started on and a listener
            // is registered, so with no listener a tap never changes the selection. Tapping the
            // current tab again neither notifies nor redraws.
            if (contains && tabChangeListener != null) {
                int index = tabDrawables.indexOf(pressedDrawable);
                if (selectedIndex != index) {
                    selectedIndex = index;
                    // The listener gets the new index before the highlight bounds move and the
                    // view is invalidated.
                    tabChangeListener.onTabChanged(selectedIndex);

                    if (selectedIndex < tabDrawables.size()) {
                        Drawable selected = tabDrawables.get(selectedIndex);
                        Rect bounds = selected.getBounds();
                        selectedDrawable.setBounds(bounds);
                    }
                    invalidate();
                }
            }
        }
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Reports the tab icons as drawables owned by this view and defers to View for everything
        // else, the highlight included.
        boolean result = false;
        int size = tabDrawables.size();
        if (size > 0) {
            for (Drawable drawable : tabDrawables) {
                if (drawable == who) {
                    result = true;
                    break;
                }
            }
            if (result == false) {
                result = super.verifyDrawable(who);
            }
        } else {
            result = super.verifyDrawable(who);
        }
        return result;
    }

    public void selectNextTab() {
        // Steps forward, wrapping from 3 back to 0, then moves the highlight, always notifies the
        // listener and redraws.
        selectedIndex++;
        if (selectedIndex > TAB_INDEX_3) {
            selectedIndex = TAB_INDEX_0;
        }
        if (selectedIndex < tabDrawables.size()) {
            Drawable selected = tabDrawables.get(selectedIndex);
            Rect bounds = selected.getBounds();
            selectedDrawable.setBounds(bounds);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(selectedIndex);
        }
        invalidate();
    }

    public void selectPreviousTab() {
        // Steps back, wrapping from 0 round to 3, in the same order of steps as selectNextTab.
        selectedIndex--;
        if (selectedIndex < TAB_INDEX_0) {
            selectedIndex = TAB_INDEX_3;
        }
        if (selectedIndex < tabDrawables.size()) {
            Drawable selected = tabDrawables.get(selectedIndex);
            Rect bounds = selected.getBounds();
            selectedDrawable.setBounds(bounds);
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(selectedIndex);
        }
        invalidate();
    }

    public void setSelectedIndex(int index) {
        // The index is reduced modulo 4, so 6 selects tab 2. Unlike the next and previous methods,
        // this never notifies the listener.
        selectedIndex = index % 4;
        if (selectedIndex < tabDrawables.size()) {
            Drawable selected = tabDrawables.get(selectedIndex);
            Rect bounds = selected.getBounds();
            selectedDrawable.setBounds(bounds);
        }
        invalidate();
    }

    private void updateSelectedDrawable(int selectedIndex) {
        // For any non-negative index, the modulo keeps the lookup within the four icons.
        Drawable tabDrawable = tabDrawables.get(selectedIndex%4);
        Rect bounds = tabDrawable.getBounds();
        selectedDrawable.setBounds(bounds);
        ColorMatrixColorFilter nightColorFilter = Util.getNightModeColorFilter();
        if (nightMode) {
            selectedDrawable.setColorFilter(nightColorFilter);
        } else {
            selectedDrawable.setColorFilter(null);
        }
    }

    public interface TabChangeListener {
        void onTabChanged(int tabIndex);
    }
}
