/*
 * Draws a book cover as stacked layers: a placeholder bitmap, the rounded cover bitmap, a radial
 * gradient wash, an optional rank icon, edge lines, a voice icon and a small tag. onMeasure fixes
 * the height from the width and the mode's aspect ratio and derives sizeScale. onSizeChanged and
 * setDecorations call layoutCover, which precomputes the rects that most draw helpers read.
 * setBitmapWithAnimation, reset and the fade animation drive fadeProgress, which cross-fades
 * placeholder and cover. Most setters only store state and then request a layout or a redraw.
 */
package com.torbedor.iReader.batch.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.roundedimageview.RoundedDrawable;
import com.torbedor.read.school.R;

/**
 * 封面视图
 * 对封面、占位符图片、各种装饰进行组合绘制
 * 封面大小根据aspectRatio 宽高比 自动处理
 */
public class BookCoverView extends CoverView {

    /**
     * Fade-in length in milliseconds, passed to ValueAnimator.setDuration.
     */
    private static final int ANIM_DURATION = 500; // 渐入动画时长
    /**
     * Only this mode shows the tag; like every mode except MODE_VOICE_PLAYING it measures with the
     * 0.75 aspect ratio.
     */
    public static final int MODE_DEFAULT = 0;
    /**
     * Measures the view square (aspect ratio 1) and shows the voice icon.
     */
    public static final int MODE_VOICE_PLAYING = 1;
    /**
     * Shows the voice icon but keeps the 0.75 aspect ratio.
     */
    public static final int MODE_VOICE_PAUSED = 2;
    /**
     * Modes 3 and 4 measure at 0.75 and draw neither the tag nor the voice icon.
     */
    public static final int MODE_THIRD = 3; //第三mode 标记
    public static final int MODE_FOURTH = 4; //第四mode 标记

    //阴影区域右侧宽度
    private static int shadowRightWidth = PluginRely.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_book_shadow_r);
    //阴影区域左侧宽度
    private static int shadowLeftWidth = PluginRely.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_book_shadow_lr);
    //右侧线条宽度
    private static int rightLineWidth = Util.dipToPixel(PluginRely.getAppContext(), 1.3f);
    //底部线条宽度
    private static int bottomLineHeight = Util.dipToPixel(PluginRely.getAppContext(), 0.2f);

    /**
     * TTS播放icon
     */
    private Drawable voiceIcon;
    /**
     * TTS播放icon 大小
     */
    private int voiceIconSize = Util.dipToPixel(PluginRely.getAppContext(), 20);
    /**
     * TTS播放icon margin
     */
    private static int voiceIconMargin = Util.dipToPixel(PluginRely.getAppContext(), 7);

    /****************************阴影状态*****************************/
    /**
     * 顶部阴影高度
     */
    private static int shadowTopHeight = PluginRely.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_book_shadow_top);
    /**
     * 底部阴影高度
     */
    private static int shadowBottomHeight = PluginRely.getAppContext().getResources().getDimensionPixelSize(R.dimen.item_book_shadow_bottom);
    /**
     * 单位dp
     */
    private static int scaleUnit =Util.dipToPixel(PluginRely.getAppContext(), 1);

    /*********************颜色渐变区域*****************************/
    private RectF gradientRect; //渐变区域
    private Paint gradientPaint; //渐变画笔
    private int gradientStartColor; //渐变开始颜色
    private int gradientEndColor; //渐变结束颜色
    /**
     * Built on the first draw with a positive radius and reused until layoutCover clears it, so
     * the next draw uses the updated center and radius.
     */
    private RadialGradient radialGradient; //渐变对象
    /**
     * Distance from the gradient center to the cover's bottom-right corner, so the gradient spans
     * the whole cover; it stays zero until the first layoutCover, which keeps drawGradient from
     * drawing.
     */
    float gradientRadius; //渐变半径
    /**
     * Both center coordinates derive from the cover width alone, at 30% and 27.5% of it.
     */
    float gradientCenterX; //渐变中心点X
    float gradientCenterY; //渐变中心点Y

    /***************************封面相关**************************/
    private RoundedDrawable coverDrawable; //封面
    /**
     * A centered box 15/23 of the cover width wide with a 3:4 shape, so the placeholder is drawn
     * smaller than coverBounds.
     */
    private RectF coverImageRect; //占位图的绘制区域
    /**
     * Padding-inset area of the view, set in layoutCover.
     */
    private Rect viewBounds; // 视图大小
    /**
     * Starts equal to viewBounds and loses rightLineWidth on the right when the right line is
     * shown; cover, gradient, tag, rank icon and voice icon are all positioned against it.
     */
    private Rect coverBounds; // 封面的绘制区域
    private Paint coverPaint; //封面画笔

    /**************************************************************/
    private Drawable tagBackground;
    private int tagTextX;
    private int tagTextY;
    private Bitmap leftShadowBitmap; //左侧阴影
    private RectF leftShadowRect; //左侧阴影的绘制区域
    /**
     * Its alpha tracks fadeProgress in setFadeProgress; the placeholder itself draws through
     * placeholderDrawable's own alpha.
     */
    private Paint placeholderPaint;
    private Drawable backgroundDrawable;
    private RoundedDrawable placeholderDrawable;

    /**
     * mode状态
     */
    private int mode = MODE_DEFAULT;
    /**
     * When false, drawPlaceholder and drawGradient draw nothing; the cover bitmap is still drawn.
     */
    private boolean showCover = true;

    /**
     * 右阴影
     */
    private boolean rightInsetEnabled = false;
    /**
     * 左阴影
     */
    private boolean leftInsetEnabled = false;
    private boolean edgeLayoutEnabled = true;

    /**
     * 缩放尺度
     */
    private float sizeScale = 1f;

    /**
     * 是否绘制播放icon
     */
    private boolean voiceVisible = true;

    /**
     * 封面宽高比
     */
    private float aspectRatio = 0.75f;

    /**
     * Built once in startAnimation and reused for every later fade.
     */
    private ValueAnimator animator;
    /**
     * Ranges 0 to 1: 0 shows only the placeholder and 1 only the cover; values above 1 are clamped
     * before use.
     */
    private float fadeProgress; //封面渐入动画进度

    private boolean showBottomLine;
    private Paint bottomLinePaint;
    private RectF bottomLineRect;

    private boolean showBottomGradient;
    private RectF bottomGradientRect; //底部渐变区域

    private boolean showRightLine;
    private Paint rightLinePaint;
    private RectF rightLineRect;

    private boolean showLeftShadow;

    /**
     * Once drawCover installs it, it stays on the canvas, so every later layer in onDraw also gets
     * anti-aliasing and bitmap filtering.
     */
    private PaintFlagsDrawFilter drawFilter; //绘制过滤

    /**
     * Drawn only while non-null, at the cover's top edge; reset clears it.
     */
    private Drawable rankIcon;
    private Rect rankIconBounds;
    private int rankIconMargin;
    private int rankIconWidth;
    private int rankIconHeight;
    private Resources resources;
    /**
     * Shared corner radius for cover, placeholder and the gradient round rect.
     */
    public static final int cornerRadius = Util.dipToPixel2(PluginRely.getAppContext(), 4);

    /**
     * Drawn only in MODE_DEFAULT and only when non-empty.
     */
    private String tagText;
    private Paint tagPaint;
    private Rect tagBounds;


    public BookCoverView(Context context) {
        this(context, null);
    }

    public BookCoverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each constructor funnels here, so initViews runs once per instance.
     */
    public BookCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setVoiceVisible(boolean isVoiceVisible) {
        this.voiceVisible = isVoiceVisible;
        invalidate();
    }

    /**
     * Loads the default placeholder, left-shadow bitmap and voice icon from resources and
     * allocates the paints and rects up front so the draw path reuses them.
     */
    private void initViews() {
        resources = getResources();
        coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bottomLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Provisional size; onMeasure replaces it once sizeScale is known.
        tagPaint.setTextSize(Util.dipToPixel(getContext(),10));
        tagPaint.setColor(resources.getColor(R.color.item_book_tv_tag_operation_color));
        placeholderDrawable = new RoundedDrawable();
        placeholderDrawable.setCornerRadius(cornerRadius);
        //占位图
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.cover_default);
        if (bitmapDrawable != null) {
            placeholderDrawable.setBitmap(bitmapDrawable.getBitmap());
        }
        //左侧阴影图
        bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.book_left_shadow);
        if (bitmapDrawable != null) {
            leftShadowBitmap = bitmapDrawable.getBitmap();
        }
        //tts播放icon
        voiceIcon = getResources().getDrawable(R.drawable.cover_voice);
        //底部线条 默认颜色
        bottomLinePaint.setColor(resources.getColor(R.color.color_book_bottom_line));
        //右侧线条 默认颜色
        rightLinePaint.setColor(resources.getColor(R.color.color_book_bottom_shadow));

        viewBounds = new Rect();
        coverBounds = new Rect();
        gradientRect = new RectF();
        coverImageRect = new RectF();
        rightLineRect = new RectF();
        leftShadowRect = new RectF();
        bottomGradientRect = new RectF();
        bottomLineRect = new RectF();
        rankIconBounds = new Rect();
        tagBounds = new Rect();
        gradientStartColor = resources.getColor(R.color.item_book_cover_gradient_start_color);
        gradientEndColor = resources.getColor(R.color.item_book_cover_gradient_end_color);
        rankIconWidth = getResources().getDimensionPixelSize(R.dimen.item_book_horizontal_iv_rank_width);
        rankIconHeight = getResources().getDimensionPixelSize(R.dimen.item_book_horizontal_iv_rank_height);
        rankIconMargin = getResources().getDimensionPixelSize(R.dimen.item_book_horizontal_iv_rank_right_margin);
        // Clears no flags and sets anti-aliasing and bitmap filtering on each paint drawn while
        // the filter is installed.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as given; the height is derived from it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MODE_VOICE_PLAYING) {
            aspectRatio = 1f;
        } else {
            aspectRatio = 0.75f;
        }
        // Height is the content width divided by the ratio, truncated, plus vertical padding: a
        // 300px-wide view without padding gets 400px in the default ratio and 300px when playing.
        setMeasuredDimension(width, (int) ((width - getPaddingLeft() - getPaddingRight()) / aspectRatio) + getPaddingTop() + getPaddingBottom());
        float exactWidth = (float) Util.dipToPixel(getContext(), 109);
        // sizeScale is the width relative to 109dp, clamped to 1..1.5: at density 2, 109dp is
        // 218px, so a 300px width gives about 1.38 and a 400px width caps at 1.5.
        sizeScale = Math.max(1f, Math.min(1.5f, getMeasuredWidth() / exactWidth));
        // Tag text is 10dp times sizeScale but never over 14dp; at scale 1.5 that would be 15dp,
        // so it becomes 14dp.
        tagPaint.setTextSize(Math.min(Util.dipToPixel(getContext(),14),Util.dipToPixel(getContext(),10)*sizeScale));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setDecorations also calls layoutCover. Rects for insets changed later are refreshed
        // only on the next size change.
        layoutCover(getWidth(), getHeight());
    }

    public void setRightInsetEnabled(boolean rightInsetEnabled) {
        this.rightInsetEnabled = rightInsetEnabled;
        requestLayout();
    }

    public void setLeftInsetEnabled(boolean leftInsetEnabled) {
        this.leftInsetEnabled = leftInsetEnabled;
        requestLayout();
    }

    public void setEdgeLayoutEnabled(boolean enabled) {
        this.edgeLayoutEnabled = enabled;
        requestLayout();
    }

    /**
     * Takes effect on the next drawVoiceIcon; no redraw is requested here.
     */
    public void setVoiceIconSize(int size) {
        this.voiceIconSize = size;
    }

    /**
     * Each decoration rect is set only while its flag is on, so a rect whose flag is off keeps its
     * old values.
     */
    private void layoutCover(int width, int height) {
        viewBounds.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        backgroundDrawable = null;
        if (backgroundDrawable != null) {
            coverBounds.set(viewBounds.left + (leftInsetEnabled ? shadowLeftWidth : 0), viewBounds.top + shadowTopHeight, viewBounds.right - (rightInsetEnabled ? shadowRightWidth : 0), viewBounds.bottom - shadowBottomHeight);
        } else {
            coverBounds.set(viewBounds);
        }
        if (showRightLine) {
            // The right line is later placed over the last rightLineWidth pixels of this narrowed
            // box, so it overlaps the cover's right edge.
            coverBounds.right -= rightLineWidth;
        }
        if (showBottomGradient) {//底部渐变灰黑色区域
            // Top is coverBounds.bottom times 16/19 in integer math, with bottom as an absolute
            // coordinate: a bottom of 380 gives a top of 320.
            bottomGradientRect.set(coverBounds.left, coverBounds.bottom * 16 / 19, coverBounds.right, coverBounds.bottom);
        }
        if (showLeftShadow) {//左侧阴影
            // The shadow spans a tenth of the cover width from its left edge.
            leftShadowRect.set(coverBounds.left, coverBounds.top, coverBounds.left + coverBounds.width() / 10, coverBounds.bottom);
        }
        if (showRightLine) { //右侧线条
            rightLineRect.set(coverBounds.right - rightLineWidth, coverBounds.top, coverBounds.right, coverBounds.bottom);
        }
        if (showBottomLine) { //底部线条
            bottomLineRect.set(coverBounds.left, coverBounds.bottom - bottomLineHeight, coverBounds.right, coverBounds.bottom);
        }
        // Integer math before the float store: a 230px cover width gives 150, and the rect below
        // is 150 wide and 200 tall, centered in coverBounds.
        float coverDrawWidth = coverBounds.width() * 15 / 23;
        coverImageRect.set(coverBounds.centerX() - coverDrawWidth / 2, coverBounds.centerY() - coverDrawWidth * 4 / 3f / 2, coverBounds.centerX() + coverDrawWidth / 2,
                coverBounds.centerY() + coverDrawWidth * 4 / 3f / 2);
        gradientCenterX = coverBounds.width() * 0.3f;
        gradientCenterY = coverBounds.width() * 0.275f;
        // Example: a 200x266 cover gives center (60, 55) and radius sqrt(140*140 + 211*211), about
        // 253.
        gradientRadius = (float) Math.sqrt((coverBounds.width() - gradientCenterX) * (coverBounds.width() - gradientCenterX) + (coverBounds.height() - gradientCenterY) * (coverBounds.height() - gradientCenterY));
        gradientRect.set(coverBounds);
        radialGradient = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Later calls paint over earlier ones, so the gradient tints placeholder and cover, and
        // the lines, voice icon and tag sit on top.
        drawEmptyLayerBelow(canvas); //绘制层次 占位
        drawPlaceholder(canvas); //绘制占位图
        drawCover(canvas); //绘制封面
        drawGradient(canvas); //绘制渐变色
        drawRankIcon(canvas); //榜单icon
        drawEmptyLayerAbove(canvas); //绘制层次 占位
        drawRightLine(canvas); //绘制右侧线条
        drawBottomLine(canvas);//绘制底部线条
        drawVoiceIcon(canvas); //绘制tts播放icon
        drawTag(canvas); //绘制tag
    }

    private void drawTag(Canvas canvas) {
        if (mode == MODE_DEFAULT && !TextUtils.isEmpty(tagText)) {
            if (tagBackground == null) {
                // Built once, with its corner radius scaled by the sizeScale current at that first
                // draw; later scale changes keep that radius.
                tagBackground = Util.getShapeRoundBg(0, resources.getColor(R.color.transparent), resources.getDimensionPixelSize(R.dimen.round_corner_radius_2)*sizeScale, 1493172224);
            }
            // The tag box is 32 by 16 dp times sizeScale, placed 4 dp times sizeScale in from the
            // cover's bottom-left corner.
            int height = (int) (16 * scaleUnit * sizeScale);
            int width = (int) (32 * scaleUnit * sizeScale);
            tagBounds.set((int) (coverBounds.left + 4 * scaleUnit * sizeScale), (int) (coverBounds.bottom - 4 * scaleUnit * sizeScale - height), (int) (coverBounds.left + 4 * scaleUnit * sizeScale + width), (int) (coverBounds.bottom - 4 * scaleUnit * sizeScale));
            // Font metrics top is negative, so subtracting the average of top and bottom puts the
            // text's vertical middle on the box center.
            tagTextY = (int) (tagBounds.centerY() - (tagPaint.getFontMetrics().top + tagPaint.getFontMetrics().bottom) / 2);
            tagTextX = tagBounds.centerX() - (int) tagPaint.measureText(tagText) / 2;
            tagBackground.setBounds(tagBounds);
            tagBackground.draw(canvas);
            canvas.drawText(tagText, tagTextX, tagTextY, tagPaint);
        }

    }

    //绘制背景
    @Override
    public void setBackground(Drawable background) {
        // Stored for layoutCover instead of passed to View.setBackground, then a redraw is
        // scheduled.
        backgroundDrawable = background;
        refreshView();
    }

    /**
     * 绘制占位图
     */
    private void drawPlaceholder(Canvas canvas) {
        // Shows while the fade is unfinished or there is no cover bitmap, and only if a
        // placeholder bitmap exists; its alpha is the inverse of the cover's, so at fadeProgress
        // 0.25 it gets 191 and the cover 63.
        if ((fadeProgress != 1.0f || coverDrawable == null || coverDrawable.getSourceBitmap() == null) && placeholderDrawable.getSourceBitmap() != null) {
            if (showCover) {
                placeholderDrawable.setBounds((int) coverImageRect.left, (int) coverImageRect.top, (int) coverImageRect.right, (int) coverImageRect.bottom);
                if (fadeProgress > 1.0f) {
                    fadeProgress = 1.0f;
                }
                placeholderDrawable.setAlpha((int) ((1.0f - fadeProgress) * 255));
                placeholderDrawable.draw(canvas);
            }
        }
    }

    /**
     * 绘制封面
     */
    private void drawCover(Canvas canvas) {
        if (null != coverDrawable) {
            canvas.setDrawFilter(drawFilter);
            Bitmap coverBitmap = coverDrawable == null ? null : coverDrawable.getSourceBitmap();
            // Recycled bitmaps are skipped, since drawing one throws; the left shadow below still
            // draws.
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                coverDrawable.setBounds(coverBounds);
                if (fadeProgress > 1.0f) {
                    fadeProgress = 1.0f;
                }
                coverDrawable.setAlpha((int) (fadeProgress * 255));
                try {
                    // Any Throwable from drawing is swallowed so the remaining layers in onDraw
                    // still draw.
                    coverDrawable.draw(canvas);
                } catch (Throwable t) {
                }
            }
            // Inside the non-null block, so the left shadow needs a cover drawable but not a
            // bitmap.
            drawLeftShadow(canvas); //绘制左侧阴影
        }

    }

    /**
     * 绘制颜色渐变区域
     */
    private void drawGradient(Canvas canvas) {
        if (showCover) {
            if (gradientRadius > 0) {
                if (radialGradient == null) {
                    radialGradient = new RadialGradient(gradientCenterX, gradientCenterY, gradientRadius, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                    gradientPaint.setShader(radialGradient);
                }
                // Uses the cover's corner radius so the tint follows its corners; gradientRect
                // equals coverBounds.
                canvas.drawRoundRect(gradientRect, cornerRadius, cornerRadius, gradientPaint);
            }
        }
    }

    /**
     * 绘制榜单icon
     */
    private void drawRankIcon(Canvas canvas) {
        if (null != rankIcon) {
            // Pinned to the cover's top edge, rankIconMargin in from its left.
            rankIconBounds.set(coverBounds.left + rankIconMargin, coverBounds.top, coverBounds.left + rankIconMargin + rankIconWidth, coverBounds.top + rankIconHeight);
            rankIcon.setBounds(rankIconBounds);
            rankIcon.draw(canvas);
        }


    }

    /**
     * 绘制tts播放icon
     */
    private void drawVoiceIcon(Canvas canvas) {
        // Shows in both voice modes; voiceVisible can hide it in either.
        if ((mode == MODE_VOICE_PAUSED || mode == MODE_VOICE_PLAYING) && voiceVisible) {
            canvas.save();
            // Bounds start at the origin and the canvas is translated instead, so the icon sits
            // voiceIconMargin in from the cover's bottom-left corner; save and restore keep the
            // translation from reaching drawTag.
            voiceIcon.setBounds(0, 0,
                    voiceIconSize, voiceIconSize);
            canvas.translate(coverBounds.left + voiceIconMargin, coverBounds.bottom - voiceIconMargin - voiceIconSize);
            voiceIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 预留 空方法
     */
    private void drawEmptyLayerBelow(Canvas canvas) {
    }

    /**
     * 预留 空方法
     */
    private void drawEmptyLayerAbove(Canvas canvas) {
    }

    /**
     * Shorthand that keeps the cover visible.
     */
    public void setDecorations(boolean showLeftShadow, boolean showRightLine, boolean showBottomGradient, boolean showBottomLine) {
        setDecorations(showLeftShadow, showRightLine, showBottomGradient, showBottomLine, true);
    }

    /**
     * @param showLeftShadow     显示左阴影
     * @param showRightLine      显示右侧线条
     * @param showBottomGradient 显示底部渐变区域
     * @param showBottomLine     显示底部线条
     * @param showCover          显示图片封面
     */
    public void setDecorations(boolean showLeftShadow, boolean showRightLine, boolean showBottomGradient, boolean showBottomLine, boolean showCover) {
        this.showLeftShadow = showLeftShadow;
        this.showRightLine = showRightLine;
        this.showBottomGradient = showBottomGradient;
        this.showBottomLine = showBottomLine;
        this.showCover = showCover;
        // Recomputes the rects from layoutCover, then redraws.
        layoutCover(getWidth(), getHeight());
        refreshView();
    }

    /**
     * 绘制左侧阴影
     */
    private void drawLeftShadow(Canvas canvas) {
        if (showLeftShadow && leftShadowBitmap != null) {
            // A null source rect stretches the whole bitmap into leftShadowRect.
            canvas.drawBitmap(leftShadowBitmap, null, leftShadowRect, null);
        }
    }

    /**
     * 绘制右侧线条
     */
    private void drawRightLine(Canvas canvas) {
        if (showRightLine) {
            canvas.drawRect(rightLineRect, rightLinePaint);
        }
    }

    /**
     * 绘制底部线条
     */
    private void drawBottomLine(Canvas canvas) {
        if (showBottomLine) {
            canvas.drawRect(bottomLineRect, bottomLinePaint);
        }
    }

    /**
     * 设置占位图
     */
    @Override
    public void setDefaultBitmap(BitmapDrawable drawable) {
        // A null drawable clears the placeholder bitmap, which makes drawPlaceholder skip it.
        if (null != drawable) {
            placeholderDrawable.setBitmap(drawable.getBitmap());
        } else {
            placeholderDrawable.setBitmap(null);
        }
        refreshView();
    }

    @Override
    public void setDefaultBitmap(Bitmap bitmap) {
        placeholderDrawable.setBitmap(bitmap);
        refreshView();
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        setBitmapWithAnimation(bitmap, false);
    }

    /**
     * 设置封面，animate为true且图片不为空时渐入显示
     */
    @Override
    public void setBitmapWithAnimation(Bitmap bitmap, boolean animate) {
        // Created on first use and reused; the corner radius is applied only here.
        if (coverDrawable == null) {
            coverDrawable = new RoundedDrawable();
            coverDrawable.setCornerRadius(cornerRadius);
        }
        coverDrawable.setBitmap(bitmap);
        // Without animation, or for a null bitmap, fadeProgress jumps straight to 1.
        if (animate && bitmap != null) {
            startAnimation();
        } else {
            setFadeProgress(1f);
        }

    }

    /**
     * 清空数据
     */
    @Override
    public void reset() {
        // With coverDrawable gone the next setBitmapWithAnimation builds a new one;
        // cancelAnimation then sets fadeProgress to 0, so the placeholder draws fully opaque.
        coverDrawable = null;
        rankIcon=null;
        cancelAnimation();
    }

    /**
     * Stores the progress read by drawPlaceholder and drawCover, mirrors it into the two paints'
     * alpha and schedules a redraw.
     */
    void setFadeProgress(float value) {
        fadeProgress = value;
        placeholderPaint.setAlpha((int) ((1.0f - fadeProgress) * 255));
        coverPaint.setAlpha((int) (fadeProgress * 255));
        refreshView();
    }

    public void refreshView() {
        // postInvalidateOnAnimation exists from API 16 and redraws on the next display frame;
        // older versions fall back to invalidate.
        if (Build.VERSION.SDK_INT >= 16) {
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    /**
     * The fade drops to 0 whether or not an animator exists.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        setFadeProgress(0);
    }

    public void startAnimation() {
        if (animator == null) {
            // Animates 0 to 1 with ease-in-out over ANIM_DURATION.
            animator = ValueAnimator.ofFloat(0, 1f);
            animator.setDuration(ANIM_DURATION);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new CoverAnimatorListener(this));
        }
        // A view that isn't visible never starts the fade, so the cover is shown at once.
        if (getVisibility() == View.VISIBLE) {
            animator.start();
        } else {
            setFadeProgress(1f);
        }
    }

    public void setMode(int mode) {
        setMode(mode, false);
    }

    public void setMode(int mode, boolean bgVisible) {
        // onMeasure reads mode, so the relayout reapplies the aspect ratio.
        this.mode = mode;
        requestLayout();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (pressed) {
            if (coverDrawable != null) {
                // SRC_ATOP paints the pressed color only where the drawable has pixels, so the
                // tint keeps the rounded shape.
                coverDrawable.setColorFilter(new PorterDuffColorFilter(resources.getColor(R.color.item_book_pressed_color), PorterDuff.Mode.SRC_ATOP));
            }
            placeholderDrawable.setColorFilter(new PorterDuffColorFilter(resources.getColor(R.color.item_book_pressed_color), PorterDuff.Mode.SRC_ATOP));
        } else {
            if (coverDrawable != null) {
                coverDrawable.setColorFilter(null);
            }
            placeholderDrawable.setColorFilter(null);
            placeholderPaint.setColorFilter(null);
        }
        refreshView();
    }

    public Bitmap getCoverBitmap() {
        return coverDrawable == null ? null : coverDrawable.getSourceBitmap();
    }

    /**
     * Builds a rounded GradientDrawable rectangle with fill and stroke; it reads and changes no
     * field of this view.
     */
    public Drawable createStrokedRoundDrawable(int strokeWidth, int strokeColor, float corner, int bgColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(corner);
        drawable.setColor(bgColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    /**
     * No redraw is requested; the text shows on the next draw in MODE_DEFAULT.
     */
    public void setTagText(String strTag) {
        tagText=strTag;
    }
}
