package android.support.extend.swipeRefreshLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout web pages sit in.
 */
public class NumbSwipeRefreshLayout extends MultiSwipeRefreshLayout {

    public NumbSwipeRefreshLayout(Context context) {
        super(context);
    }

    public NumbSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
