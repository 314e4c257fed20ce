/*
 * Draws a fixed label vertically centered at the left, plus a badge when setCount gave a positive
 * count: a filled accent-colored circle with the number, placed near the label's last character.
 * onMeasure forces a 62dp width and takes the height from the spec; setCount picks the badge text
 * and its size, then redraws.
 */
package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.theme.listener.OnThemeChangedListener;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.titlebar.ITitlebarMenu;
import com.torbedor.read.school.R;

public class BubbleView extends View implements OnThemeChangedListener, ITitlebarMenu {

    private Context context;
    private TextPaint textPaint;
    private TextPaint countPaint;
    private Paint circlePaint;
    /**
     * Empty means no badge; only setCount changes it.
     */
    private String countText = "";

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaints(Context context) {
        this.context = context;

        textPaint = new TextPaint();
        textPaint.setTextSize(Util.dipToPixel(context, 14));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.parseColor("#FF222222"));

        countPaint = new TextPaint();
        countPaint.setTextSize(Util.dipToPixel(context, 10));
        countPaint.setAntiAlias(true);
        countPaint.setStyle(Paint.Style.FILL);
        countPaint.setColor(Color.parseColor("#FFFCFCFC"));

        circlePaint = new Paint();
        circlePaint.setColor(getResources().getColor(R.color.color_common_accent));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onThemeChanged(boolean isNight) {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width spec is ignored.
        setMeasuredDimension(Util.dipToPixel(context, 62), heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int canvasWidth = getWidth() / 2;
        int canvasHeight = height / 2;

        // 绘制文本
        String content = "下载中";
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Shifts from the vertical center by half the font box height minus its descent, centering
        // the label around canvasHeight.
        int baseline = canvasHeight + (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        canvas.drawText(content, 0, baseline, textPaint);
        // Moves the origin to the label width minus half the width of one character, so the badge
        // coordinates below start over the last character.
        canvas.translate((int) textPaint.measureText(content) - (int) textPaint.measureText("中") / 2, 0);

        // 绘制小圆角
        if (!StringUtil.isEmpty(countText)) {
            // The same dimension serves as both x and radius, so the circle's left edge touches
            // the shifted origin; its center is at a quarter of the view height.
            float circleCenterX = getResources().getDimension(R.dimen.item_book_horizontal_iv_rank_right_margin);
            float circleCenterY = canvasHeight / 2;
            float circleRadius = getResources().getDimension(R.dimen.item_book_horizontal_iv_rank_right_margin);
            canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, circlePaint);

            // 绘制数字
            Paint.FontMetricsInt countFontMetricsInt = countPaint.getFontMetricsInt();
            float countTextWidth = countPaint.measureText(countText);
            // Centers the number horizontally on the circle center.
            float countTextX = getResources().getDimension(R.dimen.item_book_horizontal_iv_rank_right_margin) - countTextWidth / 2.0f;
            // Same centering formula as the label, around the circle's center line.
            int countTextY = canvasHeight / 2 + (countFontMetricsInt.bottom - countFontMetricsInt.top) / 2 - countFontMetricsInt.bottom;
            canvas.drawText(countText, (int) countTextX, countTextY, countPaint);
        }
    }

    public void setCount(int count) {
        // Negative counts clear the text and redraw the view without the badge.
        if (count < 0) {
            countText = "";
            invalidate();
            return;
        }
        // Above 99 shows 99+ at a smaller 7dp size; 1 to 99 use 10dp; zero clears the badge like a
        // negative count.
        if (count > 99) {
            countText = "99+";
            countPaint.setTextSize(Util.dipToPixel(getContext(), 7));
        } else if (count > 0) {
            countText = String.valueOf(count);
            countPaint.setTextSize(Util.dipToPixel(getContext(), 10));
        } else {
            countText = "";
        }
        invalidate();
    }

    @Override
    public void setColorFilter(@ColorInt int color) {
        postInvalidate();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            // Half opacity while pressed gives touch feedback for the whole view.
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }
}
