package bookmark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.ui.extension.view.PinchImageView;

/**
 * Shows a picture of the page (the engine names its file) over the reading area, until a tap,
 * the back key or hide() closes it.
 */
public class PageImageViewer {
    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final Rect mBounds;
    private final PinchImageView.onImageViewStateChangeListener mListener;
    private ImageView mView;
    private boolean mActive;

    public PageImageViewer(Activity activity, ViewGroup container, Rect bounds, PinchImageView.onImageViewStateChangeListener listener) {
        mActivity = activity;
        mContainer = container;
        mBounds = bounds;
        mListener = listener;
    }

    public void show(LayoutCore core, String imagePath, String title, boolean topGone, boolean animate) {
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null || mContainer == null) {
            return;
        }
        if (mView != null) {
            mContainer.removeView(mView);
        }
        mView = new ImageView(mActivity);
        mView.setImageBitmap(bitmap);
        mView.setContentDescription(title);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mBounds.width(), mBounds.height());
        lp.leftMargin = mBounds.left;
        lp.topMargin = mBounds.top;
        mContainer.addView(mView, lp);
        mActive = true;
        if (mListener != null) {
            mListener.onImageViewShow();
        }
    }

    public boolean isShown() {
        return mView != null && mView.getParent() != null;
    }

    public void hide() {
        if (isShown()) {
            mContainer.removeView(mView);
            mView = null;
            mActive = false;
            if (mListener != null) {
                mListener.onImageViewDismiss();
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShown()) {
            hide();
            return true;
        }
        return false;
    }

    /** A tap on the picture closes it. */
    public boolean onTouch(View v, MotionEvent event) {
        if (!isShown()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    /** Shown but not yet touched. */
    public boolean isPending() {
        return isShown() && !mActive;
    }
}
