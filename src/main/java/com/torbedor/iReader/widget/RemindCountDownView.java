/*
 * Shows a minutes-and-seconds countdown as five image slots: two minute digits, a divider and two
 * second digits. setTime splits a count of seconds into digits, loads one drawable per slot and
 * requests a redraw. onDraw lays the slots side by side in equal fifths of the width. Nothing is
 * drawn until setTime has been called once.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.read.school.R;

public class RemindCountDownView extends View {

    private Drawable minuteTens;
    private Drawable minuteOnes;
    private Drawable divider;
    private Drawable secondTens;
    private Drawable secondOnes;


    public RemindCountDownView(Context context) {
        super(context);
    }

    public RemindCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemindCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each slot is getWidth() / 5 wide using integer division, so a 103-pixel view gives 20-pixel
     * slots and leaves 3 pixels blank on the right. Checking minuteTens for null covers all five
     * drawables, because setTime assigns them together.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (minuteTens == null) return;
        int width = getWidth() / 5;
        minuteTens.setBounds(0, 0, width, getHeight());
        minuteTens.draw(canvas);
        minuteOnes.setBounds(width, 0, width * 2, getHeight());
        minuteOnes.draw(canvas);
        divider.setBounds(width * 2, 0, width * 3, getHeight());
        divider.draw(canvas);
        secondTens.setBounds(width * 3, 0, width * 4, getHeight());
        secondTens.draw(canvas);
        secondOnes.setBounds(width * 4, 0, width * 5, getHeight());
        secondOnes.draw(canvas);
    }

    /**
     * time is in seconds: 125 gives minute 2, drawn as 0 and 2, and second 5, drawn as 0 and 5.
     * From 100 minutes up, minute / 10 is at least 10, which getDigitDrawable shows as 0.
     */
    public void setTime(int time) {
        int minute = time / 60;
        minuteTens = getDigitDrawable(minute / 10);
        minuteOnes = getDigitDrawable(minute % 10);
        divider = getResources().getDrawable(R.drawable.icon_number_divide);
        int second = time % 60;
        secondTens = getDigitDrawable(second / 10);
        secondOnes = getDigitDrawable(second % 10);
        invalidate();
    }

    /**
     * Any value outside 1 to 9 falls to the default and gets the 0 image; this includes 0 itself
     * and negative digits.
     */
    private Drawable getDigitDrawable(int digit) {
        int drawableId;
        switch (digit) {
            case 1:
                drawableId = R.drawable.icon_number_1;
                break;
            case 2:
                drawableId = R.drawable.icon_number_2;
                break;
            case 3:
                drawableId = R.drawable.icon_number_3;
                break;
            case 4:
                drawableId = R.drawable.icon_number_4;
                break;
            case 5:
                drawableId = R.drawable.icon_number_5;
                break;
            case 6:
                drawableId = R.drawable.icon_number_6;
                break;
            case 7:
                drawableId = R.drawable.icon_number_7;
                break;
            case 8:
                drawableId = R.drawable.icon_number_8;
                break;
            case 9:
                drawableId = R.drawable.icon_number_9;
                break;
            default:
                drawableId = R.drawable.icon_number_0;
        }
        return getResources().getDrawable(drawableId);
    }
}
