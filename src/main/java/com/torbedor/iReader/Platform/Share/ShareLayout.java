/*
 * A share preview container that paints its own decorations. These are an optional full-size
 * image, tiled border strips and a corner flower drawable. initBitmaps decodes the resources once.
 * onLayout recomputes every bound and reports the new height to the listener. drawDecorations
 * paints the image, then the borders, then the flower, so later layers cover earlier ones.
 * setImage does not apply the bitmap itself; it posts a SetShareImageRunnable to the application.
 */
package com.torbedor.iReader.Platform.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torbedor.iReader.View.box.NightShadowLinearLayout;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 分享对话框容器，用于排版和绘制预览
 * 
 * */
public class ShareLayout extends NightShadowLinearLayout{

	/**右上角花饰*/
	private BitmapDrawable flowerDrawable;
	
	/**边框*/
	private BitmapDrawable verticalBorderLeft, verticalBorderRight;
	private BitmapDrawable horizontalBorderTop, horizontalBorderBottom;
	
	private Rect verticalRect;
	private Rect horizontalRect;
	
	private boolean borderVisible = true;
	private boolean flowerVisible;
	private int flowerSize;
	private int rightOffset;
	private int bottomOffset;

	private int horizontalBorderHeight;
	private int verticalBorderWidth;
	
	ImageView imageView;
	private OnHeightChangeListener heightListener;
	private boolean imageVisible;
	private boolean ideaEmpty;

	public ShareLayout(Context context) {
		super(context);
		initBitmaps();
	}
	
	public ShareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBitmaps();
	}
	
	public ShareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBitmaps();
	}
	
	private void initBitmaps(){
		// One third of the display width minus 30dp. For example, a 1080px display at density 3
		// gives (1080 - 90) * 0.33 = 326.7, truncated to 326.
		flowerSize = (int)((DeviceInfor.DisplayWidth() - Util.dipToPixel(getContext(), 30)) * 0.33f);
		Bitmap vBorder = BitmapFactory.decodeResource(getResources(), R.drawable.share_style0_border_icon);
		Bitmap hBorder = BitmapFactory.decodeResource(getResources(), R.drawable.share_style0_border_icon_horiz);


		// Strip thickness comes from the bitmaps, so the border rectangles match the artwork.
		verticalBorderWidth = vBorder.getWidth();
		horizontalBorderHeight = hBorder.getHeight();

		verticalRect = new Rect();
		horizontalRect = new Rect();
		
		verticalBorderLeft = new BitmapDrawable(getResources(), vBorder);
		horizontalBorderTop = new BitmapDrawable(getResources(), hBorder);
		verticalBorderRight = new BitmapDrawable(getResources(), vBorder);
		horizontalBorderBottom = new BitmapDrawable(getResources(), hBorder);
		// Each strip repeats along its long axis, so it fills any size without stretching.
		verticalBorderLeft.setTileModeY(Shader.TileMode.REPEAT);
		verticalBorderRight.setTileModeY(Shader.TileMode.REPEAT);
		horizontalBorderTop.setTileModeX(Shader.TileMode.REPEAT);
		horizontalBorderBottom.setTileModeX(Shader.TileMode.REPEAT);

		
		flowerDrawable = new BitmapDrawable(
				BitmapFactory.decodeResource(getResources(), R.drawable.share_icon_bg_flower));
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(imageView != null){
			// The image view is created but never added as a child, so it has to be laid out and
			// drawn by hand over the same rectangle.
			imageView.layout(l, t, r, b);
		}
		
		// On displays up to 1080px wide, the flower uses flowerSize plus 15dp of width and
		// flowerSize / 1.98 of height (326 gives 164). Wider displays use a fixed 53dp height and
		// a width of 1.98 times that.
		if(DeviceInfor.DisplayWidth() <= 1080){
			flowerDrawable.setBounds(r - l - flowerSize - (Util.dipToPixel(getContext(), 30) / 2), 0,
				    r - l, (int)(flowerSize / 1.98f));
		}else{
			flowerDrawable.setBounds(
				    (int)(r - l - 1.98f * Util.dipToPixel(getContext(), 53)), 0,
				    r - l, Util.dipToPixel(getContext(), 53)
					);
		}
		
		verticalRect.set(0, 0, verticalBorderWidth, getMeasuredHeight());
		horizontalRect.set(verticalBorderWidth, 0, getMeasuredWidth() - verticalBorderWidth, horizontalBorderHeight);
		verticalBorderLeft.setBounds(verticalRect);
		verticalBorderRight.setBounds(verticalRect);
		horizontalBorderTop.setBounds(horizontalRect);
		horizontalBorderBottom.setBounds(horizontalRect);
		
		// Offsets used to translate the strips to the right and bottom edges in drawDecorations.
		rightOffset = r - l - verticalBorderWidth;
		bottomOffset = b - t - verticalBorderWidth;
		if(heightListener != null){
		    heightListener.onHeightChanged(b - t);
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		drawDecorations(canvas);
	}
	
	public void drawDecorations(Canvas canvas){

		if(imageVisible && imageView != null){
			imageView.draw(canvas);
		}
		if(borderVisible) {
			canvas.save();
			{				
				// Insets every strip by one pixel from the top-left corner.
				canvas.translate(1, 1);
				
				canvas.save();
				canvas.clipRect(verticalRect);
				verticalBorderLeft.draw(canvas);
				canvas.restore();
				
				canvas.save();
				// The left strip is reused and shifted to the right edge instead of drawing the
				// right drawable.
				canvas.translate(rightOffset - 1, 1);
				verticalBorderLeft.draw(canvas);
				canvas.restore();
				
				canvas.save();
				canvas.clipRect(horizontalRect);
				horizontalBorderTop.draw(canvas);
				canvas.restore();
				
				canvas.save();
				canvas.translate(1, bottomOffset);
				horizontalBorderTop.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
	
		if(flowerVisible){			
			flowerDrawable.draw(canvas);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	

	private Bitmap rotateBitmap(Bitmap o){
		Matrix m = new Matrix();
		m.postRotate(90);

		Bitmap b = Bitmap.createBitmap(o, 0, 0, o.getWidth(), o.getHeight(), m, true);
		return b;
	}

	/**
	 * Set by the card dialog when the card has no idea text.
	 */
	public void setIdeaEmpty(boolean empty){
		this.ideaEmpty = empty;
	}

	public boolean isIdeaEmpty(){
		return ideaEmpty;
	}

	public void setBorderVisible(boolean visible){
		this.borderVisible = visible;
		invalidate();
	}
	
	public void setImageVisible(boolean visible){
		this.imageVisible = visible;
		// Turning the image off keeps the image view and just stops drawing it.
		if(imageVisible){
			ensureImageView();
		}
	}
	
	public void setImage(Bitmap image){
		// The bitmap is applied asynchronously by SetShareImageRunnable, not during this call.
		IreaderApplication.getInstance().post(new SetShareImageRunnable(this, image));
	}

	final void ensureImageView(){
		if(imageView == null){
			imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}
	
	public void setFlowerVisible(boolean visible){
		this.flowerVisible = visible;
		invalidate();
	}
	
	public void setOnHeightChangeListener(OnHeightChangeListener listener){
		this.heightListener = listener;
	}

	public static interface OnHeightChangeListener{
		void onHeightChanged(int newHeight);
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Claims the image and decoration drawables so their invalidation requests reach this
		// view.
		if(imageView != null){
			Drawable drawable = imageView.getDrawable();
			if(drawable != null && who == drawable){
				return true;
			}
		}
		return super.verifyDrawable(who)
				|| verticalBorderLeft == who || horizontalBorderTop == who
				|| verticalBorderRight == who || horizontalBorderBottom == who
				|| flowerDrawable == who;
	}
}
