/*
 * Hosts the barcode flow in a full-window content layout. onCreate keeps the screen on and picks
 * the manual scan-input fragment when the intent extra "type" is 1, or the camera capture fragment
 * otherwise. It passes all intent extras to that fragment and starts it through the cover fragment
 * manager. Swipe gestures are disabled and the status bar background is transparent.
 */
package com.torbedor.iReader.thirdplatform.barcode.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.thirdplatform.barcode.fragment.CaptureBaseFragment;
import com.torbedor.iReader.thirdplatform.barcode.fragment.CaptureFragment;
import com.torbedor.iReader.thirdplatform.barcode.fragment.ScanInputFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;

public class CaptureActivity extends ActivityBase {
    private CaptureBaseFragment fragment;

    public CaptureActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // If this flag cannot be set, the error is only printed and setup continues, so the
            // screen may dim during scanning.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        ContentLayout contentLayout = new ContentLayout(this);
        setContentView(contentLayout);
        Bundle args = getIntent().getExtras();
        // A missing "type" reads as 0, which leaves fragment null so the camera fragment is chosen
        // below.
        if (args != null && args.getInt("type", 0) == 1) {
            fragment = new ScanInputFragment();
        }
        if (fragment == null) {
            fragment = new CaptureFragment();
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        getCoverFragmentManager().startFragment(fragment, contentLayout);
    }

    @Override
    protected boolean isEnableGuesture() {
        return false;
    }

    @Override
    protected int getStatusBarBgColor() {
        return Color.TRANSPARENT;
    }

}
