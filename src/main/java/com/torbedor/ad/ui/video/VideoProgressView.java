/*
 * Draws the remaining play time as text at the right and a progress bar filling the space to its
 * left. setProgress formats the seconds left and the played fraction, then requests a redraw.
 * onDraw centres the text vertically and sizes the bar from the view width minus the text width
 * and two margins. The text width is measured once for the initial text, so later strings are
 * placed by that width rather than by their own.
 */
package com.torbedor.ad.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppFileUtils;

// 播放时间
public class VideoProgressView extends View {

    private TextPaint textPaint;
    private Paint barPaint;
    private String text;
    private float textWidth;
    private float progress;

    private int textSize;
    private int textMargin;
    private int barHeight;

    public VideoProgressView(Context context) {
        super(context);

        initData();

        initPaints();
    }

    private void initData() {
        // The text size is in sp and the margin and bar height in dp, each converted to pixels
        // once here.
        textSize = AppFileUtils.sp(getContext(), 13.5f);
        textMargin = AppFileUtils.dp(getContext(), 20);
        barHeight = AppFileUtils.dp(getContext(), 2);
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData();

        initPaints();
    }

    public VideoProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initData();

        initPaints();
    }

    private void initPaints() {
        barPaint = new Paint();
        textPaint = new TextPaint();
        text = "加载中...";
        textPaint.setColor(0xFF999999);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Sums the per-character widths to get the text width that onDraw uses for layout.
        float[] widths = new float[text.length()];
        textPaint.getTextWidths(text, widths);
        textWidth = 0;
        for (float w : widths) {
            textWidth += w;
        }
    }

    public void setProgress(long playedMills, long totalMills) {
        // Integer division floors the seconds left; for example, 12400 ms played of 30000 ms shows
        // 17, and progress is 12.4 / 30 ≈ 0.41.
        text = (totalMills - playedMills) / 1000 + " 秒";
        progress = playedMills / 1000f / (totalMills / 1000f);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textHeight = Math.abs(textPaint.ascent()) + textPaint.descent();
        // With centre alignment the x is the text's middle, so the measured text's right edge sits
        // textMargin from the view's right edge.
        float textStart = getWidth() - textWidth / 2 - textMargin;
        // Places the baseline so the box from ascent to descent sits in the vertical middle.
        float baseLine = (getHeight() - textHeight) / 2 + Math.abs(textPaint.ascent());
        canvas.drawText(text, textStart, baseLine, textPaint);

        // The bar length leaves room for the text plus a margin on each side of it.
        float progressLength = getWidth() - textWidth - textMargin - textMargin;

        barPaint.setColor(0xFF999999);
        // Draws the grey full-length track first; the played part is then drawn over it with
        // length progressLength * progress.
        canvas.drawRect(0, (getHeight() - barHeight) / 2, progressLength, (getHeight() - barHeight) / 2 + barHeight, barPaint);

        barPaint.setColor(0xFFE8554D);
        canvas.drawRect(0, (getHeight() - barHeight) / 2, progressLength * progress, (getHeight() - barHeight) / 2 + barHeight, barPaint);
    }
}
