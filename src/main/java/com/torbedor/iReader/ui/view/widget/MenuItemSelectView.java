/*
 * Draws a row of equal-width text slots on a rounded grey background, with a rounded highlight
 * under the selected slot, all on the canvas. Slot geometry is set in onSizeChanged and setItems.
 * A selection change either snaps the highlight or slides it with a ValueAnimator, whose update
 * listener moves selectedRect and feeds its fraction into the selected label's color. Taps map x
 * to a slot, select it and report the old and new index to OnItemClickListener; drags past the
 * touch slop are ignored.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 可以选择的等分 menuItem 标签
 */
public class MenuItemSelectView extends View
{
    private Paint   backgroundPaint;
    private Paint   selectedPaint;
    private Paint   textPaint;
    private int     selectedTextColor;
    private int     normalTextColor;
    protected RectF selectedRect;
    private float   cornerRadius;
    protected RectF backgroundRect;
    private String[] items;
    /**
     * Slot count; at 0 nothing is drawn and touches go to the default View handling.
     */
    int             itemCount;
    private int     selectedIndex;

    public MenuItemSelectView(Context context)
    {
        super(context);
        initPaints(context);
    }

    public MenuItemSelectView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initPaints(context);
    }

    public MenuItemSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MenuItemSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    /**
     * Caches font metrics with the text size, because onSizeChanged derives the baseline from
     * them, and reads the system touch slop for tap detection.
     */
    private void initPaints(Context context)
    {
        backgroundRect = new RectF();
        selectedRect = new RectF();
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.radius_4dp);
        normalTextColor = getResources().getColor(R.color.color_common_text_secondary);
        selectedTextColor = getResources().getColor(R.color.color_dark_text_primary);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0xFFf5f5f5);

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(getResources().getColor(R.color.color_common_text_accent));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(Util.sp2px(APP.getAppContext(), 13));
        textPaint.setTextAlign(Paint.Align.CENTER);
        fontMetrics = textPaint.getFontMetricsInt();

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Keeps fontMetrics in step with the new size, since textBaseline is derived from it.
     */
    private void setTextSizeSp(float textSizeSp)
    {
        textPaint.setTextSize(Util.sp2px(APP.getAppContext(), textSizeSp));
        fontMetrics = textPaint.getFontMetricsInt();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (itemCount == 0)
        {
            return;
        }

        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawRoundRect(selectedRect, cornerRadius, cornerRadius, selectedPaint);

        for (int index = 0; index < itemCount; index++)
        {
            String text = items[index];
            LOG.e("onDraw mInterpolatedTime:" + interpolatedTime);
            // The selected label's color comes from Util.getColor with the current fraction and
            // the normal and selected colors. Other labels, and the selected one at fraction 0,
            // use the normal color.
            if (index == selectedIndex && interpolatedTime > 0)
            {
                textPaint.setColor(Util.getColor(interpolatedTime, normalTextColor, selectedTextColor));
            }
            else
            {
                textPaint.setColor(normalTextColor);

            }
            // Centres each label in its slot: with width 300 and 3 items, item 1 is drawn at x =
            // 300*1.5/3 = 150.
            canvas.drawText(text, getWidth() * (index + 0.5f) / itemCount, textBaseline, textPaint);
        }
    }

    public void setItems(String[] items)
    {
        this.itemCount = items == null ? 0 : items.length;
        this.items = items;
        // Before the first layout the width is 0, so placing the rect is left to onSizeChanged.
        if (itemCount > 0 && getWidth() > 0)
        {
            setSelectedRect(selectedIndex);
        }
        invalidate();
    }

    /** Puts the highlight on the slot of index. */
    private void setSelectedRect(int index)
    {
        // Slot edges are rounded up: width 100 with 3 items puts index 1 from ceil(33.3) = 34 to
        // ceil(66.7) = 67, so neighbouring slots share an edge.
        selectedRect.set((float) Math.ceil(getWidth() * index * 1.0f / itemCount), 0, (float) Math.ceil(getWidth() * (index + 1) * 1.0f / itemCount), getHeight());
    }

    private int                    textBaseline;
    private Paint.FontMetricsInt   fontMetrics;
    private ValueAnimator          animator;

    class MenuItemSelectUpdateListener implements ValueAnimator.AnimatorUpdateListener
    {
        MenuItemSelectView menuItemSelectedView;

        public MenuItemSelectUpdateListener(MenuItemSelectView selectView)
        {
            menuItemSelectedView = selectView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator)
        {
            // Only the left edge is animated. The right edge adds the unrounded slot width, so
            // after a slide the rect can differ by under a pixel from setSelectedRect's rounded
            // edges.
            selectedRect.left = (float) animator.getAnimatedValue();
            selectedRect.right = (selectedRect.left + getWidth() * 1.0f / itemCount);
            interpolatedTime = animator.getAnimatedFraction();
            invalidate();

        }
    };

    class MenuItemSelectAnimatorListener implements Animator.AnimatorListener
    {
        MenuItemSelectView menuItemSelectedView;

        public MenuItemSelectAnimatorListener(MenuItemSelectView menuItemSelecteView)
        {
            menuItemSelectedView = menuItemSelecteView;
        }

        @Override
        public void onAnimationStart(Animator animator)
        {
        }

        @Override
        public void onAnimationEnd(Animator animator)
        {
            // End and cancel both set the fraction back to 1, the value used outside a slide.
            menuItemSelectedView.interpolatedTime = 1.0f;
            menuItemSelectedView.invalidate();
        }

        @Override
        public void onAnimationCancel(Animator animator)
        {
            menuItemSelectedView.interpolatedTime = 1.0f;
            menuItemSelectedView.invalidate();
        }

        @Override
        public void onAnimationRepeat(Animator animator)
        {
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        backgroundRect.set(0, 0, getWidth(), getHeight());
        if (itemCount == 0)
        {
            selectedRect.set(0, 0, 0, 0);
        }
        else
        {
            setSelectedRect(selectedIndex);
        }

        // Centres the text vertically: height 40 with font top -15 and bottom 4 gives 20 + 19/2 -
        // 4 = 25 (integer division).
        textBaseline = getHeight() / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

    }

    public void setSelectedIndex(int index)
    {
        setSelectedIndex(index, true);
    }

    public void setSelectedIndex(int index, boolean isAnimation)
    {
        // Animates only after layout has given the highlight a width. Otherwise the rect is set
        // from the index here once laid out, or in onSizeChanged.
        if (this.selectedIndex != index && isAnimation && selectedRect.width() > 0 && itemCount > 0)
        {
            if (animator != null)
            {
                animator.cancel();
            }
            // Starts from the current left edge, so a slide cut short by a new selection carries
            // on from where it was. Cancelling the old animator first fires its cancel listener.
            animator = ValueAnimator.ofFloat(selectedRect.left, getWidth() * index * 1.0f / itemCount);
            animator.setDuration(200);
            animator.addUpdateListener(new MenuItemSelectUpdateListener(this));
            animator.addListener(new MenuItemSelectAnimatorListener(this));
            animator.start();
        }
        else if (!isAnimation && itemCount > 0 && getWidth() > 0)
        {
            if (animator != null)
            {
                animator.cancel();
            }
            setSelectedRect(index);
            invalidate();
        }

        // The index is stored even when nothing was redrawn, so a later onSizeChanged or setItems
        // places the highlight there.
        this.selectedIndex = index;
    }

    private int     downX;
    private int     downY;
    private int     touchSlop;
    private boolean moved;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (itemCount == 0)
        {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && listener != null)
                {
                    // Maps x to a slot: width 300, 3 items and x 250 give 250*3/300 = 2. A tap
                    // changes the selection only when a listener is set.
                    int newIndex = x * itemCount / getWidth();
                    int oldIndex = selectedIndex;
                    setSelectedIndex(newIndex);
                    listener.onItemClick(oldIndex, newIndex);
                }
            // ACTION_UP falls through to here, so moved is reset at the end of every gesture.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                moved = false;
                break;

            case MotionEvent.ACTION_MOVE:
                int dx = x - downX;
                int dy = y - downY;
                // Compares squared distance with squared slop, which avoids a square root.
                if (dx * dx + dy * dy >= touchSlop * touchSlop)
                {
                    moved = true;
                }
                break;
        }

        return true;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener
    {
        void onItemClick(int oldIndex, int index);
    }

    /**
     * Fraction passed to Util.getColor for the selected label; it stays at 1 outside a slide.
     */
    float interpolatedTime = 1.0f;
}
