/*
 * RelativeLayout whose background is resource themeResId, resolved through the current reader
 * skin. The id comes from index 3 of the styled attributes or from setThemeResId. applyTheme uses
 * the plain resource under the default skin or when the id is 0. Otherwise it uses APP.mITheme's
 * drawable when one exists.
 */
package com.torbedor.iReader.thirdplatform.barcode.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import res.ViewStyleables;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.LOG;

public class ThemeRelativeLayout extends RelativeLayout {

    private int themeResId;

    public ThemeRelativeLayout(Context context) {
        this(context, null);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.FrameStyleable.themeAttrs, defStyleAttr, 0);
        themeResId = a.getResourceId(3, 0);
        applyTheme();
        a.recycle();
    }

    public void setThemeResId(int resId) {
        themeResId = resId;
        applyTheme();
    }

    public void applyTheme() {
        try {
            if (APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin) || themeResId == 0) {
                // setBackgroundResource does nothing when given the id it already holds, and
                // clearing the drawable first resets that id. The resource therefore loads again
                // even after a themed drawable replaced it. With id 0, the layout is left without
                // a background.
                this.setBackgroundDrawable(null);
                this.setBackgroundResource(themeResId);
            } else {
                Drawable drawable = APP.mITheme.theme(themeResId);
                if (drawable == null) {
                    // The theme has no drawable for this id, so the plain resource is used
                    // instead.
                    this.setBackgroundResource(themeResId);
                } else {
                    this.setBackgroundDrawable(drawable);
                }
            }
        } catch (Exception e) {
            LOG.E("LOG", "theme RelativeLayout error:" + themeResId);
        }
    }
}
