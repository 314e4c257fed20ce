/*
 * Draws one bookshelf grid cell as an ImageView: either a single large book cover or, for a
 * folder, up to four small covers in a 2x2 grid, with shadows, an edit frame or animated
 * highlight, a select icon, count badges and a folder icon on top. Layout sizes live in static
 * fields that the first onMeasure with a positive width computes once, so every cell on the shelf
 * shares them. Books are added as BookHolder entries; bindBook turns one into a BookCoverDrawable
 * for a slot, and loadCover fills its bitmap from the loader's cache or requests it, with bitmaps
 * marked as coming from the network fading in through one shared stagger animation. Transitions
 * work in two steps: a prepare method fills the start and end fields, then a start method runs the
 * matching Animation, whose applyTransformation writes the current values that onDraw reads.
 * onDraw picks what to draw from editMode, highlightFlag, flipFlag, frontFlag and displayMode.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.bookshelf.ui.BookShelfData.BookHolder;
import com.torbedor.iReader.bookshelf.ui.BookShelfData.CoverState;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.theme.loader.ThemeManager;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.util.ArrayList;

/**
 * Subclasses can change the vertical shift, the touch area and the bottom-shadow rule by
 * overriding getShelfOffsetY, getTouchRect and isDefaultShelf.
 */
public class BookImageView extends ImageView
{
    //////////////////////////////////////////////////
    // Constants of sizes
    //////////////////////////////////////////////////

    /** Layout values shared by all shelf views (initialized during measure) */
    public static int shelfBottomY = -1;
    /**
     * These statics start at -1 and are written only by the first onMeasure that sees a positive
     * width; coverMidY and slotCenterYMirror then hold that view's shelfMidY and slotCenterY, and
     * shelfOffsetY becomes topPadding, the vertical shift applied at the top of onDraw.
     */
    public static int coverMidY = -1;
    public static int rowTopY = -1;
    public static int slotCenterYMirror = -1;
    public static int shelfOffsetY = -1;

    /** Identifiers for the cover slots */
    public static final int SLOT_SINGLE = 10;
    /**
     * SLOT_0 to SLOT_3 double as indexes into the books list and as grid positions drawn by
     * drawSlots: 0 top left, 1 top right, 2 bottom left, 3 bottom right. SLOT_SINGLE lies outside
     * 0..3, so bindBook maps it to list index 0 and getCover maps it to coverSingle.
     */
    public static final int SLOT_0 = 0;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int SLOT_3 = 3;
    /** Identifier of no slot */
    public static final int NO_SLOT = 0;

    /** Book slot/cover dimensions */
    public static int slotInnerWidth  = -1;
    public static int slotInnerHeight = -1;
    /**
     * coverWidth and coverHeight are the single cover's size (view width minus both paddings,
     * height at 4:3 of the width) and also the decode size passed to the bitmap loader; loadCover
     * and fetchCover send 0 while they are still -1.
     */
    public static int coverWidth = -1;
    public static int coverHeight = -1;

    /** View dimensions */
    public static int viewWidth = -1;
    /**
     * viewHeight includes topPadding, which onDraw skips by translating, so the drawn cover sits
     * below a blank band of that height.
     */
    public static int viewHeight = -1;
    public static int viewCenterX = -1;
    /**
     * slotCenterX is the horizontal center of the left column of slots, measured from the view's
     * left edge.
     */
    public static int slotCenterX = -1;

    /** Width ratio of a slot cover to the single cover */
    public static float coverAspect = .4022f;

    /** Maximum number of books in a view */
    public static int maxBooks = 4;

    /** Additional top margin */
    public static int topPadding = Util.dipToPixel2(APP.getAppContext(), 20);

    /** Shadow dimensions */
    public static final int shadowWidth  = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int shadowHeight = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int shadowBottomHeight = Util.dipToPixel2(APP.getAppContext(), 10);

    /** View padding */
    public static final int paddingLeft   = Util.dipToPixel2(APP.getAppContext(), 10);
    public static final int paddingRight  = paddingLeft;
    public static final int paddingTop    = Util.dipToPixel2(APP.getAppContext(), 10);
    public static final int paddingBottom = paddingTop;

    /** Size difference between edit highlight and cover */
    public static final int animOffset = Util.dipToPixel2(APP.getAppContext(), 5);

    /** Inner padding for book slots */
    public static final int innerPaddingLeft = Util.dipToPixel2(APP.getAppContext(), 6);
    public static final int innerPaddingRight = innerPaddingLeft;
    /**
     * innerPaddingTop is not final: onMeasure replaces it with the value that centers the two slot
     * rows inside the cover height, and drawSlots, drawAllSlots and the layout prepare methods all
     * read it.
     */
    public static int innerPaddingTop = innerPaddingLeft;
    public static int innerPaddingTopAlt = innerPaddingLeft;

    /** Gap between cover slots */
    public static final int gapWidth = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int gapHeight = gapWidth;

    /** Extra vertical gap between the slot rows */
    public static final int dotGap = Util.dipToPixel2(APP.getAppContext(), 2);

    ////////////////////////////////////////////////////////////////

    /** State flags for selection, slot animation, highlight and zoom drawing */
    public boolean selectedFlag, frontFlag, highlightFlag, flipFlag;

    ////////////////////////////////////////////////////////////////
    //
    // Member variables
    //
    ////////////////////////////////////////////////////////////////
    
	public enum ViewMode {
		/** Normal view */
		Normal,
		/** Edit view */
		Edit,
		/** Selected view */
		Selected;

		ViewMode() {
		}
	}

	/**
	 * drawnListener, when set, is told with the value 1 at the end of every onDraw.
	 */
	protected BookDrawnListener drawnListener;
	protected BookLongClickListener longClickListener;
	protected BookSelectListener selectListener;

	// Bitmap cache for background objects
	private Bitmap leftShader, rightShader, topShader, bottomShader, folderBgBitmap;
    /**
     * Reused for every shadow bitmap drawn in drawCover, so drawing allocates no Rect per frame.
     */
    private Rect drawRect;

	// Colors for highlight
	private int lightColor, darkColor;
	// Paint objects for stroke and fill
	private Paint strokePaint;
	/**
	 * fillPaint starts with lightColor, but drawHighlight overwrites its color with curColor on
	 * every call, and drawEditFrame then fills with whatever color was set last.
	 */
	protected Paint fillPaint;
	/**
	 * rectF is shared by drawEditFrame, drawHighlight and drawStroke: drawStroke outlines whatever
	 * rectangle its caller last set, so fill and stroke trace the same shape.
	 */
	protected RectF rectF;
	// Display mode
	protected int displayMode;

	/**
	 * Built on the first press by initHighlightFilter and reused for every later press.
	 */
	protected ColorMatrixColorFilter grayFilter;

	// Book covers
	public BookCoverDrawable cover0, cover1, cover2, cover3;
	/**
	 * coverSingle is the large cover shown when the cell holds one book; cover0 to cover3 are the
	 * small folder covers, each null until createCover fills its slot.
	 */
	public BookCoverDrawable coverSingle;
	// Folder icon
	public FolderIconDrawable folderIcon;
	// Selection icon
	public SelectIconDrawable selectIcon;

	// Animation start and end positions  
	protected float zoomStartX = 0, slot0StartX = 0, slot1StartX = 0, slot2StartX = 0, slot3StartX = 0;
	/**
	 * Zoom values move coverSingle in drawZoomCover and slotN values move coverN in the display
	 * modes. prepareZoomLayout and prepareHideLayout fill start and end, the animations write the
	 * Cur values, and the draw methods translate by them.
	 */
	protected float zoomStartY = 0, slot0StartY = 0, slot1StartY = 0, slot2StartY = 0, slot3StartY = 0;
	protected float zoomEndX = 0, slot0EndX = 0, slot1EndX = 0, slot2EndX = 0, slot3EndX = 0;
	protected float zoomEndY = 0, slot0EndY = 0, slot1EndY = 0, slot2EndY = 0, slot3EndY = 0;
	// Current animation positions
	protected float zoomCurX = 0, slot0CurX = 0, slot1CurX = 0, slot2CurX = 0, slot3CurX = 0;
	protected float zoomCurY = 0, slot0CurY = 0, slot1CurY = 0, slot2CurY = 0, slot3CurY = 0;

	/**
	 * folderNum is set only by showBadge, which also creates folderBadge, so drawBadge finds a
	 * badge whenever folderNum is above zero.
	 */
	protected int folderNum = 0;
    protected BadgeDrawable folderBadge = null;
    /**
     * Field initializers run after the ImageView constructor, so getContext() is already available
     * here.
     */
    protected final int badgeWidth = Util.dipToPixel2(getContext(), 32);
    protected final int badgeHeight = Util.dipToPixel2(getContext(), 32);

    /**
     * Touch area in view coordinates, rebuilt by every onMeasure; hitTest reads it, so hit tests
     * need one measure pass first.
     */
    protected Rect touchRect = null;

	// Zoom scale (current, start, end)
	protected float curScale = 1;
	/**
	 * curScale is the canvas scale used by drawZoomCover; ZoomAnimation moves it from startScale
	 * to endScale.
	 */
	protected float startScale = 1, endScale = 1;

	// Animation start and end offsets (edit mode)
	public float startLeft = paddingLeft, startRight = paddingLeft + coverWidth;
	/**
	 * These initializers read the static sizes at construction, so a view built before the first
	 * measure starts with bounds based on -1 until a prepare method rewrites them.
	 */
	public float startTop = paddingTop, startBottom = paddingTop + coverHeight;
	public float endLeft = 0, endRight = paddingLeft + coverWidth + paddingRight;
	public float endTop = 0, endBottom = paddingTop + coverHeight + paddingBottom;

	// Current animation offsets (edit, normal mode)
	protected float curLeft = 0, curRight = 0, curTop = 0, curBottom = 0;

	// Animation start and end colors (edit mode)
	protected int startColor = lightColor, endColor = darkColor;
	// Current animation color (edit mode)
	protected int curColor = lightColor;
	// Reused transformation for the scale animation
	protected Transformation transformation = new Transformation();

	// Animation objects
	protected MoveAnimation moveAnim = new MoveAnimation();
	/**
	 * Each animation object is created once and reused; the start methods only change its duration
	 * before starting it again.
	 */
	protected ZoomAnimation zoomAnim = new ZoomAnimation();
	protected BoundsAnimation boundsAnim = new BoundsAnimation();

	// True when the view shows the folder (multi-slot) layout
	public boolean editMode = false;
	// Vertical midpoints
	public int shelfMidY = -1, halfShelfHeight = -1;
	// Draw center for slot covers
	public int slotCenterY = -1;
	/** Placeholder for bookshelf covers */
	protected Drawable placeholder = null;

	/** Badge value shown on the folder */
	protected int badgeCount = 0;
	/** Badge limit */
	protected int badgeLimit = 64;
	/** Scale animation for the select icon and the folder badge */
	protected ScaleAnimation scaleAnimation = null;
	// Book data
	protected ArrayList<BookHolder> books = new ArrayList<BookHolder>();

	/**
	 * Normal, Edit or Selected; copied into every cover's style before it is drawn, and it decides
	 * which select icon drawSingleCover adds.
	 */
	public ViewMode viewMode = ViewMode.Normal;

	/** Book path this view stands for */
	protected String bookPath;

	// Cover fade-in animation progress
	public float animProgress;

	/**
	 * One stagger animation serves all five cover positions; slotOffsets tracks how far ahead of
	 * the shared progress each fading cover is.
	 */
	private StaggerAnimation staggerAnim = new StaggerAnimation();
	/**
	 * Index 0 is coverSingle and 1 to 4 are cover0 to cover3; -1 means that cover is not fading. A
	 * value v makes that cover's alpha animProgress plus v, capped at 1.
	 */
	private float[] slotOffsets = {-1, -1, -1, -1, -1};
	
	////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	////////////////////////////////////////////////////////////////
	
	public BookImageView(Context context){
		super(context);
		initResources(context);
		// Never executed
	}
	
	/**
	 * Every constructor ends in initResources, so colors, paints and shadow bitmaps exist before
	 * the first draw.
	 */
	public BookImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		initResources(context);
	}
	
	public BookImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initResources(context);
	}
	
	////////////////////////////////////////////////////////////////
	//
	// Setup
	//
	////////////////////////////////////////////////////////////////

	/** Sets the placeholder drawable with the given resource identifier */
	public void setPlaceholder(int id)
	{
		// The drawable comes from the application's resources, not from this view's context.
		Resources res = IreaderApplication.getInstance().getResources();
        placeholder = res.getDrawable(id);
	}

	/**
	 * Sets up view resources.
	 */
	protected void initResources(Context context) {

		// Light gray used in highlight
		lightColor = getResources().getColor(R.color.color_fffcfcfc);
		// Darker gray used as animation end color
		darkColor = getResources().getColor(R.color.color_fff0f0f0);

		// Create rounding rectangle
		rectF = new RectF();
		// Create fill Paint object
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(lightColor);

		// Shadow and folder bitmaps come from the shared loader; if a shadow bitmap is null when
		// drawCover runs, loadShaders asks for it again first.
		leftShader = VolleyLoader.getInstance().get(context, R.drawable.bookshelf_shader_left);
		rightShader = VolleyLoader.getInstance().get(context, R.drawable.bookshelf_shader_right);
		topShader = VolleyLoader.getInstance().get(context, R.drawable.bookshelf_shader_top);
		bottomShader = VolleyLoader.getInstance().get(context, R.drawable.bookshelf_shader_bottom);
		folderBgBitmap = VolleyLoader.getInstance().get(context, R.drawable.book_folder_bg);
        drawRect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Everything below is drawn shifted down by shelfOffsetY (topPadding after measure), the
		// same offset touchRect is built with.
		canvas.translate(0, getShelfOffsetY());

        // Normal cells draw one cover: the highlight under it when highlightFlag is set, then
        // either the zoomed cover when flipFlag is set or the static single cover with its select
        // icon.
        if (!editMode) {
            if (highlightFlag){
                drawHighlight(canvas);
            }
            if (flipFlag) {
                drawZoomCover(canvas);
            } else {
                drawSingleCover(canvas);
            }
        } else {
            // Folder cells draw a background first: the animated highlight, or the plain edit
            // frame when highlightFlag is off.
            if (highlightFlag) {
                drawHighlight(canvas);
            } else {
                drawEditFrame(canvas);
            }

            // frontFlag chooses the moving covers of the current displayMode over the static 2x2
            // grid; the folder icon and both badges are drawn last so they sit on top.
            if (frontFlag) {
                drawDisplayMode(canvas);
            } else {
                drawSlots(canvas);
            }
            drawFolderIcon(canvas);  //文件夹图标
            drawCountBadge(canvas);
            drawBadge(canvas);
        }
        // Called after every frame, including frames that drew nothing because the covers were
        // null.
        if (drawnListener != null) {
            drawnListener.onDrawn(1);
        }
    }

    /**
     * The animation is only created here, not passed to startAnimation: drawSelectIcon or
     * drawBadge sets its start time on the first frame that finds it unstarted, and the invalidate
     * below asks for that frame. A new call replaces any scale still running, and both icons share
     * this one animation.
     */
    public void startScaleAnimation(float fromX, float toX,
                                    float fromY, float toY,
                                    float fromAlpha, float toAlpha,
                                    Runnable endListener) {
        scaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new ImageAnimationListener(this, endListener));
        invalidate();
    }

	/**
	 * Draws soft shadows on the left, right and top edges of the single cover, and on the bottom
	 * only when isDefaultShelf is true or a non-default theme without the is_wood flag is active.
	 */
	protected void drawCover(Canvas canvas) {
        loadShaders();

        canvas.save();
		// Shadow rectangles are in cover coordinates: 0,0 is the cover's top-left, so negative x
		// or y reaches past the cover edge.
		canvas.translate(paddingLeft, paddingTop);
        // draw left shader
        drawRect.set(-shadowWidth, BookCoverDrawable.CORNER_RADIUS + 0,
                0, coverHeight - BookCoverDrawable.CORNER_RADIUS);
        // Side shadows start and end CORNER_RADIUS from the cover's top and bottom, and the top
        // shadow is inset the same amount at each end, so none of them draws over the rounded
        // corners.
        canvas.drawBitmap(leftShader, null, drawRect, null);
        // draw right shader
        drawRect.set(coverWidth, BookCoverDrawable.CORNER_RADIUS + 0,
                coverWidth + shadowWidth, coverHeight - BookCoverDrawable.CORNER_RADIUS);
        canvas.drawBitmap(rightShader, null, drawRect, null);
        // draw top shader
        drawRect.set(-shadowWidth + BookCoverDrawable.CORNER_RADIUS, -shadowHeight,
                coverWidth + shadowWidth - BookCoverDrawable.CORNER_RADIUS, 0);
		canvas.drawBitmap(topShader, null, drawRect, null);
        // && binds tighter than ||, so this reads isDefaultShelf() || (non-default theme &&
        // !is_wood).
        if (isDefaultShelf() || !ThemeManager.getInstance().isDefaultTheme() && !ThemeManager.getInstance().getBoolean(R.bool.is_wood)) {
            // draw bottom shader
            drawRect.set(-shadowWidth + BookCoverDrawable.CORNER_RADIUS, coverHeight,
                    coverWidth + shadowWidth - BookCoverDrawable.CORNER_RADIUS, coverHeight + shadowBottomHeight);
            canvas.drawBitmap(bottomShader, null, drawRect, null);
        }
        canvas.restore();
    }

    /**
     * 如果没有阴影的资源被回收，需要重新加载
     */
    private void loadShaders() {
        // Asks the loader again for any of the four shadow bitmaps that is null; non-null bitmaps
        // are kept as they are.
        final Context ctx = APP.getAppContext();
        if (leftShader == null) {
            leftShader = VolleyLoader.getInstance().get(ctx, R.drawable.bookshelf_shader_left);
        }
        if (rightShader == null) {
            rightShader = VolleyLoader.getInstance().get(ctx, R.drawable.bookshelf_shader_right);
        }
        if (topShader == null) {
            topShader = VolleyLoader.getInstance().get(ctx, R.drawable.bookshelf_shader_top);
        }
        if (bottomShader == null) {
            bottomShader = VolleyLoader.getInstance().get(ctx, R.drawable.bookshelf_shader_bottom);
        }
    }

    protected void drawSingleCover(Canvas canvas) {
        if (coverSingle != null) {
            canvas.save();
            canvas.translate(paddingLeft, paddingTop);
            // The style is reapplied every frame, so a setViewMode call shows on the next draw
            // without rebuilding the cover.
            coverSingle.setCoverStyle(viewMode);
            coverSingle.draw(canvas);
            canvas.restore();
        }
        //draw edit check
        if (viewMode == ViewMode.Edit) {
            // Edit mode draws the bookshelf_edit_selected image and Selected mode the
            // bookshelf_edit_unselected one; Normal mode draws no icon.
            drawSelectIcon(canvas, R.drawable.bookshelf_edit_selected);
        } else if (viewMode == ViewMode.Selected) {
            drawSelectIcon(canvas, R.drawable.bookshelf_edit_unselected);
        }
    }

    protected void drawSelectIcon(Canvas canvas, int resourceId) {
        if (selectIcon == null) {
            selectIcon = new SelectIconDrawable();
        }
		// The theme tint is set on every draw, so a theme change shows on the next frame.
		selectIcon.setColorFilter(ThemeManager.getInstance().getColor(R.color.bookshelf_download_cicle), PorterDuff.Mode.SRC_ATOP);
        canvas.save();
        // Places the icon so 4/5 of its width lies inside the cover's right edge and 1/5 of its
        // height sticks out above the cover's top; for a 50 px square icon on a 240 px cover with
        // 30 px padding that is x = 240 - 40 + 30 = 230, y = 30 - 10 = 20.
        canvas.translate(coverWidth - SelectIconDrawable.WIDTH * 4 / 5 + paddingLeft,
                        paddingTop - SelectIconDrawable.HEIGHT/5 );
        // The new size comes from the fixed WIDTH and HEIGHT, not from the current bounds, so
        // storing scaled bounds below does not compound from frame to frame; only the center is
        // taken from the current bounds.
        Rect rect = new Rect(selectIcon.getBounds());
        long now = AnimationUtils.currentAnimationTimeMillis();
        // Scales while the shared animation runs, or afterwards if fillAfter is set; with no
        // animation the icon keeps its current bounds.
        if (scaleAnimation != null && (!scaleAnimation.hasEnded() || scaleAnimation.getFillAfter())) {
            if (!scaleAnimation.hasStarted()) {
                scaleAnimation.setStartTime(now);
            }
            // Mapping the point (1,1) through the animation's matrix yields the current x and y
            // scale, because a ScaleAnimation built without pivots scales about the origin; a 0.65
            // scale turns a 40 px icon into 26 px.
            float floatValues[] = {1,1};
            scaleAnimation.getTransformation(now, transformation);
            transformation.getMatrix().mapPoints(floatValues);
            int newWidth = Math.round(SelectIconDrawable.WIDTH * floatValues[0]);
            int newHeight = Math.round(SelectIconDrawable.HEIGHT * floatValues[1]);
			LOG.E("BookImageView", "new With : "+newWidth+ "newHeight :\u3000"+newHeight);
            // The new rectangle keeps the old center, so the icon grows from its middle; integer
            // halving can leave it one pixel smaller than newWidth when the size is odd.
            int centerX = rect.centerX();
            int centerY = rect.centerY();
            rect.set(centerX - newWidth / 2,centerY - newHeight / 2,
                     centerX + newWidth / 2,centerY + newHeight / 2);
            // Requests the next frame so the scale keeps advancing while the animation is active.
            invalidate();
        }
        selectIcon.setBounds(rect);
        selectIcon.drawIcon(canvas, resourceId);
        canvas.restore();
    }

	/**
	 * Records how many books the folder shows as extra and pops a badge in at the cover center;
	 * endListener is handed on to the badge's end listener.
	 */
	public void showBadge(int folderNum, Runnable endListener) {
		this.folderNum = folderNum;
		// Bounds are centered on 0,0 (a 32 dp badge spans -16 dp to 16 dp) because drawBadge
		// translates to the cover center before drawing.
		int size = badgeWidth >> 1;
		folderBadge = new BadgeDrawable(getContext(), false,
				R.drawable.bookshelf__folder_grid_view__num_background, Util.sp2px(getContext(), 15f));
		folderBadge.setBounds(-size, -size, size, size);
        // Counts below 100 read as +N, larger ones as 99+; 5 gives +5 and 150 gives 99+.
        String str = folderNum < 100 ? "+"+folderNum : "99+";
		folderBadge.setText(str);
		// Grows from 0 to 1.3 times the badge size over the 200 ms scale animation shared with the
		// select icon.
		startScaleAnimation(0, 1.3f, 0, 1.3f, 255, 255, new BadgeAnimEndListener(this, endListener));
	}

    protected void drawBadge(Canvas canvas) {
        // Draws only in folder cells, and only after showBadge has set a positive folderNum.
        if (editMode && folderNum > 0) {
			canvas.save();
            Rect rect = new Rect(folderBadge.getBounds());
			// Translating to the cover's center lets the badge, whose bounds are centered on 0,0,
			// land in the middle of the cover.
			canvas.translate((coverWidth >> 1) + paddingLeft, (coverHeight >> 1) + paddingTop);
            //draw buble
            long now = AnimationUtils.currentAnimationTimeMillis();
            // Same scaling as drawSelectIcon, but starting from badgeWidth and badgeHeight.
            if (scaleAnimation != null && (!scaleAnimation.hasEnded() || scaleAnimation.getFillAfter())) {
                if (!scaleAnimation.hasStarted()) {
                    scaleAnimation.setStartTime(now);
                }
                float floatValues[] = {1,1};
                scaleAnimation.getTransformation(now, transformation);
                transformation.getMatrix().mapPoints(floatValues);
                int newWidth = Math.round(badgeWidth * floatValues[0]);
                int newHeight = Math.round(badgeHeight * floatValues[1]);
				LOG.E("BookImageView", "new With : "+newWidth+ "newHeight :\u3000"+newHeight);
                int centerX = rect.centerX();
                int centerY = rect.centerY();
                rect.set(centerX - newWidth / 2,centerX - newHeight / 2,
                        newWidth / 2 + centerX, centerX + newHeight / 2);
                invalidate();
            }
            folderBadge.setBounds(rect);
            folderBadge.draw(canvas);
			canvas.restore();
        }
    }

	/**
	 * Draws the resting 2x2 folder grid: each present cover is translated to its cell, the left
	 * column at paddingLeft + innerPaddingLeft and the right column one slotInnerWidth + gapWidth
	 * further; a missing cover leaves its cell empty.
	 */
	protected void drawSlots(Canvas canvas) {
		canvas.save();

		// Draw first bitmap at given offsets and row position
		if (cover0 != null){
			canvas.save();
			canvas.translate(innerPaddingLeft + paddingLeft,
					         innerPaddingTop + paddingTop + 0);
			//edit state
			cover0.setCoverStyle(viewMode);
			cover0.draw(canvas);
			canvas.restore();
		}

		// Draw second bitmap at given offsets and row position
		if (cover1 != null) {
			canvas.save();
			canvas.translate(innerPaddingLeft + paddingLeft + slotInnerWidth + gapWidth,
                             innerPaddingTop + paddingTop + 0);
			cover1.setCoverStyle(viewMode);
			cover1.draw(canvas);
			canvas.restore();
		}

		// Draw third bitmap at given offsets and row position
		if (cover2 != null) {
			canvas.save();
			// The second row sits slotInnerHeight + gapHeight + dotGap below the first; with 125
			// px slots, a 15 px gap and a 6 px dotGap that is 146 px.
			canvas.translate(innerPaddingLeft + paddingLeft,
                             innerPaddingTop + paddingTop + slotInnerHeight + gapHeight + 0 + dotGap);
			cover2.setCoverStyle(viewMode);
			cover2.draw(canvas);
			canvas.restore();
		}

		// Draw fourth bitmap at given offsets and row position
		if (cover3 != null) {
			canvas.save();
			canvas.translate(innerPaddingLeft + paddingLeft + slotInnerWidth + gapWidth,
                             innerPaddingTop + paddingTop + slotInnerHeight + gapHeight + 0 + dotGap);
			cover3.setCoverStyle(viewMode);
			cover3.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * Draws the edit mode frame.
	 */
	protected void drawEditFrame(Canvas canvas) {
        canvas.save();
		canvas.translate(paddingLeft, paddingTop);
		rectF.set(0, 0, coverWidth, coverHeight);
		// Fills and outlines a rounded rectangle exactly the size of the single cover; fillPaint's
		// color is whatever drawHighlight left, or lightColor if it never ran.
		canvas.drawRoundRect(rectF, BookCoverDrawable.CORNER_RADIUS, BookCoverDrawable.CORNER_RADIUS, fillPaint);
		drawStroke(canvas);
        canvas.restore();
	}

	private void drawStroke(Canvas canvas) {
		if (strokePaint == null) {
			// Create stroke Paint object
			int strokeWidth = Util.dipToPixel2(APP.getAppContext(), 1);
			strokeWidth = Math.min(strokeWidth, 2);
			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(strokeWidth);
			strokePaint.setColor(0xffECECEC);
		}
		// Outlines rectF as the caller last set it, so it must run after the caller's rectF.set.
		canvas.drawRoundRect(rectF, BookCoverDrawable.CORNER_RADIUS, BookCoverDrawable.CORNER_RADIUS, strokePaint);
	}

	/**
	 * Draws the folder icon(文件夹图标) onto the given canvas.
	 */
	protected void drawFolderIcon(Canvas canvas)
	{
		if (folderIcon != null) {
            canvas.save();
			// Because onDraw already shifted by shelfOffsetY (topPadding) and shelfBottomY equals
			// viewHeight, this y works out to paddingTop + coverHeight - ICON_HEIGHT, so the
			// icon's bottom lines up with the cover's bottom edge.
			canvas.translate(paddingLeft, shelfBottomY - topPadding - paddingBottom - FolderIconDrawable.ICON_HEIGHT);
            folderIcon.draw(canvas);
            canvas.restore();
		}
	}


	/**
	 * Draws folder badge (if needed).
	 */
	protected void drawCountBadge(Canvas canvas) {
		// A badge for badgeCount is drawn only in folder cells and only when the count is
		// positive; a new BadgeDrawable is built on each draw.
		if (editMode && (badgeCount > 0)) {
            int width = SelectIconDrawable.WIDTH;
			BadgeDrawable badge = new BadgeDrawable(getContext(), false);
			badge.setBounds(0, 0, width, width);
            // Values below 100 are shown as they are, larger ones as 99+.
            String str = "" + (badgeCount < 100 ? badgeCount : "99+");
			badge.setText(str);
			canvas.save();
			// Uses the same position as the select icon, so the count badge covers the cover's top
			// right corner in that spot.
			canvas.translate(coverWidth - width * 4 / 5 + paddingLeft,  paddingTop - width / 5 );
			badge.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Draws the edit mode selection highlight.
	 */
	protected void drawHighlight(Canvas canvas) {
        // Reads the bounds and color last written by one of the three animations; the float bounds
        // are truncated to whole pixels before drawing.
        rectF.set((int)curLeft, (int)curTop, (int)curRight, (int)curBottom);
		fillPaint.setColor(curColor);
		canvas.drawRoundRect(rectF, BookCoverDrawable.CORNER_RADIUS, BookCoverDrawable.CORNER_RADIUS, fillPaint);
		drawStroke(canvas);
	}

	/**
	 * Draw the current display mode. 	 */
	protected void drawDisplayMode(Canvas canvas) {
		// displayMode counts how many slot covers move: each case draws one more cover than the
		// previous case by calling it first. Values outside 1..4 draw no covers.
		switch (displayMode) {
			case 1:
				drawSlot0(canvas);
				break;
			case 2:
				drawSlots01(canvas);
				break;
			case 3:
				drawSlots012(canvas);
				break;
			case 4:
				drawAllSlots(canvas);
				break;
		}
	}

	/**
	 * First display mode, just first cover zooming out.
	 */
	protected void drawZoomCover(Canvas canvas) {
		// Draws coverSingle at the position and scale ZoomAnimation computed; with the layout from
		// prepareZoomLayout it shrinks from full size at the padding corner to slot size in the
		// top-right slot.
		if (coverSingle != null) {
			canvas.save();
			// Translate comes before scale, so the cover scales about its own top-left corner,
			// which stays at zoomCurX, zoomCurY.
			canvas.translate(zoomCurX, zoomCurY);
			canvas.scale(curScale, curScale);
			coverSingle.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Second display mode, just first cover moving.
	 */
	protected void drawSlot0(Canvas canvas) {
		// Covers in the display modes are drawn at their animated positions only; unlike
		// drawSlots, these methods do not set the cover style first.
		if (cover0 != null){
			canvas.save();
			canvas.translate(slot0CurX, slot0CurY);
			cover0.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Third display mode, two covers moving.
	 */
	protected void drawSlots01(Canvas canvas) {
		drawSlot0(canvas);

		if (cover1 != null){
			canvas.save();
			canvas.translate(slot1CurX, slot1CurY);
			cover1.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Fourth display mode, three covers moving.
	 */
	protected void drawSlots012(Canvas canvas) {
		drawSlots01(canvas);

		if (cover2 != null){
			canvas.save();
			canvas.translate(slot2CurX, slot2CurY);
			cover2.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Fifth display mode, all covers moving; the fourth cover is clipped to its slot area.
	 */
	protected void drawAllSlots(Canvas canvas) {
		drawSlots012(canvas);

		if (cover3 != null){
			canvas.save();
			// The clip spans from cover3's resting top-left to the right inner padding and the
			// view bottom, so as MoveAnimation slides it toward viewWidth it disappears at the
			// slot edge instead of over the padding.
			canvas.clipRect(paddingLeft + innerPaddingLeft + slotInnerWidth + gapWidth,
							paddingTop + innerPaddingTop + slotInnerHeight + gapHeight,
							viewWidth - paddingRight- innerPaddingRight, viewHeight);
			canvas.translate(slot3CurX, slot3CurY);
			cover3.draw(canvas);
			canvas.restore();
		}
	}
	
	////////////////////////////////////////////////////////////////
	//
	// Drawing pipeline
	//
	////////////////////////////////////////////////////////////////
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Takes the width from the spec and chooses its own height; the first call with a positive
		// width computes the shared static layout, and every later call only refreshes this view's
		// own fields from the statics.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		// Shared layout values are computed once, when width first becomes available
		if ((width > 0) && (shelfBottomY == -1)) {

			// Worked example with a 300 px width, 30 px paddings, 18 px inner paddings, 15 px gaps
			// and a 60 px topPadding: coverWidth is 240 and coverHeight 320.
			coverWidth = width - paddingLeft - paddingRight;
			coverHeight = coverWidth * 4 / 3;

			// Two slot columns share the inner width minus one gap: (240 - 18 - 18 - 15) >> 1 =
			// 94, and 94 * 4 / 3 = 125 in integer math.
			slotInnerWidth = (coverWidth - innerPaddingLeft - innerPaddingRight - gapWidth) >> 1;
			slotInnerHeight = slotInnerWidth * 4 / 3;
			// Centers two rows and one gap vertically: (320 - 250 - 15) >> 1 = 27.
			innerPaddingTop = (coverHeight - (slotInnerHeight << 1) - gapHeight) >> 1;
			innerPaddingTopAlt = innerPaddingTop;
			shelfOffsetY = topPadding;
			shelfMidY = topPadding + paddingTop + (coverHeight >> 1);
			coverMidY = shelfMidY;

			viewCenterX = width >> 1;
			// Ratio of slot width to cover width, 94 / 240 ≈ 0.392 here; prepareZoomLayout uses it
			// as the end scale so the zoomed cover ends slot-sized.
			coverAspect = slotInnerWidth * 1f / coverWidth;
			// 440 px in the example: 60 + 30 + 30 + 320; shelfMidY is 60 + 30 + 160 = 250, which
			// leaves halfShelfHeight at 190.
			viewHeight = topPadding + paddingTop + paddingBottom + coverHeight;
			// shelfBottomY also serves as the marker that the statics are set, since this branch
			// runs only while it is -1.
			shelfBottomY = viewHeight;
			viewWidth = width;

			halfShelfHeight = viewHeight - shelfMidY;

			slotCenterX = paddingLeft + innerPaddingLeft + (slotInnerWidth >> 1);
			// slotCenterY includes topPadding, so it is in view coordinates before the onDraw
			// shift: 30 + 27 + 60 + 62 = 179 in the example.
			slotCenterY = paddingTop + innerPaddingTop + topPadding + (slotInnerHeight >> 1);
			slotCenterYMirror = slotCenterY;

			// For touches
			touchRect = new Rect(paddingLeft, topPadding + paddingTop, viewWidth-paddingRight, viewHeight - paddingBottom);

		} else {
			// Later views and re-measures rebuild only their own instance fields from the shared
			// statics; if no positive width was ever seen, these use the -1 values.
			shelfMidY = topPadding + paddingTop + (coverHeight >> 1);
			viewHeight = topPadding + paddingTop + paddingBottom + coverHeight;
			halfShelfHeight = viewHeight - shelfMidY;
			slotCenterY = paddingTop + innerPaddingTop + topPadding + (slotInnerHeight >> 1);
			touchRect = new Rect(paddingLeft, topPadding + paddingTop, viewWidth-paddingRight, viewHeight - paddingBottom);
		}

		// Covers are resized on every measure, so covers created before the sizes were known get
		// the shared sizes here.
		layoutCovers();
		setMeasuredDimension(width, viewHeight);
	}

	/**
	 * Lays out covers
	 */
	protected void layoutCovers() {

		// The single cover fills the cover area, slot covers fill one slot and the folder icon
		// spans the cover width; every bound starts at 0,0 because the draw methods translate
		// before drawing.
		if (coverSingle != null)
			coverSingle.setCoverBounds(0, 0, coverWidth, coverHeight);

		if (cover0 != null)
			cover0.setCoverBounds(0, 0, slotInnerWidth, slotInnerHeight);
		if (cover1 != null)
			cover1.setCoverBounds(0, 0, slotInnerWidth, slotInnerHeight);
		if (cover2 != null)
			cover2.setCoverBounds(0, 0, slotInnerWidth, slotInnerHeight);
		if (cover3 != null)
			cover3.setCoverBounds(0, 0, slotInnerWidth, slotInnerHeight);

		if (folderIcon != null)
			folderIcon.setBounds(0, 0, coverWidth, FolderIconDrawable.ICON_HEIGHT);
	}

	/**
	 * Starts moving animation (all book displays)
	 * @param duration
	 */
	public void startMoveAnimation(long duration) {
		// Run prepareHideLayout and the edit or normal prepare method first; this only sets the
		// duration and starts the shared MoveAnimation.
		moveAnim.setDuration(duration);
		startAnimation(moveAnim);
	}

	/**
	 * Starts first cover animation (displays transitioning from 0 to 1 books)
	 * @param duration
	 */
	public void startZoomAnimation(long duration) {
		// Run prepareZoomLayout first so the start and end fields are set.
		zoomAnim.setDuration(duration);
		startAnimation(zoomAnim);
	}

	/**
	 * Starts bounds animation (edit mode)
	 * @param duration
	 */
	public void startBoundsAnimation(long duration) {
		// Run prepareNormalLayout or prepareEditLayout first; the bounds animation reads the same
		// start and end fields as the other two.
		boundsAnim.setDuration(duration);
		startAnimation(boundsAnim);
	}

	/**
	 * Binds the book held for the given slot to a new cover drawable and loads its cover image.
	 * 构建书架的过程
	 * BookImageView.bindBook->BookImageView.createCover->BookCoverDrawable
	 */
	public void bindBook(Context context, int slot, Bitmap defaultCover,
			final String coverPath, boolean isCurrentBook, boolean isMixShelf, boolean showShadow,
			boolean animation) {
        BookHolder holder;
        // SLOT_SINGLE uses the first book and other slots use the book at that index; getBook
        // returns null past the end of the list, so the slot must already hold a book.
        if (slot == BookImageView.SLOT_SINGLE) {
            holder = getBook(0);
        } else {
            holder = getBook(slot);
        }
        // The cover key is copied from the cover state only when one exists; otherwise the holder
        // keeps its previous key.
        if (holder.state != null){
            holder.coverKey = holder.state.coverKey;
        }
        // Stored before loading so loadCover and updateBookCover see the latest path; loadCover
        // replaces an empty path with a derived one.
        holder.coverPath = coverPath;
	    // defaultBook is true when bookId is 0, and the corner type comes from BookSourceManager,
	    // keyed by the id as a string.
	    createCover(context, slot, holder.name, holder.path, defaultCover,
                holder.state, isMixShelf, showShadow, holder.readState,
                holder.type, holder.progressValue, holder.progressTotal,
                holder.subtitle, holder.hideCorner,
                holder.isFlipping, holder.bookId == 0, ShelfUtils.BookSourceManager.getInstance().getType(String.valueOf(holder.bookId)), holder.isLocalBook());

        // Runs after createCover so the new drawable exists when the bitmap arrives.
        loadCover(holder, slot);
	}

	/**
	 * Finds the bound book with the given path and swaps its cover bitmap for one loaded from
	 * coverPathNew at single-cover size; returns true on the first path match, even if that slot
	 * has no drawable yet, and false for an empty path or no match.
	 */
	public boolean updateBookCover(String bookPathIn, String coverPathNew) {
        if (StringUtil.isEmpty(bookPathIn)) {
            return false;
        }
		int count = bookCount();
		BookHolder holder = null;
		int slot;
		for(int i=0; i<count; i++) {
			holder = getBook(i);
            LOG.I("LOF", "holder.mBookPath:" + holder.path + " bookPath:" + bookPathIn);
            slot = i;
            // With exactly one book the cell shows coverSingle, so index 0 maps to SLOT_SINGLE.
            if (count == 1) {
                slot = BookImageView.SLOT_SINGLE;
            }
            if (holder.path.equals(bookPathIn)) {
                holder.coverPath = coverPathNew;
                BookCoverDrawable drawable = getCover(slot);
                if (drawable != null) {
                    // The loader is asked for coverWidth by coverHeight for every slot, small or
                    // large.
                    drawable.setCoverBitmap(VolleyLoader.getInstance().get(coverPathNew, coverWidth, coverHeight));
                    ViewCompat.postInvalidateOnAnimation(this);
                }
                return true;
            }
		}
		return false;
	}

	/** 创建书籍封面的地方*/
	protected void createCover(Context context, int slot,
							   String name, String path, Bitmap cover,
                               CoverState coverState,
                               boolean isCurrentBook, boolean isMixShelf,
                               byte readState, int bookType,
							   int pageCount, int pageSeen, final String subTitle,
							   boolean hideCorner, boolean flipping, boolean defaultBook, int type, boolean isLocalBook) {
		// Builds the cover drawable for one slot and replaces any previous one there; a slot value
		// outside the five known ones creates nothing. Slot covers get true as the last
		// constructor argument and slot-sized bounds, the single cover gets false and full cover
		// bounds.
		switch (slot) {
			case BookImageView.SLOT_0:
				cover0 = new BookCoverDrawable(context, name, path, cover, coverState, isCurrentBook, isMixShelf, readState, bookType, pageCount, pageSeen, subTitle, defaultBook, true);
                cover0.setLocalBook(isLocalBook);
				cover0.coverWidth = 35;
				cover0.coverHeight = 48;
                cover0.setCornerType(type);
				cover0.setHideCorner(hideCorner);
                cover0.setCoverBounds(0,0,slotInnerWidth, slotInnerHeight);
				cover0.startFlip(flipping, this);
				break;
			case BookImageView.SLOT_1:
				cover1 = new BookCoverDrawable(context, name, path, cover, coverState, isCurrentBook, isMixShelf, readState, bookType, pageCount, pageSeen, subTitle, defaultBook, true);
				cover1.coverWidth = 35;
				cover1.coverHeight = 48;
                cover1.setLocalBook(isLocalBook);
                cover1.setCornerType(type);
				cover1.setHideCorner(hideCorner);
                cover1.setCoverBounds(0,0,slotInnerWidth, slotInnerHeight);
				cover1.startFlip(flipping, this);
				break;
			case BookImageView.SLOT_2:
				cover2 = new BookCoverDrawable(context, name, path, cover, coverState, isCurrentBook, isMixShelf, readState, bookType, pageCount, pageSeen, subTitle, defaultBook, true);
				cover2.coverWidth = 35;
				cover2.coverHeight = 48;
                cover2.setCornerType(type);
                cover2.setLocalBook(isLocalBook);
				cover2.setHideCorner(hideCorner);
                cover2.setCoverBounds(0,0,slotInnerWidth, slotInnerHeight);
				cover2.startFlip(flipping, this);
				break;
			case BookImageView.SLOT_3:
				cover3 = new BookCoverDrawable(context, name, path, cover, coverState, isCurrentBook, isMixShelf, readState, bookType, pageCount, pageSeen, subTitle, defaultBook, true);
				cover3.coverWidth = 35;
				cover3.coverHeight = 48;
                cover3.setCornerType(type);
                cover3.setLocalBook(isLocalBook);
				cover3.setHideCorner(hideCorner);
                cover3.setCoverBounds(0,0,slotInnerWidth, slotInnerHeight);
				cover3.startFlip(flipping, this);
				break;
            case BookImageView.SLOT_SINGLE:
                coverSingle = new BookCoverDrawable(context, name, path, cover, coverState, isCurrentBook, isMixShelf, readState, bookType, pageCount, pageSeen, subTitle, defaultBook, false);
                coverSingle.setCornerType(type);
                coverSingle.setHideCorner(hideCorner);
                coverSingle.setCoverBounds(0,0,coverWidth, coverHeight);
                coverSingle.startFlip(flipping, this);
                coverSingle.setLocalBook(isLocalBook);
                break;
		}
	}

    /**
     * Fills a slot's cover from the cache right away when possible, otherwise requests it; an
     * empty coverPath is first replaced by a path derived from the book's type and id.
     */
    protected void loadCover(BookHolder holder, int slot) {
		if(TextUtils.isEmpty(holder.coverPath))
            holder.coverPath = FileDownloadConfig.getDownloadFullIconPathHashCode(ShelfUtils.BookPathProvider.getPath(holder.type, holder.bookId));

		// Books of type 13 get no bitmap lookup; only a redraw is posted.
		if (holder.type == 13) {
			ViewCompat.postInvalidateOnAnimation(BookImageView.this);
			return;
		}
		// A size of -1 means the first measure has not run yet, and 0 is passed instead.
		Bitmap cachedBitmap = VolleyLoader.getInstance().getCachedBitmap(holder.coverPath, coverWidth == -1 ? 0 : coverWidth, coverHeight == -1 ? 0 : coverHeight);

		// A cached hit is shown at full alpha with no fade, since isFromNet is false.
		if (BitmapUtil.isValid(cachedBitmap)) {
			setCoverBitmap(slot, cachedBitmap, false);
		} else {
			// On a miss the request goes through the loader with a CoverLoadCallback for this
			// slot.
			fetchCover(holder, slot);
		}
	}

	/**
	 * Requests the cover image from the loader.
	 * @param holder
	 * @param slot
	 */
	protected void fetchCover(BookHolder holder, int slot)
    {
		// The view itself and the slot go to the loader along with the book path and cover path;
		// the size falls back to 0 before measure, as in loadCover.
		VolleyLoader.getInstance().get(BookImageView.this,
                ShelfUtils.BookPathProvider.getPath(holder.type, holder.bookId), holder.coverPath,
                new CoverLoadCallback(this, slot),
				coverWidth == -1 ? 0 : coverWidth, 
				coverHeight == -1 ? 0 : coverHeight, slot);
	}
	
	/**
	 * Hands the bitmap to the slot's drawable if it exists, then either shows it at once or starts
	 * its fade, and posts a redraw; an unknown slot changes nothing but still redraws.
	 */
	protected void setCoverBitmap(int slot, Bitmap cover, boolean isFromNet) {
		switch(slot) {
			case SLOT_0:
				if (cover0 != null) {
					cover0.setCoverBitmap(cover);
                }
				break;
			case SLOT_1:
				if (cover1 != null) {
					cover1.setCoverBitmap(cover);
                }
				break;
			case SLOT_2:
				if (cover2 != null) {
					cover2.setCoverBitmap(cover);
                }
				break;
			case SLOT_3:
				if (cover3 != null) {
					cover3.setCoverBitmap(cover);
                }
				break;
            case SLOT_SINGLE:
                if (coverSingle != null) {
                    coverSingle.setCoverBitmap(cover);
                }
		}

        startCoverAnimation(slot, isFromNet);
        ViewCompat.postInvalidateOnAnimation(this);
	}

    /**
     * Bitmaps from the network fade in through the stagger animation at slotOffsets index slot + 1
     * (0 for SLOT_SINGLE); all others get full alpha at once.
     */
    private void startCoverAnimation(int slot, boolean isFromNet) {
        //fade in animation
        switch(slot) {
            case SLOT_0:
                if (cover0 != null) {
                    if (isFromNet){
                        startSlotAnimation(staggerAnim, 1);
                    } else {
                        cover0.fadeAlpha = 1;
                    }
                }
                break;
            case SLOT_1:
                if (cover1 != null) {
                    if (isFromNet) {
                        startSlotAnimation(staggerAnim, 2);
                    } else {
                        cover1.fadeAlpha = 1;
                    }
                }
                break;
            case SLOT_2:
                if (cover2 != null) {
                    if (isFromNet) {
                        startSlotAnimation(staggerAnim, 3);
                    } else {
                        cover2.fadeAlpha = 1;
                    }
                }
                break;
            case SLOT_3:
                if (cover3 != null) {
                    if (isFromNet) {
                        startSlotAnimation(staggerAnim, 4);
                    }else {
                        cover3.fadeAlpha = 1;
                    }
                }
                break;
            case SLOT_SINGLE:
                if (coverSingle != null) {
                    if (isFromNet) {
                        startSlotAnimation(staggerAnim, 0);
                    } else {
                        coverSingle.fadeAlpha = 1;
                    }
                }
        }
    }

    /**
     * Sets each fading cover's alpha to animProgress plus its offset, capped at 1; covers at
     * offset -1 are left alone. A cover with offset 0.4 at progress 0.3 gets 0.7, and at 0.8 it is
     * capped to 1.
     */
    public void applyAnimProgress() {
        if (slotOffsets[0] != -1 && coverSingle != null) {
            coverSingle.fadeAlpha = animProgress + slotOffsets[0];
            if (coverSingle.fadeAlpha > 1) {
                coverSingle.fadeAlpha = 1;
            }
        }
        if (slotOffsets[1] != -1 && cover0 != null) {
            cover0.fadeAlpha = animProgress + slotOffsets[1];
            if (cover0.fadeAlpha > 1) {
                cover0.fadeAlpha = 1;
            }
        }
        if (slotOffsets[2] != -1 && cover1 != null) {
            cover1.fadeAlpha = animProgress + slotOffsets[2];
            if (cover1.fadeAlpha > 1) {
                cover1.fadeAlpha = 1;
            }
        }
        if (slotOffsets[3] != -1 && cover2 != null) {
            cover2.fadeAlpha = animProgress + slotOffsets[3];
            if (cover2.fadeAlpha > 1) {
                cover2.fadeAlpha = 1;
            }
        }
        if (slotOffsets[4] != -1 && cover3 != null) {
            cover3.fadeAlpha = animProgress + slotOffsets[4];
            if (cover3.fadeAlpha > 1) {
                cover3.fadeAlpha = 1;
            }
        }
    }

	/**
	 * register slot animation
	 * @param animation
	 * @param slot
	 */
	public void startSlotAnimation(Animation animation, int slot) {
		// Lets several covers fade in one staggered run: before restarting, every cover already
		// fading keeps the progress it reached by adding animProgress to its offset, then the new
		// cover starts at 0. Example: cover0 starts alone and cover1 arrives at progress 0.4;
		// cover0's offset becomes 0.4 and cover1's 0, so after the restart cover0 continues from
		// 0.4 while cover1 starts from 0.
		for (int i = 0; i <slotOffsets.length; i++){
			if (slotOffsets[i] != -1){
				slotOffsets[i] += animProgress; // 保留动画之前播放的进度
			}
		}
		slotOffsets[slot] = 0;
        // Only a visible view starts the animation; a hidden one keeps the offsets, so its covers
        // keep their alpha until a later run or applyAnimProgress call updates them.
        if (getVisibility() == View.VISIBLE){
            super.startAnimation(animation);
        } // 如果是不可见的，将不会启动动画
	}

	////////////////////////////////////////////////////////////////
	//
	// Getters/setters
	//
	////////////////////////////////////////////////////////////////

	/**
	 * Sets the listener told after each frame this view draws.
	 */
	public void setDrawnListener(BookDrawnListener listener) {
		drawnListener = listener;
	}

	/** Told when this cell's move at the end of a drag is done (1). */
	ShelfListeners.DragCompleteCallback dragCompleteCallback;
	/** The cell is dragged / a dragged book hovers over it. */
	public boolean dragHighlight, dropHighlight;

	public void setClickListener(ShelfListeners.DragCompleteCallback listener) {
		dragCompleteCallback = listener;
	}

	/** A folder cell's folder (its class name is its book path). */
	public String getFolderName() {
		// Returns the same path as getBookPath.
		return bookPath;
	}

	/**
	 * Sets a long click listener.
	 */
	public void setLongClickListener(BookLongClickListener listener) {
		longClickListener = listener;
	}

	/**
	 * Sets a select listener.
	 */
	public void setSelectListener(BookSelectListener listener) {
		selectListener = listener;
	}

	/**
	 * Updates slot animation start and end offsets.
	 */
	public void prepareHideLayout() {

		// Start positions are the four grid cells, and each cover ends where the next one starts:
		// 0 to 1, 1 to 2 (left column of the second row), 2 to 3, while 3 slides right to
		// viewWidth, where drawAllSlots clips it away.
		slot0StartX = paddingLeft + innerPaddingLeft;
		slot1StartX = paddingLeft + innerPaddingLeft + slotInnerWidth + gapWidth;
		slot2StartX = paddingLeft + innerPaddingLeft;
		slot3StartX = paddingLeft + innerPaddingLeft + slotInnerWidth + gapWidth;

		slot0StartY = paddingTop + innerPaddingTop;
		slot1StartY = paddingTop + innerPaddingTop;
		slot2StartY = paddingTop + innerPaddingTop + slotInnerHeight + gapHeight;
		slot3StartY = paddingTop + innerPaddingTop + slotInnerHeight + gapHeight;

		slot0EndX = slot1StartX;
		slot1EndX = slot2StartX;
		slot2EndX = slot3StartX;
		slot3EndX = viewWidth;

		slot0EndY = slot1StartY;
		slot1EndY = slot2StartY;
		slot2EndY = slot3StartY;
		slot3EndY = slot3StartY;

	}

	/**
	 * Updates first cover zoom start and end offsets.
	 */
	public void prepareZoomLayout() {
		
		// The single cover slides from the padding corner to the top-right slot (slot 1's cell)
		// while scaling by coverAspect, so it ends the size of a slot cover: 240 px × 0.392 ≈ 94
		// px in the onMeasure example.
		zoomStartX = paddingLeft;
		zoomEndX = paddingLeft + innerPaddingLeft + slotInnerWidth + gapWidth;
		
		zoomStartY = paddingTop;
		zoomEndY = paddingTop + innerPaddingTop;

		startScale = 1f;
		endScale = coverAspect;
		startColor = lightColor;
		endColor = darkColor;
	}

	/**
	 * Updates normal mode highlight animation offsets.
	 */
	public void prepareNormalLayout() {
		// The highlight grows by animOffset on every side while its color goes from lightColor to
		// darkColor.
		startLeft = paddingLeft;
		startRight = paddingLeft + coverWidth;
		startTop = paddingTop;
		startBottom = paddingTop + coverHeight;
		endLeft = paddingLeft - animOffset;
		endRight = paddingLeft + coverWidth + animOffset;
		endTop = paddingTop - animOffset;
		endBottom = paddingTop + coverHeight + animOffset;
		
		startColor = lightColor;
		endColor = darkColor;
	}

	/**
	 * Updates edit mode animation offsets.
	 */
	public void prepareEditLayout() {
		// The reverse of prepareNormalLayout: the highlight shrinks from animOffset larger back to
		// the cover bounds, and its color returns from darkColor to lightColor.
		startLeft = paddingLeft - animOffset;
		startRight = paddingLeft + coverWidth + animOffset;
		startTop = paddingTop - animOffset;
		startBottom = paddingTop + coverHeight + animOffset;
		endLeft = paddingLeft;
		endRight = paddingLeft + coverWidth;
		endTop = paddingTop;
		endBottom = paddingTop + coverHeight;

		startColor = darkColor;
		endColor = lightColor;
	}

	/**
	 * Gives the book slot an icon for folder content.
	 * @param icon
	 */
	public void setFolderIcon(FolderIconDrawable icon) {

		// Sized to the shared cover width; before the first measure that width is -1 until
		// layoutCovers sets the bounds again.
		folderIcon = icon;
        icon.setBounds(0, 0, coverWidth, FolderIconDrawable.ICON_HEIGHT);
	}

	/**
	 * Overrides book cover display with custom elements.
	 */
	public void setCover0(BookCoverDrawable drawable) {

		this.cover0 = drawable;
	}

	public void setCover1(BookCoverDrawable drawable) {
		this.cover1 = drawable;
	}
	public void setCover2(BookCoverDrawable drawable) {
		this.cover2 = drawable;
	}

	/**
	 * Gets the current view mode.
	 */
	public  ViewMode getViewMode() {
		return viewMode;
	}

	/**
	 * Sets the book view mode.
	 */
	public void setViewMode(ViewMode mode) {
		// postInvalidate can be called from any thread; covers pick up the new style on that
		// redraw.
		this.viewMode = mode;
		postInvalidate();
	}

	/**
	 * Increases the current tracked badge value.
	 */
	public void incrementBadge() {
		// No upper limit is applied; drawCountBadge shows any value above 99 as 99+.
		badgeCount++;
	}

	/**
	 * Decreases the current tracked badge value.
	 */
	public void decrementBadge() {
		// Never goes below zero, so extra decrements leave the badge hidden.
		badgeCount--;
		if (badgeCount < 0){
			badgeCount = 0;
        }
	}
	
	/**
	 * Sets the badge count.
	 */
	public void setBadgeCount(int count) {
		
		badgeCount = count;
	}


	/**
     * set book path correspond to the cover
     * @param path
     */
    public void setBookPath(String path){
    	bookPath = path;
    }
    
    /**
     * get book path correspond to the cover
     */
    public String getBookPath(){
    	return bookPath;
    }

	/**
	 * Sets the badge limit.
	 */
	public void setBadgeLimit(int expValue) {
		
		badgeLimit = expValue;
	}


	/**
	 * Returns the book held at a given slot.
	 */
	public BookHolder getBook(int slot) {
		// An index past the end of the list returns null instead of throwing.
		if (books.size() <= slot) {
			return null;
		}
		return books.get(slot);
	}
	
	/**
	 * Returns the size of the book list.
	 */
	public int bookCount() {
		return books.size();
	}
	
	/**
	 * Sets the current display mode.
	 * @param mode
	 */
	public void setDisplayMode(int mode) {
		displayMode = mode;
	}

	/**
	 * Sets the edit mode. 
	 * @param mode
	 */
	public void setEditMode(boolean mode) {
		editMode = mode;
	}

	/**
	 * Returns the single cover.
	 */
	public BookCoverDrawable getCoverSingle() {
		return coverSingle;
	}
	
	/**
	 * Adds a book holder with a max of maxBooks entries.
	 * @param holder
	 */
	public boolean addBook(BookHolder holder) {
		// Rejects a holder already in the list (by equals) and any holder beyond maxBooks; returns
		// whether it was added.
		if (bookCount() < maxBooks && !books.contains(holder)) {
			books.add(holder);
			return true;
		}
		return false;
	}
	
	/**
	 * Inserts a book holder at the front, dropping the last one when full.
	 * @param holder
	 */
	public boolean insertBook(BookHolder holder) {

		// When the list is full, a holder not yet present pushes the last book out and takes index
		// 0; a holder already present in a full list is refused.
		if (bookCount() == maxBooks && !books.contains(holder)) {
			books.remove(maxBooks - 1);
			books.add(0, holder);
			return true;
		} else if (bookCount() < maxBooks) {
			// With room left, the holder goes to the front even if the list already contains it.
			books.add(0, holder);
			return true;
		}

		return false;
	}

	/**
	 * Removes all states.
	 */
	public void resetState() {

		// Clears the book list and the four slot covers; coverSingle, the folder icon, the badges
		// and the slot and zoom positions are kept, and no redraw is posted.
		books.clear();
		cover0 = null;
		cover1 = null;
		cover2 = null;
		cover3 = null;
		
		curLeft = 0;
		curRight = 0;
		curTop = 0;
		curBottom = 0;
		
		curColor = lightColor;
		
		startColor = lightColor;
		endColor = darkColor;

		selectedFlag = false;
		highlightFlag = false;

		viewMode = ViewMode.Normal;
	}

	/**
	 * Resets the slot animation offsets.
	 */
	public void resetOffsets() {
		// Marks every cover as not fading and rewinds progress, so the next startSlotAnimation
		// begins a fresh stagger.
		for (int i = 0; i < slotOffsets.length; i++)
			slotOffsets[i] = -1;
		animProgress = 0;
	}

	/**
	 * Posts a redraw.
	 */
	public void postRedraw() {
        ViewCompat.postInvalidateOnAnimation(this);
	}

	/**
	 * Sets the pressed state.
	 * @param pressedState
	 */
	public void setPressedState(boolean pressedState) {
		// Routes through setPressed below, so the grid position checks apply.
		setPressed(pressedState);
	}


	@Override
	public void setVisibility(int visibility) {
		// An actual visibility change cancels any running animation, such as a stagger fade or a
		// move.
		if (getVisibility() != visibility) {
            clearAnimation();
        }
		
		if (coverSingle != null) {
			// The press tint is always dropped; INVISIBLE pauses the single cover's flip and
			// VISIBLE resumes it, while GONE does neither.
			coverSingle.setColorFilter(null);
			if(View.INVISIBLE == visibility) {
				coverSingle.pauseFlip();
			} else if (visibility == View.VISIBLE) {
				coverSingle.resumeFlip();
			}
		}
        super.setVisibility(visibility);
	}
	
	@Override
	public void setPressed(boolean pressed) {

        // Only cells inside an AbsViewGridBookShelf react to press changes; anywhere else the call
        // returns early and the view's pressed state never changes.
        if (getParent() == null || !(getParent() instanceof AbsViewGridBookShelf)) {
            return;
        }

		// The grid's pressedPosition is an adapter position, so the child index is offset by the
		// first visible position before comparing.
		AbsViewGridBookShelf gridView = (AbsViewGridBookShelf) getParent();
        // only the view at the grid's pressed position reacts
        if (gridView.pressedPosition != gridView.indexOfChild(this) + gridView.getFirstVisiblePosition()) {
            return;
        }

		if (coverSingle == null) {
			return;
		}

		// Repeated calls with the same state do nothing, so the filter is not reset and no extra
		// redraw is posted.
		if (isPressed() == pressed) {
			return;
		}

        if (pressed) {
            initHighlightFilter();
            coverSingle.setColorFilter(grayFilter);
        } else {
            coverSingle.setColorFilter(null);
        }
        // The cover's shadow is turned on while pressed and off on release.
        coverSingle.setShadowEnabled(pressed);

		super.setPressed(pressed);
		ViewCompat.postInvalidateOnAnimation(this);
	}

    /**
	 * Initializes the color filter used for the pressed cover.
	 */
	protected final void initHighlightFilter() {
        if (grayFilter != null) {
            return;
        }
        // Scales red, green and blue to 0.8 and adds 0.7 to each, leaving alpha untouched;
        // ColorMatrix offsets are in 0..255 units, so a red of 200 becomes 160.7, a dimmed look.
        ColorMatrix cm = new ColorMatrix();

        float k = .8f;
        float h = .7f;
        float colorMatrix[] = {
                k, 0, 0, 0, h,
                0, k, 0, 0, h,
                0, 0, k, 0, h,
                0, 0, 0, 1.0f, 0};


		cm.set(colorMatrix);
		grayFilter = new ColorMatrixColorFilter(cm);
	}

    /**
	 * Checks a motion event for hits.
	 * @param event
	 */
	protected boolean hitTest(MotionEvent event) {

		// Event coordinates are view-local, matching touchRect, which already includes the
		// topPadding shift.
		int touchX = (int)event.getX();
		int touchY = (int)event.getY();
		Rect b = getTouchRect();
		return b.contains(touchX, touchY);
	}


	/**
	 * Returns a cover drawn by the shelf at a certain slot.
	 * @param slot
	 * @return
	 */
	public BookCoverDrawable getCover(int slot) {
		 // Same slot numbering as bindBook: 0 to 3 for the grid and SLOT_SINGLE for the large
		 // cover; any other value gives null.
		 switch(slot) {
			case SLOT_0:
				return cover0;
			case SLOT_1:
				return cover1;
			case SLOT_2:
				return cover2;
			case SLOT_3:
				return cover3;
			case SLOT_SINGLE:
				return coverSingle;
		}
		return null;
	}
	
	/**
	 * Overridable vertical shift for onDraw; -1 before the first measure.
	 */
	protected float getShelfOffsetY() {
		return shelfOffsetY;
	}

    protected Rect getTouchRect() {
        return touchRect;
    }

    /**
     * Stops flipping on every cover present; resetCovers resumes them in the same order.
     */
    public void refreshCovers() {
        if (coverSingle != null) {
            coverSingle.stopFlip();
        }
        if (cover2 != null) {
            cover2.stopFlip();
        }
        if (cover3 != null) {
            cover3.stopFlip();
        }
        if (cover0 != null) {
            cover0.stopFlip();
        }
        if (cover1 != null) {
            cover1.stopFlip();
        }
    }

    final void resetCovers() {
        if (coverSingle != null) {
            coverSingle.resumeFlip();
        }
        if (cover2 != null) {
            cover2.resumeFlip();
        }
        if (cover3 != null) {
            cover3.resumeFlip();
        }
        if (cover0 != null) {
            cover0.resumeFlip();
        }
        if (cover1 != null) {
            cover1.resumeFlip();
        }
    }

    /**
     * Subclasses return true to always draw the bottom shadow in drawCover.
     */
    protected boolean isDefaultShelf() {
        return false;
    }

    /**
     * Drives the staggered cover fade-in: each frame stores the interpolated time in animProgress
     * and applies it to every fading cover.
     */
    private class StaggerAnimation extends Animation {
        private StaggerAnimation() {
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);

            // The 500 ms duration is set each time the animation is initialized, so callers of
            // startSlotAnimation need not set it.
            setDuration(500);
            setAnimationListener(new StaggerEndListener(this));
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            animProgress = interpolatedTime;
            applyAnimProgress();
            invalidate();
        }
    }

	/**
	 * Bounds and color animation of the edit highlight.
	 */
	protected class BoundsAnimation extends Animation{

		public BoundsAnimation() {
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {

			super.initialize(width, height, parentWidth, parentHeight);

			// Eases in and out, and interpolates only the highlight bounds and color.
			setInterpolator(new AccelerateDecelerateInterpolator());
			setAnimationListener(new BoundsEndListener(this));
		}
		
		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation transformation) {

			// Linear blend of start and end by the eased time: with startLeft 30, endLeft 25 and
			// time 0.5 the left edge is 27.5.
			curLeft = startLeft + (endLeft - startLeft) * interpolatedTime;
			curRight = startRight + (endRight - startRight) * interpolatedTime;
			curTop = startTop + (endTop - startTop) * interpolatedTime;
			curBottom = startBottom + (endBottom - startBottom) * interpolatedTime;
			curColor = Util.getColor(interpolatedTime, startColor, endColor);
			ViewCompat.postInvalidateOnAnimation(BookImageView.this);
		}

	};
	
	
	/**
	 * Zoom animation of the single cover, with bounds change for edit mode.
	 */
	protected class ZoomAnimation extends Animation {
		public ZoomAnimation() {
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			
			super.initialize(width, height, parentWidth, parentHeight);
			
			setInterpolator(new AccelerateDecelerateInterpolator());
			setAnimationListener(new ZoomEndListener(this));
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {

			// Moves, scales and recolors together; the highlight bounds change here too, so a
			// highlight drawn with highlightFlag animates alongside the zoom.
			zoomCurX = zoomStartX + (zoomEndX - zoomStartX) * interpolatedTime;
			zoomCurY = zoomStartY + (zoomEndY - zoomStartY) * interpolatedTime;

			curScale = startScale + (endScale - startScale) * interpolatedTime;

			curLeft = startLeft + (endLeft - startLeft) * interpolatedTime;
			curRight = startRight + (endRight - startRight) * interpolatedTime;
			curTop = startTop + (endTop - startTop) * interpolatedTime;
			curBottom = startBottom + (endBottom - startBottom) * interpolatedTime;

			curColor = Util.getColor(interpolatedTime, startColor, endColor);

			postRedraw();
		}
	}

	/**
	 * Slot animation class, with bounds change for edit mode.
	 */
	protected class MoveAnimation extends Animation {
		
		public MoveAnimation() {
		}
		
		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			
			super.initialize(width, height, parentWidth, parentHeight);
			
			setInterpolator(new AccelerateDecelerateInterpolator());
			setAnimationListener(new MoveEndListener(this));
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {

			// All four covers move on the same eased time, so they reach their end cells together.
			slot0CurX = slot0StartX + (slot0EndX - slot0StartX) * interpolatedTime;
			slot1CurX = slot1StartX + (slot1EndX - slot1StartX) * interpolatedTime;
			slot2CurX = slot2StartX + (slot2EndX - slot2StartX) * interpolatedTime;
			slot3CurX = slot3StartX + (slot3EndX - slot3StartX) * interpolatedTime;

			slot0CurY = slot0StartY + (slot0EndY - slot0StartY) * interpolatedTime;
			slot1CurY = slot1StartY + (slot1EndY - slot1StartY) * interpolatedTime;
			slot2CurY = slot2StartY + (slot2EndY - slot2StartY) * interpolatedTime;
			slot3CurY = slot3StartY + (slot3EndY - slot3StartY) * interpolatedTime;

			curLeft = startLeft + (endLeft - startLeft) * interpolatedTime;
			curRight = startRight + (endRight - startRight) * interpolatedTime;
			curTop = startTop + (endTop - startTop) * interpolatedTime;
			curBottom = startBottom + (endBottom - startBottom) * interpolatedTime;

			curColor = Util.getColor(interpolatedTime, startColor, endColor);

			postRedraw();
		}
	}
}
