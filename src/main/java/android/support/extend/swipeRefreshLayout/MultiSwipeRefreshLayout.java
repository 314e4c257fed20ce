package android.support.extend.swipeRefreshLayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * A pull-to-refresh layout over several children: pulling starts only when none of the shown
 * swipeable children can still scroll up.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {
    private final ArrayList<View> swipeableChildren = new ArrayList<>();

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeableChildren(View... views) {
        for (View view : views) {
            if (view != null && !swipeableChildren.contains(view)) swipeableChildren.add(view);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        if (swipeableChildren.isEmpty()) {
            return super.canChildScrollUp();
        }
        for (View view : swipeableChildren) {
            if (view.isShown() && view.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
