/*
 * Draws a book cover into its bounds, clipped to a rounded rectangle. It paints either the loaded
 * cover bitmap, or the default cover image with a wrapped title and a subtitle. Optional layers
 * follow: a dimming overlay, a progress bar with a status icon, a serial badge at the top left,
 * and a reading bar near the bottom. draw fixes this order, so later layers cover earlier ones.
 * Paints and layout values are built on first use and cached, so they reflect the bounds and
 * center at that moment. setCoverBounds sets the bounds and derives the center from the default
 * image size.
 */
package com.torbedor.iReader.read.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.Util;

/**
 * 通用封面绘制
 */
public class ReadCoverDrawable extends BitmapDrawable
{
    // 统一的边距量度
    public static final int MARGIN = Util.dipToPixel(IreaderApplication.getInstance(), 10);
    // 连载角标的纵向偏移
    private static final int COVER_OFFSET_Y = Util.dipToPixel2(IreaderApplication.getInstance(), 5);

    // 小说封面书名文字颜色
    public static final int TEXT_COLOR = 0xff8a7a53;
    private Paint bitmapPaint;
    private String coverText;
    /**
     * Passed to BitmapUtil.getCoverText the first time drawSubtitle computes coverText.
     */
    private int textLimit = 5;

    private Rect unusedRect, unusedBounds;
    private Bitmap unusedBitmap;
    /**
     * Read by drawProgress. Null or status 0 draws nothing, and statuses 1 to 3 choose the icon. A
     * progress value above 1 is clamped in place, so the caller's object is changed.
     */
    public shelfmodel.BookState progress;

    /**
     * The center of the default image, not of the bounds; the title, the progress icon and the
     * reading label are centered on it. Both values are 0 when coverImage is null.
     */
    private int centerX, centerY;
    public String bookName;

    // 小说封面
    private Bitmap coverImage;

    // 封面图片
    private BitmapDrawable coverDrawable;

    /**
     * Set through setColorFilter and applied to coverDrawable each time that drawable is drawn.
     */
    private ColorFilter colorFilter;

    // 圆角
    private RectF clipRect;
    private Path clipPath;
    /**
     * Eight values, an x and a y radius for each of the four corners, as Path.addRoundRect
     * expects.
     */
    private float[] cornerRadii ;

    public static final int PROGRESS_INSET_X = Util.dipToPixel2(IreaderApplication.getInstance(), 6);
    public static final int BANNER_HEIGHT = Util.dipToPixel2(IreaderApplication.getInstance(), 85);
    private Paint overlayPaint;
    private TextPaint titlePaint;
    private Paint progressPaint;
    private TextPaint runningPaint;
    private GradientDrawable topShade;
    private GradientDrawable bottomShade;
    private Bitmap serialCoverBitmap;
    private Path iconPath;

    public static final int TEXT_PADDING = Util.dipToPixel2(IreaderApplication.getInstance(), 10);
    public static final int TEXT_TOP_OFFSET = Util.dipToPixel2(IreaderApplication.getInstance(), 24);
    public static final int TITLE_TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 13.0F);

    /**
     * Title layout values, filled once by prepareTitlePaint.
     */
    private int titleTop;
    private int titlePadding;
    private int titleSize;
    private int titleMaxWidth;

    public static final int PROGRESS_STROKE_WIDTH = Util.dipToPixel2(IreaderApplication.getInstance(), 10);
    public static final int PROGRESS_RADIUS = Util.dipToPixel2(IreaderApplication.getInstance(), 17);
    public static final int PROGRESS_INSET = Util.dipToPixel2(IreaderApplication.getInstance(), 1);
    public static final int GAP = Util.dipToPixel2(IreaderApplication.getInstance(), 5);
    public static final int RUNNING_TEXT_SIZE = Util.dipToPixel2(IreaderApplication.getInstance(), 16);
    public static final int BAR_MARGIN = Util.dipToPixel2(IreaderApplication.getInstance(), 8);
    public static final int BAR_HEIGHT = Util.dipToPixel2(IreaderApplication.getInstance(), 45);
    public static final int BAR_TEXT_BASELINE = Util.dipToPixel2(IreaderApplication.getInstance(), 26);
    public static final int CORNER_RADIUS = Util.dipToPixel2(IreaderApplication.getInstance(), 4);
    public static final int SUBTITLE_TEXT_SIZE = Util.sp2px(IreaderApplication.getInstance(), 11.0F);
    public static final int LINE_GAP = Util.dipToPixel(IreaderApplication.getInstance(), 3);
    private GradientDrawable progressBack;
    private GradientDrawable progressFront;
    /**
     * Progress bar geometry, filled once by prepareProgressPaint from the bounds and center at
     * that time.
     */
    private int progressLeft;
    private int progressWidth;
    private int progressTop;
    private int iconRadius;
    private int progressInsetCurrent;
    private int progressStroke;

    public int coverWidth = 90;
    public int coverHeight = 120;

    // 封面上位置的偏移
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Both shades fade from transparent to translucent gray, one downward and one upward;
     * drawReadingBar places them above and below its bar.
     */
    private void initPaints(final Context context)
    {
        bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        topShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000,
                0x88333333 });
        bottomShade = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0x00000000,
                0x88333333 });
        overlayPaint = new Paint();
    }

    /**
     * Used to load the serial badge image.
     */
    private Context context;
    /**
     * Layer flags set by the setters below; all start false.
     */
    private boolean showSerial;
    private boolean showOverlay;
    private boolean showReading;

    private TextPaint subtitlePaint;

    public ReadCoverDrawable(Context context)
    {
        super();
        this.context = context;
        initPaints(context);
    }

    /**
     * @param context
     * @param bookName 小说封面书名
     * @param coverImage 小说封面图片
     */
    public ReadCoverDrawable(Context context, String bookName, Bitmap coverImage)
    {
        super();
        this.context = context;
        this.bookName = bookName;
        this.coverImage = coverImage;

        initPaints(context);
    }

    /**
     * Any bitmap that BitmapUtil.isInvalid rejects leaves coverDrawable null, so drawCover falls
     * back to the default image and drawTitle draws the book name.
     */
    public void setCoverBitmap(Bitmap coverBitmap)
    {
        coverDrawable = null;
        if (!BitmapUtil.isInvalid(coverBitmap))
        {
            coverDrawable = new BitmapDrawable(coverBitmap);
        }
    }

    public void setCoverBounds(int left, int top, int right, int bottom)
    {
        setBounds(left, top, right, bottom);
        // The center comes from getMinimumWidth and getMinimumHeight, which give the coverImage
        // size rather than the rectangle passed in; for example, a 180x240 image gives (90, 120)
        // whatever the bounds are.
        centerX = getMinimumWidth() / 2;
        centerY = getMinimumHeight() / 2;
    }

    /**
     * Runs once. titleMaxWidth is bounds.right at that moment minus the padding on both sides;
     * with right = 200 and a padding of 20 px, lines wrap once they pass 160 px, and later bound
     * changes do not update this.
     */
    private void prepareTitlePaint()
    {
        if (titlePaint != null)
            return;
        // Init parameters
        titleSize = TITLE_TEXT_SIZE;
        titlePadding = TEXT_PADDING;
        titleTop = TEXT_TOP_OFFSET;

        // Init paint & limit the line and size of title to draw
        titlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(TEXT_COLOR);
        titlePaint.setTextSize(titleSize);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titleMaxWidth = getBounds().right - (titlePadding << 1);
    }

    /**
     * Runs once. The bar spans the bounds width less PROGRESS_INSET_X on each side and sits below
     * the icon circle, at centerY + iconRadius + 2 * GAP.
     */
    private void prepareProgressPaint()
    {
        if (progressPaint != null)
            return;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);

        progressLeft = PROGRESS_INSET_X;
        progressStroke = PROGRESS_STROKE_WIDTH;
        progressWidth = getBounds().right - (progressLeft << 1);

        int gap = GAP;
        iconRadius = PROGRESS_RADIUS;

        progressTop = centerY + iconRadius + (gap << 1);
        progressInsetCurrent = PROGRESS_INSET;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Saving and restoring around the clip keeps the rounded clip out of the caller's canvas
        // state.
        final int saveCount = canvas.save();
        clipRoundRect(canvas);
        drawCover(canvas);
        drawTitle(canvas);
        drawOverlay(canvas);
        drawProgress(canvas);
        drawSerialCover(canvas);
        drawReadingBar(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void clipRoundRect(Canvas canvas)
    {
        final Rect bounds = getBounds();

        if (clipRect == null)
            clipRect = new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
        else
        {
            clipRect.left = bounds.left;
            clipRect.top = bounds.top;
            clipRect.right = bounds.right;
            clipRect.bottom = bounds.bottom;
        }

        // The path is reset on every draw because addRoundRect appends, and shapes would otherwise
        // pile up across frames.
        if (clipPath == null)
            clipPath = new Path();
        else
            clipPath.reset();

        if (cornerRadii == null)
        {
            int cornerRadius = CORNER_RADIUS;
            cornerRadii = new float[8];
            cornerRadii[0] = cornerRadius;
            cornerRadii[1] = cornerRadius;
            cornerRadii[2] = cornerRadius;
            cornerRadii[3] = cornerRadius;
            cornerRadii[4] = cornerRadius;
            cornerRadii[5] = cornerRadius;
            cornerRadii[6] = cornerRadius;
            cornerRadii[7] = cornerRadius;
        }

        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
    }

    private void drawOverlay(Canvas canvas)
    {
        // The dimming rectangle is drawn when showOverlay is false. It covers the coverImage size
        // from the canvas origin, not the bounds.
        if (!showOverlay)
        {
            final Paint paint = new Paint();
            paint.setARGB(0x7f, 0x00, 0x00, 0x00);
            canvas.drawRect(0.0F, 0.0F, getMinimumWidth(), getMinimumHeight(), paint);
        }
    }

    // 绘制封面图片，没有有效图片时绘制默认封面和副标题
    private void drawCover(Canvas canvas)
    {
        // A loaded cover with a valid bitmap wins. Otherwise the default image is stretched to the
        // bounds and the subtitle is drawn over it.
        Bitmap coverBitmap = coverDrawable == null ? null : coverDrawable.getBitmap();
        boolean bInvalidBitmap = BitmapUtil.isInvalid(coverBitmap);
        if (bInvalidBitmap || coverDrawable == null)
        {
            if (coverImage != null && bitmapPaint != null)
                canvas.drawBitmap(coverImage, null, getBounds(), bitmapPaint);

            drawSubtitle(canvas);
        }
        else
        {
            coverDrawable.setColorFilter(colorFilter);
            coverDrawable.setBounds(getBounds());
            coverDrawable.draw(canvas);
        }
    }

    // 绘制标题（封面没有图片的时候绘制）
    private void drawTitle(Canvas canvas)
    {
        // 有封面图片，不绘制标题
        if (coverDrawable != null)
            return;

        if (TextUtils.isEmpty(bookName))
            return;

        prepareTitlePaint();

        // Separate and draw the title
        final StringBuilder str = new StringBuilder(bookName);
        char ch;

        final int N = str.length();
        final float[] widths = new float[N];
        titlePaint.getTextWidths(bookName, widths);

        // Draw line to line
        final Paint.FontMetricsInt fmi = titlePaint.getFontMetricsInt();
        // Each line is centered on centerX, with titleTop as the first baseline. bottom is the
        // last baseline allowed, leaving titleTop plus one line height of space below it.
        final int lineHeight = fmi.bottom - fmi.top;
        final int left = centerX;
        int top = titleTop;
        final int bottom = getBounds().bottom - titleTop - lineHeight;
        float lineSize = 0;
        // lineN is the index where the current line starts; preEnd is the index just after the
        // last space on this line, a possible break point, or -1 when there is none.
        int preEnd = -1, lineN = 0;
        int i;
        for (i = 0; i < widths.length && top < bottom; i++)
        {
            ch = str.charAt(i);
            lineSize += widths[i];
            if (lineSize > titleMaxWidth)
            {
                final int nextTop = top + lineHeight;
                // With no room for another line, the characters at i - 1 and i become dots and the
                // line is drawn through i. top then passes bottom, which ends the loop and skips
                // the final draw.
                if (nextTop > bottom)
                {
                    // 最后一行放不下，以省略号结尾
                    if (N < i - 2)
                        str.append("..");
                    else
                    {
                        str.setCharAt(i, '.');
                        str.setCharAt(i - 1, '.');
                        i++;
                    }
                    canvas.drawText(str, lineN, i, left, top, titlePaint);
                }
                else if (ch != ' ' && preEnd >= 0)
                {
                    // Breaks at the last space: the line is drawn up to preEnd. The next pass
                    // continues at preEnd + 1, so the width of the character at preEnd is not
                    // added to the new line.
                    if (preEnd > lineN)
                    {
                        canvas.drawText(str, lineN, preEnd, left, top, titlePaint);
                        i = preEnd;
                    }
                    else
                    {
                        // When the break point lies at the line start, nothing is drawn, and
                        // scanning resumes just after lineN, one line lower.
                        ch = str.charAt(lineN);
                        i = lineN;
                    }
                }
                else
                {
                    // When no break point is usable, the line ends before the character that
                    // overflowed.
                    canvas.drawText(str, lineN, i, left, top, titlePaint);
                }

                lineN = i;
                top = nextTop;
                lineSize = 0;
                preEnd = -1;
            }
            // Spaces set a break point after themselves, and any character above 255 clears it, so
            // text with such characters breaks at the overflow and not at an earlier space.
            if (ch == ' ')
                preEnd = i + 1;
            else if (ch > 255)
                preEnd = -1;
        }
        // Draws what is left of the last line if it still fits above bottom.
        if (lineN < i && top < bottom)
            canvas.drawText(str, lineN, i, left, top, titlePaint);
    }

    // 进度绘制
    private void drawProgress(Canvas canvas)
    {
        // Return if no state
        if (progress == null)
            return;

        // Return if no state drawing parameters
        if (progress.status == 0)
            return;

        prepareProgressPaint();

        progressPaint.reset();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(progressStroke);

        // 进度不超过 1
        if (progress.progress > 1f)
            progress.progress = 1f;

        // This is the absolute right edge of the filled bar. For example, progressLeft 18,
        // progressWidth 500, progress 0.5 and inset 3 give 18 + 250 - 3 = 265; results below 0 are
        // clamped to 0.
        int width = (int) (progressLeft + progressWidth * progress.progress - progressInsetCurrent);
        if (width <= 0)
            width = 0;

        // Both shapes are loaded from resources together, on the first draw that reaches this
        // point.
        if (progressFront == null)
        {
            progressFront = (GradientDrawable) APP.getResources()
                    .getDrawable(com.torbedor.read.school.R.drawable.progress_front_shape);
            progressBack = ((GradientDrawable) APP.getResources()
                    .getDrawable(com.torbedor.read.school.R.drawable.progress_back_shape));
        }
        progressBack.setBounds(new Rect(progressLeft, progressTop, progressLeft + progressWidth, progressTop
                + progressStroke));
        progressFront.setBounds(new Rect(progressLeft + progressInsetCurrent,
                progressTop + progressInsetCurrent, width, progressTop + progressStroke - progressInsetCurrent));

        progressBack.draw(canvas);
        progressFront.draw(canvas);

        // The green set here is replaced in each case below, so a status outside 1 to 3 draws only
        // the bar.
        progressPaint.setShader(null);
        progressPaint.setMaskFilter(null);
        progressPaint.setColor(0x99009900);

        // State icon
        iconPath = new Path();

        // Each status draws a translucent dark disk of iconRadius at the center and a light shape
        // on it. Status 1 draws two vertical bars, status 2 a right-pointing triangle, and status
        // 3 two lines of 5/6 radius from the center, one up and one right.
        switch (progress.status)
        {
            case 1:
                progressPaint.setColor(0x88000000);
                canvas.drawCircle(centerX, centerY, iconRadius, progressPaint);

                // The thinner stroke stays on the paint until the next drawProgress resets it.
                progressPaint.setStrokeWidth((progressStroke >> 1));
                progressPaint.setColor(0x88ffffff);
                canvas.drawLine(centerX - iconRadius / 4, centerY + iconRadius / 2, centerX - iconRadius / 4,
                        centerY - iconRadius / 2, progressPaint);
                canvas.drawLine(centerX + iconRadius / 4, centerY + iconRadius / 2, centerX + iconRadius / 4,
                        centerY - iconRadius / 2, progressPaint);
                break;
            case 2:
                progressPaint.setColor(0x88000000);
                canvas.drawCircle(centerX, centerY, iconRadius, progressPaint);

                progressPaint.setStrokeWidth((progressStroke >> 1));
                iconPath.reset();
                iconPath.moveTo(centerX - iconRadius / 2, centerY - iconRadius / 2);
                iconPath.lineTo(centerX + iconRadius / 2, centerY);
                iconPath.lineTo(centerX - iconRadius / 2, centerY + iconRadius / 2);
                iconPath.close();
                progressPaint.setColor(0x88ffffff);
                canvas.drawPath(iconPath, progressPaint);
                break;
            case 3:
                progressPaint.setColor(0x88000000);
                canvas.drawCircle(centerX, centerY, iconRadius, progressPaint);

                progressPaint.setStrokeWidth((progressStroke / 3));
                progressPaint.setColor(0x88ffffff);
                canvas.drawLine(centerX, centerY, centerX, centerY - (iconRadius * 5) / 6, progressPaint);
                canvas.drawLine(centerX, centerY, centerX + (iconRadius * 5) / 6, centerY, progressPaint);
                break;
        }
    }

    private void drawSerialCover(Canvas canvas)
    {
        if (!showSerial)
            return;

        // The badge is loaded once through VolleyLoader and kept. It is drawn at its natural size
        // at the top-left of the bounds, moved down by COVER_OFFSET_Y.
        if (serialCoverBitmap == null)
            serialCoverBitmap = VolleyLoader.getInstance().get(context,
                    com.torbedor.read.school.R.drawable.cover_serial);

        final Rect r = new Rect(getBounds().left, getBounds().top + COVER_OFFSET_Y, getBounds().left
                + serialCoverBitmap.getWidth(), getBounds().top + COVER_OFFSET_Y + serialCoverBitmap.getHeight());

        canvas.drawBitmap(serialCoverBitmap, null, r, null);

    }

    private void drawReadingBar(Canvas canvas)
    {
        if (!showReading)
            return;

        overlayPaint.setARGB(0xff, 0xe8, 0x55, 0x4d);
        // The solid bar of BAR_HEIGHT ends BAR_MARGIN above the bottom. A shade strip of
        // BAR_MARGIN height sits above it and another fills the bottom margin. All coordinates
        // start at 0, so they match the bounds only when the bounds start at the origin.
        topShade.setBounds(0, getBounds().height() - BAR_MARGIN - BAR_MARGIN - BAR_HEIGHT, getBounds().width(),
                getBounds().height() - BAR_MARGIN - BAR_HEIGHT);
        topShade.draw(canvas);
        bottomShade.setBounds(0, getBounds().height() - BAR_MARGIN, getBounds().width(), getBounds().height());
        bottomShade.draw(canvas);
        canvas.drawRect(0, getBounds().height() - BAR_MARGIN - BAR_HEIGHT, getBounds().width(), getBounds().height()
                - BAR_MARGIN, overlayPaint);

        runningPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        runningPaint.setColor(0xffffffff);
        runningPaint.setTextSize(RUNNING_TEXT_SIZE);
        runningPaint.setTextAlign(Paint.Align.CENTER);
        // The label's baseline is BAR_TEXT_BASELINE above the bottom, centered on centerX.
        canvas.drawText("正在阅读", centerX, getBounds().height() - BAR_TEXT_BASELINE, runningPaint);
    }

    private void prepareSubtitlePaint()
    {
        if (subtitlePaint != null)
            return;

        // Init paint
        subtitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        subtitlePaint.setColor(TEXT_COLOR);
        subtitlePaint.setTextSize(SUBTITLE_TEXT_SIZE);
        subtitlePaint.setTextAlign(Paint.Align.CENTER);
    }

    private void drawSubtitle(Canvas canvas)
    {

        // coverText is computed once from textLimit and an empty string; an empty result skips the
        // subtitle and its side rules.
        if (coverText == null)
            coverText = BitmapUtil.getCoverText(textLimit, "");

        if (!TextUtils.isEmpty(coverText))
        {
            prepareSubtitlePaint();

            final int left = getBounds().width() / 2;
            // The baseline is placed so that descenders end MARGIN above the bottom of the bounds.
            final int top = getBounds().bottom - (int) subtitlePaint.descent() - MARGIN;
            canvas.drawText(coverText, left, top, subtitlePaint);

            final Rect bounds = new Rect();
            subtitlePaint.getTextBounds(coverText, 0, coverText.length(), bounds);
            final int textWidth = bounds.width();
            final int textHeight = (int) (Math.abs(subtitlePaint.ascent()) + subtitlePaint.descent());
            final int lineWidth = RUNNING_TEXT_SIZE;

            final int left1 = (getBounds().width() - textWidth) / 2;
            // y1 is the vertical middle of the text. At that height, two rules of
            // RUNNING_TEXT_SIZE length are drawn LINE_GAP away from each side of the text. For
            // example, with a width of 200 and text 60 wide, the left rule ends at 70 - LINE_GAP
            // and the right rule starts at 130 + LINE_GAP.
            final int y1 = (int) (top + subtitlePaint.ascent() + textHeight / 2);
            float startX = left1 - LINE_GAP - lineWidth;
            float startY = y1;
            float stopX = left1 - LINE_GAP;
            float stopY = y1;
            canvas.drawLine(startX, startY, stopX, stopY, subtitlePaint);
            final int left2 = left1 + textWidth + LINE_GAP;
            final int right2 = left2 + lineWidth;
            startX = left2;
            stopX = right2;
            canvas.drawLine(startX, startY, stopX, stopY, subtitlePaint);
        }
    }

    public void setShowSerial(boolean state)
    {
        this.showSerial = state;
    }

    public void setShowOverlay(boolean state)
    {
        this.showOverlay = state;
    }

    public void setShowReading(boolean state)
    {
        this.showReading = state;
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        this.colorFilter = cf;
        // The filter also goes on bitmapPaint, which draws the default image.
        bitmapPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getIntrinsicWidth()
    {
        // The intrinsic and minimum sizes all come from coverImage and are 0 when it is absent;
        // setCoverBounds derives the center from them.
        return coverImage == null ? 0 : coverImage.getWidth();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return coverImage == null ? 0 : coverImage.getHeight();
    }

    @Override
    public int getMinimumWidth()
    {
        return coverImage == null ? 0 : coverImage.getWidth();
    }

    @Override
    public int getMinimumHeight()
    {
        return coverImage == null ? 0 : coverImage.getHeight();
    }

    @Override
    public void setAlpha(int alpha)
    {

    }
}
