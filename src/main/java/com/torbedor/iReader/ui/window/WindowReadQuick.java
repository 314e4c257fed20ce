/*
 * Small bottom pop-up with search, previous and next image buttons that share one click listener
 * and are told apart by their tags. setSearchRectListener must be called before build, because
 * build hands the stored listener to the buttons. contains then narrows the window's touch area to
 * the horizontal span of the search button.
 */
package com.torbedor.iReader.ui.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbedor.read.school.R;

public class WindowReadQuick extends WindowBase {
    private ImageView mSearchView;
    private ImageView mPrevView;
    private ImageView mNextView;
    /**
     * All three buttons receive this listener; the "search", "pre" and "next" tags set in build
     * identify the clicked one.
     */
    public OnClickListener mClickListener;

    public WindowReadQuick(Context context) {
        super(context);
    }

    public WindowReadQuick(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WindowReadQuick(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void build(int animationId) {
        // Uses a transparent background for the bottom area.
        setButtomBackground(R.drawable.transparent);
        super.build(animationId);
        enableAnimation();

        ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.pop_read_search_quick, null);

        mSearchView = (ImageView) view.findViewById(R.id.search_quick);
        mPrevView = (ImageView) view.findViewById(R.id.search_prev);
        mNextView = (ImageView) view.findViewById(R.id.search_next);

        mSearchView.setTag("search");
        mPrevView.setTag("pre");
        mNextView.setTag("next");

        mSearchView.setOnClickListener(mClickListener);
        mPrevView.setOnClickListener(mClickListener);
        mNextView.setOnClickListener(mClickListener);

        addButtom(view);
    }

    public void setSearchRectListener(OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Of the points the base class accepts, only those whose x lies strictly between the search
     * button's left and right edges count; x equal to either edge, or over the previous or next
     * buttons, returns false.
     */
    @Override
    protected boolean contains(float x, float y) {
        boolean ret = super.contains(x, y);
        if (ret) {
            if (x > mSearchView.getLeft() && x < mSearchView.getRight()) {
                return true;
            } else {
                return false;
            }
        } else
            return ret;
    }

}
