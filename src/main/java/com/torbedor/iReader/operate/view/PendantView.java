package com.torbedor.iReader.operate.view;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import java.io.File;
import java.util.List;

import app.pendant.PendantItem;

/**
 * The reading page's pendant column: one icon per campaign PendantManager shows, at the page's
 * right edge; an icon's tag is its PendantItem and a tap goes to the item click listener.
 */
public class PendantView {
    public interface GiftListener {
        void showGifts(List<PendantItem> gifts);
    }

    private final Activity mActivity;
    private final ViewGroup mContainer;
    private final LinearLayout mColumn;
    private View.OnClickListener mItemClickListener;
    private GiftListener mGiftListener;
    private boolean mHidden;

    public PendantView(Activity activity, ViewGroup container) {
        mActivity = activity;
        mContainer = container;
        mColumn = new LinearLayout(activity);
        mColumn.setOrientation(LinearLayout.VERTICAL);
        mColumn.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        container.addView(mColumn, lp);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mItemClickListener = listener;
    }

    public void setGiftListener(GiftListener listener) {
        mGiftListener = listener;
    }

    public void setData(List<PendantItem> data) {
        mColumn.removeAllViews();
        int size = Util.dipToPixel2(mActivity, 48);
        if (data != null) {
            for (PendantItem item : data) {
                ImageView icon = new ImageView(mActivity);
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (item.imageIcon != null && new File(item.imageIcon).exists()) {
                    icon.setImageBitmap(BitmapFactory.decodeFile(item.imageIcon));
                } else {
                    icon.setImageResource(R.drawable.draw_gift_dailog_default);
                }
                icon.setTag(item);
                icon.setOnClickListener(mItemClickListener);
                mColumn.addView(icon, new LinearLayout.LayoutParams(size, size));
            }
        }
        mColumn.setVisibility(!mHidden && mColumn.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void show() {
        mHidden = false;
        mColumn.setVisibility(mColumn.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        mHidden = true;
        mColumn.setVisibility(View.GONE);
    }

    /** The column has no open menu of its own; icons open the gift dialog directly. */
    public void closeMenu() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mColumn.requestLayout();
    }

    public void onMultiWindowChanged(boolean multiWindow) {
        mColumn.requestLayout();
    }
}
