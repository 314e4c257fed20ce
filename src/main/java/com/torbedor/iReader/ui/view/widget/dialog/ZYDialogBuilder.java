package com.torbedor.iReader.ui.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torbedor.read.school.R;

/**
 * Collects the settings of a ZYDialog; create() makes it. -9527 marks a window value left unset.
 */
public class ZYDialogBuilder {
    static final int UNSET = -9527;

    private final Context context;
    private int theme = R.style.dialog_default;
    private Object extInfo;
    private View rootView;
    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private DialogInterface.OnKeyListener onKeyListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private OnZYClickListener onZYClickListener;
    private OnZYItemClickListener onZYItemClickListener;
    private OnZYShowListener onZYShowListener;
    private OnZYKeyListener onZYKeyListener;
    private OnZYCommonListener onZYCommonListener;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private int backgroundResource = android.R.color.white;
    private float radiusX;
    private float radiusY;
    private int[] margin;
    private int[] padding;
    private int gravity = Gravity.CENTER;
    private int windowWidth = UNSET;
    private int windowHeight = UNSET;
    private int windowFormat = UNSET;
    private int windowSoftInputMode = UNSET;
    private boolean useAnimation = true;
    private int animationId = R.style.Animation_ZYDialog_Bottom;
    private boolean immersive;
    private boolean transparent;
    private float dimAmount = UNSET;
    private int offsetX = UNSET;
    private int offsetY = UNSET;

    ZYDialogBuilder(Context context) {
        this.context = context;
    }

    public ZYDialog create() {
        ZYDialog dialog = new ZYDialog(this);
        if (transparent) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return dialog;
    }

    public ZYDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * A whole root view replaces the built-in container (no background, margin or content).
     */
    public ZYDialogBuilder setRootView(View rootView) {
        this.rootView = rootView;
        return this;
    }

    public ZYDialogBuilder setContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public ZYDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public ZYDialogBuilder setOnZYItemClickListener(OnZYItemClickListener listener) {
        this.onZYItemClickListener = listener;
        return this;
    }

    public ZYDialogBuilder setOnZYKeyCallbackListener(OnZYKeyListener listener) {
        this.onZYKeyListener = listener;
        return this;
    }

    public ZYDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    public ZYDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ZYDialogBuilder setBackgroundResource(int resId) {
        this.backgroundResource = resId;
        return this;
    }

    public ZYDialogBuilder setRadius(int radius) {
        this.radiusX = radius;
        this.radiusY = radius;
        return this;
    }

    public ZYDialogBuilder setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ZYDialogBuilder setWindowWidth(int width) {
        this.windowWidth = width;
        return this;
    }

    public ZYDialogBuilder setWindowFormat(int format) {
        this.windowFormat = format;
        return this;
    }

    public ZYDialogBuilder setUseAnimation(boolean use) {
        this.useAnimation = use;
        return this;
    }

    public ZYDialogBuilder setAnimationId(int animationId) {
        this.animationId = animationId;
        return this;
    }

    /**
     * A transparent window background, so only the root view shows.
     */
    public ZYDialogBuilder setTransparent(boolean transparent) {
        this.transparent = transparent;
        return this;
    }

    public ZYDialogBuilder setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public ZYDialogBuilder setOffsetX(int x) {
        this.offsetX = x;
        return this;
    }

    public ZYDialogBuilder setOffsetY(int y) {
        this.offsetY = y;
        return this;
    }

    Context getContext() { return context; }
    int getTheme() { return theme; }
    Object getExtInfo() { return extInfo; }
    View getRootView() { return rootView; }
    View getContentView() { return contentView; }
    FrameLayout.LayoutParams getContentParams() { return contentParams; }
    DialogInterface.OnKeyListener getOnKeyListener() { return onKeyListener; }
    DialogInterface.OnCancelListener getOnCancelListener() { return onCancelListener; }
    DialogInterface.OnDismissListener getOnDismissListener() { return onDismissListener; }
    OnZYClickListener getOnZYClickListener() { return onZYClickListener; }
    OnZYItemClickListener getOnZYItemClickListener() { return onZYItemClickListener; }
    OnZYShowListener getOnZYShowListener() { return onZYShowListener; }
    OnZYKeyListener getOnZYKeyDownListener() { return onZYKeyListener; }
    OnZYCommonListener getOnZYCommonListener() { return onZYCommonListener; }
    boolean isCanceledOnTouchOutside() { return canceledOnTouchOutside; }
    boolean isCancelable() { return cancelable; }
    int getBackgroundResource() { return backgroundResource; }
    float getRadiusX() { return radiusX; }
    float getRadiusY() { return radiusY; }
    boolean isSetMargin() { return margin != null; }
    int[] getMargin() { return margin; }
    boolean isSetPadding() { return padding != null; }
    int[] getPadding() { return padding; }
    int getGravity() { return gravity; }
    int getWindowWidth() { return windowWidth; }
    int getWindowHeight() { return windowHeight; }
    int getWindowFormat() { return windowFormat; }
    int getWindowSoftInputMode() { return windowSoftInputMode; }
    boolean getUseAnimation() { return useAnimation; }
    int getAnimationId() { return animationId; }
    boolean isImmersive() { return immersive; }
    float getDimAmount() { return dimAmount; }
    int getOffsetX() { return offsetX; }
    int getOffsetY() { return offsetY; }
}
