/*
 * Shows a two-page guide in a ViewPager inside a FrameLayout built in code, with a skip label in
 * the top-right corner. On tinted-status-bar devices, a colored strip of status-bar height is
 * added over the top. The skip label and the second page's start button both finish the activity,
 * which then plays a push-right exit animation, and since back presses are ignored these are the
 * only ways out. GuidePageChangeListener is given the adapter and the skip label.
 */
package com.vellelor.iReader.ui.activity.SelectBook;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.tools.Util;
import com.torbedor.read.school.R;

import device.DeviceUtil;

import java.util.ArrayList;

public class UpdateUserGuideActivity extends ActivityBase implements View.OnClickListener
{

    public UpdateUserGuideActivity()
    {
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The window background is transparent, so only rootLayout's white shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setBackgroundDrawable(null);
        TextView textview = new TextView(this);
        textview.setBackgroundResource(R.drawable.bg_update_user_guide_skip);
        textview.setTextColor(getResources().getColor(R.color.colorTextDark));
        textview.setGravity(Gravity.CENTER);
        textview.setTextSize(12F);
        textview.setText("\u8DF3\u8FC7");
        // Padding is 9 dp left and right and 5 dp top and bottom, converted to pixels by
        // Util.dipToPixel2.
        textview.setPadding(Util.dipToPixel2(IreaderApplication.getInstance(), 9), Util.dipToPixel2(IreaderApplication.getInstance(), 5), Util.dipToPixel2(IreaderApplication.getInstance(), 9), Util.dipToPixel2(IreaderApplication.getInstance(), 5));
        textview.setOnClickListener(this);
        ViewPager viewpager = new ViewPager(this);
        // List order is pager order: the first layout, then the second, whose start button closes
        // the guide.
        ArrayList arraylist = new ArrayList();
        View firstPage = View.inflate(APP.getAppContext(), R.layout.select_book_viewpager_first, null);
        View secondPage = View.inflate(APP.getAppContext(), R.layout.select_book_viewpager_second, null);
        secondPage.findViewById(R.id.btn_start).setOnClickListener(this);
        arraylist.add(firstPage);
        arraylist.add(secondPage);
        SelBookPagerAdapter selbookpageradapter = new SelBookPagerAdapter(arraylist);
        viewpager.setAdapter(selbookpageradapter);
        viewpager.setOnPageChangeListener(new GuidePageChangeListener(this, selbookpageradapter, textview));
        rootLayout = new FrameLayout(this);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(viewpager, layoutparams);
        android.widget.FrameLayout.LayoutParams layoutparams1 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the skip text to the top-right corner.
        layoutparams1.gravity = Gravity.TOP | Gravity.RIGHT;
        // The skip label's top margin is 38 dp when DeviceUtil.sdkVersion is at least 2 and 18 dp
        // otherwise; the right margin is always 15 dp.
        int i;
        IreaderApplication ireaderapplication;
        if(DeviceUtil.sdkVersion >= 2)
        {
            ireaderapplication = IreaderApplication.getInstance();
            i = 38;
        } else
        {
            ireaderapplication = IreaderApplication.getInstance();
            i = 18;
        }
        layoutparams1.topMargin = Util.dipToPixel2(ireaderapplication, i);
        layoutparams1.rightMargin = Util.dipToPixel2(IreaderApplication.getInstance(), 15);
        rootLayout.addView(textview, layoutparams1);
        // Added last, so the strip draws above the pager and the skip label wherever they overlap.
        if(DeviceUtil.isStatusBarTinted())
        {
            android.widget.FrameLayout.LayoutParams layoutparams2 = new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.getStatusBarHeight());
            View view2 = new View(this);
            view2.setBackgroundColor(DeviceUtil.getStatusBarTintColor());
            rootLayout.addView(view2, layoutparams2);
        }
        rootLayout.setBackgroundColor(getResources().getColor(R.color.white));
        setContentView(rootLayout);
    }

    /**
     * Every exit, from skip or start, goes through here, so it always uses the push-right-out
     * animation with no enter animation.
     */
    public void finish()
    {
        super.finish();
        Util.overridePendingTransition(this, 0, R.anim.push_right_out);
    }

    public void onClick(View view)
    {
        finish();
    }

    /**
     * Left empty so the back key cannot close the guide.
     */
    public void onBackPressed()
    {
    }

    /**
     * Empty override, so this hook does nothing for this activity.
     */
    protected void setCurrAcvitity()
    {
    }

    /**
     * Returns false for the start-ad check on this screen.
     */
    protected boolean isSupportStartShowAd()
    {
        return false;
    }

    /**
     * Returns false for the gesture check on this screen.
     */
    protected boolean isEnableGuesture()
    {
        return false;
    }

    private FrameLayout rootLayout;
}
