/*
 * Runs once the share card dialog is up and does three independent things, each only while the
 * dialog is still showing. On first use it lays a touch-to-dismiss guide image over the dialog's
 * root layout and records the "guideNew13" flag. When there is no note to check, it shows a
 * one-time private-note toast under the "privateNoe" flag. When there is a note with text, it
 * starts checkNote.
 */
package com.torbedor.iReader.Platform.Share;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.View.box.NightShadowImageView;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

class ShareGuideRunnable implements Runnable {
    final ShareCardDialog dialog;

    ShareGuideRunnable(ShareCardDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        FrameLayout fl;
        if (dialog.isShowing() && !SPHelperTemp.getInstance().getBoolean("guideNew13", false)) {
            fl = new FrameLayout(dialog.activity);
            NightShadowImageView imageView = new NightShadowImageView(dialog.activity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.guide_idea_share_center);
            // The overlay fills rootLayout, so the first touch anywhere removes it.
            fl.setOnTouchListener(new GuideTouchListener(this, fl));
            // The width wraps its content. The height is fixed at 64 dp.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, Util.dipToPixel2(APP.getAppContext(), 64));
            // Positions read 0 before layout; if everything is 0 the gap is 0, which is under 10
            // dp, so the guide is centred.
            View root = dialog.editViews.get(dialog.viewPager.getCurrentItem()).findViewById(R.id.share_book_scroll_layout);
            // Under 10 dp between the scroll layout and the buttons centres the guide.
            // Otherwise it is centred horizontally on the layout's middle. For example, pager
            // top 100, root top 20, root height 200 and guide height 128 give a top margin of
            // 100+20+100-64 = 156.
            if (dialog.buttonLayout.getTop() - dialog.viewPager.getTop() - root.getBottom() < Util.dipToPixel2(APP.getAppContext(), 10)) {
                layoutParams.gravity = Gravity.CENTER;
            } else {
                layoutParams.topMargin = ((dialog.viewPager.getTop() + root.getTop()) + (root.getHeight() / 2)) - (layoutParams.height / 2);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }
            fl.addView(imageView, layoutParams);
            dialog.rootLayout.addView(fl, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The flag is set only after the overlay is added, so a dismissed dialog does not use
            // up the guide.
            SPHelperTemp.getInstance().setBoolean("guideNew13", true);
        }
        if (dialog.isShowing() && !dialog.hasNoteToCheck && !SPHelperTemp.getInstance().getBoolean("privateNoe", false)) {
            APP.showToast(R.string.share_note_private);
            SPHelperTemp.getInstance().setBoolean("privateNoe", true);
        }
        // checkNote is reached only when hasNoteToCheck is set and checkedNoteText is non-empty.
        if (dialog.isShowing() && dialog.hasNoteToCheck && !TextUtils.isEmpty(dialog.checkedNoteText)) {
            dialog.checkNote();
        }
    }
}
