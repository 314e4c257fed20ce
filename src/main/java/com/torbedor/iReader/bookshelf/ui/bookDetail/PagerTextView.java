/*
 * Draws a "current / total" counter centred across the display width rather than the view's own
 * width. The current number uses the primary colour and " / total" the tertiary colour, at the
 * same text size. setTexts measures the full string and caches the x positions and ascent used by
 * onDraw. It is called again on each page change, so the centring follows the new digits.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

public class PagerTextView extends View {

    private Paint primaryPaint;

    private Paint secondaryPaint;

    private static final int TEXT_SIZE = 14;

    private float leftX;

    private float rightX;

    private float textWidth;

    public void setTexts(String[] texts) {
        this.texts = texts;
        textWidth = primaryPaint.measureText(this.texts[0] + SEPARATOR + this.texts[1]);
        // For example, on a 1080-pixel display with 120 pixels of text, leftX is 480. rightX then
        // adds the current number's width, so the separator starts where the number ends.
        leftX = (screenWidth - textWidth) / 2;
        rightX = leftX + primaryPaint.measureText(texts[0]);
        ascent = primaryPaint.ascent();
    }

    private static final String SEPARATOR = " / ";

    private int screenWidth;

    private String[] texts;

    private float ascent;

    public PagerTextView(Context context) {
        super(context);
        initPaints(context);
    }

    public PagerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public PagerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    private void initPaints(Context context) {
        texts = new String[2];
        screenWidth = DeviceInfor.DisplayWidth();
        primaryPaint = new Paint();
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.FILL);
        primaryPaint.setColor(getResources().getColor(R.color.color_common_text_primary));
        primaryPaint.setTextSize(Util.sp2px(context, TEXT_SIZE));
        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setColor(getResources().getColor(R.color.color_common_text_tertiary));
        secondaryPaint.setTextSize(Util.sp2px(context, TEXT_SIZE));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ascent is negative, so a baseline of -ascent puts the top of the text at the view's
        // top edge.
        canvas.drawText(texts[0], leftX, -ascent, primaryPaint);
        canvas.drawText(SEPARATOR + texts[1], rightX, -ascent, secondaryPaint);
    }
}
