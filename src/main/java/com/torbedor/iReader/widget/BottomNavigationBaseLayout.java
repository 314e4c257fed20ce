/*
 * A bottom action bar inflated from bottom_navi_common, with a count label and a select-all
 * button. Buttons carry integer tags so that one shared click listener can tell them apart by
 * view.getTag(). The bar is clickable and long-clickable so touches are consumed here instead of
 * reaching views beneath. Subclasses add more buttons and attach the same listener to them.
 */
package com.torbedor.iReader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbedor.read.school.R;

public class BottomNavigationBaseLayout extends RelativeLayout {

    /**
     * The tag values are shared with subclasses; a listener compares getTag() against these
     * constants.
     */
    public static final int TAG_SELECT_ALL = 1;
    public static final int TAG_ADD_TO_SHELF = 2;
    public static final int TAG_DELETE = 3;

    private TextView countView;
    private TextView selectAllView;
    private OnClickListener clickListener;

    public BottomNavigationBaseLayout(Context context) {
        super(context);
        initView(context);
    }

    public BottomNavigationBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setClickable(true);//阻挡交互
        setLongClickable(true);//阻挡交互
        
        // The inflated views are attached to this layout, so the findViewById calls below find
        // them.
        inflate(context, R.layout.bottom_navi_common, this);

        countView = (TextView) findViewById(R.id.tv_count);
        selectAllView = (TextView) findViewById(R.id.tv_bottom_select_all);
        selectAllView.setTag(TAG_SELECT_ALL);
        // clickListener is still null during construction, so this sets no listener;
        // setOnSelectAllClickListener sets the real one later.
        selectAllView.setOnClickListener(clickListener);

        int normal = getResources().getColor(R.color.theme_color_font);
        countView.setTextColor(normal);

        setBackgroundResource(R.color.colorPrimary);
    }

    public void setCountText(CharSequence text) {
        countView.setText(text);
    }

    public void setSelectAllText(CharSequence text) {
        selectAllView.setText(text);
    }

    /**
     * Subclasses override this to put the same listener on their own buttons.
     */
    public void setOnSelectAllClickListener(OnClickListener listener) {
        clickListener = listener;
        selectAllView.setOnClickListener(listener);
    }

    public TextView getSelectAllView(){
        return selectAllView;
    }
}
