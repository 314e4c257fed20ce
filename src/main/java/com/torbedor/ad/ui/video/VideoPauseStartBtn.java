/*
 * Custom view that draws either a play triangle or a pause icon of two bars, chosen by its state
 * field. STATE_PLAY draws the triangle and STATE_PAUSE the bars, so the icon shows the action a
 * tap would take rather than the current playback. setState accepts either constant, or -1 to
 * toggle, and then requests a redraw. Coordinates are fixed dp offsets computed once in initData,
 * so the icon does not scale with the view.
 */
package com.torbedor.ad.ui.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppFileUtils;

// 在播放和暂停之间切换的按钮
public class VideoPauseStartBtn extends View {

    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;

    /**
     * Starts in STATE_PAUSE, so the bars are drawn until the state is set otherwise.
     */
    private int state = VideoPauseStartBtn.STATE_PAUSE;

    private Paint paint;
    private Path path;

    private int iconSize;
    private int rightBarX;
    private int triangleRight;
    private int leftBarX;
    private int inset;
    private int strokeWidth;

    public VideoPauseStartBtn(Context context) {
        super(context);

        initData();

        initPaint();
    }

    private void initData() {
        // The icon spans 17 to 33 dp vertically; the triangle's tip sits at x 33 dp, y 25 dp,
        // midway between those edges, and the bars sit at x 19 and 29 dp.
        iconSize = AppFileUtils.dp(getContext(), 33);
        rightBarX = AppFileUtils.dp(getContext(), 29);
        triangleRight = AppFileUtils.dp(getContext(), 25);
        leftBarX = AppFileUtils.dp(getContext(), 19);
        inset = AppFileUtils.dp(getContext(), 17);
        strokeWidth = AppFileUtils.dp(getContext(), 2);
    }

    public VideoPauseStartBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData();

        initPaint();
    }

    public VideoPauseStartBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initData();

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
    }

    public void setState(int state) {
        // -1 toggles between the two constants; any other value is stored as given, and a value
        // that is neither constant makes onDraw draw nothing.
        if (state == -1) {
            if (this.state == VideoPauseStartBtn.STATE_PLAY) {
                this.state = VideoPauseStartBtn.STATE_PAUSE;
            } else {
                this.state = VideoPauseStartBtn.STATE_PLAY;
            }
        } else {
            this.state = state;
        }
        // postInvalidate can be called from any thread.
        postInvalidate();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == VideoPauseStartBtn.STATE_PLAY) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            path.reset();
            // Closed outline from (17, 17) down to (17, 33) and across to the tip at (33, 25), all
            // in dp.
            path.moveTo(inset, inset);
            path.lineTo(inset, iconSize);
            path.lineTo(iconSize, triangleRight);
            path.close();
            canvas.drawPath(path, paint);
        }

        if (state == VideoPauseStartBtn.STATE_PAUSE) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);

            // Each bar rectangle is 1 px wide and is widened by the 2 dp stroke, because the style
            // both fills and strokes.
            canvas.drawRect(leftBarX, inset, leftBarX + 1, iconSize, paint);
            canvas.drawRect(rightBarX, inset, rightBarX + 1, iconSize, paint);
        }
    }
}
