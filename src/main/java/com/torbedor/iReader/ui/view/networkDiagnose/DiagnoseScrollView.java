package com.torbedor.iReader.ui.view.networkDiagnose;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling list of diagnosis results; the radar above it stops turning once it scrolls. */
public class DiagnoseScrollView extends ScrollView {

    private ShaderRotateView mRadar;

    public DiagnoseScrollView(Context context) {
        super(context);
    }

    public DiagnoseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadarView(ShaderRotateView radar) {
        mRadar = radar;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mRadar != null) {
            mRadar.setAlpha(t > 0 ? 0.5f : 1f);
        }
    }
}
