/*
 * A ListView that, in mode 2, paints a pinned folder label over its top edge. The label shows the
 * name of the adapter item at the first visible position, and it is shifted upward as the next
 * label row scrolls into the strip. setListener creates a GestureDetector that records the
 * coordinates of each event it is given, and installs a LocalListTouchListener. A single tap
 * inside the label strip calls the LabelClickListener.
 */
package com.torbedor.iReader.local.filelocal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.iReader.tools.LOG;
import com.torbedor.read.school.R;

import app.filebrowser.LabelClickListener;
import com.torbedor.iReader.local.ui.LocalListTouchListener;
import com.torbedor.iReader.local.filelocal.LocalFileItem;

/**
 * 顶部悬浮显示文件夹标签的本地文件列表
 */
public class FileLocalListView extends ListView {
    /**
     * May stay null. Label taps then fall through to default gesture handling.
     */
    public LabelClickListener listener;
    private LocalFileAdapter adapter;
    /////////////////////////////////
    //                             //
    //            标签视图          //
    //                             //
    /////////////////////////////////
    // 标签数据
    private LocalFileItem currentLabel;
    // 顶部文件夹标签
    private View labelView;
    // 标签文字区域
    private TextView labelText;
    // 标签高度
    private int labelHeight = -1;
    /**
     * Label bounds, built from this view's own left, top and right plus its padding offsets, and
     * recomputed on every draw.
     */
    private int headerLeft;
    private int headerTop;
    private int headerRight;
    private int headerBottom;
    /**
     * Top of the first label row among the visible children, or 0 when none is visible.
     */
    private int nextItemTop;
    /**
     * Vertical shift of the pinned label; it is zero or negative.
     */
    private int headerOffset;
    private LayoutInflater inflater = null;
    /**
     * The x, y and raw screen y of the latest event seen by TouchGestureDetector, not only of the
     * down event.
     */
    private int downX;
    private int downY;
    private int rawDownY;
    /**
     * Stays null until setListener runs.
     */
    public GestureDetector gestureDetector;

    public FileLocalListView(Context context) {
        super(context);
        initView(context);
    }

    public FileLocalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FileLocalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the label is never in the view hierarchy and appears only
        // through the manual draw in dispatchDraw.
        labelView = inflater.inflate(R.layout.file_browser_label_listview_layout, null);
        labelText = (TextView) labelView.findViewById(R.id.file_list_label_text);
    }

    public int getDownX() {
        return downX;
    }

    public int getRawDownY() {
        return rawDownY;
    }

    /**
     * 标签绘制
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The mode field defaults to 0, so the label is drawn only after setMode(2).
        if (mode != 2) {
            return;
        }
        if (getChildCount() > 0) {
            View firstItem = null;
            try {
                // The cast assumes a LocalFileAdapter. Any other adapter throws here, the catch
                // swallows it, and no label is drawn.
                adapter = (LocalFileAdapter) getAdapter();
                // 得到当前显示列表第一项的序号取得标签项
                int firstItemPos = getFirstVisiblePosition();
                currentLabel = adapter.getItemAt(firstItemPos);
                // 找出当前显示列表的标签控件
                int count = getChildCount();
                // Children are scanned top-down for the first label row, which is identified by
                // its LabelItemHolder tag. That row's measured height becomes the label height,
                // and the row is later used for the push-out offset.
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child.getTag() instanceof LocalFileAdapter.LabelItemHolder) {
                        labelHeight = child.getMeasuredHeight();
                        firstItem = child;
                        break;
                    }
                }
                // 设置显示边界
                headerLeft = this.getLeft() + this.getLeftPaddingOffset();
                headerTop = this.getTop() + this.getTopPaddingOffset();
                headerRight = this.getRight() - this.getRightPaddingOffset();
                headerBottom = headerTop + labelHeight;
                // 计算标签被下一个标签顶出的偏移
                headerOffset = 0;
                nextItemTop = 0;
                if (firstItem != null) {

                    nextItemTop = firstItem.getTop();
                }
                // For example, with labelHeight 60 and the next label row's top at 20, the offset
                // is -40, so the pinned label slides up 40 pixels. If the top is 0, or 60 and
                // below, the label stays in place.
                if (nextItemTop > 0 && nextItemTop < labelHeight) {
                    headerOffset = nextItemTop - labelHeight;
                }

                // 更新title
                if (currentLabel != null) {
                    labelText.setText(currentLabel.name);
                }
                // 绘制
                if (firstItemPos == 0 && nextItemTop > 0) {
                    return;
                }
                labelView.measure(headerRight - headerLeft, labelHeight);
                labelView.layout(headerLeft, headerTop, headerRight, headerBottom);
                // save and restore keep the translation limited to the label draw.
                canvas.save();
                canvas.translate(0, headerOffset);
                labelView.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new detector and replaces the touch listener.
     */
    public void setListener(LabelClickListener listener) {
        this.listener = listener;
        gestureDetector = new TouchGestureDetector(new SingleTapListener());
        setOnTouchListener(new LocalListTouchListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 手势监听，点击顶部标签区域时回调
     */
    class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Adapter adapter = FileLocalListView.this.getAdapter();
            // A tap counts only if it lands above labelHeight in list coordinates, a listener is
            // set, the adapter has items, and mode is 2. Any other tap goes to default handling.
            if (e.getY() < labelHeight && FileLocalListView.this.listener != null && adapter != null &&
                    adapter.getCount() > 0 && mode == 2) {
                FileLocalListView.this.listener.onLabelClick();
                return true;
            } else {
                return super.onSingleTapUp(e);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }

    class TouchGestureDetector extends GestureDetector {

        public TouchGestureDetector(OnGestureListener listener) {
            super(listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // These fields are overwritten on every event passed in, so after a move or an up they
            // hold the latest position.
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            rawDownY = (int) ev.getRawY();
            LOG.I("onTouchEvent", "onTouchEvent mDownY:" + downY + " mRawY:" + rawDownY);
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Only mode 2 enables the pinned label and its tap. Setting the mode does not request a redraw
     * by itself.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    private int mode;

    public int getMode() {
        return mode;
    }

}
