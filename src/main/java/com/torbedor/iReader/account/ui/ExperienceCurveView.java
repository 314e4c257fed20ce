/*
 * Draws a 24-hour chart: a solid baseline and vertical lines, time labels from 0:00 to 24:00, five
 * dashed horizontal lines, and a translucent filled shape built from 24 values. The data
 * constructor runs four steps in order. initLayout stores the geometry and the data list, and
 * initDimensions converts dp offsets and derives plotHeight. computeCurvePoints then turns each
 * value into a y coordinate, and initPaints creates the paints and path. onDraw only reads this
 * precomputed state, and onMeasure reports the width and height given to the constructor.
 */
package com.torbedor.iReader.account.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.torbedor.iReader.account.StringPair;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;

public class ExperienceCurveView extends View {
	private float yStep;
	private float xStep;
	private int width, height;
	private int gridTop, gridLeft, gridBottom, gridRight;
	private int curveBottom, curveLeft;
	private Paint gridPaint;
	private Paint linePaint;
	private Paint fillPaint;
	private Paint labelPaint;
	private Path curvePath;
	/**
	 * One y pixel coordinate per hourly slot, indices 0 to 23. It stays all zeros unless the data
	 * constructor fills it.
	 */
	private float[] curvePoints = new float[24];
	private int labelOffsetX, lastLabelOffsetX, labelOffsetX2;
	private int labelOffsetX1;
	private DashPathEffect dashEffect;
	private int labelOffsetY;
	private ArrayList<StringPair> points;
	private int topPadding, plotHeight;
	/**
	 * Sum of every parsed value; each slot's height is its share of this sum. It is added to and
	 * never reset, so computeCurvePoints must run only once.
	 */
	private float totalWeight;
	private String[] flagTimes = { "0:00", "6:00", "12:00", "18:00", "24:00" };

	public ExperienceCurveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExperienceCurveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * initDimensions must run before computeCurvePoints, which reads plotHeight and topPadding.
	 * The data list needs at least 24 entries, or get(i) throws.
	 */
	public ExperienceCurveView(Context context, int width, int height, float xStep, float yStep, int gridLeft,
			int gridBottom, int gridRight, int gridTop, ArrayList<StringPair> data) {
		super(context);
		this.initLayout(width, height, xStep, yStep, gridLeft, gridBottom, gridRight, gridTop, data);
		this.initDimensions(context);
		this.computeCurvePoints(data);
		this.initPaints(context);
	}

	private void initLayout(int width, int height, float xStep, float yStep, int gridLeft, int gridBottom,
			int gridRight, int gridTop, ArrayList<StringPair> points) {
		this.width = width;
		this.height = height;
		this.xStep = xStep;
		this.yStep = yStep;
		this.gridLeft = gridLeft;
		this.gridBottom = gridBottom;
		this.gridRight = gridRight;
		this.gridTop = gridTop;
		curveLeft = gridLeft;
		curveBottom = gridBottom;
		this.points = points;
	}

	private void computeCurvePoints(ArrayList<StringPair> points) {
		if (points == null) {
			return;
		}
		int len = points.size();
		for (int i = 0; i < len; i++) {
			totalWeight += ValueMath.parseFloatSafe(this.points.get(i).second);
		}
		for (int i = 0; i < 24; i++) {
			// Smaller y is higher on the canvas, so a larger share rises further. Example:
			// plotHeight 300 and a value of 30 out of a total of 100 give 300 - 90 = 210, then 250
			// after adding topPadding 40. If every value parses to 0, divide returns 0/0 = NaN.
			curvePoints[i] = plotHeight
					- plotHeight
					* ValueMath.divide(ValueMath.parseFloatSafe(this.points.get(i).second),
							totalWeight);
			// Clamps to the baseline so the curve never drops below the grid. Example: with
			// curveBottom 240, the 250 above becomes 240.
			curvePoints[i] = (curvePoints[i] + topPadding) > curveBottom ? 
					curveBottom : (curvePoints[i] + topPadding);
		}
	}

	private void initDimensions(Context context) {
		this.labelOffsetX2 = Util.dipToPixel(context, 20);
		this.labelOffsetX = Util.dipToPixel(context, 8);
		this.lastLabelOffsetX = Util.dipToPixel(context, 29);
		this.labelOffsetX1 = Util.dipToPixel(context, 12);
		this.labelOffsetY = Util.dipToPixel(context, 20);
		this.topPadding = Util.dipToPixel(context, 40);
		// The curve spans the view height minus 120dp, starting topPadding (40dp) below the top.
		this.plotHeight = height - Util.dipToPixel(context, 120);
	}

	private void initPaints(Context context) {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(Color.parseColor("#f6debc"));
		// Set after setColor, this alpha of 10 out of 255 replaces the colour's opaque alpha and
		// makes the fill faint.
		fillPaint.setAlpha(10);
		gridPaint = new Paint();
		gridPaint.setStrokeWidth(1);
		// Dashes of 3px on and 3px off, starting 3px into the pattern.
		dashEffect = new DashPathEffect(new float[] { 3, 3, 3, 3 }, 3);
		gridPaint.setColor(Color.parseColor("#f6bb6d"));
		gridPaint.setPathEffect(dashEffect);
		linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#f6bb6d"));
		linePaint.setStrokeWidth(1);
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setStyle(Paint.Style.FILL);
		labelPaint.setColor(Color.BLACK);
		labelPaint.setTextSize(Util.sp2px(context, 14));
		curvePath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(gridLeft, gridBottom, gridRight, gridBottom, linePaint);
		// Draws interior lines only, at xStep, 2·xStep and 3·xStep, which are the 6:00, 12:00 and
		// 18:00 ticks.
		for (int i = 1; i <= 3; i++) {
			canvas.drawLine(gridLeft + xStep * i, gridBottom, gridLeft + xStep
					* i, gridTop, linePaint);
		}
		// Each label is pulled left of its tick by its own dp offset, larger for longer strings,
		// and placed labelOffsetY below the baseline.
		canvas.drawText(flagTimes[0], gridLeft - labelOffsetX, gridBottom
				+ labelOffsetY, labelPaint);
		canvas.drawText(flagTimes[1],
				gridLeft - labelOffsetX1 + xStep, gridBottom
						+ labelOffsetY, labelPaint);
		for (int i = 2; i < 4; i++) {
			canvas.drawText(flagTimes[i], gridLeft - labelOffsetX2
					+ xStep * i, gridBottom + labelOffsetY, labelPaint);
		}
		canvas.drawText(flagTimes[4], gridLeft - lastLabelOffsetX
				+ xStep * 4, gridBottom + this.labelOffsetY,
				labelPaint);
		// The dashed lines sit yStep apart above the baseline; they are independent of plotHeight.
		for (int i = 1; i <= 5; i++) {
			canvas.drawLine(gridLeft, gridBottom - yStep * i, gridRight,
					gridBottom - yStep * i, gridPaint);
		}
		curvePath.reset();
		curvePath.moveTo(gridLeft, gridBottom);
		// The path starts at the bottom-left corner and rises straight to slot 0, so the fill
		// reaches the baseline.
		curvePath.lineTo(gridLeft, curvePoints[0]);
		for (int i = 1; i < 24; i++) {
			// Six slots per xStep, matching the 6-hour labels. Example: with xStep 60, slot 9 sits
			// at curveLeft + 90.
			curvePath.lineTo(curveLeft + xStep * i / 6,
					curvePoints[i]);
		}
		// Ends at the right edge at slot 0's height, so the 24:00 edge matches 0:00, then drops to
		// the baseline to close the fill.
		curvePath.lineTo(gridRight, curvePoints[0]);
		curvePath.lineTo(gridRight, gridBottom);
		curvePath.close();
		canvas.drawPath(curvePath, fillPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure specs are ignored; the size is always the stored width and height.
		setMeasuredDimension(width, height);
	}
}
