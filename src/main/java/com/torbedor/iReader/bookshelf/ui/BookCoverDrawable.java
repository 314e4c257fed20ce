/*
 * Paints one bookshelf cover as layers: the rounded cover bitmap, or, when no valid cover exists
 * or it is fading in, a default or local background with a type label and a word-wrapped book
 * name, followed by a download-progress ring, a serial or corner badge and a voice or video icon.
 * draw() runs the layers in a fixed order so that later ones paint over earlier ones, and
 * renderToBitmap replays the same sequence onto an offscreen bitmap. Text and progress paints are
 * built lazily on first use and take their sizes from compact at that moment, so setCompact should
 * come before the first draw. setCoverBounds must run before a voice icon is drawn or a flip
 * starts, because it is what creates iconRect.
 */
package com.torbedor.iReader.bookshelf.ui;

import app.theme.ThemeColors;
import flip.BookFlipOverlay;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.roundedimageview.RoundedDrawable;
import com.torbedor.read.school.R;

public class BookCoverDrawable extends BitmapDrawable {
    private Context context;
    private boolean localBook;
    public String bookName;
    private String subject;
    private RoundedDrawable coverDrawable;
    public int coverWidth = 90;
    public int coverHeight = 120;
    /**
     * Status 0 or 4 hides the progress layer, 1 draws a pause icon, 2 a play triangle and 3 clock
     * hands; progress is clamped to 1 in place on this shared object.
     */
    public BookShelfData.CoverState downloadState;
    private RoundedDrawable defaultCover;
    private boolean serial;
    private Paint borderPaint;
    private Rect scratchRectA;
    private Rect scratchRectB;
    private Rect scratchRectC;
    /**
     * Shared by the serial badge and the corner badge; drawCornerBadge returns when serial is set
     * and drawSerialBadge returns when it is not, so only one of them fills this rect per draw.
     */
    private Rect serialRect = new Rect();
    /**
     * Reused for the border outline and the radial shade, both of which are drawn over the full
     * bounds.
     */
    private RectF shaderRect = new RectF();
    private TextPaint namePaint;
    private TextPaint typePaint;
    private int nameTextSize;
    private Paint unusedTextPaint;
    private Paint iconPaint;
    private Paint progressArcPaint;
    private Paint progressBgPaint;
    private GradientDrawable progressRingDrawable;
    private int progressStroke;
    private int progressRadius;
    private int progressOffsetX;
    private int progressIconWidth;
    private int nameLeft;
    private int nameTop;
    private int nameMaxWidth;
    private ColorFilter colorFilter;
    private int centerX;
    private int centerY;
    /**
     * Holds the full-cover overlay rect first and is then reset to the ring's stroke bounds within
     * the same drawDownloadProgress call.
     */
    private RectF arcRectF = new RectF();
    private Rect progressRect = new Rect();
    private BookFlipOverlay flipOverlay;
    private boolean shadowEnabled;
    private Paint shadowPaint;
    private int shadowOffset;
    private boolean showBadge;
    private BookImageView.ViewMode coverStyle = BookImageView.ViewMode.Normal;
    private boolean flipping;
    /**
     * A value of 1 suppresses the serial badge even when serial is true.
     */
    public int serialStatus;
    public int extraValue;
    public String tagText;
    private String typeLabel;
    private int readState;
    /**
     * Zero or negative shows no corner badge; 1 selects one image and any other positive value
     * selects another.
     */
    private int cornerType;
    private boolean hideCorner;
    private ReadingBadgeDrawable badgeDrawable;
    /**
     * Pixel sizes are converted once, when the class loads, from the application context, so later
     * density changes do not affect them.
     */
    public static final int LINE_WIDTH_THIN = Util.dipToPixel(IreaderApplication.getInstance(), 0.7f);
    public static final int LINE_WIDTH_MEDIUM = Util.dipToPixel(IreaderApplication.getInstance(), 2);
    public static final int PROGRESS_OFFSET = Util.dipToPixel(IreaderApplication.getInstance(), 6);
    public static final int PADDING_BOTTOM_SMALL = Util.dipToPixel(IreaderApplication.getInstance(), 12);
    public static final int NAME_PADDING_LEFT = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
    public static final int NAME_PADDING_TOP = Util.dipToPixel2(IreaderApplication.getInstance(), 30);
    public static final int NAME_TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 15);
    public static final int TYPE_TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 10);
    public static final int PROGRESS_STROKE_SMALL = Util.dipToPixel2(IreaderApplication.getInstance(), 1);
    public static final int PROGRESS_STROKE_LARGE = Util.dipToPixel2(IreaderApplication.getInstance(), 2);
    public static final int PROGRESS_RADIUS_DP = Util.dipToPixel2(IreaderApplication.getInstance(), 17);
    private static final int MARGIN_TOP = Util.dipToPixel2(IreaderApplication.getInstance(), 5);
    public static final int MARGIN_SMALL = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
    public static final int VOICE_ICON_SIZE = Util.dipToPixel2(IreaderApplication.getInstance(), 20);
    public static final int VOICE_ICON_OFFSET = Util.dipToPixel2(IreaderApplication.getInstance(), 3);
    public static final int DIVIDER_WIDTH = Util.dipToPixel2(IreaderApplication.getInstance(), 1);
    public static final int VIDEO_ICON_SIZE = Util.dipToPixel2(IreaderApplication.getInstance(), 26);
    public static final int TYPE_LINE_LENGTH = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
    public static final int PROGRESS_INNER_WIDTH = Util.dipToPixel2(IreaderApplication.getInstance(), 3);
    public static final int PROGRESS_ICON_SIZE = Util.dipToPixel2(IreaderApplication.getInstance(), 11);
    private Rect iconRect;
    private RectF iconRectF;
    private boolean compact; // 紧凑模式
    private float scale = 1f; // 缩放系数：1.0=标准；0.6=紧凑
    private Bitmap serialBadge;
    private Bitmap placeholderBitmap;
    private Bitmap cornerBadge;
    private Bitmap voiceIcon;
    private Bitmap videoIcon;

    public int offsetX = 0;
    public int offsetY = 0;

    private Bitmap shaderLeft;
    private Bitmap shaderRight;
    private Bitmap shaderTop;
    private Bitmap shaderBottom;
    // 圆角半径
    private int cornerRadius = CORNER_RADIUS;
    /**
     * Maps 0..1 onto cover alpha 0..255 (0.5 gives 127). Left at its default of 0, a custom cover
     * is drawn fully transparent over the background until a caller raises it.
     */
    public float fadeAlpha;
    // 内阴影效果，基于封面图像
    private Rect coverRect; // 封面实际绘制区域（绝对坐标）
    private int gradientStartColor; // start 颜色（默认 0x00000000）
    private int gradientEndColor;   // end   颜色（默认 0x1E000000）
    /**
     * Cached across draws; onBoundsChange clears it so that it is rebuilt for the new size.
     */
    private RadialGradient shadeGradient;
    private Paint shadePaint;
    /**
     * Recomputed from the bounds on every drawRadialShade call and used only when the shader is
     * rebuilt.
     */
    private float gradientX;
    private float gradientY;
    private float gradientRadius;

    public static final int MEDIUM_OFFSET = Util.dipToPixel2(APP.getAppContext(), 4);
    public static final int SMALL_OFFSET = Util.dipToPixel2(APP.getAppContext(), 2);
    public static final int CORNER_RADIUS = Util.dipToPixel2(APP.getAppContext(), 5);


    /**
     * Sets up only the border and shade paints; defaultCover stays null and mediaType stays 0, so
     * the background and icon layers draw nothing until they are configured.
     */
    public BookCoverDrawable(Context context) {
        this.context = context;
        initPaints(context);
    }

    public BookCoverDrawable(Context context, String bookName, String subject,
                             Bitmap cover, BookShelfData.CoverState downloadState, boolean showState, boolean serial,
                             byte readState, int mediaType, boolean showBadge) {
        // Delegates with serialStatus 0, extraValue 0, an empty tag and compact off.
        this(context, bookName, subject, cover, downloadState, showState, serial, readState,
                mediaType, 0, 0, "", showBadge, false);
    }

    public void setHideCorner(boolean hide) {
        this.hideCorner = hide;
    }

    public void setShadowEnabled(boolean enabled) {
        this.shadowEnabled = enabled;
    }

    public void setCoverStyle(BookImageView.ViewMode style) {
        this.coverStyle = style;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    private String subtitle;

    /**
     * An invalid bitmap leaves coverDrawable null, which brings back the background, type label
     * and drawn book name. The compact radius is truncated: a CORNER_RADIUS of 15 px gives
     * (int)(9.0) = 9. cornerRadius is shared with the border, the overlay and the local
     * background, so this call changes all of them.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        coverDrawable = null;
        if (!BitmapUtil.isInvalid(bitmap)) {
            coverDrawable = new RoundedDrawable(bitmap);
            if (compact) {
                // 自定义cornerRadius
                cornerRadius = (int) (CORNER_RADIUS * 0.6f);
            } else {
                cornerRadius = CORNER_RADIUS;
            }
            coverDrawable.setCornerRadius(cornerRadius);
        }
    }

    public BookCoverDrawable(Context context, String bookName, String subject,
                             Bitmap cover, BookShelfData.CoverState downloadState, boolean showState, boolean serial,
                             byte readState, int mediaType, int serialStatus, int extraValue, String tagText, boolean showBadge, boolean compact) {
        this.context = context;
        // Runs first so that scale is already set when setCoverBounds later sizes the icon rect.
        setCompact(compact);
        this.downloadState = downloadState;
        this.serial = serial;
        this.bookName = bookName;
        this.subject = subject;
        this.readState = readState;
        this.mediaType = mediaType;
        this.defaultCover = new RoundedDrawable(cover);
        if (compact) {
            // 自定义cornerRadius
            cornerRadius = (int) (CORNER_RADIUS * 0.6f);
        } else {
            cornerRadius = CORNER_RADIUS;
        }
        // The radius is fixed here for defaultCover, whereas localCoverDrawable has it re-applied
        // on each draw.
        this.defaultCover.setCornerRadius(cornerRadius);
        this.serialStatus = serialStatus;
        this.extraValue = extraValue;
        this.tagText = tagText;
        this.showBadge = showBadge;
        initPaints(context);
    }

    /**
     * The border stroke is 1 dp but capped at 2 px, so at a density where 1 dp is 3 px it draws 2
     * px wide. The shade gradient runs from fully transparent to black at alpha 0x1E.
     */
    private void initPaints(Context context) {
        borderPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        borderPaint.setStrokeWidth(Math.min(Util.dipToPixel2(APP.getAppContext(), 1), 2));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(ThemeColors.withAlpha(Color.BLACK, 0.1f));

        // 初始化 shadePaint 与默认渐变色（0x00 -> 0x1E）
        shadePaint = new Paint();
        gradientStartColor = 0x00000000;
        gradientEndColor = 0x1E000000;
    }

    public void setCoverBounds(int left, int top, int right, int bottom) {
        // setBounds triggers onBoundsChange, which clears the cached radial shader before the new
        // size is used.
        setBounds(left, top, right, bottom);
        // The cached centre positions the progress ring; it is updated only here, so bounds set
        // through setBounds alone leave the ring at the old centre.
        centerX = getBounds().centerX();
        centerY = getBounds().centerY();
        coverRect = new Rect(left, top, right, bottom);
        // Media types other than 26, 27 and 29 keep whatever iconRect already holds, which is null
        // on a new instance.
        if(mediaType == 26 || mediaType == 27) {
            // A square of VOICE_ICON_SIZE*scale at the bottom-left, then shifted right and up:
            // with 40 px and an offset of 6 px on bounds (0,0,90,120), it goes from (0,80,40,120)
            // to (6,74,46,114).
            iconRect = new Rect(left, (int)(bottom - VOICE_ICON_SIZE * scale),
                    (int)(left + VOICE_ICON_SIZE * scale), bottom);
            iconRect.offset(
                    (int)(VOICE_ICON_OFFSET*scale),
                    (int)(-VOICE_ICON_OFFSET*scale));
            iconRectF = new RectF(iconRect);
            shadowOffset = (int)(Util.dipToPixel2(IreaderApplication.getInstance(), 2) * scale);
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(Color.BLACK);
            shadowPaint.setDither(true);
        } else if(mediaType == 29) {
            // The video icon sits flush in the bottom-left corner with no offset.
            iconRect = new Rect(left, (int)(bottom - VIDEO_ICON_SIZE * scale),
                    (int)(left + VIDEO_ICON_SIZE * scale), bottom);
            iconRectF = new RectF(iconRect);
            shadowOffset = (int)(Util.dipToPixel2(IreaderApplication.getInstance(), 2) * scale);
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(Color.BLACK);
            shadowPaint.setDither(true);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The radial gradient depends on width and height, so a resize must force a rebuild on the
        // next draw.
        shadeGradient = null;
    }

    /**
     * Runs once; the layout values are frozen at the first drawName call, so a later change in
     * bounds does not update nameMaxWidth.
     */
    private void initNamePaint() {
        if (namePaint != null) return;
        // 记录推导变量，供书名绘制使用
        if (compact) {
            // Compact mode halves these values by shifting, so a 45 px size becomes 22.
            nameTextSize = NAME_TEXT_SIZE >> 1;
            nameLeft = NAME_PADDING_LEFT >> 1;
            nameTop = NAME_PADDING_TOP >> 1;
            // Measured from bounds.right rather than from width: with right 90 and nameLeft 15,
            // lines may be 90 - 25 = 65 px wide.
            nameMaxWidth = getBounds().right - nameLeft * 5 / 3;
        } else {
            nameTextSize = NAME_TEXT_SIZE;
            nameLeft = NAME_PADDING_LEFT;
            nameTop = NAME_PADDING_TOP;
            nameMaxWidth = getBounds().right - nameLeft * 5 / 3;
        }
        namePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        namePaint.setTextSize(nameTextSize);
        
        // The colour is fixed at creation from localBook; setLocalBook recolours the paint if it
        // already exists.
        if (localBook) {
            if (namePaint != null) {
                namePaint.setColor(context.getResources().getColor(R.color.color_fcfcfc));
            }
        } else {
            if (namePaint != null) {
                namePaint.setColor(context.getResources().getColor(R.color.color_book_name_color));
            }
        }
    }

    /**
     * Centre alignment makes the x passed to drawText the midpoint of the label. The stroke width
     * also sets the thickness of the two dashes beside the label.
     */
    private void initTypePaint() {
        if (typePaint == null) {
            typePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            if (compact) {
                typePaint.setTextSize(TYPE_TEXT_SIZE >> 1);
                typePaint.setStrokeWidth(LINE_WIDTH_THIN >> 1);

            } else {
                typePaint.setTextSize(TYPE_TEXT_SIZE);
                typePaint.setStrokeWidth(LINE_WIDTH_THIN);
            }

            typePaint.setTextAlign(Paint.Align.CENTER);
            
            if (localBook) {
                typePaint.setColor(context.getResources().getColor(R.color.color_fcfcfc));
            } else {
                typePaint.setColor(context.getResources().getColor(R.color.color_book_type_color));
            }
        }
    }


    private void initProgressPaint() {
        // The null check on iconPaint also guards the ring metrics below, so they are computed
        // only once.
        if (iconPaint != null) return;
        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        if (compact) {
            progressStroke = PROGRESS_STROKE_SMALL;
            // The compact factors differ per metric: 0.45 for the triangle offset and 0.4 for the
            // icon width and ring radius.
            progressOffsetX = (int)(PROGRESS_INNER_WIDTH * 0.45f);
            progressIconWidth = (int)(PROGRESS_ICON_SIZE * 0.4f);
            progressRadius = (int)(PROGRESS_RADIUS_DP * 0.4f);

        } else {
            progressStroke = PROGRESS_STROKE_LARGE;
            progressOffsetX = PROGRESS_INNER_WIDTH;
            progressIconWidth = PROGRESS_ICON_SIZE;
            progressRadius = PROGRESS_RADIUS_DP;
        }
    }

    /**
     * Takes progressStroke, so it must run after initProgressPaint; drawDownloadProgress calls
     * them in that order and also resets the width on each draw.
     */
    private void initArcPaint() {
        if (progressArcPaint != null) return;
        progressArcPaint = new Paint();
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setStrokeWidth(progressStroke);
        progressArcPaint.setStyle(Paint.Style.STROKE);
    }

    private void initBackgroundPaint() {
        if (progressBgPaint != null) return;
        progressBgPaint = new Paint();
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void draw(Canvas canvas) {
        // The order sets stacking: the progress overlay covers the name, and badges and icons sit
        // above the overlay.
        drawCover(canvas);
        drawName(canvas);
        drawDownloadProgress(canvas);
        drawSerialBadge(canvas);
        drawVoiceIcon(canvas);
        drawVideoIcon(canvas);
        drawExtraOverlay(canvas);
        drawCornerBadge(canvas);
        drawExtraLayer(canvas);
    }

    /**
     * 绘制阅读状态徽章
     */
    private void drawBadge(Canvas canvas) {
        if (!showBadge || coverStyle == BookImageView.ViewMode.Normal) {
            return;
        }
        if (null == badgeDrawable) {
            badgeDrawable = new ReadingBadgeDrawable();
        }

        // save/restore undoes the translation so that the layers after it are not shifted.
        canvas.save();
        if (compact) {
            // Compact mode scales the badge text, padding and height to three quarters.
            badgeDrawable.configure(compact, ReadingBadgeDrawable.TEXT_SIZE * 3 / 4, ReadingBadgeDrawable.TEXT_PADDING * 3 / 4);
            if(APP.getResources().getDisplayMetrics().density <= 1.5)
            {
                badgeDrawable.setBounds(0, 0, getBounds().width() * 8 / 9, ReadingBadgeDrawable.HEIGHT * 3 / 4);
                canvas.translate(getBounds().width() / 9, getBounds().height() - ReadingBadgeDrawable.HEIGHT * 3 / 4);
            }
            else
            {
                badgeDrawable.setBounds(0, 0, getBounds().width() * 2 / 3, ReadingBadgeDrawable.HEIGHT * 3 / 4);
                canvas.translate(getBounds().width() / 3, getBounds().height() - ReadingBadgeDrawable.HEIGHT * 3 / 4);
            }
        } else {
            badgeDrawable.configure(compact, ReadingBadgeDrawable.TEXT_SIZE, ReadingBadgeDrawable.TEXT_PADDING);
            if(APP.getResources().getDisplayMetrics().density <= 1.5) {
                badgeDrawable.setBounds(0, 0, getBounds().width() * 3 / 5, ReadingBadgeDrawable.HEIGHT);
                canvas.translate(getBounds().width() * 2 / 5, getBounds().height() - ReadingBadgeDrawable.HEIGHT);
            }else {
                badgeDrawable.setBounds(0, 0, getBounds().width() / 2, ReadingBadgeDrawable.HEIGHT);
                canvas.translate(getBounds().width() / 2, getBounds().height() - ReadingBadgeDrawable.HEIGHT);
            }
        }

        badgeDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * 加载四边的内阴影图。
     */
    private void loadShaderBitmaps() {
        if (shaderLeft == null) {

            shaderLeft = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bookshelf_inner_shader_left);
        }
        if (shaderRight == null) {

            shaderRight = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bookshelf_inner_shader_right);
        }
        if (shaderTop == null) {

            shaderTop = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bookshelf_inner_shader_top);
        }
        if (shaderBottom == null) {

            shaderBottom = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bookshelf_inner_shader_bottom);
        }
    }

    private void drawVoiceIcon(Canvas canvas) {
        if (mediaType != 26 && mediaType != 27) return;
        
        // The overlay was given bounds starting at 0,0 in startFlip, so translating to iconRect's
        // corner places it over the icon.
        if (flipping && flipOverlay != null) {
            // 绘制翻转效果
            canvas.save();
            canvas.translate(iconRect.left, iconRect.top);
            flipOverlay.draw(canvas);
            canvas.restore();
        } else {
            if(voiceIcon == null) {
                voiceIcon = VolleyLoader.getInstance().get(context, R.drawable.cover_voice);
            }
            if(voiceIcon != null) {
                // A null source rect stretches the whole bitmap into iconRect, whatever its native
                // size.
                canvas.drawBitmap(voiceIcon, null, iconRect, null);
            }
        }
    }

    private void drawVideoIcon(Canvas canvas) {
        if (mediaType != 29) return;
        
        // 无翻转效果的静态图标绘制
        if(videoIcon == null) {
            videoIcon = VolleyLoader.getInstance().get(context, R.drawable.icon_video_play);
        }
        // Unlike the voice path, iconRect is checked here before drawing.
        if(videoIcon != null && iconRect != null) {
            canvas.drawBitmap(videoIcon, null, iconRect, null);
        }
    }

    private void drawCover(Canvas canvas) {
        Bitmap cover = (coverDrawable != null) ? coverDrawable.getSourceBitmap() : null;
        // The background also shows while fading, so a partly transparent cover blends over it
        // rather than over empty space.
        if(BitmapUtil.isInvalid(cover) || fadeAlpha < 1.0f) {
            drawCoverBackground(canvas);
        }
        if (!BitmapUtil.isInvalid(cover) && coverDrawable != null) {
            coverDrawable.setColorFilter(colorFilter);
            coverDrawable.setBounds(getBounds());

            // Only the upper end is clamped; values above 1 would otherwise overflow the 0..255
            // alpha.
            if(fadeAlpha > 1.0f) {
                fadeAlpha = 1f;
            }
            coverDrawable.setAlpha((int) (fadeAlpha * 255));
            // If the cover or the shade throws, the error is dropped and the border below is still
            // drawn.
            try {
                coverDrawable.draw(canvas);
                // 在 cover 之上叠加径向阴影背景（不裁剪）
                drawRadialShade(canvas);
            } catch (Throwable e) {
                // 忽略绘制异常
            }
        }
        // The border is stroked on every call, whether or not a custom cover exists.
        shaderRect.set(getBounds());
        canvas.drawRoundRect(shaderRect, cornerRadius, cornerRadius, borderPaint);
    }
    private void drawCoverBackground(Canvas canvas) {
        // 根据是否本地书籍画不同的底图，再绘制类型标签
        if(localBook) {
            // 本地书封面底色
            if(localCoverDrawable == null) {
                Bitmap icon = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bg_local_cover);
                localCoverDrawable = new RoundedDrawable(icon);
            }
            // The radius is re-applied on each draw because setCoverBitmap can change cornerRadius
            // after this drawable is created.
            localCoverDrawable.setCornerRadius(cornerRadius);
            localCoverDrawable.setBounds(getBounds());
            localCoverDrawable.draw(canvas);
        } else {
              if(defaultCover != null && borderPaint != null) {
                  defaultCover.setBounds(getBounds());
                  defaultCover.draw(canvas);
              }
        }

        // The label is drawn only on the background path, so a custom cover hides it.
        drawTypeLabel(canvas);
    }
    private RoundedDrawable localCoverDrawable;
    /**
     * Wraps the name into lines of at most nameMaxWidth. Widths are summed per character; on
     * overflow, the line breaks just after the last space seen, or before the overflowing
     * character when there is none. Setting end to begin - 1 makes the next pass rescan from the
     * new line start. Example: for "ab cd" where "ab c" already overflows at 'd', lastSplit is 3,
     * so "ab " is drawn and "cd" begins the next line.
     */
    private void drawName(Canvas canvas) {
        if (coverDrawable != null) {
            return; // 用户上传封面时不绘制书名
        }
        if (TextUtils.isEmpty(bookName)) return;
        initNamePaint();
        StringBuilder buf = new StringBuilder(bookName);
        int end = 0;
        int begin = end;
        int lastSplit = -1;
        float width = 0;
        float left = 0;
        int nameLength = buf.length();
        float[] widths = new float[nameLength];
        namePaint.getTextWidths(bookName, widths);
        left = nameLeft;
        Paint.FontMetricsInt fm = namePaint.getFontMetricsInt();
        int lineHeight = fm.bottom - fm.top;
        int right = nameMaxWidth;
        // top is used as the drawText baseline, and bottom stops drawing one line height above the
        // lower text margin.
        int top = nameTop + getBounds().top;
        int bottom = getBounds().bottom - nameTop - lineHeight;
        while (end < widths.length && top < bottom) {
            char c = buf.charAt(end);
            width = width + widths[end];
            if (width > right) {
                int nextTop = top + lineHeight;
                // 当绘制内容超过书名最大区域则进行截取 同时进行后缀（..）
                if (nextTop > bottom) {
                    if (nameLength < end - 2) {
                        buf.append("..");
                    } else {
                        if (end >= 1) {
                            String str = "...";
                            buf.setCharAt(end, '.');
                            buf.setCharAt(end - 1, '.');
                            end = (end - 2) + str.length();
                        }
                    }
                    canvas.drawText(buf, begin, end, left, top, namePaint);
                    begin = end;
                } else {
                    if (c != ' ' && lastSplit >= 0) {
                        if (lastSplit > begin) {
                            canvas.drawText(buf, begin, lastSplit, left, top, namePaint);
                            begin = lastSplit;
                        } else {
                            c = buf.charAt(begin);
                        }
                    } else {
                        // The overflowing character at end is left out of this line and starts the
                        // next one.
                        canvas.drawText(buf, begin, end, left, top, namePaint);
                        begin = end;
                    }
                }
                end = begin - 1;
                top = nextTop;
                width = 0;
                lastSplit = -1;
            }
            // lastSplit points past the space, so a word break keeps the space at the end of the
            // current line.
            if (c == ' ') {
                lastSplit = end + 1;
            } else if (c > 255) {
                // 宽字符处不记录断词位置
                lastSplit = -1;
            }
            end++;
        }
        // Draws the remainder that never overflowed, provided a line is still free.
        if (begin < end && top < bottom)
            canvas.drawText(buf, begin, end, left, top, namePaint);
    }

    private void drawDownloadProgress(Canvas canvas) {
        // 状态为 0 或 4 时不绘制下载图标
        if (downloadState == null || downloadState.status == 0 || 4 == downloadState.status) {
            return;
        }
        
        initProgressPaint();
        // === 1. 绘制半透明蒙层 ===
        final int radius = progressRadius;
        initBackgroundPaint();
        initArcPaint();
        
        // White at alpha 0xB2 over the whole rounded cover dims everything drawn before it.
        progressBgPaint.setColor(0xB2FFFFFF);

        // 按圆角绘制覆盖整个封面的蒙层
        arcRectF.set(getBounds());
        canvas.drawRoundRect(arcRectF, cornerRadius, cornerRadius, progressBgPaint);


        // === 2. 准备图标画笔 ===
        iconPaint.reset();
        iconPaint.setAntiAlias(true);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeJoin(Paint.Join.ROUND);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);

        // 进度值不超过 1
        if (downloadState.progress > 1.0f) {
            downloadState.progress = 1.0f;
        }

        if (progressRingDrawable == null) {
            progressRingDrawable = (GradientDrawable) APP.getResources().getDrawable(R.drawable.progress_bookshelf_cicle);
        }
        // The ring drawable is a square of side 2*radius centred on the cached cover centre.
        progressRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        progressRingDrawable.setBounds(progressRect);
        progressRingDrawable.draw(canvas);
        // === 3. 绘制进度环 ===
        progressArcPaint.setStrokeWidth(progressStroke);
        progressArcPaint.setColor(context.getResources().getColor(R.color.search_harf_transparent_bg));
        // Grown by half a stroke on each side, so the arc stroke sits just outside the ring
        // bounds: with radius 34 and stroke 4 it spans the centre ±36.
        arcRectF.set(centerX - radius - progressStroke / 2, centerY - radius - progressStroke / 2, centerX + radius + progressStroke / 2, centerY + radius + progressStroke / 2);
        // A full 360° track in the half-transparent colour sits under the coloured progress arc.
        canvas.drawArc(arcRectF, -90, 360, false, progressArcPaint);
        iconPaint.setShader(null);
        iconPaint.setMaskFilter(null);
        iconPaint.setStrokeWidth(progressStroke);
        iconPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_book_cover_download_color));


        switch (downloadState.status) {
            case 1: // 暂停图标（两条竖线）+ 进度弧

                progressArcPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_book_cover_download_color));
                // The sweep starts at the top (-90°) and runs clockwise: progress 0.25 gives 90°.
                canvas.drawArc(arcRectF, -90, 360 * downloadState.progress, false, progressArcPaint);


                // Integer division sets the bars: with radius 34 they are 8 px either side of
                // centre and reach 13 px above and below it.
                canvas.drawLine(centerX - radius / 4, centerY + radius * 2 / 5, centerX - radius / 4, centerY - radius * 2 / 5, iconPaint);
                canvas.drawLine(centerX + radius / 4, centerY + radius * 2 / 5, centerX + radius / 4, centerY - radius * 2 / 5, iconPaint);
                break;
            case 2: // 播放图标（三角形）+ 进度弧
                progressArcPaint.setColor(ThemeManager.getInstance().getColor(R.color.theme_book_cover_download_color));
                canvas.drawArc(arcRectF, -90, 360 * downloadState.progress, false, progressArcPaint);

                // Three lines form a right-pointing triangle whose left edge is progressOffsetX
                // left of centre and whose tip is progressIconWidth further right.
                canvas.drawLine(centerX - progressOffsetX, centerY - radius * 2 / 5, centerX - progressOffsetX + progressIconWidth, centerY, iconPaint);
                canvas.drawLine(centerX - progressOffsetX + progressIconWidth, centerY, centerX - progressOffsetX, centerY + radius * 2 / 5, iconPaint);
                canvas.drawLine(centerX - progressOffsetX, centerY + radius * 2 / 5, centerX - progressOffsetX, centerY - radius * 2 / 5, iconPaint);

                break;
            case 3: // 时钟指针图标
                 
                // Status 3 draws no progress arc, only the fixed track and two hands.
                canvas.drawLine(centerX, centerY, centerX, centerY - radius * 2 / 3, iconPaint);
                canvas.drawLine(centerX, centerY, centerX + radius / 2, centerY + radius / 3, iconPaint);
                break;
            default:
                
                break;

        }
    }

    private void drawSerialBadge(Canvas canvas) {
        // serialStatus 为 1 时不绘制连载标签
        if (serialStatus == 1) return;
        if (!serial) return;
        if (serialBadge == null) {
            serialBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_serial);
        }
        if (serialBadge == null) return;
        
        if(!compact){
            serialRect.set(getBounds().left, getBounds().top + MARGIN_TOP, getBounds().left + serialBadge.getWidth(), getBounds().top + MARGIN_TOP+ serialBadge.getHeight());
        } else {
            // Compact mode halves the badge size and uses 0.6 of the top margin.
            serialRect.set(getBounds().left, getBounds().top + (int)(MARGIN_TOP * 0.6f), getBounds().left + (int)(serialBadge.getWidth() * 0.5f), getBounds().top + (int)(MARGIN_TOP * 0.6f)+ (int)(serialBadge.getHeight() * 0.5f));
        }
        canvas.drawBitmap(serialBadge, null, serialRect, null);

    }

    private int mediaType;

    private void drawTypeLabel(Canvas canvas) {
        // The lookup runs once a non-null label is returned; a null result is looked up again on
        // each draw.
        if (typeLabel == null) {
            typeLabel = BitmapUtil.getTypeLabel(mediaType, subject);
        }
        if (!TextUtils.isEmpty(typeLabel)) {
            initTypePaint();
            int paddingBottom = 0;
            // Measured from width alone, so the label centres on the cover only when bounds.left
            // is 0.
            int centerX = getBounds().width() / 2;
            // The baseline sits descent plus padding above the bottom edge; compact mode uses
            // PROGRESS_OFFSET (6 dp) instead of 12 dp.
            paddingBottom = getBounds().bottom
                    - (int) typePaint.descent();
            int padding = compact ? PROGRESS_OFFSET : PADDING_BOTTOM_SMALL;
            paddingBottom = paddingBottom - padding;
            canvas.drawText(typeLabel, centerX, paddingBottom, typePaint);
            Rect rect = new Rect();
            typePaint.getTextBounds(typeLabel, 0, typeLabel.length(), rect);
            int textwidth = rect.width();
            int textheight = (int) (Math.abs(typePaint.ascent()) + typePaint
                    .descent());
            int width = compact ? TYPE_LINE_LENGTH >> 1 : TYPE_LINE_LENGTH;

            int leftpadding = (getBounds().width() - textwidth) / 2;
            int lineleftpadding = compact ? LINE_WIDTH_MEDIUM >> 1 : LINE_WIDTH_MEDIUM;
            // The dash y is the text's vertical middle: with baseline 100, ascent -30 and descent
            // 8, the height is 38 and the line sits at 100 - 30 + 19 = 89.
            float lineheight = paddingBottom + typePaint.ascent() + textheight / 2;
            // Each dash is TYPE_LINE_LENGTH long and separated from the text by LINE_WIDTH_MEDIUM,
            // with both halved in compact mode.
            canvas.drawLine(leftpadding - lineleftpadding - width, lineheight,
                    leftpadding - lineleftpadding, lineheight,
                    typePaint);
            int rightlineleft = leftpadding + textwidth + lineleftpadding;
            canvas.drawLine(rightlineleft, lineheight, rightlineleft
                            + width, lineheight,
                    typePaint);
        }

    }

    private void drawCornerBadge(Canvas canvas) {
        // 仅当未隐藏角标、不存在连载标记且角标类型有效时绘制
        if (hideCorner) return;
        if (serial) return;
        if (cornerType <= 0) return;
        // The image is cached after its first load, so a later setCornerType does not change the
        // bitmap already loaded.
        if (cornerBadge == null) {
            if(cornerType == 1){
                cornerBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_book_corner);
            } else {
                cornerBadge = VolleyLoader.getInstance().get(context, R.drawable.cover_book_plan);
            }
        }
        if (cornerBadge == null) return;

        if(!compact){
            serialRect.set(getBounds().left, getBounds().top + MARGIN_TOP, getBounds().left + cornerBadge.getWidth(), getBounds().top + MARGIN_TOP+ cornerBadge.getHeight());
        } else {
            serialRect.set(getBounds().left, getBounds().top + (int)(MARGIN_TOP * 0.6f), getBounds().left + (int)(cornerBadge.getWidth() * 0.5f), getBounds().top + (int)(MARGIN_TOP * 0.6f)+ (int)(cornerBadge.getHeight() * 0.5f));
        }
        canvas.drawBitmap(cornerBadge, null, serialRect, null);
    }

    public void setReadState(byte readState) {
        this.readState = readState;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    public void setSerial(boolean serial) {
        this.serial = serial;
    }

    public void setCornerType(int type) {
        this.cornerType = type;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Applied to the cover on each drawCover call and to the border paint at once.
        this.colorFilter = cf;
        this.borderPaint.setColorFilter(this.colorFilter);
    }

    @Override
    public int getIntrinsicWidth() {
        // Taken from defaultCover only, so a cover set through setCoverBitmap does not change the
        // reported size; the result is 0 when no source bitmap exists.
        return defaultCover != null && defaultCover.getSourceBitmap() != null ? defaultCover.getSourceBitmap().getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return defaultCover != null && defaultCover.getSourceBitmap() != null ? defaultCover.getSourceBitmap().getHeight() : 0;
    }

    @Override
    public int getMinimumWidth() {
        return defaultCover != null && defaultCover.getSourceBitmap() != null ? defaultCover.getSourceBitmap().getWidth() : 0;
    }

    @Override
    public int getMinimumHeight() {
        return defaultCover != null && defaultCover.getSourceBitmap() != null ? defaultCover.getSourceBitmap().getHeight() : 0;
    }

    public boolean isCompact() {
        return compact;
    }

    /**
     * Only scale changes here; paints already built and cornerRadius keep their earlier values
     * until setCoverBitmap or a new instance.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
        // compact -> 0.6，普通 -> 1.0
        this.scale = compact ? 0.6f : 1f;
    }
/**
     * 获取绘制到画布的实际宽度
     */
    public int getDrawnWidth() {
        return getBounds().width();
    }
    
    /**
     * 获取绘制到画布的实际高度
     */
    public int getDrawnHeight() {
        return getBounds().height();
    }
    /**
     * Any running overlay is stopped and dropped first, so at most one animates. Starting requires
     * iconRect, because the overlay is sized to it.
     */
    public void startFlip(boolean flipping, View view) {
        this.flipping = flipping;
        if(flipOverlay != null){
            flipOverlay.stop();
            flipOverlay = null;
        }
        if(this.flipping){
            flipOverlay = new BookFlipOverlay(view, scale);
            flipOverlay.setBounds(new Rect(0, 0, iconRect.width(), iconRect.height()));
            flipOverlay.start();
        }
    }
    /**
     * flipping is cleared only when an overlay exists.
     */
    public void stopFlip(){
        if(flipOverlay != null){
            flipping = false;
            flipOverlay.stop();
            flipOverlay = null;
        }
    }
    /**
     * Keeps both the overlay and flipping, so drawVoiceIcon still draws the overlay while it is
     * stopped; resumeFlip restarts the same instance.
     */
    public void pauseFlip(){
        if(flipOverlay != null){
            flipOverlay.stop();
        }
    }

    public void resumeFlip(){
        if(flipOverlay != null){
            flipOverlay.start();
        }
    }

    /**
     * Clears the colour filter and forces full opacity so the snapshot is undimmed. It then resets
     * the bounds to the bitmap size at 0,0, which rebuilds the icon rect and shader, and runs the
     * draw() layers up to drawCornerBadge. Those bounds stay in place after it returns, so a
     * caller that draws this drawable elsewhere must set its bounds again.
     */
    public Bitmap renderToBitmap() {
        this.setColorFilter(null);
        this.fadeAlpha = 1.0f;
        int width = BookImageView.coverWidth;
        int height = BookImageView.coverHeight;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        this.setCoverBounds(0, 0, width, height);

        drawCover(canvas);
        drawName(canvas);
        drawDownloadProgress(canvas);
        drawSerialBadge(canvas);
        drawVoiceIcon(canvas);
        drawVideoIcon(canvas);
        drawExtraOverlay(canvas);
        drawCornerBadge(canvas);

        return bitmap;
    }


    /**
     * 在封面上绘制径向阴影效果。
     */
    private void drawRadialShade(Canvas canvas) {
        final int coverWidth = getBounds().width();
        final int presentHeight = getBounds().height();

        gradientX = coverWidth * 0.3f;
        gradientY = coverWidth * 0.275f;

        float distanceX = coverWidth - gradientX;
        float distanceY = presentHeight - gradientY;
        gradientRadius = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY);

        // A zero-sized bound gives radius 0, and no shade is drawn, since RadialGradient needs a
        // positive radius.
        if (gradientRadius > 0) {
            // The shader is built on the first draw after a bounds change, which clears it.
            if (shadeGradient == null) {
                shadeGradient = new RadialGradient(gradientX, gradientY, gradientRadius,
                        gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
                shadePaint.setShader(shadeGradient);
            }
            shaderRect.set(getBounds());
            canvas.drawRoundRect(shaderRect, cornerRadius, cornerRadius, shadePaint);
        }

    }

    /**
     * 设置是否为本地书籍
     */
    public void setLocalBook(boolean isLocalBook) {
        this.localBook = isLocalBook;
        
        if (localBook) {
            // 本地书籍：所有文字改用白色
            if (namePaint != null) {
                namePaint.setColor(context.getResources().getColor(R.color.color_fcfcfc));
            }
            if (typePaint != null) {
                typePaint.setColor(context.getResources().getColor(R.color.color_fcfcfc));
            }
            // 预加载本地书籍封面背景
            if(localCoverDrawable == null) {
                // Preloading means the first background draw does not need to fetch the bitmap.
                Bitmap icon = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.bg_local_cover);
                localCoverDrawable = new RoundedDrawable(icon);
            }
        } else {
            // 普通书籍：恢复原始颜色
            if (namePaint != null) {
                namePaint.setColor(context.getResources().getColor(R.color.color_book_name_color));
            }
            if (typePaint != null) {
                typePaint.setColor(context.getResources().getColor(R.color.color_book_type_color));
            }
        }
    }

    /**
     * These no-op layers keep fixed places in the draw sequence: the overlay comes before the
     * corner badge and the extra layer comes last.
     */
    private void drawExtraOverlay(Canvas canvas) {}
    private void drawExtraLayer(Canvas canvas) {}
}
