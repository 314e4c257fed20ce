/*
 * Lays out a lone child at the height-to-width ratio given to setAspectRatio, centred in this
 * group. On tablets the child shrinks to fit inside the group, leaving equal gaps on two sides. On
 * other devices it grows until it covers the group and spills equally past two edges. A zero
 * measured width, a zero ratio or any child count other than one falls back to the normal
 * RelativeLayout layout.
 */
package com.vellelor.iReader.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torbedor.iReader.app.DeviceInfor;

public class AdViewGroup extends RelativeLayout {
    private float aspectRatio;

    public AdViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewGroup(Context context) {
        super(context);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getMeasuredWidth() != 0 && aspectRatio != 0f) {
            if (getChildCount() == 1) {
                View child = getChildAt(0);
                // Child bounds are relative to this group, not to its parent.
                r -= l;
                b -= t;
                l = 0;
                t = 0;
                // s is this group's height over its width. With width 1000, height 2000 and ratio
                // 1.5, s is 2. A tablet then gets padding (2000 - 1500) / 2 = 250 at top and
                // bottom, while a phone gets (int) 333.33 / 2 = 166 on each side, so the child
                // spans -166 to 1166.
                float s = (float) getMeasuredHeight() / getMeasuredWidth();
                int padding;
                if (DeviceInfor.isTabletDevice()) {
                    if (s > aspectRatio) {
                        padding = (int) (getMeasuredHeight() - getMeasuredWidth() * aspectRatio) / 2;
                        child.layout(l, t + padding, r, b - padding);
                    } else {
                        padding = (int) (getMeasuredWidth() - getMeasuredHeight() / aspectRatio) / 2;
                        child.layout(l + padding, t, r - padding, b);
                    }
                } else if (s > aspectRatio) {
                    padding = (int) (getMeasuredHeight() / aspectRatio - getMeasuredWidth()) / 2;
                    child.layout(l - padding, t, r + padding, b);
                } else {
                    padding = (int) (getMeasuredWidth() * aspectRatio - getMeasuredHeight()) / 2;
                    child.layout(l, t - padding, r, b + padding);
                }
                return;
            }
        }
        super.onLayout(changed, l, t, r, b);
    }
}
