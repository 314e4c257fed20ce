/*
 * Static color helpers for reader skins, built around the shared public fields tintColor and
 * backgroundColor. A value of 0 in either field means no skin: most apply and tint methods then
 * return without change, while applyTextColor falls back to the caller's color. resetColors puts
 * both fields back to 0. getThemeColor maps skin ids to fixed colors. The create methods build
 * rounded GradientDrawables, and withAlpha scales a color's alpha for the translucent variants.
 */
package app.theme;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.read.school.R;

/**
 * 换肤颜色工具类
 */
public class ThemeColors {


	public static final int colorTransparent = Color.TRANSPARENT;

	public static final int colorBg1 = -12963535;
	public static final int colorBg2 = -1059136;
	public static final int colorBg3 = -16636619;
	public static final int colorHuyan = -3348273;
	public static final int colorYejian = -182970078;

	public static final int colorPagerText = -7645398;
	public static final int colorBg2Text = -7645398;
	public static final int colorBg1Text = -3562366;
	public static final int colorHuyanText = -10142623;
	public static final int colorBg3Text = -8878701;
	public static final int colorYejianText = -4539715;

	public static final int colorPager = 0xFFF5F4F0;

	/**
	 * Public mutable state shared by every caller, where 0 doubles as "unset".
	 */
	public static int tintColor = 0;
	public static int backgroundColor = 0;

	public ThemeColors() {
	}

	public static void resetColors() {
		tintColor = 0;
		backgroundColor = 0;
	}

	/**
	 * Ids are compared with equals on the literals, so null is accepted; unknown ids and null fall
	 * back to the read_menu_bg resource color.
	 */
	public static int getThemeColor(String id) {
		if ("theme_bg2".equals(id)) {
			return colorBg2;
		}
		if ("theme_pager".equals(id)) {
			return colorPager;
		}
		if ("theme_bg1".equals(id)) {
			return colorBg1;
		}
		if ("theme_bg_huyan".equals(id)) {
			return colorHuyan;
		}
		if ("theme_bg_yejian7".equals(id)) {
			return colorYejian;
		}
		if ("theme_bg3".equals(id)) {
			return colorBg3;
		}
		return APP.getResources().getColor(R.color.read_menu_bg);
	}

	public static void tintImage(ImageView image) {
		if ((tintColor == 0) || image == null) {
			return;
		}
		tintDrawable(image.getDrawable());
	}

	public static Drawable tintDrawable(Drawable drawable) {
		if ((tintColor == 0) || drawable == null) {
			return drawable;
		}
		// mutate() gives this drawable its own state, so the filter does not spread to other
		// drawables loaded from the same resource. tintImage ignores the return value because the
		// filter lands on the image's own drawable.
		Drawable wrap = drawable.mutate();
		// SRC_IN keeps the drawable's shape from its alpha and fills it with tintColor.
		wrap.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
		return wrap;
	}

	public static void tintDrawableAlpha(Drawable drawable, float alpha) {
		if ((tintColor == 0) || drawable == null) {
			return;
		}
		// Uses SRC_ATOP with the tint's alpha scaled, e.g. alpha 0.5 halves an opaque tint's alpha
		// to 127.
		drawable.setColorFilter(withAlpha(tintColor, alpha), PorterDuff.Mode.SRC_ATOP);
	}

	public static void tintText(TextView text) {
		if ((tintColor == 0) || text == null) {
			return;
		}
		text.setTextColor(tintColor);
	}

	/**
	 * Always sets a color: the tint wins when set, otherwise the given color is used, and alpha
	 * scales either one. Unlike tintText, there is no null check on text.
	 */
	public static void applyTextColor(TextView text, int color, float alpha) {
		if (tintColor == 0) {
			text.setTextColor(withAlpha(color, alpha));
		} else {
			text.setTextColor(withAlpha(tintColor, alpha));
		}
	}

	public static void applyBackground(View view) {
		if ((backgroundColor == 0) || view == null) {
			return;
		}
		view.setBackgroundColor(backgroundColor);
	}

	public static void applyBackgroundAlpha(View view, float alpha) {
		if ((backgroundColor == 0) || view == null) {
			return;
		}
		view.setBackgroundColor(withAlpha(backgroundColor, alpha));
	}

	/**
	 * Selected shows the accent stroke at the selected width; otherwise a 2-pixel stroke in the
	 * tint at quarter alpha. Both use a transparent fill and a 16dp corner radius.
	 */
	public static void applyStrokeBackground(View view) {
		if ((tintColor == 0) || view == null) {
			return;
		}
		Drawable background = createStateDrawable(
				colorTransparent,
				APP.getResources().getColor(R.color.color_common_text_accent),
				withAlpha(tintColor, 0.25f),
				APP.getResources().getDimensionPixelSize(R.dimen.shape_selected_stroke_width),
				2,
				APP.getResources().getDimensionPixelSize(R.dimen.dp_16));
		view.setBackgroundDrawable(background);
	}

	/**
	 * Only the alpha channel is scaled. Example: withAlpha(0xFF336699, 0.25f) gives 255 × 0.25 =
	 * 63.75, truncated to 63, so the result is 0x3F336699.
	 */
	public static int withAlpha(int color, float alpha) {
		int a = (int) (Color.alpha(color) * alpha);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(a, r, g, b);
	}

	/**
	 * Stroke color comes from the caller, with a fixed 2-pixel width and 16dp radius; runs only
	 * while a tint is set.
	 */
	public static void applyRoundBackground(View view, int strokeColor) {
		if ((tintColor == 0) || view == null) {
			return;
		}
		Drawable background = createRoundDrawable(
				colorTransparent,
				strokeColor,
				2,
				APP.getResources().getDimensionPixelSize(R.dimen.dp_16));
		view.setBackgroundDrawable(background);
	}

	public static Drawable createRoundDrawable(int fillColor, int strokeColor, int strokeWidth, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(strokeWidth, strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	public static Drawable createStateDrawable(int fillColor,
											   int selectStrokeColor, int normalStrokeColor,
											   int selectStrokeWidth, int normalStrokeWidth,
											   float radius) {

		GradientDrawable drawSelected = new GradientDrawable();
		drawSelected.setColor(fillColor);
		drawSelected.setStroke(selectStrokeWidth, selectStrokeColor);
		drawSelected.setCornerRadius(radius);

		GradientDrawable drawNormal = new GradientDrawable();
		drawNormal.setColor(fillColor);
		drawNormal.setStroke(normalStrokeWidth, normalStrokeColor);
		drawNormal.setCornerRadius(radius);

		// StateListDrawable uses the first entry that matches, and the empty state set matches
		// anything, so the selected entry must be added before it.
		StateListDrawable state = new StateListDrawable();
		state.addState(new int[] { android.R.attr.state_selected }, drawSelected);
		state.addState(new int[] {}, drawNormal);
		
		return state;
	}
}
