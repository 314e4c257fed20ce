/*
 * ImageView whose image and background follow the current reader skin. The constructors read both
 * resource ids from styled attributes. setImageResource and setBackgroundResource store each id.
 * Under a non-default skin, they show the drawable APP.mITheme supplies for that id, if any,
 * instead of the plain resource. refreshResources replays the stored ids so a skin change can be
 * applied again.
 */
package com.torbedor.iReader.thirdplatform.barcode.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import res.ViewStyleables;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Config.ConfigMgr;

public class ImageView_EX_TH extends ImageView {
    private int imageResId;//图像资源id
    private int backgroundResId;//背景资源id

    public ImageView_EX_TH(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * @description 在建立ImageView时有传入参数<item>时，系统将调用ImageView(Context context, AttributeSet attrs)初始化一个实例
     */
    public ImageView_EX_TH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * @description 有默认建立参数时候，会调用此构造函数(Context context, AttributeSet attrs, int defStyle)来初始化一个实例
     */
    public ImageView_EX_TH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.FrameStyleable.themeAttrs);
        // Indexes 3 and 2 of FrameStyleable.themeAttrs give the background and image ids; an
        // absent attribute leaves its field at 0.
        if (a.hasValue(3)) {
            backgroundResId = a.getResourceId(3, 0);
        }
        if (a.hasValue(2)) {
            imageResId = a.getResourceId(2, 0);
        }
        a.recycle();
        // The overrides below ignore 0, so a view without these attributes keeps its default image
        // and background.
        setImageResource(imageResId);
        setBackgroundResource(backgroundResId);
    }

    @Override
    public void setImageResource(int resId) {
        // A zero id returns early, so the previously stored id and the shown image stay as they
        // were.
        if (resId == 0) {
            return;
        }
        imageResId = resId;
        try {
            if (!APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)) {
                Drawable d = APP.mITheme.theme(resId);
                if (d != null) {
                    super.setImageDrawable(d);
                    return;
                }
            }
        } catch (Exception e) {
        }
        // Reached under the default skin, when the theme has no drawable for the id, or when the
        // theme lookup throws.
        super.setImageResource(resId);
    }

    @Override
    public void setBackgroundResource(int resId) {
        if (resId == 0) {
            return;
        }
        backgroundResId = resId;
        try {
            if (!APP.mITheme.isCurrDefaultSkin(ConfigMgr.getInstance().getGeneralConfig().mReaderSkin)) {
                Drawable d = APP.mITheme.theme(resId);
                if (d != null) {
                    super.setBackgroundDrawable(d);
                    return;
                }
            }
        } catch (Exception e) {
        }
        super.setBackgroundResource(resId);
    }

    /**
     * The background is reapplied before the image, and each call checks the skin in the current
     * config again.
     */
    public void refreshResources() {
        setBackgroundResource(backgroundResId);
        setImageResource(imageResId);
    }
}
