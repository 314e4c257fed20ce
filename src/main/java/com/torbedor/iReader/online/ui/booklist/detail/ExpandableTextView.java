/*
 * TextView for a book list's introduction that switches its line limit between COLLAPSED_LINES (3)
 * and EXPANDED_LINES (20). currentMaxLines holds the chosen limit and expanded is derived from it
 * in setMaxLines. TextAbsoluteLayout uses hasOverflow and getActionPosition during measure to
 * decide whether to show the expand/collapse label and where to put it. Both methods read
 * getLayout, so they need a measured view.
 */
package com.torbedor.iReader.online.ui.booklist.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

/**
 * 足迹详情的简介可展开控件
 *
 */
public class ExpandableTextView extends TextView {

    /**
     * Mininum lines for collapsed TextView
     */
    public static int COLLAPSED_LINES = 3;
    /**
     * Maximum lines for expanded TextView
     */
    public static int EXPANDED_LINES = 20;
    /**
     * Additional horizontal spacing between text and link
     */
    private int textGap; // (in PX)
    /**
     * Paint for "..."
     */
    private Paint ellipsisPaint;
    /**
     * Paint for showing Expand Link
     */
    private Paint linkPaint;
    /**
     * Whether expanding is enabled
     */
    private boolean expandEnabled = true;
    /**
     * Text Size for Link
     */
    private int actionTextSize; // (in PX)
    /**
     * Text value of the expand action
     */
    private String expandText;
    /**
     * Text value of the collapse action
     */
    private String collapseText;
    /**
     * Stores the current maximum line
     */
    private int currentMaxLines = COLLAPSED_LINES;
    /**
     * Whether the description is expanded or not.
     */
    private boolean expanded = false;

    /**
     * Only the attribute constructor exists, so the view is meant to be created from XML.
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    /**
     * Initialize the paints and add gap between text ad expand text value.
     */
    private void initPaints(Context context, AttributeSet attrs) {
        // 5dp gap and 13dp text size for the action paints, converted to pixels.
        textGap = Util.dipToPixel2(context, 5);
        actionTextSize = Util.dipToPixel2(context, 13);
        // Applies the collapsed limit as soon as the view is created.
        setMaxLines(currentMaxLines);
        ellipsisPaint = new Paint();
        ellipsisPaint.setAntiAlias(true);
        ellipsisPaint.setTextSize(actionTextSize);
        ellipsisPaint.setColor(APP.getResources().getColor(R.color.color_common_text_tertiary));
        linkPaint = new Paint();
        linkPaint.setAntiAlias(true);
        linkPaint.setTextSize(actionTextSize);
        linkPaint.setColor(APP.getResources().getColor(R.color.color_common_text_accent));
        expandText = APP.getString(R.string.booklist_detail_deploy);
        collapseText = APP.getString(R.string.booklist_detail_up);
    }

    @Override
    public void setMaxLines(int maxlines) {
        // expanded is taken from currentMaxLines, not from the argument, so callers must update
        // currentMaxLines first, as toggleExpanded and setCurrentMaxLines do.
        super.setMaxLines(maxlines);
        expanded = (currentMaxLines == EXPANDED_LINES);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public float[] getActionPosition(int actionWidth) {
        // When collapsed, only the first three lines count. For example, with 5 lines, a width of
        // 600, a third-line right edge of 450 and an action width of 100, 150 > 100, so x = 450
        // and y = the third line's top minus 1.5dp. Otherwise x = 0 and y = the top of the fourth
        // line. A null layout returns {0, 0}.
        int line = getLineCount();
        if (!expanded && line > COLLAPSED_LINES) {
            line = COLLAPSED_LINES;
        }
        float[] position = new float[2];
        Layout layout = getLayout();
        if (layout != null) {
            float positionX = layout.getLineRight(line - 1);
            float positionY = layout.getLineTop(line - 1);
            if (getMeasuredWidth() - positionX > actionWidth) {
                // 如果在文字后面就可以现实下完,直接放在后面
                position[0] = positionX;
                position[1] = positionY - Util.dipToPixel3(getContext(), 1.5f);
            } else {
                // 不能放在后面,换行
                position[0] = 0;
                position[1] = layout.getLineTop(line);
            }
        }
        return position;
    }

    public void setCurrentMaxLines(int collapsed) {
        // The field is set before setMaxLines, so expanded is recomputed from the new value.
        currentMaxLines = collapsed;
        setMaxLines(currentMaxLines);
    }

    public boolean isExpandEnabled() {
        return expandEnabled;
    }

    public void setExpandEnabled(boolean expandEnabled) {
        this.expandEnabled = expandEnabled;
    }

    public void toggleExpanded() {
        // Any limit other than COLLAPSED_LINES, including one set through setCurrentMaxLines,
        // toggles back to collapsed.
        if (currentMaxLines == COLLAPSED_LINES) {
            currentMaxLines = EXPANDED_LINES;
            setMaxLines(currentMaxLines);
        } else {
            currentMaxLines = COLLAPSED_LINES;
            setMaxLines(currentMaxLines);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        // Changes only the flag, not the line limit; the next setMaxLines call overwrites it.
        this.expanded = expanded;
    }

    /**
     * 判断Text是否超出最大行数
     */
    public boolean hasOverflow() {
        int line = getLineCount();
        if (line > currentMaxLines) {
            line = currentMaxLines;
        }
        boolean hasOverflow = getLayout().getLineEnd(line - 1) < getText().toString().length();
        return hasOverflow;
    }
}
