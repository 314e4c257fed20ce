/*
 * A TextView for a main tab label that swaps between two string resources as its pressed state
 * changes, and logs its measure, layout and layout-request calls.
 */
package com.torbedor.iReader.ui.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torbedor.iReader.tools.LOG;

public class MainTabIconTextView extends TextView
{

    public MainTabIconTextView(Context context)
    {
        super(context);
    }

    public MainTabIconTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MainTabIconTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        LOG.I("MainTabTextView", "onMeasure");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        LOG.I("MainTabTextView", "onLayout changed:" + changed);
    }

    /**
     * Only logs and does not call super, so layout requests from this view, such as any setText
     * makes, do not start a new layout pass by themselves.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void requestLayout()
    {
        LOG.I("MainTabTextView", "requestLayout");
    }

    private int normalText;
    private int pressedText;

    public void setNormalText(int normal)
    {
        this.normalText = normal;
    }

    public void setPressedText(int pressed)

    {
        this.pressedText = pressed;
    }

    /**
     * Ignores calls that leave the state unchanged. A selected tab keeps the pressed text after
     * release, and an unselected one goes back to the normal text. Both values are string resource
     * ids handed to setText.
     */
    @Override
    public void setPressed(boolean pressed)
    {
        if (this.isPressed() == pressed)
        {
            return;
        }
        super.setPressed(pressed);
        LOG.I("MainTabTextView", "setPressed pressed :" + pressed + " isPressed:" + this.isPressed() + " this:" + this + " isSelected：" + this.isSelected());

        if (pressed || isSelected())
        {
            this.setText(this.pressedText);

        }
        else
        {
            this.setText(this.normalText);
        }
    }
}
