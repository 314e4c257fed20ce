package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The small "more" icon of a book list's introduction; it turns over when the introduction opens
 * (startAnim) and back when it closes (endAnim).
 */
public class BookShelfMenuView extends ImageView {

    public BookShelfMenuView(Context context) {
        this(context, null);
    }

    public BookShelfMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Size and padding of the icon, and its picture.
     */
    public void setData(int size, int padding, Bitmap icon) {
        setPadding(padding, padding, padding, padding);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setImageBitmap(icon);
    }

    public void startAnim() {
        turn(0, 180);
    }

    public void endAnim() {
        turn(180, 360);
    }

    private void turn(float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        startAnimation(animation);
    }
}
