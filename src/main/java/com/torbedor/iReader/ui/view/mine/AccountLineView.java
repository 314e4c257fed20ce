/*
 * Account row for the personal center, drawn entirely in onDraw from drawables rather than child
 * views: a left icon, a one-line title with an optional subtitle, a right arrow, and optional
 * right text framed by a rounded border that acts as its own button. initAttrs sets fixed sizes
 * and colors, setData picks the row height and the texts, and onMeasure places every drawable from
 * the measured size. onTouchEvent tracks whether a press lies in the framed area or elsewhere on
 * the row, tints one of the two, and on a release inside the frame calls the listener passed to
 * setData.
 */
package com.torbedor.iReader.ui.view.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import res.ViewStyleables;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.drawable.TextDrawable;
import com.torbedor.read.school.R;

/**
 * 个人中心 账户信息行
 */
public class AccountLineView extends View implements OnThemeChangedListener {

    private Drawable leftIcon;
    private Drawable arrowDrawable;
    private TextDrawable titleDrawable;
    private TextDrawable subTitleDrawable;
    private TextDrawable rightDrawable;

    private int descColor;
    private int descTextSize;

    private int iconSize;
    /**
     * Set equal to arrowHeight; used both between the icon and the title and between the right
     * text area and the arrow.
     */
    private int iconGap;
    private int arrowWidth;
    private int arrowHeight;
    private int horizontalPadding;
    private int verticalPadding;
    private int heightWithSubTitle;
    private int heightWithoutSubTitle;
    private int subTitleGap;

    private boolean hasSubTitle;
    private boolean hasRightText;
    private Paint borderPaint;
    private Paint fillPaint;

    /**
     * The right text bounds grown by horizontalPadding and verticalPadding on each side; it is
     * both the drawn frame and the hit area for the right text.
     */
    private RectF touchRect;

    private int cornerRadius;

    private int pressedColor;
    private int normalColor;
    /**
     * Set on ACTION_DOWN and cleared on up or cancel; it only decides whether the frame fill is
     * painted.
     */
    private boolean pressed;

    /**
     * Stored by setData only together with non-empty right text, and called only for a release
     * inside touchRect.
     */
    private OnClickListener clickListener;

    private static final float STROKE_WIDTH = 0.8f;

    public AccountLineView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public AccountLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AccountLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AccountLineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * Attribute values are read by index from accountLineAttrs, each with a default; without
     * attributes there is no icon or arrow and the title stays empty.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        titleDrawable = new TextDrawable(this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.FrameStyleable.accountLineAttrs);
            arrowDrawable = a.getDrawable(5);
            leftIcon = a.getDrawable(4);
            titleDrawable.setTextColor(a.getColor(6, getResources().getColor(R.color.color_common_text_primary)));
            descColor = a.getColor(2,
                    ThemeManager.getInstance().getColor(R.color.theme_mefragment_item_text_desc_color));
            titleDrawable.setTextSize(0, (int) a.getDimension(7, Util.spToPixel(getContext(), 16)));
            descTextSize = (int) a.getDimension(3, Util.spToPixel(getContext(), 12));

            String title = a.getString(0);
            titleDrawable.setText(title);
            a.recycle();
        } else {
            titleDrawable.setTextColor(getResources().getColor(R.color.color_common_text_primary));
            titleDrawable.setDefaultTextSize(16f);
            descColor = ThemeManager.getInstance().getColor(R.color.theme_mefragment_item_text_desc_color);
            descTextSize = Util.spToPixel(getContext(), 12);
        }
        titleDrawable.setMaxLines(1);
        iconSize = Util.dipToPixel(getContext(), 17);
        arrowHeight = Util.dipToPixel(getContext(), 10);
        arrowWidth = Util.dipToPixel(getContext(), 6);
        iconGap = arrowHeight;

        pressedColor = getResources().getColor(R.color.color_common_area_pressed);

        normalColor = getResources().getColor(R.color.transparent);
        pressed = false;

        subTitleGap = Util.dipToPixel(getContext(), 4);
        subTitleDrawable = new TextDrawable(this);
        subTitleDrawable.setTextSize(0, descTextSize);
        subTitleDrawable.setTextColor(descColor);
        subTitleDrawable.setMaxLines(1);

        rightDrawable = new TextDrawable(this);
        rightDrawable.setTextSize(0, descTextSize);
        rightDrawable.setTextColor(getResources().getColor(R.color.theme_mefragment_item_text_desc_color));
        rightDrawable.setMaxLines(1);

        cornerRadius = Util.dipToPixel(getContext(), 15);
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.color_common_text_hint));
        borderPaint.setStrokeWidth(STROKE_WIDTH);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        // fillPaint starts with the idle color; onTouchEvent swaps it between pressedColor and
        // normalColor.
        fillPaint.setColor(normalColor);
        fillPaint.setStyle(Paint.Style.FILL);
        touchRect = new RectF();
        horizontalPadding = Util.dipToPixel(getContext(), 15);
        verticalPadding = Util.dipToPixel(getContext(), 6);

        heightWithSubTitle = Util.dipToPixel(getContext(), 72);
        heightWithoutSubTitle = Util.dipToPixel(getContext(), 60);

    }


    /**
     * Needs layout params already set, because it writes heightWithSubTitle or
     * heightWithoutSubTitle straight into them. Texts are measured here so onMeasure can read
     * their widths and heights. Empty right text clears hasRightText but keeps any earlier
     * listener and touchRect, which then go unused.
     */
    public void setData(String subTitle, String rightText, OnClickListener listener) {
        if (!StringUtil.isEmpty(subTitle)) {
            hasSubTitle = true;
            getLayoutParams().height = heightWithSubTitle;
            subTitleDrawable.setText(subTitle);
            subTitleDrawable.measureText();
        } else {
            getLayoutParams().height = heightWithoutSubTitle;
            hasSubTitle = false;
        }

        if (!StringUtil.isEmpty(rightText)) {
            hasRightText = true;
            rightDrawable.setText(rightText);
            rightDrawable.measureText();
            clickListener = listener;
        } else {
            hasRightText = false;
        }

        requestLayout();
    }

    /**
     * All positions are computed here from the measured size, since nothing is laid out as a child
     * and onLayout adds nothing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (leftIcon != null) {
            // The icon is centered vertically: with a measured height of 60 and an iconSize of 17,
            // top is 43/2 = 21 and bottom is 77/2 = 38, a 17 pixel box.
            leftIcon.setBounds(getPaddingLeft(), (getMeasuredHeight() - iconSize) / 2,
                    getPaddingLeft() + iconSize, (getMeasuredHeight() + iconSize) / 2);
        }

        if (arrowDrawable != null) {
            arrowDrawable.setBounds(getMeasuredWidth() - getPaddingRight() - arrowWidth,
                    (getMeasuredHeight() - arrowHeight) / 2,
                    getMeasuredWidth() - getPaddingRight(), (getMeasuredHeight() + arrowHeight) / 2);
        }

        if (hasRightText) {
            // The right text is right-aligned just left of the arrow and its gaps. For example,
            // width 400, no padding, arrowWidth 6, iconGap 10 and horizontalPadding 15 give right
            // = 369; text 50 wide gives left = 319 and a touchRect from 304 to 384.
            int right = getMeasuredWidth() - getPaddingRight() - arrowWidth - iconGap - horizontalPadding;
            int left = right - rightDrawable.getTextWidth();
            int height = rightDrawable.getTextHeight();
            int top = (getMeasuredHeight() - height) / 2;
            int bottom = top + height;
            rightDrawable.setBounds(left, top, right, bottom);
            touchRect.left = left - horizontalPadding;
            touchRect.top = top - verticalPadding;
            touchRect.right = right + horizontalPadding;
            touchRect.bottom = bottom + verticalPadding;
        }

        // The title starts after the icon slot and gap whether or not there is a left icon.
        int left = getPaddingLeft() + iconSize + iconGap;
        int titleHeight = titleDrawable.getTextHeight();
        if (!hasSubTitle) {
            int top = (getMeasuredHeight() - titleHeight) / 2;
            titleDrawable.setBounds(left, top, getMeasuredWidth(), titleHeight);
        } else {
            int subTitleHeight = subTitleDrawable.getTextHeight();
            // With a subtitle, the title, the gap and the subtitle are centered as one block, and
            // the subtitle starts subTitleGap below the title.
            int totalHeight = subTitleHeight + titleHeight + subTitleGap;
            int top = (getMeasuredHeight() - totalHeight) / 2;
            titleDrawable.setBounds(left, top, getMeasuredWidth(), titleHeight);

            int subTop = top + titleHeight + subTitleGap;
            subTitleDrawable.setBounds(left, subTop, getMeasuredWidth(), totalHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Icon and arrow are drawn first and the right text group last, so the pressed frame fill lies
     * over everything else in its area.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (leftIcon != null) {
            leftIcon.draw(canvas);
        }
        if (arrowDrawable != null) {
            arrowDrawable.draw(canvas);
        }
        titleDrawable.draw(canvas);
        if (hasSubTitle) {
            subTitleDrawable.draw(canvas);
        }
        drawRightText(canvas);
    }

    /**
     * The border is always drawn around touchRect when there is right text; the fill is added on
     * top of the text and border only while pressed.
     */
    private void drawRightText(Canvas canvas) {
        if (hasRightText) {
            rightDrawable.draw(canvas);
            canvas.drawRoundRect(touchRect, cornerRadius, cornerRadius, borderPaint);
            if (pressed) {
                canvas.drawRoundRect(touchRect, cornerRadius, cornerRadius, fillPaint);
            }
        }
    }

    /**
     * Only the title and subtitle colors follow the theme here; the right text keeps the color set
     * in initAttrs, and this method invalidates nothing.
     */
    @Override
    public void onThemeChanged(boolean usingNight) {
        titleDrawable.setTextColor(ThemeManager.getInstance().getColor(R.color.theme_mefragment_item_text_color));
        descColor = ThemeManager.getInstance().getColor(R.color.theme_mefragment_item_text_desc_color);
        subTitleDrawable.setTextColor(descColor);
    }

    /**
     * With right text, a press inside touchRect tints only the frame fill and leaves the row
     * background idle, while a press elsewhere tints the whole row instead; MOVE re-evaluates this
     * as the finger moves.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //如果没有右侧按钮，无论在view上哪里点击均认为是颜色选中
            case MotionEvent.ACTION_MOVE:
                if (hasRightText) {
                    if (touchRect.contains((int) event.getX(), (int) event.getY())) {
                        fillPaint.setColor(pressedColor);
                        setBackgroundColor(normalColor);
                    } else {
                        fillPaint.setColor(normalColor);
                        setBackgroundColor(pressedColor);
                    }
                } else {
                    setBackgroundColor(pressedColor);
                }
                // Only ACTION_DOWN sets pressed and requests a redraw; MOVE changes colors without
                // touching pressed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel both reset every tint, but only an up inside touchRect counts as a
                // click on the right text.
                pressed = false;
                setBackgroundColor(normalColor);
                postInvalidate();
                if (hasRightText) {
                    fillPaint.setColor(normalColor);
                    if (touchRect.contains((int) event.getX(), (int) event.getY()) && event.getAction() == MotionEvent.ACTION_UP) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                            // Returning true here skips super.onTouchEvent, so View's default
                            // handling does not run for this release.
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
