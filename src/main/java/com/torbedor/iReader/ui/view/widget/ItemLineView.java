/*
 * Draws a settings-style row entirely on the canvas, with no child views: an optional left icon
 * and label, and on the right a small icon, a description text, a red dot, a NEW badge or a toggle
 * switch. Setters store values and call invalidate, and onDraw works out every position again from
 * the current size and padding on each pass. The dot and badge paints and the switch line paint
 * are created on first draw. Taps go to OnItemLineListener, setSwitchChecked turns the row into a
 * toggle whose knob SwitchAnimation moves, and onThemeChanged recolors the paints for the current
 * theme.
 */
package com.torbedor.iReader.ui.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.UiUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 我的页面内项目的条目
 */

public class ItemLineView extends View implements View.OnClickListener, OnThemeChangedListener
{

    private OnItemLineListener    listener;
    private String                leftText;
    private String                rightText;
    private Drawable              leftIcon;
    private Drawable              rightIcon;
    /**
     * Left icon is drawn as a square of this many pixels (17 dp), centred vertically.
     */
    private int                   leftIconSize;
    /**
     * The right icon box is fixed at 6 dp wide by 10 dp high, whatever the drawable's own size.
     */
    private int                   rightIconWidth;
    private int                   rightIconHeight;
    private boolean               showDot          = false;
    private boolean               showNew          = false;
    private Paint                 leftTextPaint;
    private Paint                 rightTextPaint;
    private int                   leftTextColor;
    private int                   rightTextColor;
    private int                   rightTextSize;
    private int                   leftTextSize;

    private Rect                  leftTextRect;
    private Rect                  rightTextRect;
    /**
     * drawNewBadge fills this with the bounds of "NEW", and getNewTextWidth reads it so the right
     * text can sit left of the badge.
     */
    private Rect                  newTextRect;

    private Paint                 dotPaint;
    private int                   dotRadius;

    private Paint                 newPaint;
    private Drawable              newBadgeDrawable;
    /**
     * Badge height in pixels (10 dp); its width comes from newTextRect.
     */
    private int                   newBadgeSize;

    /**
     * Only setSwitchChecked sets this, and nothing in this class clears it.
     */
    private boolean               switchVisible    = false;
    private Paint                 switchLinePaint;
    private GradientDrawable      switchDrawable;

    private boolean               switchChecked    = false;
    /**
     * Knob position from 0 (off, at the left end) to 1 (on, at the right end).
     */
    private float                 switchProgress   = 0;

    /**
     * Track is 38 by 20 dp, and the knob is a square of switchHeight, so it can travel switchWidth
     * minus switchHeight.
     */
    private int                   switchWidth;
    private int                   switchHeight;

    public interface OnItemLineListener
    {

        void onClick(View currentView);

        void onSwitchChanged(View currentView, boolean newValue);
    }

    public ItemLineView(Context context)
    {
        super(context);
        initAttributes(context, null);
    }

    public ItemLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ItemLineView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public ItemLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public void setOnItemLineListener(OnItemLineListener listener)
    {
        this.listener = listener;
    }

    public void setLeftIcon(Drawable icon)
    {
        this.leftIcon = icon;
        invalidate();
    }

    public void setRightIcon(Drawable icon)
    {
        this.rightIcon = icon;
        invalidate();
    }

    public void setLeftTextColor(@ColorInt int color)
    {
        this.leftTextColor = color;
        leftTextPaint.setColor(leftTextColor);
        invalidate();
    }

    public void setRightTextColor(@ColorInt int color)
    {
        this.rightTextColor = color;
        rightTextPaint.setColor(rightTextColor);
        invalidate();
    }

    /**
     * Text sizes are in pixels: the argument goes straight to Paint.setTextSize, which takes
     * pixels despite the sizeSp parameter name.
     */
    public void setLeftTextSize(int sizeSp)
    {
        this.leftTextSize = sizeSp;
        leftTextPaint.setTextSize(leftTextSize);
        invalidate();
    }

    public void setRightTextSize(int sizeSp)
    {
        this.rightTextSize = sizeSp;
        rightTextPaint.setTextSize(rightTextSize);
        invalidate();
    }

    public void setLeftText(String leftText)
    {
        this.leftText = leftText;
        invalidate();
    }

    public void setRightText(String rightText)
    {
        this.rightText = rightText;
        invalidate();
    }

    /** 
     * @param show 是否显示小圆点
     */
    public void setShowDot(boolean show)
    {
        this.showDot = show;
        invalidate();
    }

    public void setShowNew(boolean show)
    {
        this.showNew = show;
        invalidate();
    }

    /**
     * Clears the dot and the NEW badge, leaving text, icons and switch as they are.
     */
    public void resetState()
    {
        this.showNew = false;
        this.showDot = false;
        invalidate();
    }

    /**
     * Clears the right text so it cannot overlap the switch, then either jumps to the end position
     * or animates. The animation starts from the opposite end (0 when checking, 1 when
     * unchecking), not from the current progress.
     */
    public void setSwitchChecked(boolean checked, boolean animated)
    {
        this.rightText = "";
        this.switchVisible = true;
        this.switchChecked = checked;

        if (animated)
        {
            SwitchAnimation animation = new SwitchAnimation();
            startAnimation(animation);
        }
        else
        {
            this.switchProgress = this.switchChecked ? 1 : 0;
            invalidate();
        }
    }

    /**
     * When inflated from XML, reads the ItemLineView styleable by index, falling back to the
     * primary and secondary text colors and to 16 sp and 12 sp. With no AttributeSet, the right
     * text takes a theme description color instead. Missing text attributes leave the strings
     * null, which the draw methods treat as empty. Both paths then build the paints and fixed dp
     * sizes, and the view registers itself as its own click listener.
     */
    private void initAttributes(Context context, AttributeSet attrs)
    {
        if (attrs != null)
        {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemLineView);
            this.rightIcon = ta.getDrawable(5);
            this.leftIcon = ta.getDrawable(4);
            this.leftTextColor = ta.getColor(6, getResources().getColor(R.color.color_common_text_primary));
            this.rightTextColor = ta.getColor(2, getResources().getColor(R.color.color_common_text_secondary));
            this.leftTextSize = (int) ta.getDimension(7, Util.spToPixel(getContext(), 16));
            this.rightTextSize = (int) ta.getDimension(3, Util.spToPixel(getContext(), 12));
            this.leftText = ta.getString(0);
            this.rightText = ta.getString(1);
            ta.recycle();
        }
        else
        {
            this.leftTextColor = getResources().getColor(R.color.color_common_text_primary);
            this.rightTextColor = getResources().getColor(R.color.theme_mefragment_item_text_desc_color);
            this.leftTextSize = Util.spToPixel(getContext(), 16);
            this.rightTextSize = Util.spToPixel(getContext(), 12);
        }

        this.leftTextPaint = new Paint();
        this.leftTextPaint.setAntiAlias(true);
        this.leftTextPaint.setTextSize(leftTextSize);
        this.leftTextPaint.setColor(leftTextColor);
        this.leftTextPaint.setTextAlign(Paint.Align.LEFT);

        this.rightTextPaint = new Paint();
        this.rightTextPaint.setAntiAlias(true);
        this.rightTextPaint.setTextSize(rightTextSize);
        this.rightTextPaint.setColor(rightTextColor);
        this.rightTextPaint.setTextAlign(Paint.Align.RIGHT);

        this.leftIconSize = Util.dipToPixel(getContext(), 17);
        this.rightIconHeight = Util.dipToPixel(getContext(), 10);
        this.rightIconWidth = Util.dipToPixel(getContext(), 6);

        this.switchWidth = Util.dipToPixel(getContext(), 38);
        this.switchHeight = Util.dipToPixel(getContext(), 20);

        this.leftTextRect = new Rect();
        this.rightTextRect = new Rect();
        this.newTextRect = new Rect();

        this.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * drawNewBadge must run before drawRightText, because it fills newTextRect and getNewTextWidth
     * uses that width to push the right text left of the badge. Where elements overlap, later
     * draws paint over earlier ones.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        drawLeftIcon(canvas);
        drawRightIcon(canvas);
        drawSwitch(canvas);
        drawLeftText(canvas);
        drawDot(canvas);
        drawNewBadge(canvas);
        drawRightText(canvas);
    }

    private void drawLeftIcon(Canvas canvas)
    {
        if (leftIcon != null)
        {
            // Centres the icon vertically: with height 48 and size 17, top is (48-17)/2 = 15 and
            // bottom is (48+17)/2 = 32 (integer division).
            leftIcon.setBounds(getPaddingLeft(), (getHeight() - leftIconSize) / 2, getPaddingLeft() + leftIconSize, (getHeight() + leftIconSize) / 2);
            leftIcon.draw(canvas);
            leftTextRect.left = getPaddingLeft() + leftIconSize + getLeftIconSpace();
        }
        else
        {
            leftTextRect.left = getPaddingLeft();
        }
    }

    private void drawRightIcon(Canvas canvas)
    {
        if (rightIcon != null)
        {
            // Pins the icon to the right padding edge and centres it vertically. For example,
            // width 360, right padding 16 and a 6 px icon give left 338 and right 344.
            rightIcon.setBounds(getMeasuredWidth() - getPaddingRight() - rightIconWidth, (getHeight() - rightIconHeight) / 2, getMeasuredWidth() - getPaddingRight(), (getHeight() + rightIconHeight) / 2);
            rightIcon.draw(canvas);
        }
    }

    private void drawLeftText(Canvas canvas)
    {
        if (!TextUtils.isEmpty(leftText))
        {
            // getTextBounds replaces the whole rect, including the left value set in drawLeftIcon.
            // The x position is therefore the text's own bounds left plus padding, icon size and
            // icon spacing.
            leftTextPaint.getTextBounds(leftText, 0, leftText.length(), leftTextRect);
            leftTextRect.left += getPaddingLeft() + getLeftIconSize() + getLeftIconSpace();
            int y = UiUtil.getVerticalBaseLineY(this, leftTextPaint);
            canvas.drawText(leftText, leftTextRect.left, y, leftTextPaint);
        }
    }

    private void drawRightText(Canvas canvas)
    {
        if (!TextUtils.isEmpty(rightText))
        {
            rightTextPaint.getTextBounds(rightText, 0, rightText.length(), rightTextRect);
            rightTextRect.left += getPaddingLeft() + getLeftIconSize() + getLeftIconSpace() + getLeftIconGap();
            // Right-aligned text, so x is its right edge. Start at the right padding edge, then
            // subtract the right icon and its 10 dp space, and, when NEW is shown, the badge width
            // and its 10 dp space. For example, 360-16-6-10-24-10 = 294.
            int x = getMeasuredWidth() - getPaddingRight() - getRightIconWidth() - getRightIconSpace() - getNewTextWidth() - getNewBadgeSpace();
            int y = UiUtil.getVerticalBaseLineY(this, rightTextPaint);
            canvas.drawText(rightText, x, y, rightTextPaint);
        }
    }

    /**
     * Draws a track line across the switch width at mid-height, then the knob drawable offset by
     * progress. Any exception while loading or drawing is logged, and the rest of the row still
     * draws.
     */
    private void drawSwitch(Canvas canvas)
    {
        if (this.switchVisible)
        {
            try
            {
                initSwitchPaint();
                float switchX = getMeasuredWidth() - getPaddingRight() - switchWidth;
                float switchY = getMeasuredHeight() / 2;
                canvas.drawLine(switchX, switchY, switchX + switchWidth, switchY, switchLinePaint);

                // With a 38 by 20 px switch and progress 0.5, the knob sits (38-20)*0.5 = 9 px
                // from the left end; at 1 it touches the right end.
                int offset = (int) ((switchWidth - switchHeight) * switchProgress);
                switchDrawable.setBounds((int) (switchX + offset), (getMeasuredHeight() - switchHeight) / 2, (int) (switchX + offset) + switchHeight, (getMeasuredHeight() + switchHeight) / 2);
                switchDrawable.draw(canvas);
            }
            catch (Throwable e)
            {
                LOG.E("ItemLineView", "drawSwitchButton", e);
            }
        }
    }

    private void drawDot(Canvas canvas)
    {
        if (showDot)
        {
            initDotPaint();
            // Centres the dot at the right icon's left edge minus its spacing, or at the right
            // padding edge when there is no right icon.
            int cx = getMeasuredWidth() - getPaddingRight() - getRightIconSpace() - getRightIconWidth();
            int cy = getMeasuredHeight() / 2;
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }

    private void drawNewBadge(Canvas canvas)
    {
        if (showNew)
        {
            initNewPaint();
            // Badge width is the bounds of "NEW" measured with the right text paint, not the badge
            // paint, so it follows the right text size.
            rightTextPaint.getTextBounds("NEW", 0, "NEW".length(), newTextRect);
            int right = getMeasuredWidth() - getPaddingRight() - getRightIconWidth() - getRightIconSpace();
            int left = right - newTextRect.width();
            newBadgeDrawable.setBounds(left, (getHeight() - newBadgeSize) / 2, right, (getMeasuredHeight() + newBadgeSize) / 2);
            newBadgeDrawable.draw(canvas);
            int y = UiUtil.getVerticalBaseLineY(this, newPaint);
            // newPaint is centre-aligned, so the text lands at the badge's horizontal midpoint.
            canvas.drawText("NEW", (left + right) / 2, y, newPaint);
        }
    }

    /**
     * Forwards every tap on the row, including taps on the switch, to the listener with this view.
     * The switch state is not toggled here.
     */
    @Override
    public void onClick(View v)
    {
        if (listener != null)
        {
            listener.onClick(this);
        }
    }

    /**
     * Moves the knob by updating switchProgress on each frame and redrawing, over 150 ms;
     * fillAfter keeps the last frame applied.
     */
    private class SwitchAnimation extends Animation
    {

        public SwitchAnimation()
        {
            this.setDuration(150);
            this.setFillAfter(true);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight)
        {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            super.applyTransformation(interpolatedTime, t);

            // setSwitchChecked has already stored the new state, so progress rises 0 to 1 when
            // checking and falls 1 to 0 when unchecking.
            if (switchChecked)
            {
                switchProgress = interpolatedTime;
            }
            else
            {
                switchProgress = (1 - interpolatedTime);
            }

            invalidate();
        }
    }

    /**
     * Creates the line paint once. The knob drawable and colors are swapped only when progress is
     * exactly 0 or 1, so frames between the ends keep what the last end set. The checked look
     * comes from ThemeManager, so it follows the current theme.
     */
    private void initSwitchPaint()
    {
        if (switchLinePaint == null)
        {
            int strokeWidth = Util.dipToPixel(getContext(), 1.5f);
            switchLinePaint = new Paint();
            switchLinePaint.setAntiAlias(true);
            switchLinePaint.setStrokeWidth(strokeWidth);
        }

        if (switchProgress == 0)
        {
            switchDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.item_line_view_unswitched_shape);
            switchLinePaint.setColor(getResources().getColor(R.color.color_common_text_tertiary));
        }
        else if (switchProgress == 1f)
        {
            switchDrawable = (GradientDrawable) ThemeManager.getInstance().getDrawable(R.drawable.item_line_view_switched_shape);
            int color = ThemeManager.getInstance().getColor(R.color.theme_red_font_color);
            switchLinePaint.setColor(color);
            // Outlines the knob in the same theme red as the track line.
            switchDrawable.setStroke(Util.dipToPixel(getContext(), 1.5f), color);
        }
    }

    /**
     * Dot color is read from ThemeManager only when the paint is first created, so onThemeChanged
     * does not change it.
     */
    private void initDotPaint()
    {
        if (dotPaint == null)
        {
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
            dotPaint.setColor(ThemeManager.getInstance().getColor(R.color.color_common_text_accent));
            dotRadius = Util.dipToPixel(getContext(), 3.5f);
        }
    }

    /**
     * Builds the white, centred 6 sp text paint and the red badge background once, the first time
     * the badge draws.
     */
    private void initNewPaint()
    {
        if (newPaint == null)
        {
            newPaint = new Paint();
            newPaint.setAntiAlias(true);
            newPaint.setColor(getResources().getColor(R.color.white));
            newPaint.setTextSize(Util.spToPixel(getContext(), 6));
            newPaint.setTextAlign(Paint.Align.CENTER);
            newBadgeDrawable = getResources().getDrawable(R.drawable.bg_shape_red);
            newBadgeSize = Util.dipToPixel(getContext(), 10);
        }
    }

    /**
     * Same value as getLeftIconSpace: 10 dp with a left icon, 0 without.
     */
    private int getLeftIconGap()
    {
        return getLeftIconSpace();
    }

    private int getLeftIconSpace()
    {
        return leftIcon == null ? 0 : Util.dipToPixel(getContext(), 10);
    }

    /**
     * The spacing helpers return 0 when their element is absent, so unused gaps collapse; the dp
     * value is converted on each call.
     */
    private int getRightIconSpace()
    {
        return rightIcon == null ? 0 : Util.dipToPixel(getContext(), 10);
    }

    private int getNewBadgeSpace()
    {
        return showNew ? Util.dipToPixel(getContext(), 10) : 0;
    }

    /**
     * Returns the width measured on the last drawNewBadge call; before the badge has ever drawn,
     * the rect is empty and this is 0.
     */
    private int getNewTextWidth()
    {
        if (!showNew)
        {
            return 0;
        }

        return this.newTextRect.width();
    }

    private int getRightIconWidth()
    {
        return rightIcon == null ? 0 : rightIconWidth;
    }

    private int getLeftIconSize()
    {
        return leftIcon == null ? 0 : leftIconSize;
    }

    /**
     * Recolors the switch track only once the switch has been drawn and progress is at an end.
     * Both text paints are reset from ThemeManager, replacing any color passed to the text color
     * setters. The knob keeps its current drawable until initSwitchPaint next reaches an end.
     */
    @Override
    public void onThemeChanged(boolean isNightMode)
    {
        int color = ThemeManager.getInstance().getColor(R.color.theme_red_font_color);
        GradientDrawable staticDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.item_line_view_switched_shape);
        staticDrawable.setStroke(Util.dipToPixel(getContext(), 1.5f), color);

        if (switchLinePaint != null && this.switchDrawable != null)
        {
            if (switchProgress == 0)
            {
                switchLinePaint.setColor(getResources().getColor(R.color.color_common_text_tertiary));
            }
            else if (switchProgress == 1f)
            {
                switchLinePaint.setColor(color);
            }
        }

        rightTextPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_mefragment_item_text_desc_color));
        leftTextPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_mefragment_item_text_color));
        invalidate();
    }
}
