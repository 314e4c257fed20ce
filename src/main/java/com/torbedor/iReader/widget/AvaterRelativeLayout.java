/*
 * Builds a square avatar button from a rounded image that fills the layout and a small red dot in
 * the top-right corner. The dot shows when MsgNumManager reports new messages. Every constructor
 * runs initView, which adds both children, installs an AvatarClickListener and sets the layout's
 * own size from a dimension resource. The image is added first so the dot draws above it.
 */
package com.torbedor.iReader.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torbedor.iReader.thirdplatform.push.MsgNumManager;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.roundedimageview.RoundedImageView;
import com.torbedor.read.school.R;

public class AvaterRelativeLayout extends RelativeLayout {

	public View redDot;
	public RoundedImageView avatarImage;

	public AvaterRelativeLayout(Context context) {
		super(context);
		initView(context);
	}

	public AvaterRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public AvaterRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@TargetApi(21)
	public AvaterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {


		avatarImage = new RoundedImageView(context);
		avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image fills the whole layout, so its size follows the square set at the end of
		// initView.
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addView(avatarImage,params);

		redDot = new View(context);
		redDot.setBackgroundResource(R.drawable.shape_avater_red_point);
		// The dot is 6 by 6 in the units that Util.dipToPixel2 returns.
		params=new LayoutParams(Util.dipToPixel2(context,6), Util.dipToPixel2(context,6));
		// With no vertical rule, RelativeLayout keeps the dot at the top, so it sits in the
		// top-right corner.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(redDot,params);
		// Read once at construction, so later message changes need a caller to update redDot,
		// which is public. INVISIBLE hides the dot without changing the layout.
		redDot.setVisibility(MsgNumManager.getInstance().hasNewMessages() ? VISIBLE : INVISIBLE);
		setOnClickListener(new AvatarClickListener(this,context));
		// Width and height use the same dimension, which makes the avatar square.
		ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.bookshelf_titlebar_avater_width)
				,getResources().getDimensionPixelSize(R.dimen.bookshelf_titlebar_avater_width));
		setLayoutParams(params2);
		// Half of the square's width makes the image a full circle; for example, a width of 48px
		// gives a radius of 24.
		avatarImage.setCornerRadius(getLayoutParams().width/2);
	}

}
