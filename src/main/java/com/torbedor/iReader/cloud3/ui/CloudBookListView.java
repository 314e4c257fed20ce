/*
 * Extends ListView with a label view that it inflates in every constructor. setLabelClickListener
 * stores the listener and, on the first call only, creates a gesture detector and attaches a touch
 * listener to the label. A single tap above labelBottom calls onLabelClick when the adapter has
 * rows. The drawing and touch overrides only call the superclass.
 */
package com.torbedor.iReader.cloud3.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudBookEditItem;
import com.torbedor.read.school.R;

import app.filebrowser.LabelClickListener;

/**
 * 我的云书架ListView
 * 
 */
public class CloudBookListView extends ListView{

	private LayoutInflater inflater = null;
	private int scrollOffset;
	private View labelView;
	private TextView labelText;
	private int labelHeight;
	private CloudBookEditItem bookGroup;
	public LabelClickListener labelClickListener;
	private int labelTop;
	private int labelOffset;
	/**
	 * Starts at -1 and is the y limit below which a single tap counts as a label click.
	 */
	private int labelBottom = -1;
	private Rect hitRect = new Rect();
	private int touchDownX;
	private int touchDownY;
	TouchGestureDetector gestureDetector;

	public CloudBookListView(Context context) {
		super(context);

		initLabel(context);
	}

	public CloudBookListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initLabel(context);
	}

	public CloudBookListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initLabel(context);
	}

	/**
	 * Inflated with no parent, so the layout's root layout_ attributes are not applied until the
	 * view is added somewhere.
	 */
	@SuppressLint("InflateParams") private void initLabel(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		labelView = inflater.inflate(
				R.layout.file_browser_label_listview_layout, null);

		labelText = (TextView) labelView.findViewById(R.id.file_list_label_text);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

	}

	public void setLabelClickListener(LabelClickListener labelClickListener) {
		this.labelClickListener = labelClickListener;
		// The detector and touch listener are set up once. Later calls only replace
		// labelClickListener.
		if (gestureDetector == null) {
			gestureDetector = new TouchGestureDetector(
					new GestureClickListener());

			labelView.setClickable(true);
			labelView.setOnTouchListener(new BookListTouchListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	class GestureClickListener extends GestureDetector.SimpleOnGestureListener {
		GestureClickListener() {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Adapter adapter = getAdapter();
			// All four must hold: the tap is above labelBottom, a listener is set, and the adapter
			// exists with at least one row.
			if (e.getY() < labelBottom && labelClickListener != null && adapter != null && adapter.getCount() > 0)
			{
				labelClickListener.onLabelClick();
				return true;
			}

			// Otherwise the tap falls back to the default handling.
			return super.onSingleTapUp(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	class TouchGestureDetector extends GestureDetector {
		public TouchGestureDetector(OnGestureListener listener) {
			super(listener);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return super.onTouchEvent(event);
		}
	}
}
