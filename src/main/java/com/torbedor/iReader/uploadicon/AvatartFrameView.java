/*
 * Shows a circular avatar inset inside a decorative frame bitmap that is stretched over the whole
 * view. The frame thickness is derived from the view width once it is known, and the base class's
 * image and border rectangles are recomputed inside that margin. After the base class sets up a
 * bitmap, the frame rectangle is refreshed and, when framing is enabled, the user's frame is
 * requested from a disk-cache path keyed by an MD5 of the icon URL. The bundled default frame is
 * shown in the meantime, or when no valid frame info exists. Drawing lays the frame over the
 * avatar.
 */
package com.torbedor.iReader.uploadicon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.ui.extension.view.CircleImageView;
import com.torbedor.read.school.R;


public class AvatartFrameView extends CircleImageView {

    /**
     * The ratio FRAME_PADDING / FRAME_SIZE (16/106) equals the literal factor used in
     * applyFrameSize.
     */
    private static final float FRAME_SIZE = 106f;
    private static final float FRAME_PADDING = 16f;
    protected Bitmap mFrameBitmap;
    protected Paint mPaint;
    private boolean borderInitialized;
    private Rect frameRect;
    /**
     * 用户是否设置了显示头像框
     */
    private boolean showFrame;
    /**
     * Zero means the width has not been computed yet; ensureFrameSize relies on that to force a
     * computation.
     */
    private float frameWidth;

    public AvatartFrameView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showFrame = false;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatartFrameView, 0, 0);
        // Index 0 of the styleable is read as the show-frame flag and defaults to off when the
        // attribute is absent.
        showFrame = a.getBoolean(0, false);
        a.recycle();
    }

    public AvatartFrameView(Context context, boolean isShowFrame) {
        super(context);
        showFrame = false;
        showFrame = isShowFrame;
    }

    public AvatartFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatartFrameView(Context context) {
        super(context);
        showFrame = false;
    }

    @Override
    protected void init() {
        super.init();
        loadDefaultFrame();
        frameRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void applyFrameSize(boolean fromOnWorkThread) {
        // Runs once per view after a nonzero width exists, or whenever forced, even if already
        // initialized. Example: width 212 gives radius 106, frame width 16 and border width 4.
        if (!borderInitialized && hasSize() || fromOnWorkThread) {
            // frame width is 16/106 of the radius
            float frameWidth = this.getWidth() / 2.0F * 0.1509434F;
            this.frameWidth = frameWidth;
            mBorderWidth = frameWidth / 4;
            mBorderColor = Color.WHITE;
            setBorderPaint();
            borderInitialized = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyFrameSize(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the base content so the frame overlaps the avatar.
        drawFrame(canvas);
    }

    protected void drawFrame(Canvas canvas) {
        if (showFrame && mFrameBitmap != null) {
            canvas.drawBitmap(mFrameBitmap, null, frameRect, mPaint);
        }
    }

    @Override
    protected void setup(final Bitmap bitmap) {
        super.setup(bitmap);
        updateFrameRect();
    }

    public void setFrame(String icon) {
        loadDefaultFrame();
        String mUrl = icon;
        // The path mixes the URL with the package name's hash code, so a given URL always maps to
        // the same file; setSelfFrame builds the identical path to read it back.
        String path = PATH.getCacheDir() + MD5.getMD5(mUrl + APP.getPackageName().hashCode());
        setTag(R.id.bitmap_str_key, path);
        VolleyLoader.getInstance().get(mUrl, path, (new AvatarFrameImageListener(this)));
    }

    public void setShowFrame(boolean isShowFrame) {
        showFrame = isShowFrame;
    }

    @Override
    protected boolean shouldDrawBorder() {
        return false;
    }

    @Override
    protected void generateImageRect() {
        if (!hasSize())
            return;
        ensureFrameSize();
        // Insets the image by the frame width on every side; for a 212-wide view the image spans
        // 16 to 196.
        mRect.set(frameWidth, frameWidth, getWidth() - frameWidth, getHeight() - frameWidth);
    }

    @Override
    protected void generateBorderRect() {
        if (!hasSize())
            return;
        ensureFrameSize();
        float borderPadding = 2 * frameWidth;
        // Sized to the view minus twice the frame width: a 212 view gives 180 square, a border
        // radius of (180 − 4) / 2 = 88 and a drawable radius of 90.
        mBorderRect.set(0, 0, getWidth() - borderPadding, getHeight() - borderPadding);
        mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2, (mBorderRect.width()
                - mBorderWidth) / 2);
        mDrawableRect.set(0, 0, getWidth() - borderPadding, getHeight() - borderPadding);
        mDrawableRadius = Math.min(mDrawableRect.height() / 2, mDrawableRect.width() / 2);
    }

    private void updateFrameRect() {
        if (!hasSize()) {
            return;
        }
        // The frame bitmap is stretched over the full view bounds.
        frameRect.set(0, 0, getWidth(), getHeight());
        if (showFrame) {
            setSelfFrame();
        }
    }

    public void setSelfFrame() {
        AvatarFrameInfo info = AvatarFrameManager.getInstance().getInfo();
        if (info != null && info.isValid()) {
            String path = PATH.getCacheDir() + MD5.getMD5(info.avatarIcon + APP.getPackageName().hashCode());
            // Reads an already cached frame synchronously before requesting it again through
            // setFrame.
            Bitmap mFrame = VolleyLoader.getInstance().get(getContext(), path);
            if (mFrame != null)
                mFrameBitmap = mFrame;
            setFrame(info.avatarIcon);
        } else {
            loadDefaultFrame();
        }
    }

    final void loadDefaultFrame() {
        mFrameBitmap = VolleyLoader.getInstance().get(getContext(), R.drawable.avatar_frame_default);
        postInvalidate();
    }

    private void ensureFrameSize() {
        // Covers rectangle generation that happens before onLayout has computed the frame width.
        if (frameWidth == 0) {
            applyFrameSize(true);
        }

    }

    private boolean hasSize() {
        // Only the width is checked, not the height.
        return this.getWidth() != 0;
    }
}
