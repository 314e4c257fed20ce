/*
 * Full-screen tint drawn in its own overlay window: onDraw paints a warm colour wash and then a
 * black dim layer over it. The WindowManager and the layout params are built lazily on first use
 * and reused after that. The attached and visible flags track the window and the view's visibility
 * separately. hide removes the window, while hideTemporarily and showTemporarily only toggle
 * visibility and leave the window in place. updateParams repaints with new values but attaches
 * nothing; show and showWithParams attach the window or update it.
 */
package com.torbedor.iReader.View.box;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.torbedor.iReader.tools.LOG;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("ViewConstructor")
public class DimOverlayView extends View {
    private Paint paint;
    /**
     * Colour temperature that drives the green channel; values from 1000 to 4500 map to green 0 to
     * 255.
     */
    private int warmth = 1500;
    /**
     * Strength of the wash; it is drawn with 60% of this value as the ARGB alpha.
     */
    private float alpha = 25;
    /**
     * Opacity percentage of the black layer; a value of 0 or less skips that layer.
     */
    private int dimPercent = 5;
    /**
     * True from a successful addView until hide, and guards against adding the window twice.
     */
    private boolean attached = false;
    /**
     * Tracks the view's visibility apart from attachment; isShowing needs both flags to be true.
     */
    private boolean visible = false;
    public final static int NOTCH_SCREEN_FLAG = 0x00010000;
    /**
     * Obtained from the application context on first initLayoutParams and kept for later add,
     * update and remove calls.
     */
    private WindowManager windowManager;
    /**
     * Built once and shared by show, showWithParams and refreshLayout.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Only stores the drawing values; nothing appears until show or showWithParams adds the
     * window.
     */
    public DimOverlayView(Context context, int warmth, int alpha, int dimPercent) {
        super(context);
        paint = new Paint();
        this.warmth = warmth;
        this.alpha = alpha;
        this.dimPercent = dimPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int r = 255;
        // Example: warmth 1500 gives (500 / 3500) × 255 ≈ 36.4, which rounds to 36. Red stays at
        // 255 and blue at 0, so the result is an orange tone.
        int g = Math.round(((float) (warmth - 1000) / 3500) * 255);
        int b = 0;

        // With alpha 25, the wash is drawn at alpha round(0.6 × 25) = 15 out of 255.
        canvas.drawColor(Color.argb(Math.round(0.6f * alpha), r, g, b));


        if (dimPercent > 0) {
            // Example: dimPercent 5 gives round(255 × 0.05) = 13 as the alpha of the black
            // rectangle that covers the whole view.
            paint.setColor(Color.argb(Math.round(255 * ((float) dimPercent / 100)), 0, 0, 0));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    /**
     * Device and version checks run only on the first call, because both fields are cached after
     * that.
     */
    private void initLayoutParams() {
        if (windowManager == null) {
            windowManager = (WindowManager) super.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }

        if (layoutParams == null) {
            // Uses TYPE_APPLICATION_OVERLAY from Android O up and TYPE_SYSTEM_OVERLAY below it.
            int layoutParamsFlag = isAboveOreo() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
            String brandName = Build.BRAND;
            // Listed brands get a FLAG_FULLSCREEN window; one brand qualifies only from Android M
            // and with one model excluded. All other devices get inset-decor layout plus the
            // vendor notch flag. Both branches set NOT_TOUCHABLE and NOT_FOCUSABLE, so input
            // passes through to the windows beneath.
            if (!TextUtils.isEmpty(brandName) && ("Meizu".equalsIgnoreCase(brandName) || "HUAWEI".equalsIgnoreCase(brandName)
                    || ("HONOR".equalsIgnoreCase(brandName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !"PCT-AL10".equals(Build.MODEL)))) {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT,
                        layoutParamsFlag,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            } else {
                layoutParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.FILL_PARENT,
                        WindowManager.LayoutParams.FILL_PARENT,
                        layoutParamsFlag,
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                // addNotchFlag is annotated for KITKAT and up, so the call is guarded by that
                // version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    addNotchFlag(layoutParams);
                }
            }
            // From API 28, the window may extend into the display cutout along the short edges, so
            // the tint also covers that area.
            if (Build.VERSION.SDK_INT >= 28) { // androidP
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

        }
    }

    /**
     * Wraps the given params in a vendor LayoutParamsEx class found by reflection and adds
     * NOTCH_SCREEN_FLAG through addHwFlags. Any failure, including the class being absent, is
     * caught and only logged.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void addNotchFlag(WindowManager.LayoutParams layoutParams) {
        try {
            Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, NOTCH_SCREEN_FLAG);
        } catch (ClassNotFoundException e) {
            LOG.e("刘海屏全屏显示 hw notch screen flag api error " + e.getMessage());
        } catch (NoSuchMethodException e) {
            LOG.e("刘海屏全屏显示 hw notch screen flag api error " + e.getMessage());
        } catch (IllegalAccessException e) {
            LOG.e("刘海屏全屏显示 hw notch screen flag api error " + e.getMessage());
        } catch (InstantiationException e) {
            LOG.e("刘海屏全屏显示 hw notch screen flag api error " + e.getMessage());
        } catch (InvocationTargetException e) {
            LOG.e("刘海屏全屏显示 hw notch screen flag api error " + e.getMessage());
        } catch (Throwable e) {
            LOG.e("刘海屏全屏显示 other Exception " + e.getMessage());
        }
    }

    public void show() {
        initLayoutParams();
        // getParent() == null keeps addView from running on a view that already has a parent,
        // which WindowManager rejects. Otherwise the existing window is updated with the cached
        // params.
        if (!attached && getParent() == null) {
            windowManager.addView(this, layoutParams);
            attached = true;
        } else {
            windowManager.updateViewLayout(this, layoutParams);
        }

        setVisibility(VISIBLE);
        visible = true;

        invalidate();
    }

    public void showWithParams(int warmth, int alpha, int dimPercent) {
        initLayoutParams();
        this.warmth = warmth;
        this.alpha = alpha;
        this.dimPercent = dimPercent;
        if (!attached && getParent() == null) {
            windowManager.addView(this, layoutParams);
            attached = true;
        } else {
            // Also applies the params to the view itself before updating the window, which differs
            // from show.
            setLayoutParams(layoutParams);
            windowManager.updateViewLayout(this, layoutParams);
        }

        setVisibility(VISIBLE);
        visible = true;
        invalidate();
    }

    /**
     * Removes the window only if it was added.
     */
    public void hide() {
        if (attached) {
            windowManager.removeView(this);
        }

        // The flags are reset in every case, so the next show adds the window again.
        attached = false;
        visible = false;
    }

    /**
     * Keeps the window but makes the view INVISIBLE; this has no effect when the view is not
     * attached.
     */
    public void hideTemporarily() {
        if (attached) {
            setVisibility(View.INVISIBLE);
            visible = false;
        }
    }

    /**
     * Restores visibility only for an attached view that was hidden temporarily.
     */
    public void showTemporarily() {
        if (attached && !visible) {
            setVisibility(View.VISIBLE);
            visible = true;
        }
    }

    public boolean isShowing() {
        return attached && visible;
    }

    /**
     * Changes the drawing values and repaints; it does not add the window.
     */
    public void updateParams(int warmth, int alpha, int dimPercent) {
        this.warmth = warmth;
        this.alpha = alpha;
        this.dimPercent = dimPercent;
        invalidate();
    }

    /**
     * Reapplies the cached params only while both attached and visible; otherwise nothing happens.
     */
    public void refreshLayout() {
        if (isShowing()) {
            setLayoutParams(layoutParams);
            windowManager.updateViewLayout(this, layoutParams);
            invalidate();
        }
    }

    private boolean isAboveOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
