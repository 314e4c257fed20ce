package com.torbedor.iReader.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.ui.fragment.NetworkDiagnoseFragment;
import com.torbedor.iReader.ui.fragment.base.ContentLayout;

/**
 * Hosts NetworkDiagnoseFragment.
 */
public class NetworkDiagnoseActivity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentLayout root = new ContentLayout(this);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
        getCoverFragmentManager().startFragment(NetworkDiagnoseFragment.newInstance(), root);
    }
}
